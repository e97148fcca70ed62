/*
 * Walks two iterators in turn and wraps each element as a StringValue. Integers from the first
 * become their decimal text, and Strings from the second are used as they are.
 */
package app.analytics2;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ChainedTokenIterator implements Iterator {
    public final Iterator first;
    public final Iterator second;

    public ChainedTokenIterator(Iterator it, Iterator it2) {
        this.first = it;
        this.second = it2;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.first.hasNext() || this.second.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.first.hasNext()) {
            return new StringValue(((Integer) this.first.next()).toString());
        }
        if (this.second.hasNext()) {
            return new StringValue((String) this.second.next());
        }
        // Reached only when both iterators are exhausted, the same case in which hasNext returns
        // false.
        throw new NoSuchElementException();
    }
}
