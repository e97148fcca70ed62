/*
 * Native-ad cache configuration, built like BannerCache as a lazily created singleton with cache
 * type 2 whose init runs once. It lists the event ids it keeps, treats six item types as
 * retryable, marks none as special, picks a TTL by provider and returns the same placement name
 * for every type.
 */
package com.ironsource.mediationsdk.cache;

import app.measurement.StringDecoder;

import com.ironsource.mediationsdk.utils.CrashFiles;

public final class NativeCache extends AbstractCache {

    public static NativeCache instance;

    public String placementName;

    private NativeCache() {
        name = StringDecoder.decode("n+zentbGqaTa");
        cacheType = 2;
        key = StringDecoder.decode("f80=");
        placementName = "";
    }

    public static synchronized NativeCache getInstance() {
        if (instance == null) {
            instance = new NativeCache();
            instance.init();
        }
        return instance;
    }

    @Override
    public final void addEventIds() {
        eventIds.add(2001);
        eventIds.add(2002);
        eventIds.add(2003);
        eventIds.add(2004);
        eventIds.add(2200);
        eventIds.add(2213);
        eventIds.add(2211);
        eventIds.add(2212);
        eventIds.add(3001);
        eventIds.add(3111);
        eventIds.add(3011);
        eventIds.add(3201);
        eventIds.add(3116);
        eventIds.add(3002);
        eventIds.add(3012);
        eventIds.add(3005);
        eventIds.add(3300);
        eventIds.add(3015);
        eventIds.add(3301);
        eventIds.add(3007);
        eventIds.add(3017);
        eventIds.add(3009);
    }

    @Override
    public final boolean isRetryable(CacheItem item) {
        int type = item.getType();
        // 3009 is both a kept event id and a retryable type; any type outside these six returns
        // false.
        return type == 2204 || type == 2004 || type == 2005 || type == 2301 || type == 2300 || type == 3009;
    }

    @Override
    public final boolean isSpecial(CacheItem item) {
        // this cache has no special requests
        return false;
    }

    /**
     * Reverses BannerCache's numbering: the NATIVE provider gets the TTL for type 3 from
     * CrashFiles, and any other provider gets the TTL for type 2.
     */
    @Override
    public final int getTtl(CacheItem item) {
        int provider = AbstractCache.getProvider(item.getType());
        boolean mediation = provider == AbstractCache.Provider.NATIVE.value;
        int cacheType = (mediation) ? 3 : 2;
        return CrashFiles.getInstance().getTtl(cacheType);
    }

    /**
     * Unlike BannerCache, the type is ignored, so every item gets placementName, which stays an
     * empty string until it is set.
     */
    @Override
    public final String getPlacementName(int type) {
        return placementName;
    }
}
