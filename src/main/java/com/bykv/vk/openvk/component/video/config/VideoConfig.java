/*
 * Holds the process-wide cache limits and the cache manager used for trimming, all as static
 * state. loadConfig overwrites the four limits from JSON, and FileCacheManager reads them each
 * time it trims. cleanCache does nothing until setCacheManager has registered a manager. init sets
 * up the SDK and, below API 23, the network cache manager.
 */
package com.bykv.vk.openvk.component.video.config;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.bykv.vk.openvk.component.video.api.cache.CacheManager;
import com.bykv.vk.openvk.component.video.api.util.Logger;
import com.bykv.vk.openvk.component.video.api.util.VideoSdkInit;
import com.bykv.vk.openvk.component.video.core.network.cache.NetworkCacheManager;

import org.json.JSONObject;

public class VideoConfig {
    /**
     * Defaults used until loadConfig runs; being public, these fields can also be assigned
     * directly, bypassing its checks.
     */
    public static int maxPreloadNum = 10;
    public static int maxPreloadSize = 10;
    public static int maxCacheNum = 10;
    public static int maxCacheDays = 10;
    private static CacheManager cacheManager;

    public static void init(Context app) {
        VideoSdkInit.init(app);
        // MediaDataSource, which VideoDataSource extends, exists only from API 23, so older
        // versions get the network cache manager.
        if (Build.VERSION.SDK_INT < 23) {
            NetworkCacheManager.getInstance();
        }
    }

    /**
     * Reads the cache limits; missing or negative values fall back to 10.
     */
    public static void loadConfig(JSONObject config) {
        if (config == null) {
            return;
        }
        try {
            // optInt falls back to 10 when a key is missing or its value cannot be read as a
            // number.
            maxPreloadNum = config.optInt(StringDecoder.decodeString(""), 10);
            maxPreloadSize = config.optInt(StringDecoder.decodeString(""), 10);
            maxCacheNum = config.optInt(StringDecoder.decodeString(""), 10);
            maxCacheDays = config.optInt(StringDecoder.decodeString(""), 10);
            // Zero passes these checks; with a limit of 0, trimCache lets every file not in use be
            // deleted from that directory.
            if (maxPreloadNum < 0) {
                maxPreloadNum = 10;
            }
            if (maxPreloadSize < 0) {
                maxPreloadSize = 10;
            }
            if (maxCacheNum < 0) {
                maxCacheNum = 10;
            }
            if (maxCacheDays < 0) {
                maxCacheDays = 10;
            }
            Logger.infoArgs(StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), maxPreloadNum,
                    StringDecoder.decodeString(""), maxPreloadSize,
                    StringDecoder.decodeString(""), maxCacheNum,
                    StringDecoder.decodeString(""), maxCacheDays);
        } catch (Throwable e) {
            // Any limits assigned before the failure keep their new values.
            Logger.error(StringDecoder.decodeString(""), e.getMessage());
        }
    }

    public static void setCacheManager(CacheManager manager) {
        cacheManager = manager;
    }

    /**
     * Trims the cache through the registered manager, if any.
     */
    public static void cleanCache() {
        if (cacheManager != null) {
            cacheManager.trimCache();
        }
    }

    public static int getMaxPreloadNum() {
        return maxPreloadNum;
    }

    public static int getMaxPreloadSize() {
        return maxPreloadSize;
    }

    public static int getMaxCacheNum() {
        return maxCacheNum;
    }

    public static int getMaxCacheDays() {
        return maxCacheDays;
    }

}
