/*
 * Holds process-wide static video cache settings and the shared cache objects, and wires those
 * objects together in init. Other code reads the fields directly or through the getters. init
 * needs a non-null cache and context. Only a call made while no cacheDirectory is set installs the
 * cache: it checks the directory against sharedDirectory, gets the CacheDatabase, and registers an
 * eviction listener. It then hands the same cache and database to the HttpProxyServer and
 * VideoPreloadManager singletons.
 */
package com.bykv.vk.openvk.component.video.cache3;

import app.measurement.StringDecoder;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bykv.vk.openvk.component.video.cache.db.CacheDatabase;
import com.bykv.vk.openvk.component.video.cache.disk.FileCache;
import com.bykv.vk.openvk.component.video.cache.disk.LruDiskCache;
import com.bytedance.sdk.component.utils.Logger2;

import java.util.Objects;
import java.util.Set;

public class VideoCacheConfig {
    public static final boolean debug = Logger2.isDebug();
    public static volatile boolean enabled = true;
    public static volatile int logLevel = 0;
    /**
     * VideoPreloadManager reads this as its policy while a key is current: 3 defers new preloads
     * and re-queues cancelled ones, 2 drops them, and 1 drops only a preload for the current key.
     */
    public volatile static int cacheMode = 3;
    public volatile static boolean networkAllowed = false;
    public static volatile boolean featureFlag;
    @SuppressLint("StaticFieldLeak")
    private volatile static Context appContext;
    private static volatile CacheDatabase fileStore;
    public static volatile FileCache sharedDirectory;
    public static volatile LruDiskCache cacheDirectory;
    public static volatile Integer count;

    public static Context getContext() {
        return appContext;
    }

    public static void setMobileDataAllowed(boolean mobileDataAllowed) {
        VideoCacheConfig.networkAllowed = mobileDataAllowed;
    }

    public static void setEnabled(boolean enabled) {
        VideoCacheConfig.enabled = enabled;
    }

    public static LruDiskCache getCacheDirectory() {
        return cacheDirectory;
    }

    public static void setLogLevel(int logLevel) {
        VideoCacheConfig.logLevel = logLevel;
    }

    public static void init(LruDiskCache cache, Context context) {
        if (cache == null || context == null) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        // Stored before the early return, so a repeated init call still refreshes the context even
        // though the cache stays the first one.
        appContext = context.getApplicationContext();
        if (cacheDirectory != null) {
            return;
        }
        FileCache fileCache = sharedDirectory;
        // Paths are compared as absolute strings, so the call fails when the new cache would share
        // the sharedDirectory folder.
        if (fileCache != null && fileCache.directory.getAbsolutePath().equals(cache.directory.getAbsolutePath())) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        cacheDirectory = cache;
        fileStore = CacheDatabase.getInstance(context);
        cacheDirectory.addListener(new LruDiskCache.CacheListener() {
            @Override
            public void onFileAdded(String key) {
                if (VideoCacheConfig.debug) {
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                }
            }

            @Override
            public void onFilesEvicted(Set<String> keys) {
                // fileStore is assigned before the listener is registered, so evicted keys are
                // removed from the database as soon as the disk cache drops their files.
                VideoCacheConfig.getFileStore().removeEntries(keys, 0);
                if (VideoCacheConfig.debug) {
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    Objects.toString(keys);
                }
            }
        });
        // Both consumers get the identical cache and database instances, so preloads and proxy
        // requests read and write the same files.
        HttpProxyServer proxyServer = HttpProxyServer.getInstance();
        proxyServer.setCache(cache);
        proxyServer.setDatabase(fileStore);
        VideoPreloadManager preloadManager = VideoPreloadManager.getInstance();
        preloadManager.setCacheDirectory(cache);
        preloadManager.setCacheDatabase(fileStore);
    }

    public static FileCache getSharedDirectory() {
        return sharedDirectory;
    }

    public static CacheDatabase getFileStore() {
        return fileStore;
    }
}
