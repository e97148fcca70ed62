/*
 * Iterates another iterator, wrapping each element in a StringValue.
 */
package app.analytics2;

import java.util.Iterator;

public final class StringValueIterator implements Iterator {
    public final Iterator delegate;

    public StringValueIterator(Iterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        Iterator intentIterator = this.delegate;
        // Elements must be Strings; any other type throws ClassCastException.
        return new StringValue((String) intentIterator.next());
    }
}
