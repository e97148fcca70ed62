/*
 * Yields its element once: hasNext is true until the first next call, which sets consumed and
 * returns the element, possibly null, and any later next throws NoSuchElementException.
 */
package app.consent;

import java.util.NoSuchElementException;

/**
 * An iterator that contains a single element.
 */
public final class SingletonIterator extends ReadOnlyIterator {

    public final Object element;
    public boolean consumed;

    public SingletonIterator(Object element) {
        this.element = element;
    }

    @Override
    public final boolean hasNext() {
        return !consumed;
    }

    @Override
    public final Object next() {
        if (consumed) {
            throw new NoSuchElementException();
        }
        consumed = true;
        return element;
    }
}
