/*
 * Collector whose emit never returns normally: throwing null raises a NullPointerException.
 */
package app.flow;

import app.coroutines.context.Continuation2;

import core.UnitInstance;

public final class StubCollector
		implements
			FlowCollector<Object>
{
	@Override
	public final Object emit(Object obj, Continuation2<? super UnitInstance> continuation) {
		throw null;
	}
}
