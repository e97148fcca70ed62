/*
 * A read-only iterator over a StringCollection's items that casts each item to String, so a
 * non-String item fails with ClassCastException; remove always throws
 * UnsupportedOperationException.
 */
package app.ads;

import java.util.Iterator;

public final class StringIterator implements Iterator {
    public final Iterator iterator;

    public StringIterator(StringCollection stringCollection) {
        this.iterator = stringCollection.items.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return (String) this.iterator.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
