/*
 * Read-only bidirectional list iterator over a fixed size that reads elements from the backing
 * list of a ListBacked subclass. cursor sits between elements in the range 0..size: next returns
 * the element at cursor and then advances, and previous steps back and then returns.
 */
package app.ads;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import app.measurement.StringTable;

public abstract class ListIteratorBase extends ByteIterator implements ListIterator {

    public final int size;
    public int cursor;

    /**
     * checkPositionIndex requires 0 <= cursor <= size; cursor == size starts at the end.
     */
    public ListIteratorBase(int size, int cursor) {
        super(0);
        StringTable.StringDecoder.decodeString("n+jTlew=");
        Preconditions.checkPositionIndex(cursor, size);
        this.size = size;
        this.cursor = cursor;
    }

    /**
     * Structural changes are refused; the iterator never writes to the list.
     */
    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    /**
     * Example: with size 3 and cursor 2, next returns index 2, cursor becomes 3 and hasNext turns
     * false.
     */
    @Override
    public final Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            return ((ListBacked) this).backingList.get(this.cursor++);
        }
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (!this.hasPrevious()) {
            throw new NoSuchElementException();
        } else {
            return ((ListBacked) this).backingList.get(--this.cursor);
        }
    }

    /**
     * Returns -1 at the start, as ListIterator specifies.
     */
    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }

}
