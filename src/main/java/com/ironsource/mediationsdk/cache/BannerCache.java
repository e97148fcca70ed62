/*
 * Banner-specific cache configuration: a lazily created singleton with cache type 3 whose init
 * runs once at creation. It defines the event ids it keeps, which item types are retryable or
 * special, how the TTL is chosen and which types get the placement name.
 */
package com.ironsource.mediationsdk.cache;

import app.measurement.StringDecoder;

import com.ironsource.mediationsdk.utils.CrashFiles;

public final class BannerCache extends AbstractCache {

    public static BannerCache instance;

    public String placementName;

    private BannerCache() {
        name = StringDecoder.decode("");
        cacheType = 3;
        key = StringDecoder.decode("");
        placementName = "";
    }

    public static synchronized BannerCache getInstance() {
        if (instance == null) {
            instance = new BannerCache();
            instance.init();
        }
        return instance;
    }

    @Override
    public final void addEventIds() {
        eventIds.add(1000);
        eventIds.add(1001);
        eventIds.add(1002);
        eventIds.add(1003);
        eventIds.add(1200);
        eventIds.add(1209);
        eventIds.add(1210);
        eventIds.add(1211);
        eventIds.add(1212);
        eventIds.add(1213);
        eventIds.add(1220);
    }

    @Override
    public final boolean isRetryable(CacheItem item) {
        int type = item.getType();
        return type == 14 || type == 514 || type == 305 || type == 1003 || type == 1005 || type == 1203 || type == 1010
                || type == 1301 || type == 1302;
    }

    @Override
    public final boolean isSpecial(CacheItem item) {
        return item.getType() == 305;
    }

    /**
     * The item type is mapped to a provider; when it matches the BANNER provider value, CrashFiles
     * supplies the TTL for type 0, and otherwise the TTL for type 1.
     */
    @Override
    public final int getTtl(CacheItem item) {
        int provider = AbstractCache.getProvider(item.getType());
        boolean mediation = provider == AbstractCache.Provider.BANNER.value;
        int cacheType = mediation ? 0 : 1;
        return CrashFiles.getInstance().getTtl(cacheType);
    }

    /**
     * Only type 15 and types 300 to 399 get the stored placementName: 305 returns it, while 400
     * returns an empty string.
     */
    @Override
    public final String getPlacementName(int type) {
        if (type == 15 || (type >= 300 && type < 400)) {
            return placementName;
        } else {
            return "";
        }
    }
}
