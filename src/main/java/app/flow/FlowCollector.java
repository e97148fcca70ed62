/*
 * Receiver of flow values, each passed to emit with a continuation.
 */
package app.flow;

import app.coroutines.context.Continuation2;

import core.UnitInstance;

public interface FlowCollector<T>
{
	Object emit(T v, Continuation2<? super UnitInstance> continuation);
}
