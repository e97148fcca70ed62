/*
 * A cache that keeps nothing. Its single instance is configured with cache type 0 and initialised
 * in a static block, and it registers no event ids. It reports every item as retryable, never
 * expired, never special and never valid, while handleItems discards whatever it is given.
 */
package com.ironsource.mediationsdk.cache;

import app.measurement.StringDecoder;

import java.util.ArrayList;

public final class NoOpCache extends AbstractCache {

    public static final NoOpCache INSTANCE = new NoOpCache();

    static {
        // The static block runs after INSTANCE is constructed, so name, cache type and key are set
        // before init is called.
        INSTANCE.name = StringDecoder.decode("");
        INSTANCE.cacheType = 0;
        INSTANCE.key = StringDecoder.decode("");
        INSTANCE.init();
    }

    private NoOpCache() {
    }

    @Override
    public final void addEventIds() {

    }

    @Override
    public final boolean isRetryable(CacheItem cacheItem) {
        return true;
    }

    @Override
    public final boolean isExpired(CacheItem item) {
        return false;
    }

    @Override
    public final boolean isSpecial(CacheItem item) {
        return false;
    }

    @Override
    public final boolean isValid(CacheItem item) {
        return false;
    }

    @Override
    public final void handleItems(ArrayList<CacheItem> items) {

    }

    @Override
    public final int getTtl(CacheItem item) {
        return 1;
    }

    @Override
    public final String getPlacementName(int cacheType) {
        return "";
    }
}
