/*
 * Keeps process-wide static state for ad resources: load states in a map keyed by string, and
 * MraidWebView instances keyed by placement id plus request id. Views are stored with putWebView
 * and handed out once by takeWebView, which removes them. Readiness checks either look for a
 * hashed file in ResourceFileCache or ask StatsReporter whether a unit's download has reached the
 * configured progress.
 */
package com.anythink.basead.cache;

import android.text.TextUtils;

import com.anythink.basead.mraid.MraidWebView;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.entity.StatsReporter;
import com.anythink.core.common.model.AdResultInfo;
import com.anythink.core.common.model.AdUnitInfo;
import com.anythink.core.common.model.BaseConfig;
import com.anythink.core.common.res.ResourceFileCache;
import com.anythink.core.common.utils.HashUtil;

import app.measurement.StringDecoder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceCache {
    public static final int PROGRESS_COMPLETE = 100;
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = -1;

    /**
     * Load state per key; recordLoadState only ever raises the stored value.
     */
    private static Map<String, Integer> pageStates = new HashMap<>();
    private static ConcurrentHashMap<String, MraidWebView> webViews = new ConcurrentHashMap<>(3);

    /**
     * Because taking removes the entry, each stored view can be obtained once; a second call
     * returns null until a new view is put.
     */
    public static MraidWebView takeWebView(String key) {
        return webViews.remove(key);
    }

    public static void putWebView(String key, MraidWebView webView) {
        webViews.put(key, webView);
    }

    public static boolean hasWebView(AdUnitInfo adUnitInfo, AdResultInfo adResultInfo) {
        if (adUnitInfo == null || adResultInfo == null) {
            return false;
        }
        return webViews.containsKey(buildCacheKey(adUnitInfo, adResultInfo));
    }

    public static boolean isPageLoaded(String key) {
        Integer state = pageStates.get(key);
        // Only a recorded CODE_SUCCESS (0) counts; unknown keys and any other stored value give
        // false.
        return state != null && state == CODE_SUCCESS;
    }

    public static boolean isResourceCached(String adSourceId) {
        // The file is the hash of the id plus a fixed suffix inside folder 1 of the file cache; an
        // empty hash returns false without checking for the file.
        String cacheKey = HashUtil.hash(adSourceId);
        ResourceFileCache cache = ResourceFileCache.getInstance(SdkManager.getInstance().getContext());
        if (!TextUtils.isEmpty(cacheKey)) {
            File cacheFile = new File(cache.getFolderPath(1) + File.separator + cacheKey + StringDecoder.decode(""));
            return cacheFile.exists();
        }
        return false;
    }

    public static boolean checkCacheValid(String unitId, int downloadProgress) {
        return StatsReporter.getInstance().isProgressReached(unitId, downloadProgress);
    }

    public static boolean checkResourceReady(AdResultInfo resultInfo, AdUnitInfo unitInfo) {
        if (resultInfo == null) {
            return false;
        }
        // unitInfo must be non-null, because only resultInfo is checked.
        BaseConfig baseConfig = unitInfo.adSetting;
        return isResourceAvailable(resultInfo, unitInfo.secondScene, baseConfig);
    }

    public static String buildCacheKey(AdUnitInfo adUnitInfo, AdResultInfo adResultInfo) {
        // The key is placementId, a fixed separator, then requestId; hasWebView builds its key
        // here, so views must be put under a key built the same way to be found.
        return adUnitInfo.placementId + StringDecoder.decode("") + adResultInfo.getRequestId();
    }

    public static void recordLoadState(String key, int loadState) {
        Integer state = pageStates.get(key);
        // The highest value wins: with 0 stored, recording -1 is ignored because 0 >= -1; with -1
        // stored, recording 0 replaces it. A failure therefore never overwrites a success.
        if (state != null && state >= loadState) {
            return;
        }
        pageStates.put(key, loadState);
    }

    public static boolean isResourceAvailable(AdResultInfo resultInfo, int secondScene, BaseConfig baseConfig) {
        // For a scene equal to the first fixed string, an empty video URL means not available; for
        // the second, an empty URL falls through to true. Any other scene is available without a
        // check.
        if (TextUtils.equals(String.valueOf(secondScene), StringDecoder.decode(""))) {
            if (!TextUtils.isEmpty(resultInfo.getVideoUrl())) {
                return checkCacheValid(resultInfo.getVideoUrl(), baseConfig.getCacheReadyProgress());
            } else {
                return false;
            }
        } else if (TextUtils.equals(String.valueOf(secondScene), StringDecoder.decode("")) && !TextUtils.isEmpty(resultInfo.getVideoUrl())) {
            return checkCacheValid(resultInfo.getVideoUrl(), baseConfig.getCacheReadyProgress());
        }
        return true;
    }
}
