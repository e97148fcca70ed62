/*
 * Keeps archive resources unpacked under the file cache directory. saveResource writes the
 * downloaded bytes to an archive named by a digest of the URL path. Unless a skip parameter is
 * present, it checks the archive against an MD5 taken from a query parameter, then unzips it into
 * a directory named by the same digest and deletes the archive. buildCachedUrl later maps the
 * original URL to an entry file in that directory, chosen by another query parameter, and appends
 * the original query string. saveResource is synchronized; buildCachedUrl is not.
 */
package com.anythink.expressad.videocommon.cache;

import app.measurement.StringDecoder;

import android.net.Uri;
import android.text.TextUtils;

import com.anythink.expressad.SdkConfig;
import com.anythink.expressad.foundation.config.task.AsyncTask2;
import com.anythink.expressad.foundation.resource.CacheLocation;
import com.anythink.expressad.foundation.resource.ResourceDirManager;
import com.anythink.expressad.foundation.util.FileUtil;
import com.anythink.expressad.foundation.util.HashUtil;
import com.anythink.expressad.foundation.util.Md5Util;
import com.anythink.expressad.foundation.util.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 文件缓存类
 */
public final class ResourceFileCache {


    /**
     * 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, the same three-day value as in DiskCacheStore.
     */
    public static final int MAX_CACHE_AGE_MS = 3 * 24 * 60 * 60 * 1000;
    private static String reservedName = StringDecoder.decodeString("");
    /**
     * The entry parameter selects the file buildCachedUrl returns, the checksum parameter gives
     * the expected MD5, and the mere presence of the skip parameter turns off the MD5 check.
     */
    public static final String entryParamName = StringDecoder.decodeString("");
    public static final String checksumParamName = StringDecoder.decodeString("");
    public static final String skipCheckParamName = StringDecoder.decodeString("");

    public static final class FileCacheHolder {
        public static ResourceFileCache INSTANCE = new ResourceFileCache();

        private FileCacheHolder() {}
    }

    public static ResourceFileCache getInstance() {
        return FileCacheHolder.INSTANCE;
    }

    private String cacheDir;

    private ResourceFileCache() {
        this.cacheDir = ResourceDirManager.getPath(CacheLocation.FILE);
    }

    private void refreshBasePath() {
        this.cacheDir = ResourceDirManager.getPath(CacheLocation.FILE);
    }

