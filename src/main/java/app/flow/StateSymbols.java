/*
 * Two tag constants created at class load; AtomicStateSlot stores PENDING_SYMBOL to mark a claimed
 * slot.
 */
package app.flow;

import app.measurement.StringDecoder;

import symbols.Tag;

public final class StateSymbols
{
	public static final Tag PENDING_SYMBOL;
	public static final Tag NULL_SYMBOL;

	static {
		PENDING_SYMBOL = new Tag(StringDecoder.decode(""));
		NULL_SYMBOL = new Tag(StringDecoder.decode(""));
	}
}
