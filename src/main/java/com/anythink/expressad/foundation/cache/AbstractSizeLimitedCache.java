/*
 * Adds a size budget to the reference cache: a strongly held list of accepted values and an atomic
 * running total of their sizes sit beside the reference map. put evicts through removeEldest until
 * the new value fits, and remove and clear keep the list and total in step with the map. sizeOf
 * takes no argument, so each value is charged the same amount.
 */
package com.anythink.expressad.foundation.cache;

import app.measurement.StringDecoder;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractSizeLimitedCache<K, V> extends AbstractReferenceCache<K, V> {
    private final int maxSize;

    private static final int MAX_SIZE_MB = 16;
    private static final int MAX_SIZE = 16777216;
    private final AtomicInteger currentSize;
    /**
     * Values listed here are strongly reachable, so the collector cannot clear their map
     * references until eviction, remove or clear drops them from this list.
     */
    private final List<V> entries = Collections.synchronizedList(new LinkedList<V>());

    private AbstractSizeLimitedCache(int maxSize) {
        this.maxSize = maxSize;
        this.currentSize = new AtomicInteger();
        if (maxSize <= 16777216) {
            return;
        }
        StringDecoder.decode("");
        String.format(StringDecoder.decode(""), Integer.valueOf(MAX_SIZE_MB));
    }

    public abstract int sizeOf();

    public abstract V removeEldest();

    @Override // com.anythink.expressad.foundation.cache.AbstractReferenceCache, com.anythink.expressad.foundation.config.cache.MemoryCache
    public final boolean put(K key, V value) {
        boolean added;
        int sizeOf = sizeOf();
        int limit = this.maxSize;
        int usedSize = this.currentSize.get();
        // A value not smaller than the limit skips the budget and put returns false, but it is
        // still stored in the reference map below. Example: limit 10, used 9, size 3: one eviction
        // brings used to 6, 6 + 3 fits, and used ends at 9.
        if (sizeOf < limit) {
            added = true;
            // Evict until the new entry fits
            while (usedSize + sizeOf > limit) {
                V eldest = removeEldest();
                if (this.entries.remove(eldest)) {
                    usedSize = this.currentSize.addAndGet(-sizeOf());
                }
            }
            this.entries.add(value);
            this.currentSize.addAndGet(sizeOf);
        } else {
            added = false;
        }
        super.put(key, value);
        return added;
    }

    @Override // com.anythink.expressad.foundation.cache.AbstractReferenceCache, com.anythink.expressad.foundation.config.cache.MemoryCache
    public final void clear() {
        this.entries.clear();
        this.currentSize.set(0);
        super.clear();
    }

    @Override // com.anythink.expressad.foundation.cache.AbstractReferenceCache, com.anythink.expressad.foundation.config.cache.MemoryCache
    public final void remove(K key) {
        V value = super.get(key);
        if (value != null && this.entries.remove(value)) {
            this.currentSize.addAndGet(-sizeOf());
        }
        super.remove(key);
    }

    private int getMaxSize() {
        return this.maxSize;
    }
}
