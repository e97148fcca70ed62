/*
 * Receives storage results and, without touching cache state itself, posts a LoadResultRunnable to
 * the cache's callback thread so the result is handled there; synchronized onResult serializes
 * concurrent callbacks while posting.
 */
package com.ironsource.mediationsdk.cache;

import com.ironsource.storage.StorageCallback;

import java.util.ArrayList;

public final class AbstractCache$LoadListener implements StorageCallback {

    public final AbstractCache cache;

    public AbstractCache$LoadListener(AbstractCache cache) {
        this.cache = cache;
    }

    @Override
    public final synchronized void onResult(ArrayList<CacheItem> items, boolean success) {
        cache.callbackThread.post(new AbstractCache$LoadListener$LoadResultRunnable(this, success, items));
    }
}
