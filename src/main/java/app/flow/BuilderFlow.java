/*
 * Flow that keeps a caller-supplied block taking a collector and a continuation; the constructor
 * only stores it, and the unchecked double cast narrows its wildcard types to the field's exact
 * ones.
 */
package app.flow;

import functions.FoldOperation;

import app.coroutines.context.Continuation2;

import core.UnitInstance;

import kotlinx.coroutines.flow.AbstractFlow;

public final class BuilderFlow<T>
		extends AbstractFlow<T>
{
	public final FoldOperation<FlowCollector<? super T>, Continuation2<? super UnitInstance>, Object> block;

	public BuilderFlow(final FoldOperation<? super FlowCollector<? super T>, ? super Continuation2<? super UnitInstance>, ? extends Object> block) {
		this.block = (FoldOperation<FlowCollector<? super T>, Continuation2<? super UnitInstance>, Object>) (FoldOperation) block;
	}
}
