/*
 * LruCache2, built with 20, whose loadValue resolves a config key through ConfigCache. It returns
 * the CacheRecord kept in the cache's listenerRegistry for that key, or null when the cache has no
 * config entries for it.
 */
package app.measurement;

import ArgumentChecks.Preconditions;
import app.cache.LruCache2;
import app.config.CacheRecord;
import app.config.CacheRecordValue;

import java.util.LinkedHashMap;

public final class ValueLookup extends LruCache2 {
    public final ConfigCache cache;

    public ValueLookup(ConfigCache configCache) {
        super(20);
        this.cache = configCache;
    }

    @Override
    public final Object loadValue(Object obj) {
        CacheRecord cacheRecord;
        String key = (String) obj;
        Preconditions.checkNotEmpty(key);
        ConfigCache configCache = this.cache;
        configCache.cacheManager();
        Preconditions.checkNotEmpty(key);
        if (configCache.hasConfigEntries(key)) {
            // A missing or null entry is loaded; otherwise listeners are registered for the
            // existing entry. Either way this happens before the registry is read.
            if (!configCache.configs.containsKey(key) || configCache.configs.getOrDefault(key, null) == null) {
                configCache.loadConfig(key);
            } else {
                configCache.registerListeners(key, (CacheRecordValue) configCache.configs.getOrDefault(key, null));
            }
            LruCache2 lruCache2 = configCache.listenerRegistry;
            LinkedHashMap map;
            synchronized (lruCache2) {
                // Copies the registry's entries while holding its lock, then reads the key from
                // the copy outside the lock.
                map = new LinkedHashMap<>(lruCache2.entries);
            }
            cacheRecord = (CacheRecord) map.get(key);
        } else {
            cacheRecord = null;
        }
        return cacheRecord;
    }
}
