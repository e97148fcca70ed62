/*
 * Iterator over a LazyIterableList that replays elements already cached and, on demand, pulls new
 * ones from the list's underlying iterator, adding each to the shared cache. Each iterator keeps
 * its own index, so several can advance over the same list while each source element is fetched
 * once.
 */
package app.ads;

import java.util.Iterator;

public final class CachedIterator implements Iterator {

    public final LazyIterableList source;
    public int index;

    public CachedIterator(LazyIterableList source) {
        this.source = source;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        boolean result;
        int position = this.index;
        // Within the cache there is always a next item; past it, the answer comes from the source
        // iterator.
        if (position >= this.source.cached.size()) {
            result = this.source.source.hasNext();
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public final Object next() {
        int position = this.index;
        if (position < this.source.cached.size()) {
            Object item = this.source.cached.get(position);
            this.index = position + 1;
            return item;
        } else {
            // Pull the next element from the underlying iterator into the cache, then retry.
            Object fetched = this.source.source.next();
            this.source.cached.add(fetched);
            // The recursive call takes the cache branch, because index never exceeds the cache
            // size and the new element sits exactly at this iterator's index.
            return this.next();
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
