/*
 * Callable that builds a ViewConfig snapshot for a context, reusing the owner's cached entry while
 * it is fresh. It then stores the result back as a new CacheEntry.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.Callable;

public final class ConfigLoadTask implements Callable {
    public final ObjectCache owner;
    public final Context context;

    public ConfigLoadTask(ObjectCache cache, Context context) {
        this.owner = cache;
        this.context = context;
    }

    @Override
    public final Object call() throws Exception {
        CacheEntry entry = (CacheEntry) owner.weakCache.get(context);
        ViewConfig config;
        // Reuse the cached snapshot only while it is younger than the configured maximum age.
        if (entry == null || entry.timestamp + ((long) ((Long) CacheSettings.maxAge.get()).longValue()) < zzt.zzB().now()) {
            // Also taken when no entry exists. With timestamp 1000 and max age 60000, a fresh
            // build starts once now passes 61000; at exactly 61000 the cache is still reused.
            config = new DeviceInfo(context).snapshot();
        } else {
            config = new DeviceInfo(context, entry.cachedSnapshot).snapshot();
        }
        // Both branches reach this put, so every call replaces the entry.
        owner.weakCache
            .put(context, new CacheEntry(config));
        return config;
    }
}
