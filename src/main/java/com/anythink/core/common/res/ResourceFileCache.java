/*
 * Stores ad resources on disk under an application cache directory resolved once, when the
 * process-wide singleton is built. There are two storage paths. The first is plain files named
 * from an ad unit's cache key and a request id, which saveToFileUrl writes and getCachedFile and
 * deleteCachedFile find by building the same name. The second is typed subdirectories whose
 * streams go through a ResourceDiskCache opened lazily per type and kept in diskCaches. getDirPath
 * maps type numbers to subdirectories for every typed caller. Two routines delete files by age:
 * one inline in the per-request directory, one on a background task for the image directory.
 */
package com.anythink.core.common.res;

import format.MessageFormatter;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.adselect.StorageUtils;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.core.common.config.SDKContext;
import com.anythink.core.common.model.AdResultInfo;
import com.anythink.core.common.model.AdUnitInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceFileCache {

    public static final String rootDirName = StringDecoder.decode("");
    private static final String imageDirName = StringDecoder.decode("");
    private static final String defaultDirName = StringDecoder.decode("");
    private static final String videoDirName = StringDecoder.decode("");
    private static final String tempDirName = StringDecoder.decode("");
    private static final String cacheSubDirName = StringDecoder.decode("");
    private final String tag = getClass().getSimpleName();
    /**
     * Two days, 172,800,000 ms, computed in int arithmetic, which still fits before widening to
     * long.
     */
    public final long expireMillis = 2 * 24 * 60 * 60 * 1000;

    /**
     * 文件缓存目录
     */
    private File cacheRoot;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile ResourceFileCache instance;
    private Context appContext;
    /**
     * Keyed by resource type; openCache fills it once per type and reuses the entry, so the
     * directory and size limit used at the first open stay in force.
     */
    public ConcurrentHashMap<Integer, ResourceDiskCache> diskCaches = new ConcurrentHashMap<>();

    /**
     * Keeps the application context rather than the caller's, since the singleton outlives any
     * single component.
     */
    private ResourceFileCache(Context context) {
        appContext = context.getApplicationContext();
        cacheRoot = StorageUtils.getCacheDirectory(appContext);
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored once the instance
     * exists.
     */
    public static ResourceFileCache getInstance(Context context) {
        if (instance == null) {
            synchronized (ResourceFileCache.class) {
                if (instance == null) {
                    instance = new ResourceFileCache(context);
                }
            }
        }
        return instance;
    }

    public final String getCacheRootPath() {
        return cacheRoot.getAbsolutePath();
    }

    /**
     * Deletes regular files, not subdirectories, in the per-request directory whose last change is
     * more than 86,400,000 ms (24 hours) old. Each file has its own catch, so one failed delete
     * doesn't stop the rest.
     */
    public final void clearExpiredFiles() {
        try {
            File cacheDir = new File(cacheRoot, cacheSubDirName);
            if (cacheDir.exists()) {
                File[] children = cacheDir.listFiles();
                // listFiles yields null when the path can't be listed, so both null and empty skip
                // the loop.
                if (children != null && children.length > 0) {
                    for (File child : children) {
                        try {
                            if (child.isFile() && (System.currentTimeMillis() - child.lastModified()) > 86400000L) {
                                child.delete();
                            }
                        } catch (Throwable th) {
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Writes data in the named charset to a file named from cacheKey and the request id, replacing
     * any earlier file for the same pair. It returns that file as a file URL string, or an empty
     * string on any failure. getCachedFile and deleteCachedFile rebuild the same name and must
     * stay in step.
     */
    public final String saveToFileUrl(String data, AdUnitInfo adUnitInfo, AdResultInfo adResultInfo) {

        File cacheDir = new File(cacheRoot, cacheSubDirName);
        // If mkdirs fails, opening the stream below throws and the method returns an empty string.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        String fileName = adUnitInfo.cacheKey + StringDecoder.decode("") + adResultInfo.getRequestId() + StringDecoder.decode("");

        final File cacheFile = new File(cacheDir, fileName);

        FileOutputStream fs = null;
        try {
            byte[] b = data.getBytes(StringDecoder.decode(""));
            fs = new FileOutputStream(cacheFile);
            fs.write(b, 0, b.length);
            // The finally block still closes the stream before this value is returned.
            return cacheFile.toURL().toString();
        } catch (Throwable e) {
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (Throwable e) {
                }
            }
        }

        return "";
    }

    /**
     * Pure lookup that creates nothing; returns null when no file exists for this ad unit and
     * request.
     */
    public final File getCachedFile(AdUnitInfo adUnitInfo, AdResultInfo adResultInfo) {
        String fileName = adUnitInfo.cacheKey + StringDecoder.decode("") + adResultInfo.getRequestId() + StringDecoder.decode("");
        File cacheDir = new File(cacheRoot, cacheSubDirName);
        File file = new File(cacheDir, fileName);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    public final void deleteCachedFile(AdUnitInfo adUnitInfo, AdResultInfo adResultInfo) {
        try {
            String fileName = adUnitInfo.cacheKey + StringDecoder.decode("") + adResultInfo.getRequestId() + StringDecoder.decode("");
            File cacheDir = new File(cacheRoot, cacheSubDirName);
            File file = new File(cacheDir, fileName);
            if (file.exists()) {
                file.delete();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Copies the stream into the typed disk cache under key in 2048-byte chunks. It returns true
     * when the entry already existed, when edit gives no editor, or after a commit. It returns
     * false for a null key or stream, an unopenable cache, or any copy error. The input stream is
     * never closed here; the caller owns it.
     */
    public final boolean putStream(int type, String key, InputStream stream) {
        if (key == null || stream == null) {
            return false;
        }

        final String dirPath = getDirPath(type);
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }

        final File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        final ResourceDiskCache cache = openCache(type, dir);
        if (cache != null) {
            ResourceDiskCache.Editor editor = null;
            OutputStream outputStream = null;
            try {
                ResourceDiskCache.Snapshot snapshot = cache.get(key);
                if (snapshot != null) {
                    // cache exists
                    snapshot.getInputStream().close();
                    return true;
                }

                editor = cache.edit(key);
                if (editor == null) {
                    return true;
                }
                outputStream = editor.newOutputStream(0);

                byte[] buffer = new byte[2048];
                int len = 0;
                while ((len = stream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }

                editor.commit();
                outputStream.close();
                return true;
            } catch (Exception e) {
                StringDecoder.decode("");
                e.toString();
                // Aborting the editor discards the partly written entry so a later call can retry
                // the key.
                if (editor != null) {
                    try {
                        editor.abort();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return false;
    }

    /**
     * Type 4 skips the disk cache and opens the plain file at getFilePath(4, key), which is where
     * ResourceDownloader writes its temp file. If the file is missing it returns null. Other types
     * read through the disk cache, and the caller must close the stream it gets.
     */
    public final FileInputStream getStream(int type, String key) {
        if (type == 4) {
            try {
                File file = new File(getFilePath(4, key));
                FileInputStream inputStream = new FileInputStream(file);
                return inputStream;
            } catch (Throwable e) {
                return null;
            }
        }

        final String dirPath = getDirPath(type);
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }

        final File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        final ResourceDiskCache cache = openCache(type, dir);
        if (cache != null) {
            try {
                final ResourceDiskCache.Snapshot snapshot = cache.get(key);
                if (snapshot != null) {
                    final InputStream inputStream = snapshot.getInputStream();
                    if (inputStream != null) {
                        // If the snapshot stream isn't a FileInputStream, the cast throws
                        // ClassCastException, which the catch below takes, and null is returned.
                        return (FileInputStream) inputStream;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Synchronized so two threads can't open the same type twice. A failed open stores nothing, so
     * the next call tries again.
     */
    private synchronized ResourceDiskCache openCache(int type, File dir) {
        ResourceDiskCache diskCache = diskCaches.get(type);
        if (diskCache == null) {
            try {
                diskCache = ResourceDiskCache.open(dir, SDKContext.getInstance().getMaxCacheSize(type));
                diskCaches.put(type, diskCache);
            } catch (Throwable e) {
                if (SDKContext.getInstance().isDebugMode()) {
                    StringDecoder.decode("");
                    e.printStackTrace();
                }
            }
        }
        return diskCache;
    }

    /**
     * 1 maps to the image directory, 3 to video and 4 to temp; every other number, including 0 and
     * 2, falls back to the default directory.
     */
    public final String getDirPath(int type) {
        String dirName = defaultDirName;
        switch (type) {
            case 1:
                dirName = imageDirName;
                break;
            case 3:
                dirName = videoDirName;
                break;
            case 4:
                dirName = tempDirName;
                break;
        }
        return new File(cacheRoot, dirName).getAbsolutePath();
    }

    /**
     * For type 4 the path is built through MessageFormatter.concat from the directory, separator
     * and bare name. Every other type appends the extra suffix, as isCached does for images.
     */
    public final String getFilePath(int type, String fileName) {
        if (type == 4) {
            return MessageFormatter.concat(new StringBuilder().append(getDirPath(type)), File.separator, fileName);
        }
        return getDirPath(type) + File.separator + fileName + StringDecoder.decode("");
    }

    private boolean isCached(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        final String imageFile = getDirPath(1) + File.separator + key + StringDecoder.decode("");
        final File file = new File(imageFile);
        return file.exists();
    }

    /**
     * Posted to TaskExecutor so listing and deleting stay off the caller's thread. Cleanup starts
     * only when the image directory exceeds 1.5 times its configured limit; with a 100 MB limit it
     * starts above 150 MB. Even then only files older than two days go, so a directory of recent
     * files stays over the limit.
     */
    public final void cleanOldFiles() {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    long expirePeriod = 2 * 24 * 60 * 60 * 1000;

                    long imageCacheLimit = SDKContext.getInstance().getMaxCacheSize(1);
                    String imageCacheDir = ResourceFileCache.getInstance(SDKContext.getInstance().getAppContext()).getDirPath(1);

                    long imageCacheSize = StorageUtils.getSize(imageCacheDir);
                    // With a zero limit, any non-empty image directory qualifies.
                    if (imageCacheSize > 0 && imageCacheSize > (imageCacheLimit * 1.5)) {
                        File directory = new File(imageCacheDir);

                        File[] children = directory.listFiles();
                        ArrayList<File> fileList = new ArrayList<>();
                        if (children != null) {
                            Collections.addAll(fileList, children);
                        }

                        long currentTime = System.currentTimeMillis();
                        if (fileList.size() > 0) {
                            for (int i = 0; i < fileList.size(); i++) {
                                final File file = fileList.get(i);
                                long diff = currentTime - file.lastModified();
                                if (diff > expirePeriod) {
                                    try {
                                        file.delete();
                                    } catch (Throwable e) {
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
