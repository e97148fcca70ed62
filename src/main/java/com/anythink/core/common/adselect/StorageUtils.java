/*
 * Chooses a directory for cached files and measures file and directory sizes. getCacheDirectory
 * first tries the app's external files directory. Next it tries a package-named folder on shared
 * external storage, but only when a permission is granted and more than 30 MB is free. Its last
 * fallback is the internal files directory. An external candidate is accepted only if a throwaway
 * UUID subfolder can be created in it. getSize measures a file directly or walks a directory
 * recursively, adding up file sizes.
 */
package com.anythink.core.common.adselect;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.UUID;

public final class StorageUtils {
    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes; hasEnoughSpace requires strictly more than this.
     */
    private static final long MIN_AVAILABLE_SPACE_BYTES = 30 * 1024 * 1024;

    /**
     * With a non-null context this does not return null, because the internal files directory is
     * the final fallback; exceptions from the first attempt are caught and treated as no
     * directory.
     */
    public static File getCacheDirectory(final Context context) {
        File appCacheDir = null;

        try {
            File filesDir = context.getExternalFilesDir(null);
            if (filesDir != null) {
                appCacheDir = findWritableDir(filesDir);
            }
        } catch (Throwable e) {
            appCacheDir = null;
        }

        if (appCacheDir == null) {
            if (hasStoragePermission(context)) {
                String pathCache = Environment.getExternalStorageDirectory().getPath() + File.separator
                        + context.getPackageName();
                appCacheDir = findWritableDir(new File(pathCache));
                // The space check covers the whole external storage and throws away the package
                // folder when space is short, even if that folder was writable.
                if (!hasEnoughSpace()) {
                    appCacheDir = null;
                }
            }
        }

        if (appCacheDir == null) {
            String individualPath = context.getFilesDir().getAbsoluteFile().getAbsolutePath();
            appCacheDir = new File(individualPath);
        }
        return appCacheDir;
    }

    /**
     * A null context or any exception during the check counts as not granted; the exception is
     * printed.
     */
    private static boolean hasStoragePermission(Context context) {
        if (context == null) {
            return false;
        }
        boolean hit = false;
        try {
            String perm = StringDecoder.decodeString("");
            PackageManager localPackageManager = context.getPackageManager();
            String pkgName = context.getPackageName();
            int value = localPackageManager.checkPermission(perm, pkgName);
            if (value == PackageManager.PERMISSION_GRANTED) {
                hit = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hit;
    }

    private static boolean isExternalStorageMounted() {
        return StringDecoder.decodeString("").equals(Environment.getExternalStorageState());
    }

    /**
     * Recurses into subdirectories; when listFiles returns null, such as for an unreadable
     * directory, that directory adds 0.
     */
    private static long getDirectorySize(File directory) {
        File files[] = directory.listFiles();
        long length = 0;
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    length += getDirectorySize(files[i]);
                } else {
                    length += getFileSize(files[i]);
                }
            }
        }

        return length;
    }

    private static String hashPath(String path) {
        return HashUtil.hash(path);
    }

    /**
     * A missing file is created empty and counts as 0; an existing one is measured with
     * FileInputStream.available, and the stream is closed in finally even when reading fails.
     */
    private static long getFileSize(File file) {
        long length = 0;
        FileInputStream fis = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            } else {
                fis = new FileInputStream(file);
                length = fis.available();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return length;
    }

    /**
     * @param dir base dir
     * @return the absolute base dir if a subdir can be created in it, null otherwise
     */
    private static File findWritableDir(File dir) {
        // The random UUID name keeps the probe apart from existing content, and the folder is
        // deleted again after a successful mkdirs.
        File testFolder = new File(dir, UUID.randomUUID() + "");
        if (testFolder.exists()) {
            testFolder.delete();
        }
        boolean writable = testFolder.mkdirs();
        if (writable) {
            testFolder.delete();
            return dir.getAbsoluteFile();
        }
        return null;
    }

    private static boolean hasEnoughSpace() {
        long current = getAvailableExternalBytes();
        long min = MIN_AVAILABLE_SPACE_BYTES;
        return current > min;
    }

    /**
     * An empty path, a missing path or any Throwable while measuring all give 0.
     */
    public static long getSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File f = new File(path);

        if (!f.exists()) return 0;

        long size = 0;
        try {
            if (f.isDirectory())
                size = getDirectorySize(f);
            else
                size = getFileSize(f);
        } catch (Throwable th) {
            size = 0;
        }
        return size;
    }

    /**
     * Get the available bytes of the external storage
     */
    private static long getAvailableExternalBytes() {
        // Free space is available blocks times block size: for example, 1,000 blocks of 4,096
        // bytes give 4,096,000 bytes. The result stays 0 unless the state equals a decoded
        // constant, and any Exception or Error leaves it at 0.
        String state = Environment.getExternalStorageState();
        long could = 0;
        if (StringDecoder.decodeString("").equals(state)) {
            try {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());
                long blockSize = sf.getBlockSize();
                long availCount = sf.getAvailableBlocks();
                could = availCount * blockSize;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
            }
        }
        return could;
    }
}
