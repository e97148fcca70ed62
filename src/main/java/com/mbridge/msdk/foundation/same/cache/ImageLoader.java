/*
 * Process-wide image loader that resolves a URL to a Bitmap through three tiers: an in-memory LRU
 * cache, a file at the URL's cache path, and a network download. Concurrent requests for one key
 * share a single download by collecting their callbacks in pendingRequests. Download results
 * become messages or runnables on a main-looper Handler, so callbacks run on the main thread,
 * except when loadImageAsync answers straight from memory or disk on the caller's thread. When
 * SharedPools.isFeatureTwo() is true, several public methods hand off to ImageLoader2 or return
 * without doing anything.
 */
package com.mbridge.msdk.foundation.same.cache;

import app.measurement.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.cache.AppConfig;
import com.mbridge.msdk.cache.CacheManager;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.same.memory.LruMemoryCache;
import com.mbridge.msdk.foundation.same.memory.MemoryCache;
import com.mbridge.msdk.foundation.same.executor.TaskExecutor;
import com.mbridge.msdk.foundation.same.task.ThreadPools;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.CachePathUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public final class ImageLoader {

    private static ImageLoader instance;
    private MemoryCache<String, Bitmap> memoryCache;
    private TaskExecutor diskCache;

    /**
     * Maps a request key to the callbacks waiting on it. A key that is present means a download
     * for it has been started; the handler removes an entry after notifying its list.
     */
    private LinkedHashMap<String, List<ImageLoadCallback>> pendingRequests = new LinkedHashMap<String, List<ImageLoadCallback>>();

    /**
     * Runs on the main looper. For what 1 it decodes the bitmap from a path carried in the
     * message's Bundle, stores it in memory, gives it to every callback queued under the key, then
     * drops the key. For what 2 it does the same with the error text and onFailedLoad. Any
     * throwable is printed and swallowed, which also skips the remaining callbacks and the removal
     * of the key.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            try {
                if (msg.what == 1) {
                    String path = msg.getData().getString(StringDecoder.decodeString(""));
                    Bitmap bitmap = BitmapDecoder.decode(msg.getData().getString(StringDecoder.decodeString("")));
                    ImageLoader.this.cacheBitmap(path, bitmap);
                    LinkedList<ImageLoadCallback> linkedList = (LinkedList<ImageLoadCallback>) ImageLoader.getPendingRequests(ImageLoader.this).get(path);
                    if (linkedList != null) {
                        for (ImageLoadCallback callback : linkedList) {
                            if (callback != null) {
                                callback.onSuccessLoad(bitmap, path);
                            }
                        }
                    }
                    ImageLoader.getPendingRequests(ImageLoader.this).remove(path);
                } else if (msg.what == 2) {
                    String path = msg.getData().getString(StringDecoder.decodeString(""));
                    String msgg = msg.getData().getString(StringDecoder.decodeString(""));
                    LinkedList<ImageLoadCallback> linkedList = (LinkedList<ImageLoadCallback>) ImageLoader.getPendingRequests(ImageLoader.this).get(path);
                    if (linkedList != null) {
                        for (ImageLoadCallback callback : linkedList) {
                            if (callback != null) {
                                callback.onFailedLoad(msgg, path);
                            }
                        }
                    }
                    ImageLoader.getPendingRequests(ImageLoader.this).remove(path);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    };

    /**
     * Memory cache capacity is maxMemory divided by the config's batch size, with 10 used when no
     * config loads or the value is zero or negative; for example, a maxMemory of 268435456 with a
     * batch size of 10 gives 26843545.
     */
    private ImageLoader(Context context) {
        diskCache = new TaskExecutor(context);
        AppConfig config = CacheManager.getInstance().loadConfigOrDefault(DeviceInfoManager.getInstance().getAdvertisingId());
        int cacheSize;
        if (config != null) {
            cacheSize = config.getBatchSize();
        } else {
            cacheSize = 10;
        }
        if (cacheSize <= 0) {
            cacheSize = 10;
        }
        int size = (int) Runtime.getRuntime().maxMemory() / cacheSize; // Calculate memory cache size
        memoryCache = new LruMemoryCache(size);
    }

    public static LinkedHashMap getPendingRequests(ImageLoader loader) {
        return loader.pendingRequests;
    }

    public static Handler getMainHandler(ImageLoader loader) {
        return loader.mainHandler;
    }

    /**
     * Empties the whole memory cache rather than shrinking it, and does nothing when
     * SharedPools.isFeatureTwo() is true.
     */
    public final void trimMemoryCache() {
        if (SharedPools.isFeatureTwo()) {
            return;
        }
        if (memoryCache != null) {
            memoryCache.clear();
        }
    }

    /**
     * Never replaces an existing entry: the bitmap is stored only if the key has no cached value
     * and the bitmap is non-null.
     */
    public final void cacheBitmap(String key, Bitmap bitmap) {
        Bitmap cachedBitmap = getFromMemory(key);
        if (cachedBitmap == null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    /**
     * True when the URL is in memory or its cache file exists, even if that file would not decode.
     * An empty URL is never reported as cached.
     */
    public final boolean isCached(String url) {
        if (AdUtils.isEmpty(url)) {
            return false;
        }
        if (SharedPools.isFeatureTwo()) {
            return ImageLoader2.ImageLoaderHolder.getInstance().isCached(url);
        }
        File cachedFile = new File(CachePathUtils.getCachePath(url));
        if (getFromMemory(url) != null) {
            return true;
        } else if (cachedFile.exists()) {
            // Image cache file exists but not in memory
            return true;
        } else {
            return false;
        }
    }

    private Bitmap getFromMemory(String key) {
            return memoryCache.get(key);
    }

    /**
     * Lazily creates the singleton, so the context matters only on the first call.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * The key is removed only if it is present, and any throwable is logged instead of thrown.
     */
    public final void removeMemoryEntry(String key) {
        if (SharedPools.isFeatureTwo()) {
            return;
        }
        try {
            if (memoryCache != null && memoryCache.keys().contains(key)) {
                memoryCache.remove(key);
            }
        } catch (Throwable throwable) {
            LogUtils.d(StringDecoder.decodeString(""), throwable.getMessage());
        }
    }

    /**
     * Synchronous lookup that never downloads: memory first, then a decode of the cache file,
     * which is copied into memory on success. Returns null for an empty URL or when neither tier
     * yields a bitmap.
     */
    public final Bitmap loadBitmap(String url) {
        if (AdUtils.isEmpty(url)) {
            return null;
        }
        if (SharedPools.isFeatureTwo()) {
            return ImageLoader2.ImageLoaderHolder.getInstance().getCachedBitmap(url);
        }
        String cachePath = CachePathUtils.getCachePath(url);
        File cacheFile = new File(cachePath);

        Bitmap cachedBitmap = getFromMemory(url);
        if (cachedBitmap != null) {
            return cachedBitmap;
        } else if (cacheFile.exists()) {
            // Image cache file exists but not in memory
            cachedBitmap = BitmapDecoder.decode(cachePath);
            if (cachedBitmap != null) {
                cacheBitmap(url, cachedBitmap);
                return cachedBitmap;
            }
        }
        return null;
    }

    /**
     * Acts on the singleton built by getInstance, so getInstance must have run first.
     */
    public static void clearCache() {
        if (SharedPools.isFeatureTwo()) {
            return;
        }
        instance.trimMemoryCache();
    }

    /**
     * Deduplicates downloads per key. The first request creates the callback list and submits one
     * DownloadTask to the TaskExecutor. Later requests made while the key is pending only join
     * that list, and the same callback is never added twice.
     */
    private void enqueueDownload(String url, String key, String cachePath, boolean useDiskCache, boolean isPreload, ImageLoadCallback callback) {
        if (!pendingRequests.containsKey(key)) {
            LinkedList<ImageLoadCallback> pendingCallbacks = new LinkedList<ImageLoadCallback>();
            pendingCallbacks.add(callback);
            pendingRequests.put(key, pendingCallbacks);
            DownloadTask downloadTask = createDownloadTask(url, key, cachePath, useDiskCache, isPreload);
            diskCache.submit(downloadTask);
        } else {
            LinkedList<ImageLoadCallback> pendingCallbacks = (LinkedList<ImageLoadCallback>) pendingRequests.get(key);
            if (pendingCallbacks != null && !pendingCallbacks.contains(callback)) {
                pendingCallbacks.add(callback);
            }
        }
    }

    /**
     * The task's results, on whatever thread it runs, are turned into Handler messages, 1 for
     * success and 2 for failure, carrying the key together with the image path or the error text.
     * This way the queued callbacks are served on the main thread.
     */
    private DownloadTask createDownloadTask(String url, String key, String cachePath, boolean useDiskCache, boolean isPreload) {
        DownloadTask.DownloadCallback downloadCallback = new DownloadTask.DownloadCallback() {
            @Override
            public final void onSuccess2(String key, String imagePath) {
                Message msg = ImageLoader.getMainHandler(ImageLoader.this).obtainMessage();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decodeString(""), key);
                bundle.putString(StringDecoder.decodeString(""), imagePath);
                msg.setData(bundle);
                ImageLoader.getMainHandler(ImageLoader.this).sendMessage(msg);
            }

            @Override
            public final void onFailure(String key, String errorMessage) {
                Message msg = ImageLoader.getMainHandler(ImageLoader.this).obtainMessage();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decodeString(""), key);
                bundle.putString(StringDecoder.decodeString(""), errorMessage);
                msg.setData(bundle);
                ImageLoader.getMainHandler(ImageLoader.this).sendMessage(msg);
            }
        };
        DownloadTask downloadTask = new DownloadTask(url, key, cachePath);
        // useDiskCache becomes the task's force-download flag.
        downloadTask.setForceDownload(useDiskCache);
        downloadTask.setCallback(downloadCallback);
        return downloadTask;
    }

    /**
     * Drops the memory cache and all pending callback lists; a download still running afterwards
     * finds no list in the handler and notifies nobody.
     */
    public final void clear() {
        if (SharedPools.isFeatureTwo()) {
            return;
        }
        memoryCache.clear();
        LinkedHashMap<String, List<ImageLoadCallback>> requests = this.pendingRequests;
        if (requests != null) {
            requests.clear();
        }
    }

    /**
     * When SharedPools.isFeatureOne() is true, the whole lookup moves to a pool thread through
     * BitmapLoadTask, which checks only the file and not memory. Otherwise memory and disk are
     * checked on the calling thread, and a hit calls the callback directly there.
     */
    public final void loadImageAsync(String url, ImageLoadCallback callback) {
        if (SharedPools.isFeatureTwo()) {
            ImageLoader2.ImageLoaderHolder.getInstance().load(url, null, callback);
            return;
        }
        String key = url;
        String path = CachePathUtils.getCachePath(url);
        if (SharedPools.isFeatureOne()) {
            // An empty URL or cache path drops the request silently, and the callback is never
            // called.
            if (!AdUtils.isEmpty(url) && !AdUtils.isEmpty(url) && !AdUtils.isEmpty(path)) {
                if (SharedPools.isFeatureTwo()) {
                    ImageLoader2.ImageLoaderHolder.getInstance().load(url, null, callback);
                } else {
                    BitmapLoadTask loadTask = new BitmapLoadTask(this, path, null, url, callback, key, false);
                    SharedPools.getPool().execute(loadTask);
                }
            }
        } else {
            if (!AdUtils.isEmpty(url) && !AdUtils.isEmpty(url) && !AdUtils.isEmpty(path)) {
                if (SharedPools.isFeatureTwo()) {
                    ImageLoader2.ImageLoaderHolder.getInstance().load(url, null, callback);
                } else {
                    File cachedFile = new File(path);
                    Bitmap cachedBitmap = getFromMemory(url);
                    // A recycled bitmap counts as a miss.
                    if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                        callback.onSuccessLoad(cachedBitmap, url);
                    } else if (cachedFile.exists()) {
                        // Image cache file exists but not in memory
                        cachedBitmap = BitmapDecoder.decode(path);
                        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                            cacheBitmap(url, cachedBitmap);
                            callback.onSuccessLoad(cachedBitmap, url);
                        } else {
                            // The cache file exists but decoding failed, so useDiskCache is true;
                            // in the branch below the file is missing and it is false.
                            enqueueDownload(url, key, path, true, false, callback);
                        }
                    } else {
                        enqueueDownload(url, key, path, false, false, callback);
                    }
                }
            }
        }
    }

    /**
     * Posts a SuccessNotifier to the main handler so the callback runs on the main thread; when
     * the callback is null nothing is posted.
     */
    public static void notifySuccess(ImageLoader imageLoader, String url, Bitmap bitmap, ImageLoadCallback callback) {
        if (MBridgeConstans.DEBUG) {
            LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }
        if (callback != null) {
            imageLoader.mainHandler.post(new SuccessNotifier(imageLoader, callback, bitmap, url));
        }
    }

    public static void notifyFailure(ImageLoader imageLoader, String key, String result, ImageLoadCallback callback) {
        if (MBridgeConstans.DEBUG) {
            LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }
        if (callback != null) {
            imageLoader.mainHandler.post(new FailureNotifier(imageLoader, callback, result, key));
        }
    }

    /**
     * Same per-key deduplication as enqueueDownload, but the task carries the transform, runs on
     * the CPU pool, and reports through a TransformDownloadCallback bound to the first requester's
     * callback.
     */
    public static void startDownload(ImageLoader imageLoader, String url, String key, String cachePath, boolean useDiskCache, boolean isPreload, ImageLoadCallback callback, ImageTransform imageTransform) {
        if (!imageLoader.pendingRequests.containsKey(key)) {
            LinkedList<ImageLoadCallback> pendingCallbacks = new LinkedList<>();
            pendingCallbacks.add(callback);
            imageLoader.pendingRequests.put(key, pendingCallbacks);
            TransformDownloadCallback downloadCallback = new TransformDownloadCallback(imageLoader, imageTransform, url, callback);
            DownloadTask downloadTask = new DownloadTask(url, key, cachePath, imageTransform);
            downloadTask.setForceDownload(useDiskCache);
            downloadTask.setCallback(downloadCallback);
            ThreadPools.getCpuPool().execute(downloadTask);
        } else {
            LinkedList<ImageLoadCallback> pendingCallbacks = (LinkedList<ImageLoadCallback>) imageLoader.pendingRequests.get(key);
            if (pendingCallbacks != null && !pendingCallbacks.contains(callback)) {
                pendingCallbacks.add(callback);
            }
        }
    }
}
