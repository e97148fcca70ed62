/*
 * Routes resource loads to one of two caches and tracks work that is in progress. loadResource
 * checks the URL. Paths ending in a decoded suffix go to ResourceFileCache through a
 * CallbackDispatcher and UrlDownloader, with one shared dispatcher per URL kept in loaders. Other
 * paths become a pooled DownloadTask, and pendingUrls suppresses duplicates while one is queued;
 * ResourceDownloadCallback later saves the bytes to DiskCacheStore and clears the entry.
 * getLocalUrl uses the same split to answer where a URL is served locally. Static helpers keep a
 * URL and a timestamp in PrefsCache under prefixed keys.
 */
package com.anythink.expressad.videocommon.cache;

import app.measurement.StringDecoder;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.anythink.expressad.SdkConfig;
import com.anythink.expressad.foundation.sdk.AppInfo2;
import com.anythink.expressad.foundation.util.PrefsCache;
import com.anythink.expressad.foundation.util.StringUtils2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ResourceCacheManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private static volatile ResourceCacheManager sInstance;
    /**
     * Holds one dispatcher per URL whose file-cache download is in progress, so later callers join
     * that dispatcher instead of starting a second download; each dispatcher is handed this map.
     */
    private ConcurrentMap<String, CallbackDispatcher> loaders;
    private boolean initialized = false;
    private ResourceFileCache fileCache;
    private DiskCacheStore diskCache;
    /**
     * URLs queued for the disk cache; ResourceDownloadCallback removes an entry on both load and
     * error.
     */
    private CopyOnWriteArrayList<String> pendingUrls;
    private static final String RESERVED_KEY = StringDecoder.decodeString("");
    public static final String URL_KEY_PREFIX = StringDecoder.decodeString("");
    public static final String TIME_KEY_PREFIX = StringDecoder.decodeString("");

    private ResourceCacheManager() {
        // Any Throwable is discarded, so fields can stay null; onSuccess and getLocalUrl test
        // fileCache and diskCache for null.
        try {
            this.fileCache = ResourceFileCache.getInstance();
            this.diskCache = DiskCacheStore.getInstance();
            this.pendingUrls = new CopyOnWriteArrayList<>();
            this.loaders = new ConcurrentHashMap<>();
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    /**
     * Each load reports through exactly one of these two methods, passing the URL it was asked
     * for.
     */
    public interface LoadCallback {
        void onSuccess(String url);

        void onFailure(String url, String message);
    }

    public interface ResourceLoadListener {
        void onStart();

        void onLoaded(byte[] data, String url);

        void onError(String message);
    }

    /**
     * loadResource casts its callback to this type on the file-cache branch, so only a
     * ResourceCallback or null can take that path.
     */
    public interface ResourceCallback extends LoadCallback {}

    public interface UrlLoadCallback extends LoadCallback {}


    public static ResourceCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (ResourceCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new ResourceCacheManager();
                }
            }
        }
        return sInstance;
    }


    public void loadResource(final String resourceUrl, final LoadCallback callback) {
        // The URL is accepted if either the WEB_URL pattern or URLUtil.isValidUrl passes. A null
        // URL, an empty path or a failed cast lands in the exception handler or falls past the
        // branch, and in each case the callback gets onFailure below.
        try {
            if (Patterns.WEB_URL.matcher(resourceUrl).matches() || URLUtil.isValidUrl(resourceUrl)) {
                String getUrlPath = Uri.parse(resourceUrl).getPath();
                if (!TextUtils.isEmpty(getUrlPath)) {
                    if (getUrlPath.toLowerCase().endsWith(StringDecoder.decodeString(""))) {
                        loadWithListener(resourceUrl, (ResourceCallback) callback);
                    } else {
                        queueDownload(resourceUrl, callback);
                    }
                    // Returning here skips the failure report; from this point the chosen path
                    // reports the result.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onFailure(resourceUrl, StringDecoder.decodeString(""));
        }
    }

    private void loadWithListener(final String resourceUrl, final ResourceCallback callback) {
        // An empty result from buildCachedUrl means no unpacked entry exists yet; otherwise the
        // callback succeeds at once without any download.
        try {
            if ((TextUtils.isEmpty(this.fileCache.buildCachedUrl(resourceUrl)))) {
                if (this.loaders.containsKey(resourceUrl)) {
                    CallbackDispatcher cb = this.loaders.get(resourceUrl);
                    if (cb != null) {
                        cb.addListener(callback);
                    }
                    return;
                }
                final CallbackDispatcher loader = new CallbackDispatcher(this.loaders, this.fileCache, callback, resourceUrl);
                // The dispatcher is registered before the download starts, so a request arriving
                // during the download is added as a listener.
                this.loaders.put(resourceUrl, loader);
                UrlDownloader.download(resourceUrl, loader);
                return;
            }
            if (callback != null) {
                callback.onSuccess(resourceUrl);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(resourceUrl, StringDecoder.decodeString(""));
            }
            if (SdkConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    private void attachResourceListener(final String resourceUrl, final ResourceCallback callback) {
        // Follows the same steps as loadWithListener: join an existing dispatcher, start a new
        // download, or report success for an entry that is already cached.
        try {
            if ((TextUtils.isEmpty(this.fileCache.buildCachedUrl(resourceUrl)))) {
                if (this.loaders.containsKey(resourceUrl)) {
                    CallbackDispatcher cb = this.loaders.get(resourceUrl);
                    if (cb != null) {
                        cb.addListener(callback);
                    }
                    return;
                }
                final CallbackDispatcher loader = new CallbackDispatcher(this.loaders, this.fileCache, callback, resourceUrl);
                this.loaders.put(resourceUrl, loader);
                UrlDownloader.download(resourceUrl, loader);
                return;
            }
            if (callback != null) {
                callback.onSuccess(resourceUrl);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(resourceUrl, StringDecoder.decodeString(""));
            }
            if (SdkConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载资源
     *
     * @param resourceUrl 下载链接
     * @param loadTask    下载回调
     */
    public void loadAsync(String resourceUrl, LoadCallback loadTask) {
        queueDownload(resourceUrl, loadTask);
    }


    //放入队列准备进行下载
    private void queueDownload(String resUrl, LoadCallback loadTask) {
        // A URL already in pendingUrls is dropped, and this call never notifies the second
        // caller's callback; only the first task's callback hears the result.
        try {
            if (this.pendingUrls.contains(resUrl)) {
                return;
            }
            this.pendingUrls.add(resUrl);
            // The URL is recorded before the task is submitted, so a repeat request made while the
            // task waits in the pool is already seen as pending.
            PermissionUtils.ThreadPoolHolder.INSTANCE.execute(new DownloadTask(this, resUrl, loadTask));
        } catch (Throwable e) {
            if (SdkConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    private String resolveDiskPath(String resourceUrl) {
        // Returns null for a URL not on disk, but returns the URL itself when no disk cache
        // exists.
        DiskCacheStore dCache = this.diskCache;
        return dCache != null ? dCache.getFilePath(resourceUrl) : resourceUrl;
    }

    public String getLocalUrl(String resourceUrl) {
        // Traced: a valid URL carrying the decoded query parameter is returned unchanged; a path
        // ending in the suffix returns the file-cache URL or null; any other valid path returns
        // the disk path or null. An invalid URL or an empty path also returns the input unchanged.
        try {
            if (Patterns.WEB_URL.matcher(resourceUrl).matches() || URLUtil.isValidUrl(resourceUrl)) {
                Uri use = Uri.parse(resourceUrl);
                String path = use.getPath();
                if (!TextUtils.isEmpty(path)) {
                    String paramValue = use.getQueryParameter(StringDecoder.decodeString(""));
                    if (!TextUtils.isEmpty(paramValue)) {
                        return resourceUrl;
                    }
                    if (path.toLowerCase().endsWith(StringDecoder.decodeString(""))) {
                        String localUrl = onSuccess(resourceUrl);
                        return localUrl;
                    }
                    DiskCacheStore dCache = this.diskCache;
                    return dCache == null ? resourceUrl : dCache.getFilePath(resourceUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resourceUrl;
    }

    /**
     * 获取本地Path对应的Url
     *
     * @param resourceUrl 资源加载原始地址
     * @return Url对应的本地路径
     */
    public String onSuccess(String resourceUrl) {
        // Despite its name this is a lookup with no side effects; it returns null when fileCache
        // is missing or the entry is not unpacked.
        if (this.fileCache != null) {
            return this.fileCache.buildCachedUrl(resourceUrl);
        }
        return null;
    }

    /**
     * 把URL 写到缓存里
     *
     * @param resourceUrl 资源加载的原始地址
     */
    private static void onFailure(String resourceUrl, String name) {
        // The key is URL_KEY_PREFIX plus name, matching the key readStoredUrl reads back; write
        // failures are only printed.
        try {
            PrefsCache.putValue(AppInfo2.getInstance().getContext(), URL_KEY_PREFIX + name, resourceUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从缓存读取URL
     */
    private static String readStoredUrl(String id) {
        // Returns null when the value is missing, is not a String, or is blank.
        try {
            Object requestUrl = PrefsCache.getValue(
                    AppInfo2.getInstance().getContext(), URL_KEY_PREFIX + id, "");
            if (requestUrl instanceof String) {
                if (StringUtils2.isNotBlank((String) requestUrl)) {
                    return (String) requestUrl;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void saveStoredTime(String id) {
        // Stores System.currentTimeMillis() under TIME_KEY_PREFIX plus the id; readStoredTime
        // reads it back.
        try {
            PrefsCache.putValue(AppInfo2.getInstance().getContext(), TIME_KEY_PREFIX + id, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static long readStoredTime(String id) {
        // Returns 0 when no value is stored or the stored value is not a Long, so an unknown id
        // looks infinitely old.
        try {
            Object loadTimeStamp = PrefsCache.getValue(AppInfo2.getInstance().getContext(), TIME_KEY_PREFIX + id, 0L);
            if (loadTimeStamp instanceof Long) {
                return (Long) loadTimeStamp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Queues a disk download with no callback, so the only result is the saved file.
     */
    public final void preload(String resourceUrl) {
        queueDownload(resourceUrl, null);
    }

    private void preloadInternal(String resourceUrl) {
        // A null callback passes the cast in loadResource and silences every report.
        loadResource(resourceUrl, null);
    }


    /**
     * Static accessors that let ResourceDownloadCallback reach the cache and the pending list of
     * its task's owner.
     */
    public static DiskCacheStore getDiskCache(ResourceCacheManager instance) {
        return instance.diskCache;
    }

    public static CopyOnWriteArrayList getPendingUrls(ResourceCacheManager instance) {
        return instance.pendingUrls;
    }
}
