/*
 * Stores downloaded resource bytes as one file per URL under the disk cache directory, naming each
 * file by a digest of UrlUtils.getUrlPath of the URL. saveFile writes a file, readFile returns its
 * text, and getFilePath returns a prefixed path only when the file exists. All three build the
 * path the same way, from cacheDir plus a decoded separator, the digest and a decoded suffix, so a
 * change to that layout must be made in all three together. cleanExpired hands stale-file deletion
 * to the shared thread pool.
 */
package com.anythink.expressad.videocommon.cache;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.expressad.SdkConfig;
import com.anythink.expressad.foundation.config.task.AsyncTask2;
import com.anythink.expressad.foundation.resource.CacheLocation;
import com.anythink.expressad.foundation.resource.ResourceDirManager;
import com.anythink.expressad.foundation.util.FileUtil;
import com.anythink.expressad.foundation.util.HashUtil;
import com.anythink.expressad.foundation.util.UrlUtils;

import java.io.File;

public final class DiskCacheStore {

    /**
     * 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms (three days), which fits in an int because the
     * limit is about 2.1 billion.
     */
    public static final int MAX_CACHE_AGE_MS = 3 * 24 * 60 * 60 * 1000;
    private static final String RESERVED_NAME = StringDecoder.decodeString("");
    /**
     * Read once in the constructor and re-read by refreshBasePath; when it is empty, cleanExpired
     * does nothing.
     */
    private String cacheDir;

    /**
     * The JVM initializes the holder class only once, on first use, so INSTANCE is built lazily
     * the first time getInstance runs.
     */
    public static final class DiskCacheHolder {
        public static DiskCacheStore INSTANCE = new DiskCacheStore();

        private DiskCacheHolder() {}
    }

    public static DiskCacheStore getInstance() {
        return DiskCacheHolder.INSTANCE;
    }

    private DiskCacheStore() {
        this.cacheDir = ResourceDirManager.getPath(CacheLocation.DISK);
    }

    private void refreshBasePath() {
        this.cacheDir = ResourceDirManager.getPath(CacheLocation.DISK);
    }

    /**
     * Returns as soon as the task is submitted; the deletion itself runs later on a pool thread. A
     * failure to submit is only printed, and only in debug builds.
     */
    public final void cleanExpired() {
        try {
            if (!TextUtils.isEmpty(this.cacheDir)) {

                PermissionUtils.ThreadPoolHolder.INSTANCE.execute(new AsyncTask2() {
                    @Override
                    public final void onPreExecute() {

                    }

                    @Override
                    public final void doInBackground() {
                        // cacheDir is read when the task runs, not when it is submitted, so a
                        // refreshBasePath call in between changes which directory is cleaned.
                        FileUtil.deleteStaleFiles(getBasePath(DiskCacheStore.this));
                    }

                    @Override
                    public final void onPostExecute() {
                    }
                });
            }
        } catch (Exception e) {
            if (SdkConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false for null or zero-length data, when the write reports failure, and on any
     * exception, so a false result never says which of these happened.
     */
    public final boolean saveFile(String resourceUrl, byte[] byteData) {
        try {
            if (byteData != null && byteData.length > 0) {
                String cacheSubDir = HashUtil.digestString(UrlUtils.getUrlPath(resourceUrl));
                String filePath = this.cacheDir + StringDecoder.decodeString("") + cacheSubDir +
                        StringDecoder.decodeString("");
                if (FileUtil.writeBytesToFile(byteData, new File(filePath))) {
                    return true;
                }
            }
        } catch (Exception e) {
            if (SdkConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public final String readFile(String resourceUrl) {
        try {
            String cacheSubDir = HashUtil.digestString(UrlUtils.getUrlPath(resourceUrl));
            String filedir = this.cacheDir + StringDecoder.decodeString("") + cacheSubDir +
                    StringDecoder.decodeString("");
            File fileDataFile = new File(filedir);
            // File.length() is 0 for a missing file as well as an empty one, so both cases return
            // null without throwing.
            if (fileDataFile.length() > 0) {
                return FileUtil.readFileToString(fileDataFile);
            }
        } catch (Throwable e) {
            if (SdkConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取缓存文件的路径
     */
    public final String getFilePath(String urlString) {
        try {
            String encryptUrl = HashUtil.digestString(UrlUtils.getUrlPath(urlString));
            String filePath = this.cacheDir + StringDecoder.decodeString("") + encryptUrl +
                    StringDecoder.decodeString("");
            // Null means the resource is not on disk; ResourceCacheManager.getLocalUrl passes that
            // null straight to its callers.
            if ((new File(filePath).exists())) {
                // The existing path is prefixed with a decoded string, so callers receive a
                // location string rather than a bare filesystem path.
                return StringDecoder.decodeString("") + filePath;
            }
        } catch (Throwable e) {
            if (SdkConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Static accessor so the anonymous task in cleanExpired can read cacheDir at run time.
     */
    public static String getBasePath(DiskCacheStore p) {
        return p.cacheDir;
    }
}
