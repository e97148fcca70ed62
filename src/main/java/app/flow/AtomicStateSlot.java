/*
 * Holds one volatile state slot that accepts claims by storing StateSymbols.PENDING_SYMBOL while
 * it is still null; once it is non-null, later calls return false.
 */
package app.flow;

import app.coroutine.Filter;

import app.measurement.StringDecoder;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicStateSlot
		extends Filter
{
	/**
	 * Field updater for an Object-typed field of this class, created once when the class loads.
	 */
	public static final AtomicReferenceFieldUpdater stateUpdater;
	public volatile Object _state;

	static {
		stateUpdater = AtomicReferenceFieldUpdater.newUpdater(AtomicStateSlot.class, Object.class, StringDecoder.decode(""));
	}

	public AtomicStateSlot() {
		this._state = null;
	}

	// Claims the slot if it is still free
	@Override
	public final boolean accepts(java.lang.Object flow) {
		final boolean b = this._state != null;
		if (b) {
			return false;
		}
		this._state = StateSymbols.PENDING_SYMBOL;
		return true;
	}
}
