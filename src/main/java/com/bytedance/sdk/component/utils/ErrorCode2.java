/*
 * Utilities over the app cache directory: building named cache subdirectories, optionally prefixed
 * with the process name, deleting trees, reading a whole file into bytes, refreshing modification
 * times and listing a directory oldest-first. touch first tries setLastModified and, if that
 * fails, falls back to rewriteLastByte, which writes the last byte back unchanged, or for an empty
 * file uses recreateFile. getProcessName rewrites the name from ConfigReader before getCacheFile
 * and getCacheDirectory use it as a path prefix.
 */
package com.bytedance.sdk.component.utils;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ErrorCode2 {
    /**
     * Returns the file fileName inside the cache subdirectory name, creating that subdirectory if
     * it is missing; the file itself is not created.
     */
    public static File getCacheFile(Context context, boolean prefixProcess, String name, String fileName) {
        String cacheDirPath = getCacheDirPath(context);
        if (prefixProcess) {
            name = getProcessName(context) + StringDecoder.decodeString("") + name;
        }
        // The separator is appended only when absent, so a cache path that already ends in one is
        // not doubled.
        if (cacheDirPath != null && !cacheDirPath.endsWith(File.separator)) {
            cacheDirPath = LogStringHelper.concat(cacheDirPath, File.separator);
        }
        String filePath = LogStringHelper.concat(cacheDirPath, name);
        File file = new File(filePath);
        if (!file.exists()) {
            // The mkdirs result is not checked; if creation fails, the returned File still points
            // into the absent directory.
            file.mkdirs();
        }
        return new File(filePath, fileName);
    }

    private static String getCacheDirPath(Context context) {
        // A null context or a null cache dir gives null, which getCacheFile then carries into its
        // path building.
        if (context == null) {
            return null;
        }

        File ctxFile = context.getCacheDir();
        if (ctxFile == null) {
            return null;
        }
        return ctxFile.getPath();
    }

    /**
     * 递归删除文件/目录。
     *
     * @param file 文件或目录
     */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Exceptions from each single delete are swallowed so the walk goes on past any one
        // failure.
        if (file.isFile()) {
            try {
                file.delete();
            } catch (Throwable throwable) {
            }
        } else {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File child : files) {
                    // Subdirectories recurse depth-first so they are emptied before their own
                    // delete; plain children are deleted in place.
                    if (child.isDirectory()) {
                        deleteRecursively(child);

                    } else {
                        try {
                            child.delete();
                        } catch (Throwable throwable) {
                        }
                    }
                }
            }
            try {
                // Runs after the children loop, so the directory is empty by then unless some
                // child failed, in which case this delete fails without any signal.
                file.delete();
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * 读取文件的byte[]，文件不可读时返回null；
     *
     * @param file 文件
     * @return byte[]
     */
    public static byte[] readBytes(File file) {
        // Missing, non-regular, unreadable and zero-length files all give null, so an empty array
        // is never returned.
        if (file == null || !file.isFile() || !file.exists() || !file.canRead() || file.length() <= 0) {
            return null;
        }
        InputStream fis = null;
        try {
            Long length = file.length();
            fis = new FileInputStream(file);
            byte[] buffer = new byte[length.intValue()];
            // One read call may fill less than the buffer; anything short of the full length
            // returns null instead of a partial array, e.g. a 4096-byte file read as 2048 bytes
            // yields null.
            if (fis.read(buffer) == length) {
                return buffer;
            }
            return null;
        } catch (Throwable throwable) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable throwable) {
                }
            }
        }
    }

    private static void rewriteLastByte(File file) throws IOException {
        long len = file.length();

        // An empty file has no last byte to rewrite, so it is deleted and recreated to get a new
        // modification time.
        if (len == 0L) {
            recreateFile(file);
        } else {
            RandomAccessFile raf = null;
            try {
                // Changing last byte will alter its mtime.
                raf = new RandomAccessFile(file, StringDecoder.decodeString(""));
                // Reads the final byte and writes the same value back at the same offset, so the
                // content stays the same.
                raf.seek(len - 1);

                byte b = raf.readByte();
                raf.seek(len - 1);
                raf.write(b);
            } catch (Throwable e) {
            } finally {
                if (raf != null) {
                    raf.close();
                }
            }
        }
    }

    private static void recreateFile(File file) throws IOException {
        // If delete fails, createNewFile is not attempted; either failure throws an IOException
        // whose message ends with the file.
        if (!file.delete() || !file.createNewFile()) {
            throw new IOException(StringDecoder.decodeString("") + file);
        }
    }

    public static void touch(File file) throws IOException {
        // A missing file is left alone; touch never creates one.
        if (file.exists()) {
            Logger2.e(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            long now = System.currentTimeMillis();
            if (!file.setLastModified(now)) {
                // Fall back to rewriting the file content to update its modification time
                rewriteLastByte(file);
                // If the timestamp is still older than now after the fallback, this is only
                // logged, not raised as an error.
                if (file.lastModified() < now) {
                    Logger2.d(StringDecoder.decodeString(""), StringDecoder.decodeString("")
                            + new Date(file.lastModified()) + StringDecoder.decodeString("") + file.getAbsolutePath());
                }
            }
        }
    }

    public static File getCacheDirectory(Context context, boolean prefixProcess, String name) {
        // Unlike getCacheFile, the context and its cache dir are used directly, so a null here
        // throws; this returns the directory itself.
        String filePath = context.getCacheDir().getAbsolutePath();
        if (prefixProcess) {
            name = getProcessName(context) + StringDecoder.decodeString("") + name;
        }
        if (filePath != null && !filePath.endsWith(File.separator)) {
            filePath = LogStringHelper.concat(filePath, File.separator);
        }
        filePath = LogStringHelper.concat(filePath, name);
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static List<File> listSortedFiles(File dir) {
        List<File> sortedFiles = new LinkedList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
            // remove; an unlistable directory yields an empty LinkedList instead.
            sortedFiles = Arrays.asList(files);
            // Sorts ascending by lastModified, e.g. times 300, 100, 200 come out as 100, 200, 300.
            Collections.sort(sortedFiles, new FileModifiedComparator());
        }
        return sortedFiles;
    }

    /**
     * A raw Comparator that casts each argument to File, so a non-File element throws
     * ClassCastException.
     */
    public static final class FileModifiedComparator implements Comparator {
        private FileModifiedComparator() {
        }

        private int compareLong(long lhs, long rhs) {
            // Compares directly instead of casting a long difference to int, which could overflow
            // for large timestamps.
            return (lhs < rhs) ? -1 : (lhs == rhs ? 0 : 1);
        }

        @Override
        public int compare(Object object1, Object object2) {
            return compareLastModified((File) object1, (File) object2);
        }

        public int compareLastModified(File file1, File file2) {
            return compareLong(file1.lastModified(), file2.lastModified());
        }
    }

    public static String getProcessName(Context context) {
        String originProcess = ConfigReader.getProcessName(context);
        // Every occurrence of the decoded substring is replaced before the name is used as a path
        // prefix.
        return originProcess.contains(StringDecoder.decodeString(""))
                ? originProcess.replace(StringDecoder.decodeString(""), StringDecoder.decodeString("")) : originProcess;
    }
}
