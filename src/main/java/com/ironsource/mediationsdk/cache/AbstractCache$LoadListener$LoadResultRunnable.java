/*
 * Handles a storage load result on the cache's callback thread. On success it reloads the stored
 * items for the cache key and sets totalCount to pending plus stored, so 3 pending and 5 stored
 * gives 8. On failure it logs an error and passes the items it was given to handleItems.
 */
package com.ironsource.mediationsdk.cache;

import app.measurement.StringDecoder;

import com.ironsource.mediationsdk.logger.IronLog;

import java.util.ArrayList;

public final class AbstractCache$LoadListener$LoadResultRunnable implements Runnable {

    public AbstractCache$LoadListener owner;

    public boolean success;

    public ArrayList<CacheItem> items;

    public AbstractCache$LoadListener$LoadResultRunnable(AbstractCache$LoadListener owner, boolean success, ArrayList<CacheItem> items) {
        this.owner = owner;
        this.success = success;
        this.items = items;
    }

    @Override
    public final void run() {
        if (success) {
            ArrayList<CacheItem> loaded = owner.cache.storage.load(owner.cache.key);
            owner.cache.totalCount = owner.cache.pending.size() + loaded.size();

        } else {
            IronLog.INTERNAL.error(StringDecoder.decode(""));
            owner.cache.handleItems(items);
        }
    }
}
