/*
 * Iterator adapter that runs each element of a required non-null delegate through the subclass
 * hook transform. hasNext and remove forward to the delegate, so removal support and its failures
 * come from the delegate.
 */
package app.ads;

import java.util.Iterator;
import java.util.Objects;

public abstract class TransformingIterator implements Iterator {

    public final Iterator delegate;

    public TransformingIterator(Iterator iterator) {
        delegate = Objects.requireNonNull(iterator);
    }

    public abstract Object transform(Object from);

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final Object next() {
        return transform(delegate.next());
    }

    @Override
    public final void remove() {
        delegate.remove();
    }
}
