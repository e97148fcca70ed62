/*
 * A read-only, two-way list iterator over positions 0 to size-1, kept by a single cursor that sits
 * between elements. next reads the element at the cursor and then advances. previous steps back
 * and then reads, so alternating the two returns the same element. Elements come from the list
 * field of IndexedListIterator, so every instance must be that subclass. set and add always throw
 * UnsupportedOperationException.
 */
package app.consent;

import app.measurement.StringDecoder;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public abstract class BoundedListIterator extends ReadOnlyIterator implements ListIterator {
    public final int size;
    /**
     * Index of the element next would return; it runs from 0 to size, and previousIndex is cursor
     * - 1, which gives -1 at the start.
     */
    public int cursor;

    public BoundedListIterator(int size, int index) {
        StringDecoder.decodeString("n+jTlew=");
        // The starting index is validated against size before it is stored.
        IndexPreconditions.checkPositionIndex(index, size);
        this.size = size;
        this.cursor = index;
    }

    @Override // java.util.ListIterator
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override // java.util.ListIterator
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Example with size 3 and cursor 1: this returns element 1 and leaves the cursor at 2, and
        // a following previous returns element 1 again.
        int i = this.cursor;
        this.cursor = i + 1;
        // The cast requires the runtime object to be an IndexedListIterator; any other subclass
        // fails here with ClassCastException.
        return ((IndexedListIterator) this).list.get(i);
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.cursor;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int i = this.cursor - 1;
        this.cursor = i;
        return ((IndexedListIterator) this).list.get(i);
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }
}
