/*
 * Keeps one process-wide object, built on the first getInstance call, that owns a MemoryCache
 * created with the argument 50 and a RequestPool, so every caller of the two getters shares the
 * same cache and pool.
 */
package com.anythink.basead.click;

import android.content.Context;

import com.anythink.core.common.adselect.cache.MemoryCache;
import com.anythink.core.common.adselect.cache.RequestCache.RequestPool;
import com.anythink.core.common.config.DeviceInfo2;

public final class AdCacheManager2 {

    private Context context;

    private MemoryCache memoryCache;

    private RequestPool requestPool;

    private static volatile AdCacheManager2 instance;

    private AdCacheManager2() {
        this.context = DeviceInfo2.getInstance().getAppContext();
        this.memoryCache = new MemoryCache(50);
        this.requestPool = new RequestPool();
    }

    public static AdCacheManager2 getInstance() {
        if (instance == null) {
            // Double-checked locking: the volatile field plus the second null test under the lock
            // let only one instance be built when threads race here.
            synchronized (AdEventManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager2();
                }
            }
        }
        return instance;
    }

    public final MemoryCache getMemoryCache() {
        return this.memoryCache;
    }

    public final RequestPool getRequestPool() {
        return this.requestPool;
    }
}
