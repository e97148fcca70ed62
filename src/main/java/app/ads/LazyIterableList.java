/*
 * List view that pulls elements from an Iterator into a backing cache list only as far as a caller
 * needs. get fills the cache up to the requested index, size drains the whole source, and iterator
 * hands out a CachedIterator over this list.
 */
package app.ads;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class LazyIterableList extends AbstractList {
    public static final BaseBuilder LOG = BaseBuilder.forClass(LazyIterableList.class);
    public final List cache;
    public final Iterator source;

    @Override
    public final Object get(int i) {
        // Indexes already cached are served directly. With 2 elements cached, get(4) pulls three
        // more, one per recursive call, and then returns cache.get(4); recursion depth grows with
        // the gap between the index and the cache size.
        if (this.cache.size() > i) {
            return this.cache.get(i);
        }
        // Running out of elements before the index is reached throws NoSuchElementException rather
        // than IndexOutOfBoundsException.
        if (!this.source.hasNext()) {
            throw new NoSuchElementException();
        }
        this.cache.add(this.source.next());
        return get(i);
    }
    @Override
    public final int size() {
        LOG.log(Strings.Decoder.decodeString(""));
        LOG.log(Strings.Decoder.decodeString(""));
        // size consumes the rest of the source, so after it runs, get only reads the cache.
        while (this.source.hasNext()) {
            this.cache.add(this.source.next());
        }
        return this.cache.size();
    }
    public LazyIterableList(List list, Iterator it) {
        this.cache = list;
        this.source = it;
    }
    @Override
    public final Iterator iterator() {
        return new CachedIterator(this);
    }
}
