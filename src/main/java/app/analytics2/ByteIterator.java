/*
 * Adapts a primitive nextByte to Iterator by boxing each byte; removal is unsupported and hasNext
 * is left to subclasses.
 */
package app.analytics2;

import java.util.Iterator;

public abstract class ByteIterator implements Iterator {
	public abstract byte nextByte();

	@Override
	public final Object next() {
		return nextByte();
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}
}
