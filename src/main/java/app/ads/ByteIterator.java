/*
 * Iterator over bytes: subclasses supply nextByte, and next boxes each byte into a Byte.
 */
package app.ads;

import java.util.Iterator;

public abstract class ByteIterator implements Iterator {
    public final int kind;

    @Override
    public final void remove() {
        // Both branches throw, so remove is unsupported whatever value kind holds.
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public ByteIterator(int i) {
        this.kind = i;
    }

    public abstract byte nextByte();

    @Override
    public Object next() {
        return nextByte();
    }
}
