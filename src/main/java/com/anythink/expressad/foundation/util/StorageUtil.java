/*
 * Chooses the directory used for cached files and reports free and total space on external and
 * internal storage. init must run first: it records the app's internal files path and whether a
 * storage permission is granted, then resolves the cache directory and hands it to
 * ResourceDirManager. Three space getters cache megabyte results in static fields and refresh
 * after 30 minutes, using timestamps kept through PrefsCache. The total external size is computed
 * only once per process. Most probes swallow failures and report 0, -1 or an internal-storage
 * fallback instead of throwing.
 */
package com.anythink.expressad.foundation.util;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import com.anythink.expressad.foundation.sdk.AppInfo2;
import com.anythink.expressad.foundation.resource.DefaultResourceTemplate;
import com.anythink.expressad.foundation.resource.ResourceDirManager;

import java.io.File;
import java.util.UUID;

/**
 * @Description 获取SDCard缓存文件路径
 */

public final class StorageUtil {

    /**
     * PrefsCache keys for the last refresh time. One serves the external free-space value; the
     * other is shared by both internal-disk values.
     */
    private final static String cachePrefKey = StringDecoder.decodeString("");
    private final static String diskPrefKey = StringDecoder.decodeString("");

    /**
     * Written only by init, so it is false before init runs.
     */
    public static boolean hasStoragePermission = false;
    /**
     * Internal files path with a trailing separator, empty until init.
     */
    public static String filesDirPath = "";

    /**
     * cacheDir返回的是存储路径 创建文件夹要自己创建
     */
    private static String cacheDir;
    private static boolean isInited = false;
    /**
     * -1 marks a value not yet computed in this process, and the cached getters recompute whenever
     * they see it.
     */
    private static int sd_totalMB = -1;
    private static int sd_freeMB = -1;
    private static int disk_totalMB = -1;
    private static int disk_freeMB = -1;
    public static char[] emptyChars = {};