    public final void cleanExpired() {
        try {
            if (!TextUtils.isEmpty(this.cacheDir)) {
                PermissionUtils.ThreadPoolHolder.INSTANCE.execute(new AsyncTask2() {
                    @Override
                    public final void onPreExecute() {

                    }

                    @Override
                    public final void doInBackground() {
                        FileUtil.deleteStaleFiles(getBasePath(ResourceFileCache.this));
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
     * Returns the unzip destination on success, the decoded default when nothing was unpacked, and
     * the exception's message if an exception is thrown.
     */
    public final synchronized String saveResource(String resourceUrl, byte[] resourceData) {
        String destPath = StringDecoder.decodeString("");
        if (resourceData != null && resourceData.length > 0) {
            try {
            String urlDigest = HashUtil.digestString(UrlUtils.getUrlPath(resourceUrl));
            String zipFilePath = this.cacheDir + StringDecoder.decodeString("") + urlDigest + StringDecoder.decodeString("");

            File zipFile = new File(zipFilePath);
            if (FileUtil.writeBytesToFile(resourceData, zipFile)) {
                Uri fileUrl = Uri.parse(resourceUrl);
                // getQueryParameters returns every value for the name, so even one empty value
                // counts as present and skips the check.
                List<String> urlParams = fileUrl.getQueryParameters(skipCheckParamName);

                // Example: a URL with a checksum value "abc" and no skip parameter is unpacked
                // only when Md5Util.md5File returns exactly "abc", since String.equals is
                // case-sensitive. With neither parameter, nothing is unpacked.
                if (urlParams == null || urlParams.size() == 0) {
                    List<String> checksums = fileUrl.getQueryParameters(checksumParamName);
                    if (checksums != null && checksums.size() > 0) {
                        String expectedMd5 = checksums.get(0);
                        if (!TextUtils.isEmpty(expectedMd5)) {
                            String actualMd5 = Md5Util.md5File(zipFile);
                            if (expectedMd5.equals(actualMd5)) {
                                destPath = finalizeFile(resourceUrl, zipFilePath, zipFile);
                            }
                        }
                    }
                } else {
                    destPath = finalizeFile(resourceUrl, zipFilePath, zipFile);
                }
            }

            //结果非空时删除压缩文件
            if (!TextUtils.isEmpty(destPath)) {
                FileUtil.deleteFileRecursively(zipFile);
            }

        } catch (Exception e){
            if (SdkConfig.debugEnabled) {
                e.printStackTrace();
            }
            destPath = e.getMessage();
        }
    }
        return destPath;
}

    /**
     * Unpacks into cacheDir, a separator and the URL-path digest. If unzipFile returns an empty
     * path, the archive is deleted and the result of deleteFileRecursively is returned instead.
     */
    private String finalizeFile(String resourceUrl, String zipFilePath, File zipFile) {
        String getDestPath;
        String destDir = this.cacheDir + StringDecoder.decodeString("") + HashUtil.digestString(UrlUtils.getUrlPath(resourceUrl));
        getDestPath = FileUtil.unzipFile(zipFilePath, destDir);
        return TextUtils.isEmpty(getDestPath) ? FileUtil.deleteFileRecursively(zipFile) : getDestPath;
    }

    public final String buildCachedUrl(String originalUrl) {
        // Builds digestDir, separator, id, separator, id and a decoded suffix, where id is the
        // first entry-parameter value; e.g. id "x" gives a file named from "x" inside a
        // subdirectory "x". Returns null unless that file is inside the digest directory and is
        // non-empty.
        try {
            String pathDigest = HashUtil.digestString(UrlUtils.getUrlPath(originalUrl));
            String resourceDir = this.cacheDir + StringDecoder.decodeString("") + pathDigest;
            Uri fileUrl = Uri.parse(originalUrl);
            List<String> idValues = fileUrl.getQueryParameters(entryParamName);
            if (idValues != null && idValues.size() > 0) {
                String id = idValues.get(0);
                if (!TextUtils.isEmpty(id)) {
                    String baseDir = resourceDir;
                    resourceDir = resourceDir + StringDecoder.decodeString("") + id + StringDecoder.decodeString("") + id
                            + StringDecoder.decodeString("");
                    // The containment check stops an id such as one with "../" segments from
                    // resolving to a file outside the digest directory.
                    if (isInsideDir(baseDir, resourceDir) && FileUtil.isNonEmptyFile(resourceDir)) {
                        String paramStr;
                        try {
                            // If the searched string is absent, indexOf returns -1 and
                            // substring(0) yields the whole URL, which is then appended as the
                            // parameter string.
                            int questionIdx = originalUrl.indexOf(StringDecoder.decodeString(""));
                            paramStr = originalUrl.substring(questionIdx + 1);
                        } catch (Exception e) {
                            paramStr = "";
                        }
                        if (!TextUtils.isEmpty(paramStr)) {
                            paramStr = StringDecoder.decodeString("") + paramStr;
                        } else {
                            paramStr = "";
                        }
                        return StringDecoder.decodeString("") + resourceDir + paramStr;
                    }
                }
            }
        } catch (Exception e) {
            if (SdkConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Appending File.separator
     * keeps base "/a/b" from matching "/a/bc", and the base directory itself returns false. An
     * IOException returns false.
     */
    public static boolean isInsideDir(String baseDir, String filePath) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static String getBasePath(ResourceFileCache p) {
        return p.cacheDir;
    }
}
