/*
 * Downloads zipped video resource bundles for ads, unpacks them into per-URL folders under the app
 * cache directory, and serves their files to a WebView from disk. preload fetches the archive with
 * a resumable download, unzips it on a worker task, and then reads the folder's JSON config into
 * jsonCache. loadExistingCaches fills the same map from folders already on disk and then sets
 * ready. isCached and interceptRequest return false or null until ready is set. interceptRequest
 * serves a file only when its folder holds the required entry and the file's MD5 matches the value
 * recorded under its name in that folder's config. Folders, config entries and the in-flight set
 * are keyed by the cache URL or its MD5; timings are keyed by the ad object.
 */
package com.bytedance.sdk.openadsdk.core.video.cache;

import text.StringUtils2;

import app.measurement.StringDecoder;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import builder.TextBuilder;

import com.bytedance.sdk.component.crypto.CipherUtils;
import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.network.callback.DownloadListener2;
import com.bytedance.sdk.component.network.download.BaseRequest;
import com.bytedance.sdk.component.download.ResumableDownload;
import com.bytedance.sdk.component.utils.CacheFileUtils;
import com.bytedance.sdk.component.utils.EncryptUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ZipUtils;
import com.bytedance.sdk.openadsdk.core.AdGlobalManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.device.ExecutorUtils;
import com.bytedance.sdk.openadsdk.display.ImageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 视频缓存管理器
 */
public class VideoCacheManager {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile VideoCacheManager instance;
    /**
     * Filled lazily by getBaseCacheDir; it stays empty if resolving the directory throws, so the
     * next call tries again.
     */
    private String cacheDirPath;

    // 存储预加载开始时间，用于计算耗时
    private Map<AdModel, PreloadTimings> timings = Collections.synchronizedMap(new HashMap<AdModel, PreloadTimings>());
    // 存储 JSON 配置缓存，key 为文件夹名
    private Map<String, JSONObject> jsonCache = Collections.synchronizedMap(new HashMap<String, JSONObject>());

    // 是否已完成初始化加载
    private AtomicBoolean ready = new AtomicBoolean(false);

    /**
     * Private; all access goes through getInstance.
     */
    private VideoCacheManager() {
    }