    public static void init(Context context) {
        // isInited is set after both attempts, even when both failed, so a failed init is never
        // retried and cacheDir may stay null.
        if (!isInited) {
            try {
                filesDirPath = context.getFilesDir().getAbsolutePath() + File.separator;
                if (context.getPackageManager().checkPermission(StringDecoder.decodeString(""), context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    hasStoragePermission = true;
                } else {
                    hasStoragePermission = false;
                }
                saveCacheDir(context);
            } catch (Exception ignored) {
                // The retry skips the permission check, leaving hasStoragePermission at whatever
                // value it already had, and repeats the directory setup.
                try {
                    filesDirPath = context.getFilesDir().getAbsolutePath() + File.separator;
                    saveCacheDir(context);
                } catch (Exception e) {
                }


            }
            isInited = true;
        }
    }

    private static void saveCacheDir(Context context) {
        // ResourceDirManager.init runs before getInstance, and both work with the directory just
        // stored in cacheDir.
        cacheDir = resolveCacheDir(context);
        ResourceDirManager.init(new DefaultResourceTemplate(cacheDir));
        ResourceDirManager.getInstance().prepareTemplate();
    }

    private static String resolveCacheDir(Context context) {
        File cacheDirFile = null;
        File discaradDirFile;
        File resultDirFile = null;
        try {
            // Any failure in reaching the app-specific external dir is ignored and leaves
            // cacheDirFile null.
            discaradDirFile = context.getExternalFilesDir(null);
            if (discaradDirFile != null) {
                cacheDirFile = createWritableDir(discaradDirFile);
            }
        } catch (Throwable e) {
        }

        // With the permission, the shared external path under the package name is tried only when
        // the app-specific dir failed. Whichever dir results is kept only if external free space
        // exceeds 30 MiB; otherwise the internal fallback below applies. Without the permission,
        // the app-specific dir is kept regardless of space.
        if (hasStoragePermission) {
            if (cacheDirFile == null) {
                String sdCardDir = Environment.getExternalStorageDirectory().getPath() + File.separator
                        + StringDecoder.decodeString("") + File.separator + StringDecoder.decodeString("")
                        + File.separator + context.getPackageName();
                cacheDirFile = createWritableDir(new File(sdCardDir));
            }
            if (hasEnoughExternalSpace()) {
                resultDirFile = cacheDirFile;
            }
        } else {
            resultDirFile = cacheDirFile;
        }
        // A null or missing choice becomes the internal files dir, so a path is returned whenever
        // getFilesDir succeeds.
        if (resultDirFile == null || !resultDirFile.exists()) {
            resultDirFile = context.getFilesDir().getAbsoluteFile();
        }
        return resultDirFile.getAbsolutePath();
    }

    private static int externalFreeMbCached() {
        try {
            Context context = AppInfo2.getInstance().getContext();
            // The 0L default makes the first-ever call look stale. The cast assumes the stored
            // value is a Long.
            long current_time = (Long) PrefsCache.getValue(context, cachePrefKey, 0L);
            long end_time = System.currentTimeMillis();
            long diffValue = end_time - current_time;
            // 30 * 60 * 1000L is 1,800,000 ms. A recompute also happens on the first call in each
            // process, because sd_freeMB starts at -1.
            if (diffValue > 30 * 60 * 1000L || sd_freeMB == -1) {
                // Dividing by 1000 twice gives decimal megabytes, so 2,500,000,000 bytes becomes
                // 2500. An exception leaves the previous value, so -1 can be returned.
                sd_freeMB = Long.valueOf(externalAvailableBytes() / 1000L / 1000L).intValue();
                PrefsCache.putValue(context, cachePrefKey, end_time);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return sd_freeMB;
    }

    private static long externalAvailableBytes() {
        long availableSpare = 0L;
        boolean externalSave = isExternalStorageMounted();
        if (externalSave) {
            File path = null;
            try {
                path = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(path.getPath());
                // blockSize and availCount are longs, so the product is computed in 64 bits and
                // does not overflow int on large volumes.
                long blockSize = sf.getBlockSize();
                long availCount = sf.getAvailableBlocks();
                return availCount * blockSize;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Returns 0 when storage is not mounted or StatFs fails.
        return availableSpare;
    }

    private static int externalTotalMbCached() {
        // Computed once per process with no time check. If storage was unmounted at that moment,
        // the stored 0 is kept for the rest of the process.
        if (sd_totalMB == -1) {
            try {
                sd_totalMB = new Long(externalTotalBytes() / 1000L / 1000L).intValue();

            } catch (Throwable e) {
                e.getMessage();
            }
        }

        return sd_totalMB;
    }

    private static long externalTotalBytes() {
        long totalSpare = 0L;
        boolean externalSave = isExternalStorageMounted();
        if (externalSave) {
            File path = null;
            try {
                path = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(path.getPath());
                long blockSize = sf.getBlockSize();
                long blockCount = sf.getBlockCount();
                return blockCount * blockSize;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return totalSpare;
    }

    private static int dataTotalMbCached() {

        try {
            Context context = AppInfo2.getInstance().getContext();
            // Shares diskPrefKey with dataFreeMbCached, so a refresh here resets the timer for
            // both. The other getter then keeps its cached value for 30 minutes unless that value
            // is still -1.
            long current_time = (Long) PrefsCache.getValue(context, diskPrefKey, 0L);
            long end_time = System.currentTimeMillis();
            long diffValue = end_time - current_time;
            if (diffValue > 30 * 60 * 1000L || disk_totalMB == -1) {
                File path = Environment.getDataDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                disk_totalMB = Long.valueOf(totalBlocks * blockSize / 1000L / 1000L).intValue();
                PrefsCache.putValue(context, diskPrefKey, end_time);
            }
        } catch (Throwable e) {

            e.getMessage();

        }

        return disk_totalMB;
    }

    private static int dataFreeMbCached() {

        try {
            Context context = AppInfo2.getInstance().getContext();
            long current_time = (Long) PrefsCache.getValue(context, diskPrefKey, 0L);
            long end_time = System.currentTimeMillis();
            long diffValue = end_time - current_time;
            if (diffValue > 30 * 60 * 1000L || disk_freeMB == -1) {
                File path = Environment.getDataDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                disk_freeMB = Long.valueOf(availableBlocks * blockSize / 1000L / 1000L).intValue();
                PrefsCache.putValue(context, diskPrefKey, end_time);
            }
        } catch (Throwable e) {
            e.getMessage();
        }


        return disk_freeMB;
    }

    /**
     * Not cached, and unlike the cached getters it lets StatFs exceptions reach the caller.
     */
    private static long dataAvailableBytes() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    private static long dataTotalBytes() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }


    public static boolean isExternalStorageMounted() {
        boolean mExternalStorageAvailable = false;
        String state;
        try {
            state = Environment.getExternalStorageState();
            // Compares the current state with a state name decoded at run time. Any other state,
            // or an exception, gives false.
            if (StringDecoder.decodeString("").equals(state)) {
                mExternalStorageAvailable = true;
            } else {
                mExternalStorageAvailable = false;
            }
        } catch (Exception e) {
        }

        return mExternalStorageAvailable;
    }

    private static long availableInternalBytes(Context context) {
        long phoneMemAvailable = 0;
        try {
            String path = context.getFilesDir().getAbsolutePath();
            StatFs stat = new StatFs(path);
            // restat reloads the statistics for the path before they are read. Any failure returns
            // 0.
            stat.restat(path);
            long blockSize = stat.getBlockSize();
            long blocks = stat.getAvailableBlocks();

            phoneMemAvailable = blockSize * blocks;
        } catch (Exception ex) {
        }

        return phoneMemAvailable;
    }

    private static boolean isStoragePermitted() {
        return hasStoragePermission;
    }

    /**
     * Null until init has resolved a directory.
     */
    public static String getCacheDir() {
        return cacheDir;
    }

    // Probes writability by creating and removing a random subdirectory
    private static File createWritableDir(File parentDir) {
        File result = null;
        // A random name makes a clash with an existing entry unlikely. If one does exist it is
        // deleted first, and that delete fails silently for a non-empty directory.
        File tmp = new File(parentDir, "" + UUID.randomUUID());
        if (tmp.exists()) {
            tmp.delete();
        }
        // mkdirs also creates missing parents, so parentDir itself may be created and is left in
        // place; only the probe directory is removed. Returns null when creation fails.
        if (tmp.mkdirs()) {
            tmp.delete();
            result = parentDir.getAbsoluteFile();
        }
        return result;
    }

    public static boolean hasExternalSpaceAbove(long bytes) {
        // The test is strictly greater than. When external storage is unmounted the available
        // count is 0, so any non-negative bytes gives false.
        return externalAvailableBytes() > bytes;
    }

    private static boolean hasEnoughExternalSpace() {
        // The threshold is 30 * 1024 * 1024 = 31,457,280 bytes, in binary megabytes, unlike the
        // decimal megabytes of the cached getters.
        return externalAvailableBytes() > 30 * 1024 * 1024; // 30M
    }
}
