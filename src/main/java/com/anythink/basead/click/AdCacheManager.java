/*
 * Gives static entry points for loading ad resources and reading the resource file cache. Loads
 * each run through a new LoadTask, and readiness checks go to ResourceCache. Cached files are
 * stored in ResourceFileCache under a type number and the hash of their URL. The singleton
 * instance holds no state, since every other member is static.
 */
package com.anythink.basead.click;

import com.anythink.basead.manager.cache.LoadTask;
import com.anythink.basead.cache.ResourceCache;
import com.anythink.core.common.adselect.HashUtil;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.AdResultInfo;
import com.anythink.core.common.model.AdUnitInfo;
import com.anythink.core.common.model.BaseConfig;
import com.anythink.core.common.model.PlacementConfig;
import com.anythink.core.common.model.TrackingUrls;
import com.anythink.core.common.res.ResourceFileCache;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

public class AdCacheManager {
    public static final String EMPTY = "";
    private static volatile AdCacheManager instance;

    private AdCacheManager() {
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the lock means only one instance is ever created.
     */
    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * The preload flag and callback are passed straight to the task; nothing is kept here between
     * calls.
     */
    public static void loadAdInternal(String requestId, boolean preload, AdResultInfo adResultInfo, AdUnitInfo adUnitInfo, LoadTask.LoadCallback loadCallback) {
        new LoadTask(requestId, preload, adResultInfo, adUnitInfo).load(loadCallback);
    }

    public static void loadAd(String requestId, AdResultInfo adResultInfo, AdUnitInfo adUnitInfo, LoadTask.LoadCallback loadCallback) {
        loadAdInternal(requestId, false, adResultInfo, adUnitInfo, loadCallback);
    }

    public static boolean isReadyToShow(TrackingUrls trackingUrls, AdUnitInfo adUnitInfo) {
        return ResourceCache.isReady(trackingUrls, adUnitInfo);
    }

    public static boolean isAdAvailable(TrackingUrls trackingUrls, int i, BaseConfig baseConfig) {
        return ResourceCache.isAvailable(trackingUrls, i, baseConfig);
    }

    /**
     * A null list does nothing. Each entry gets its own fresh AdUnitInfo that shares the given
     * placement config, and it is loaded as a preload with a null callback.
     */
    private static void preloadAll(String requestId, List<TrackingUrls> list, PlacementConfig placementConfig) {
        if (list == null) {
            return;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AdResultInfo adResultInfo = list.get(i);
            AdUnitInfo adUnitInfo = new AdUnitInfo();
            adUnitInfo.placementConfig = placementConfig;
            loadAdInternal(requestId, true, adResultInfo, adUnitInfo, null);
        }
    }

    /**
     * The cache key is HashUtil.hash(url), as in openCachedFile and saveResource, so one URL
     * always maps to one entry per type. saveResource always writes type 1, so a saved resource is
     * found here only with i = 1.
     */
    public static String getCachedValue(int i, String url) {
        return ResourceFileCache.getInstance(SdkManager.getInstance().getAppContext()).getFilePath(i, HashUtil.hash(url));
    }

    private static FileInputStream openCachedFile(int i, String url) {
        return ResourceFileCache.getInstance(SdkManager.getInstance().getAppContext()).getStream(i, HashUtil.hash(url));
    }

    /**
     * Returns false without touching the cache when either the URL or the stream is null;
     * otherwise it returns the result of putStream.
     */
    public static boolean saveResource(String url, InputStream inputStream) {
        if (url != null && inputStream != null) {
            return ResourceFileCache.getInstance(SdkManager.getInstance().getAppContext()).putStream(1, HashUtil.hash(url), inputStream);
        }
        return false;
    }
}