    public static VideoCacheManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two racing
        // threads from each constructing one.
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }

    // 正在预加载的 URL 集合，防止重复触发下载
    private Set<String> preloadingUrls = Collections.synchronizedSet(new HashSet<String>());

    /**
     * 预加载完成回调接口
     */
    public interface PreloadCallback {
        /**
         * Runs on an executor task started by notifyResult, not on the caller's thread; success is
         * true when the folder was already complete or the unzip step finished.
         */
        void onResult(boolean success);
    }

    /**
     * 获取视频缓存目录
     */
    private String getVideoCacheDir() {
        // One subfolder per MD5 of a cache URL lives here; the directory is created on demand by
        // every caller.
        File dir = new File(getBaseCacheDir(), StringDecoder.decodeString(""));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 启动时静默加载已有缓存
     * 将已缓存的配置读取到内存中，供 interceptRequest 使用
     */
    public void loadExistingCaches() {
        // Only a finished scan stops later calls, so calls made while the first scan is still
        // running each schedule another scan.
        if (ready.get()) return;
        ExecutorUtils.executeTaskNow(new NamedRunnable(StringDecoder.decodeString("")) {
            @Override
            public void run() {
                try {
                    String baseDir = getVideoCacheDir();
                    if (TextUtils.isEmpty(baseDir)) return;

                    File cacheDir = new File(baseDir);
                    if (!cacheDir.exists() || !cacheDir.isDirectory()) return;

                    File[] files = cacheDir.listFiles();
                    if (files == null) return;

                    // Each entry is tried in its own catch, so one unreadable folder does not stop
                    // the rest; plain files yield an invalid config path and readJson returns
                    // null.
                    for (File folder : files) {
                        try {
                            File jsonFile = findVideoFile(folder);
                            // readJson stores the config under the folder's name, which is the MD5
                            // key that isCached and verifyFile look up.
                            readJson(jsonFile, true); // true 表示写入缓存
                        } catch (Throwable ignored) {
                        }
                    }
                } catch (Throwable ignored) {
                } finally {
                    // Set in finally so a failed scan still unblocks isCached and
                    // interceptRequest; they then see only what reached jsonCache.
                    ready.set(true);
                }
            }
        });
    }

    /**
     * 获取缓存根目录
     */
    private String getBaseCacheDir() {
        // Resolved once from the application cache directory and reused.
        if (TextUtils.isEmpty(cacheDirPath)) {
            try {
                File cacheRoot = AppContext.get().getCacheDir();
                File cacheDir = new File(cacheRoot, StringDecoder.decodeString(""));
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                cacheDirPath = cacheDir.getAbsolutePath();
            } catch (Throwable e) {
                Logger2.e(StringDecoder.decodeString(""), StringDecoder.decodeString("") + e);
            }
        }
        return cacheDirPath;
    }

    /**
     * 判断缓存是否存在且完整
     */
    public boolean isCached(AdModel ad) {
        // Until the startup scan has finished, a cached ad still reports false.
        if (!ready.get()) {
            return false;
        }

        if (ad == null || ad.getCacheInfo() == null || ad.getCacheInfo().getUrl() == null) {
            return false;
        }

        try {
            String md5 = EncryptUtils.md5(ad.getCacheInfo().getUrl());
            // Both checks must pass: the config must be in memory and the folder on disk must hold
            // the required entry.
            JSONObject jsonObject = jsonCache.get(md5);
            if (jsonObject == null) {
                return false;
            }

            File folder = new File(getVideoCacheDir(), md5);
            return isCacheComplete(folder);
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * 预加载指定视频
     */
    public void preload(final AdModel ad, final PreloadCallback callback) {
        // A missing or empty URL is reported as -701 and answered with false through the callback.
        if (ad == null || ad.getCacheInfo() == null || TextUtils.isEmpty(ad.getCacheInfo().getUrl())) {
            VideoReporter.reportError(AppContext.get(), ad, -701, null);
            notifyResult(callback, false);
            return;
        }

        // 记录预加载开始时间（正在下载的 URL 直接返回，避免重复下载）
        final String downUrl = ad.getCacheInfo().getUrl();
        // A URL already downloading returns at once, with no callback, timing entry or report for
        // this call.
        if (preloadingUrls.contains(downUrl)) {
            return;
        }
        // The start time is kept per ad object and removed when the download ends, fails, or turns
        // out to be unneeded.
        timings.put(ad, new PreloadTimings().setPreloadStart(System.currentTimeMillis()));

        // 埋点预加载
        VideoReporter.reportPreload(AppContext.get(), ad);

        // 以 URL 的 MD5 作为文件夹名，实现同url文件覆盖
        final String md5 = EncryptUtils.md5(ad.getCacheInfo().getUrl());
        final File folder = new File(getVideoCacheDir(), md5);

        // An already complete folder is reported as -702, its timestamp is refreshed, and the
        // callback gets true without any download.
        if (isCacheComplete(folder)) {
            // 已完整缓存，埋点标记
            VideoReporter.reportError(AppContext.get(), ad, -702, null);
            touchFile(folder); // 更新文件的访问时间
            timings.remove(ad);
            notifyResult(callback, true);
            return;
        }

        try {
            // A partial folder is cleared first so the unzip writes into an empty location.
            CacheFileUtils.deleteRecursively(folder);
        } catch (Throwable ignored) {
        }

        // 标记正在预加载，防止重复下载
        preloadingUrls.add(downUrl);

        // 临时文件路径
        File tempDir = new File(getBaseCacheDir());
        // The archive is downloaded to the base cache directory under a name built from the MD5,
        // next to the video folder rather than inside it.
        File tempFile = new File(tempDir, StringUtils2.concat("", TextBuilder.of(md5)));

        // 使用 ResumableDownload 下载
        ResumableDownload client = ImageManager.getInstance().getNetworkClient().newDownloadRequest();
        client.setUrl(downUrl);
        client.setFilePaths(tempFile.getParent(), tempFile.getName());
        client.enqueue(new DownloadListener2() {
            @Override
            public void onResponse(BaseRequest client, final DownloadResponse response) {
                // 下载完成，移除锁
                preloadingUrls.remove(downUrl);
                // The timing object is taken out of the map here and carried into the worker task
                // by the closure.
                final PreloadTimings timing = timings.remove(ad);
                if (timing != null) {
                    timing.setPreloadEnd(System.currentTimeMillis());
                }

                // Success needs both a success status and an existing file; anything else goes to
                // the error branch.
                if (response.isSuccess() && response.getFile() != null && response.getFile().exists()) {
                    Logger2.log(StringDecoder.decodeString(""),
                            StringDecoder.decodeString(""));
                    ExecutorUtils.submitTask(new NamedRunnable(StringDecoder.decodeString("")) {
                        @Override
                        public void run() {
                            boolean success = false;
                            try {
                                if (timing != null) {
                                    // The archive is unzipped into the video cache directory
                                    // itself, and the config is then looked up in the MD5-named
                                    // folder, so it is found only if the archive's entries land in
                                    // that folder.
                                    timing.setDownloadStart(System.currentTimeMillis());
                                }

                                // 解压到目标文件夹
                                ZipUtils.unzip(response.getFile().getAbsolutePath(), getVideoCacheDir());

                                if (timing != null) {
                                    timing.setDownloadEnd(System.currentTimeMillis());
                                }

                                // Durations fall back to 0 without a timing object; e.g. preload
                                // 1000→4000 gives 3000 ms, and the unzip span 4100→4600 is
                                // reported as 500 ms download time.
                                long preloadDur = timing != null ? timing.getPreloadDuration() : 0;
                                long downloadDur = timing != null ? timing.getDownloadDuration() : 0;
                                VideoReporter.reportDuration(AppContext.get(), ad, preloadDur, downloadDur);

                                // Set before the touch and the config read, so a failure in those
                                // steps still reports success.
                                success = true;

                                // Refreshes the folder's timestamp and hands it to the global file
                                // cache.
                                deleteCacheFile(folder);

                                // 加载 JSON 配置
                                try {
                                    File jsonFile = findVideoFile(folder);
                                    readJson(jsonFile, true);
                                } catch (Throwable ignored) {
                                }
                            } catch (Throwable e) {
                                Logger2.logThrowable(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
                                // Any throw from the unzip or reporting steps is reported as -704
                                // with the exception message.
                                VideoReporter.reportError(AppContext.get(), ad, -704, e.getMessage());
                            } finally {
                                // 清理临时文件
                                try {
                                    // The downloaded archive is removed whether or not the unzip
                                    // worked, and the callback fires after it.
                                    response.getFile().delete();
                                } catch (Throwable ignored) {
                                }

                                final boolean finalSuccess = success;
                                notifyResult(callback, finalSuccess);
                            }
                        }
                    });
                } else {
                    // The HTTP status is reported when present; a code of 0 becomes -700.
                    int httpCode = response.getCode() != 0 ? response.getCode() : -700;
                    VideoReporter.reportError(AppContext.get(), ad, httpCode, null);
                    Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    notifyResult(callback, false);
                }
            }

            @Override
            public void onFailure(BaseRequest client, IOException e) {
                // Clearing the in-flight URL lets a later preload of the same URL retry.
                preloadingUrls.remove(downUrl);
                timings.remove(ad);
                String err = e.getMessage();
                VideoReporter.reportError(AppContext.get(), ad, -700, err);
                notifyResult(callback, false);
                Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
        });
    }

    /**
     * 拦截视频请求，返回 WebResourceResponse
     * @param originalUrl 原始 URL（用于生成 md5 缓存 key）
     * @param pageUrl 用于提取资源路径前缀的 URL
     * @param requestUrl 当前请求的真实 URL
     * @return WebResourceResponse 拦截响应，null 表示不拦截
     */
    public WebResourceResponse interceptRequest(String originalUrl, String pageUrl, String requestUrl) {
        try {
            // Returning null lets the WebView load the request from the network as usual.
            if (!ready.get()) {
                return null;
            }

            if (TextUtils.isEmpty(originalUrl) || TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(requestUrl)) {
                return null;
            }

            // 截取请求 URL
            try {
                // When the request URL starts with the given prefix and contains the separator,
                // only the text before the first separator match is kept, and one trailing
                // character is dropped if it matches the given suffix; split treats the separator
                // as a regex.
                if (requestUrl.startsWith(StringDecoder.decodeString("")) && requestUrl.contains(StringDecoder.decodeString(""))) {
                    requestUrl = requestUrl.split(StringDecoder.decodeString(""))[0];
                    if (requestUrl.endsWith(StringDecoder.decodeString(""))) {
                        requestUrl = requestUrl.substring(0, requestUrl.length() - 1);
                    }
                }
            } catch (Throwable ignored) {
            }

            // 获取 MIME 类型
            String mineType = com.bytedance.sdk.component.utils.MimeTypeUtils.getMimeType(AppContext.get(), requestUrl);
            // Without a MIME type no response can be built, so the request is not intercepted.
            if (TextUtils.isEmpty(mineType)) {
                return null;
            }

            // 计算文件夹名
            String folderName = EncryptUtils.md5(originalUrl);
            // The folder is keyed by the original URL, not by the request URL, so every
            // sub-resource of one ad resolves into the same folder.
            if (TextUtils.isEmpty(folderName)) {
                return null;
            }

            File folder = new File(getVideoCacheDir(), folderName);

            // 检查缓存完整性
            if (!isCacheComplete(folder)) {
                return null;
            }

            // 提取资源路径前缀
            String resourceUrl = extractPath(pageUrl);
            // The page URL yields the prefix that is stripped from each request URL to get a path
            // relative to the folder.
            if (TextUtils.isEmpty(resourceUrl)) {
                return null;
            }

            // 拼接文件路径
            String fileName = requestUrl.replace(resourceUrl, "");
            // Every occurrence of the prefix is removed; e.g. prefix "P/" and request "P/v/1.mp4"
            // give "v/1.mp4", which is resolved under the folder.
            if (TextUtils.isEmpty(fileName)) {
                return null;
            }

            File file = new File(folder, fileName);

            // 校验 MD5
            if (verifyFile(folderName, fileName, file)) {
                // 路径安全检查，防止路径遍历攻击
                if (file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
                    // The canonical path check keeps the resolved file inside the cache folder;
                    // the opened stream is handed to the WebView, which reads it.
                    return new WebResourceResponse(mineType, StringDecoder.decodeString(""),
                            new java.io.FileInputStream(file));
                }
            }
        } catch (Throwable e) {
            // Any exception, including a missing file, ends in null and a normal network load.
            Logger2.logThrowable(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
        }
        return null;
    }

    /**
     * 提取资源路径
     */
    private String extractPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Only a URL that splits into exactly two parts is trimmed; otherwise it passes through
        // unchanged apart from the final replace.
        String[] split = url.split(StringDecoder.decodeString(""));
        if (split != null && split.length == 2) {
            if (split[0] != null && split[0].endsWith(StringDecoder.decodeString(""))) {
                // Because split[0] is a prefix of url, this keeps split[0] without its last
                // character.
                url = url.substring(0, split[0].length() - 1);
            }
            // Tests split[0] again, not the trimmed url, so when this suffix also matches it
            // replaces the result from the previous step.
            if (split[0] != null && split[0].endsWith(StringDecoder.decodeString(""))) {
                url = split[0];
            }
        }

        // All occurrences of the given token are removed from the result.
        return url.replace(StringDecoder.decodeString(""), "");
    }

    /**
     * 按缓存配置中记录的 MD5 校验文件
     *
     * @param key                 本地文件夹
     * @param fileName            单文件名称
     * @param withSubResourceFile 待校验的文件
     */
    private boolean verifyFile(String key, String fileName, File withSubResourceFile) {
        // The folder's config maps each relative file name to its expected MD5; the file's digest
        // is computed on every call, and the comparison ignores case.
        if (withSubResourceFile != null && withSubResourceFile.exists()) {
            JSONObject jsonObject = jsonCache.get(key);
            if (jsonObject != null) {
                String md5 = jsonObject.optString(fileName);
                // 利用MD5检测文件是否正常
                return md5 != null && md5.equalsIgnoreCase(EncryptUtils.fileMd5(withSubResourceFile));
            }
        }
        return false;
    }

    /**
     * 判断是否是有效文件
     */
    private boolean isValidFile(File file) {
        // Requires an existing, readable regular file; directories fail.
        return file != null && file.exists() && file.isFile() && file.canRead();
    }

    /**
     * 校验文件夹完整性
     */
    private boolean isCacheComplete(File folder) {
        if (folder == null || !folder.isDirectory()) {
            return false;
        }
        String[] names = folder.list();
        // An empty or unreadable folder is incomplete.
        if (names == null || names.length <= 0) {
            return false;
        }

        // 需要存在指定文件
        return Arrays.asList(names).contains(StringDecoder.decodeString(""));
    }

    /**
     * 更新访问时间并交给全局文件缓存处理
     */
    private void deleteCacheFile(File cacheFile){
        // Only refreshes the timestamp and calls the global file cache's update; nothing is
        // deleted here.
        touchFile(cacheFile);

        try {
            AdGlobalManager.getInstance().getFileCache().update(cacheFile);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 更新文件访问时间
     */
    private void touchFile(File file) {
        try {
            // When setLastModified fails, the code renames the file to its own path and reads its
            // timestamp, ignoring both results.
            if (file.exists() && !file.setLastModified(System.currentTimeMillis())) {
                file.renameTo(file);
                file.lastModified();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 查找 JSON 文件，优先第一个候选文件，其次第二个
     */
    private File findVideoFile(File folder) {
        // The first candidate name wins if it is a readable file; the second is returned
        // unchecked, and readJson later rejects it if it is not valid.
        File jsonFile = new File(folder, StringDecoder.decodeString(""));
        if (isValidFile(jsonFile)) {
            return jsonFile;
        }

        // 没有就直接获取
        return new File(folder, StringDecoder.decodeString(""));
    }

    /**
     * 读取 json
     * @param jsonFile 文件路径
     * @param put 是否写入内存
     */
    private JSONObject readJson(File jsonFile, boolean put) {
        try {
            if (isValidFile(jsonFile)) {
                byte[] bytes = CacheFileUtils.readBytes(jsonFile);
                if (bytes != null && bytes.length > 0) {
                    String content;

                    // The file name selects the decoding: the first name goes through
                    // ContentDecoder, any other through AES-ECB with the key from KeyProvider.
                    if (TextUtils.equals(jsonFile.getName(), StringDecoder.decodeString(""))) {
                        content = com.bytedance.sdk.component.utils.ContentDecoder.decode(new String(bytes));
                    } else {
                        content = CipherUtils.decryptAesEcb(new String(bytes),
                                com.bytedance.sdk.openadsdk.core.KeyProvider.getKey());
                    }

                    if (!TextUtils.isEmpty(content)) {
                        JSONObject jsonObject = new JSONObject(content);
                        // Empty objects are returned but not stored; the key is the parent folder
                        // name, that is, the MD5.
                        if (put && jsonObject.length() > 0) {
                            jsonCache.put(jsonFile.getParentFile().getName(), jsonObject);
                        }
                        return jsonObject;
                    }
                }
            }
        } catch (Throwable e) {
        }
        // Any read, decode or parse failure yields null.
        return null;
    }

    /**
     * 统一通过任务执行器回调
     */
    private void notifyResult(final PreloadCallback callback, final boolean success) {
        // The callback is always sent to the executor, even for results known synchronously; a
        // null callback is skipped there.
        ExecutorUtils.executeTaskNow(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(success);
                }
            }
        });
    }

    /**
     * 预加载过程计时类
     */
    public static class PreloadTimings {
        /**
         * Times are wall-clock milliseconds; a duration is the difference of its pair, so an end
         * left unset gives a negative value.
         */
        public long preloadStart, preloadEnd, downloadStart, downloadEnd;

        public long getPreloadDuration() {
            return preloadEnd - preloadStart;
        }

        public long getDownloadDuration() {
            return downloadEnd - downloadStart;
        }

        public PreloadTimings setPreloadStart(long time) {
            this.preloadStart = time;
            return this;
        }

        public PreloadTimings setPreloadEnd(long time) {
            this.preloadEnd = time;
            return this;
        }

        /**
         * Private, so only the enclosing manager creates instances, through the chained setters.
         */
        private PreloadTimings() {
        }

        public PreloadTimings setDownloadStart(long time) {
            this.downloadStart = time;
            return this;
        }

        public PreloadTimings setDownloadEnd(long time) {
            this.downloadEnd = time;
            return this;
        }
    }
}
