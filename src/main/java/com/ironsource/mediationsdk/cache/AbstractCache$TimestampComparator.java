/*
 * Orders cache items oldest first by timestamp; equal timestamps return 1 rather than 0, so two
 * items with the same time never compare as equal.
 */
package com.ironsource.mediationsdk.cache;

import java.util.Comparator;

public final class AbstractCache$TimestampComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        CacheItem cacheItem = (CacheItem) obj;
        CacheItem cacheItem2 = (CacheItem) obj2;

        long timestamp = cacheItem.getTimestamp();
        long timestamp2 = cacheItem2.getTimestamp();

        return timestamp < timestamp2 ? -1 : 1;
    }
}
