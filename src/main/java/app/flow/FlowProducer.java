/*
 * Source whose collect call pushes its values into a given collector.
 */
package app.flow;

import app.coroutines.context.Continuation2;

import core.UnitInstance;

public interface FlowProducer<T>
{
	Object collect(FlowCollector<? super T> flowCollector, Continuation2<? super UnitInstance> continuation);
}
