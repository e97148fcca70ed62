/*
 * Iterates over a StringCollection's items as Strings and refuses removal by always throwing
 * UnsupportedOperationException.
 */
package app.analytics2;

import java.util.Iterator;

public final class StringListIterator2 implements Iterator {
    public final Iterator iterator;

    public StringListIterator2(StringCollection stringCollection) {
        // The items iterator is taken once, when this object is constructed.
        this.iterator = stringCollection.items.iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // An item that is not a String throws ClassCastException here.
        return (String)this.iterator.next();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
