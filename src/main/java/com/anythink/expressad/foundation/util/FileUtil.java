/*
 * Static helpers for files under the SDK cache and resource directories: measuring, formatting,
 * trimming and deleting files, and reading, writing, copying, moving and unzipping them. The size
 * helpers all rely on getFileLength and getDirectorySize, which recurse into subdirectories. The
 * trimming helpers pair getDirectorySize with trimOldestFiles, which sorts the output of
 * listFilesRecursive by modification time. scheduleCacheCleanup runs on the shared TaskExecutor:
 * it first extracts into the configured unzip path, then deletes resource files older than the
 * configured expiry. Many methods catch exceptions and return a default such as 0, false, null, -1
 * or an empty string instead of throwing.
 */
package com.anythink.expressad.foundation.util;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import builder.TextBuilder;

import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.expressad.SdkConfig;
import com.anythink.expressad.foundation.sdk.AppInfo2;
import com.anythink.expressad.foundation.common.strings.StringUtils2;
import com.anythink.expressad.foundation.resource.CacheLocation;
import com.anythink.expressad.foundation.resource.ResourceDirManager;
import com.anythink.expressad.setting.AdCacheConfig;
import com.anythink.expressad.setting.SettingManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class FileUtil extends BaseFileUtil {
    /**
     * Unit selectors used by convertSize and getSizeInUnit; each unit divides by 1024 raised to
     * (unit - 1), so UNIT_BYTE is 1 and UNIT_KB is 1024.
     */
    public static final int UNIT_BYTE = 1;
    public static final int UNIT_KB = 2;
    public static final int UNIT_MB = 3;
    public static final int UNIT_GB = 4;

    /**
     * formatByteCount returns DEFAULT_LABEL for a zero length; DEFAULT_PATTERN is the
     * DecimalFormat pattern that every size formatter in this class uses.
     */
    private static final String DEFAULT_LABEL = StringDecoder.decodeString("");
    public static final String DEFAULT_PATTERN = StringDecoder.decodeString("");
    public static final String DEFAULT_TEXT = StringDecoder.decodeString("");

    /**
     * Divides the byte count by the unit's divisor, formats the quotient with DEFAULT_PATTERN and
     * parses the text back into a double, so the result keeps only the precision the pattern
     * allows. An unknown unit returns 0.0. For example, 1536 bytes with UNIT_KB gives 1536 / 1024
     * = 1.5 before formatting.
     */
    private static double convertSize(long sizeInBytes, int unit) {
        double result;
        NumberFormat nf = new DecimalFormat(DEFAULT_PATTERN);

        switch (unit) {
            case UNIT_BYTE -> result = 1.0;
            case UNIT_KB -> result = 1024.0;
            case UNIT_MB -> result = (1024 * 1024);
            // The divisors are computed as int products; 1024 * 1024 * 1024 is 1,073,741,824,
            // which still fits below Integer.MAX_VALUE.
            case UNIT_GB -> result = (1024 * 1024 * 1024);
            default -> {
                return 0.0;
            }
        }

        return Double.valueOf(nf.format((double) sizeInBytes / result)).doubleValue();
    }

    /**
     * Measures a directory recursively, or any other path as a single file, then scales the result
     * the same way convertSize does. An unknown unit leaves the result at 0.
     */
    private static double getSizeInUnit(String path, int unit) {
        File f = new File(path);
        long length = 0;
        try {
            if (f.isDirectory()) {
                length = getDirectorySize(f);
            } else {
                // For a missing path this goes through getFileLength, which creates an empty file
                // and reports 0.
                length = getFileLength(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        double result = 0;
        NumberFormat nf = new DecimalFormat(DEFAULT_PATTERN);
        switch (unit) {
            case UNIT_BYTE:
                result = Double.valueOf(nf.format((double) length)).doubleValue();
                break;
            case UNIT_KB:
                result = Double.valueOf(nf.format((double) length / (1024))).doubleValue();
                break;
            case UNIT_MB:
                result = Double.valueOf(nf.format((double) length / (1024 * 1024))).doubleValue();
                break;
            case UNIT_GB:
                result = Double.valueOf(nf.format((double) length / (1024 * 1024 * 1024))).doubleValue();
                break;
        }
        return result;
    }

    /**
     * For an existing file, returns the byte count that FileInputStream.available reports. A
     * missing file is created empty and 0 is returned, and any exception also yields 0. The stream
     * is closed in finally whichever branch ran.
     */
    private static long getFileLength(File file) {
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
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return length;
    }

    /**
     * Sums file lengths depth-first, recursing into each subdirectory; when listFiles returns
     * null, because the path is not a directory or cannot be read, the size is 0. Example: a
     * 100-byte file plus a subdirectory holding a 50-byte file sums to 150.
     */
    private static long getDirectorySize(File file) {
        File[] flist = file.listFiles();
        long size = 0;
        if (flist != null) {
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirectorySize(flist[i]);
                } else {
                    size = size + getFileLength(flist[i]);
                }
            }
        }
        return size;
    }

    /**
     * Picks the first range the length falls below (1024 bytes, 1 MiB, 1 GiB), otherwise uses GiB,
     * and appends that branch's suffix. A length of 0 returns the initial result string without
     * formatting. Example: 2048 bytes takes the second branch and 2048 / 1024.0 gives 2.
     */
    private static String getFormattedPathSize(String path) {
        File f = new File(path);
        long length = 0;
        try {
            if (f.isDirectory()) {
                length = getDirectorySize(f);
            } else {
                length = getFileLength(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NumberFormat nf = new DecimalFormat(DEFAULT_PATTERN);
        String result = StringDecoder.decodeString("");
        if (length == 0) {
            return result;
        }
        if (length < 1024) {
            return nf.format((double) length) + StringDecoder.decodeString("");
        }
        if (length < (1024 * 1024)) {
            return nf.format((double) length / (1024.0)) + StringDecoder.decodeString("");
        }
        if (length < (1024 * 1024 * 1024)) {
            return nf.format((double) length / (1024 * 1024)) + StringDecoder.decodeString("");
        }
        return nf.format((double) length / (1024 * 1024 * 1024)) + StringDecoder.decodeString("");
    }

    /**
     * Deletes about the older half of the regular files under path: the list is sorted by
     * ascending lastModified so the oldest come first, and files at the lowest indices are
     * deleted. Exceptions are swallowed.
     */
    private static void trimOldestFiles(String path) {
        try {
            ArrayList<File> listFiles = listFilesRecursive(new File(path));
            Collections.sort(listFiles, new Comparator<File>() {
                @Override
                public final int compare(File f1, File f2) {
                    // Maps the long difference to -1, 0 or 1 rather than casting it to int, which
                    // could overflow and reverse the order for timestamps far apart.
                    long diff = f1.lastModified() - f2.lastModified();
                    return diff > 0 ? 1 : diff == 0 ? 0 : -1;
                }

                @Override
                public final boolean equals(Object arg0) {
                    return true;
                }
            });
            // Subtracting one first means 7 files give (7 - 1) / 2 = 3 deletions, 8 files also
            // give 3, and a single file gives 0.
            int length = ((listFiles.size() - 1) / 2) - 0;
            for (int i = 0; i < length; i++) {
                File f = listFiles.get(i);
                if (f.exists() && f.isFile()) {
                    f.delete();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes only regular files directly inside dirPath; subdirectories and their contents stay.
     */
    private static void clearFiles(String dirPath) {
        try {
            File dir = new File(dirPath);
            if (dir.exists() && dir.isDirectory()) {
                // The exists and isDirectory check comes first because listFilesSafe returns null
                // for a missing path.
                for (File f : listFilesSafe(dirPath)) {
                    if (f.exists() && f.isFile()) {
                        f.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims the text, passes it to EncodeUtil.encode and renders the result as padded hex through
     * HashUtil; null or empty input returns an empty string.
     */
    public static String digestString(String content) {
        if (!TextUtils.isEmpty(content)) {
            return HashUtil.toPaddedHex(EncodeUtil.encode(content.trim()));
        }
        return "";
    }

    /**
     * Reads line by line and appends a newline after every line, so non-empty output always ends
     * with a newline and CRLF endings become LF. Returns null if opening the file fails; a read
     * error after opening returns the text gathered so far.
     */
    public static String readFileToString(File file) {
        StringBuffer sb = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            sb = new StringBuffer();
            String line;
            while (true) {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line + "\n");
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        if (sb != null) {
            return sb.toString();
        }
        return null;
    }

    /**
     * Invokes a static method looked up by reflection, passing the given string and size.
     *
     * @return Whether the function called successfully
     */
    private static boolean invokeStaticMethod(String methodName, int size) {
        // Looks up a class and a public method taking (String, int, int, int) by decoded names,
        // then calls it statically with -1 for the last two arguments. Only the listed reflective
        // exceptions are caught; they return false.
        try {
            Class<?> util = Class.forName(StringDecoder.decodeString(""));
            Method method = util.getMethod(StringDecoder.decodeString(""), String.class, int.class, int.class, int.class);
            method.invoke(null, methodName, size, -1, -1);
            return true;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) { }
        return false;
    }

    /**
     * 用来删除存在一段时间的文件(比如：24分钟)
     */
    public static void deleteStaleFiles(String pathDir) {
        try {
            if (TextUtils.isEmpty(pathDir)) {
                return;
            }
            // 24 * 60 * 1000 = 1,440,000 ms, so any direct child last modified more than 24
            // minutes ago is removed recursively.
            long expirationThreshold = java.lang.System.currentTimeMillis() - 24 * 60 * 1000;
            File file = new File(pathDir);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.lastModified() < expirationThreshold) {
                            deleteFileRecursively(f);
                            try {
                                // After each removal, a flag file named pathDir plus a decoded
                                // suffix is also deleted if it exists; failures here are ignored
                                // so the loop continues.
                                File cacheFlagFile = new File(pathDir + StringDecoder.decodeString(""));
                                if (cacheFlagFile.exists() && cacheFlagFile.isFile()) {deleteFileRecursively(cacheFlagFile);}
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same unit steps as getFormattedPathSize but returns DEFAULT_LABEL for zero.
     * Example: 5,242,880 bytes falls in the third branch and 5,242,880 / 1,048,576 gives 5.
     */
    private static String formatByteCount(long length) {
        NumberFormat nf = new DecimalFormat(DEFAULT_PATTERN);
        return length == 0 ? DEFAULT_LABEL : length < 1024 ? nf.format((double) length) + StringDecoder.decodeString("") :
                length < 1024 * 1024 ? nf.format((double) length / 1024) + StringDecoder.decodeString("") :
                        length < 1024 * 1024 * 1024 ? nf.format((double) length / (1024 * 1024)) + StringDecoder.decodeString("") :
                                nf.format((double) length / (1024 * 1024 * 1024)) + StringDecoder.decodeString("");
    }

    /**
     * Collects regular files under root depth-first and returns files only, never directories. The
     * filter drops hidden files but still descends into hidden directories.
     */
    private static ArrayList<File> listFilesRecursive(File root) {
        ArrayList<File> files = new ArrayList<File>();
        File[] entries = root.listFiles(new FileFilter() {

            @Override
            public final boolean accept(File pathname) {
                // Skip hidden files but keep hidden directories.
                return pathname.isHidden() ? pathname.isDirectory() : true;
            }
        });
        for (File entry : entries) {
            if (!entry.isDirectory()) {
                files.add(entry);
            } else {
                files.addAll(listFilesRecursive(entry));
            }
        }
        return files;
    }

    /**
     * True only for a non-empty path naming a regular file with at least one byte; File.length
     * returns 0 for a missing file, so that case is false too.
     */
    public static boolean isNonEmptyFile(String fileName) {
        if (StringUtils2.isEmpty(fileName)) {
            return false;
        } else {
            File f = new File(fileName);
            if (f.length() > 0 && f.isFile()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns the entries of dir, or null when the path does not exist, is not a directory or
     * listing throws.
     */
    public static File[] listFilesSafe(String dir) {
        File[] file = null;

        try {
            File dirFile = new File(dir);
            if (dirFile.exists()) {
                file = dirFile.listFiles();
            }
        } catch (Exception e) {
            return null;
        }
        return file;
    }

    /**
     * Clears temp-directory files on a new thread so the caller does not wait; it does nothing
     * while the SDK context is unset.
     */
    public static void clearCacheDir() {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (AppInfo2.getInstance().getContext() != null) {
                        String cacheDirPath = ResourceDirManager.getPath(CacheLocation.TEMP_DIR);
                        clearFiles(cacheDirPath);
                    }
                } catch (Exception e) {
                    if (SdkConfig.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Deletes every regular file under the resource directory whose lastModified, in epoch
     * milliseconds, is earlier than time; any Throwable is caught and ignored.
     */
    public static void deleteFilesOlderThan(long time) {
        try {
            String rootDir = ResourceDirManager.getPath(CacheLocation.RESOURCE_DIR);
            ArrayList<File> listFiles = listFilesRecursive(new File(rootDir));
            for (File f : listFiles) {
                if (f.lastModified() < time && f.exists() && f.isFile()) {f.delete();}
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    public static void scheduleCacheCleanup() {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                try {
                    AdCacheConfig adCacheConfig;
                    SettingManager.getInstance();
                    AppInfo2.getInstance().getAppId();
                    // Stored settings are used when present; otherwise default settings supply the
                    // unzip path and the expiry.
                    adCacheConfig = SettingManager.getSettings();
                    if (adCacheConfig == null) {
                        SettingManager.getInstance();
                        adCacheConfig = SettingManager.createDefaultSettings();
                    }
                    // Extraction runs before the expiry purge, so files written here count against
                    // the same cutoff in the next step.
                    FileUtil.unzipFile(ResourceDirManager.getPath(CacheLocation.RESOURCE_DIR),
                            adCacheConfig.getUnzipPath());
                    // Converts expiry seconds to milliseconds; for example, 3600 seconds gives a
                    // cutoff of now minus 3,600,000 ms.
                    FileUtil.deleteFilesOlderThan(java.lang.System.currentTimeMillis() - (adCacheConfig.getCacheExpireSeconds() * 1000));
                } catch (Exception e) {
                    if (SdkConfig.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Deletes a file, or a directory after deleting its children depth-first, because File.delete
     * cannot remove a non-empty directory. Returns an empty string normally and the exception
     * message if one is thrown; individual delete results are not reported.
     */
    public static String deleteFileRecursively(File file) {
        try {
            if (file.isFile()) {
                file.delete();
                return "";
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null || files.length == 0) {
                    file.delete();
                    return "";
                }
                for (File tempFile : files) {
                    deleteFileRecursively(tempFile);
                }
                file.delete();
            }
            return "";
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * Does the same as trimDirToSize: when the directory's total bytes exceed sizeInMB mebibytes,
     * trimOldestFiles removes its older half. Example: sizeInMB 50 gives a limit of 52,428,800
     * bytes.
     */
    private static void trimDirToSize2(String path, int sizeInMB) {
        int MB = 1024 * 1024;
        File f = new File(path);
        long size;
        try {
            size = (getDirectorySize(f));
            if (size > (sizeInMB * MB)) {trimOldestFiles(path);}
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
        }
    }

    /**
     * Returns true when a regular file directly inside filePath is named exactly fileName. Null or
     * empty arguments, or a path that is not a non-empty directory, return false.
     */
    private static boolean containsFileNamed(String filePath, String fileName) {
        try {
            if (filePath != null && !TextUtils.isEmpty(filePath) && fileName != null && !TextUtils.isEmpty(fileName)) {
                File file = new File(filePath);
                if (file.isDirectory() && file.listFiles() != null && file.listFiles().length > 0) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File file2 : files) {
                            if (file2.isFile()) {
                                if (fileName.equals(file2.getName())) {
                                    return true;
                                }
                            } else {
                                containsFileNamed(file2.getAbsolutePath(), fileName);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Moves the specified file from one directory to another
     *
     * @param FROM     Source directory
     * @param TO       Target directory
     * @param FileName Name of the file
     * @return Whether the file has been successfully moved
     */
    private static boolean moveFile(final String FROM, final String TO, final String FileName) {
        // Moves by copying, then deleting the source only when copyFile returns 0, so a failed
        // copy leaves the original in place. Mounted external storage and free space above the
        // file's length are required; otherwise it returns false without touching anything.
        try {
            if (StorageChecker.isExternalStorageMounted()) {
                String path = FROM + File.separator + FileName;
                File fpath = new File(path);
                if (fpath.exists() && fpath.isFile()) {
                    if (StorageChecker.hasExternalSpaceAbove(fpath.length())) {
                        File dirfile = new File(TO);
                        if (!dirfile.exists()) {
                            // The target directory must exist first because the FileOutputStream
                            // in copyFile does not create parent directories.
                            dirfile.mkdirs();
                        }
                        int copy = copyFile(path, TO + File.separator + FileName);
                        if (fpath.exists() && copy == 0) {
                            fpath.delete();
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies specified files
     *
     * @param oldPath Old address
     * @param newPath New address
     * @return 0 File copied successfully; -1 Failed
     */
    @SuppressWarnings("resource")
    private static int copyFile(String oldPath, String newPath) {
        // Returns -1 at once without storage permission. Success is judged by the target existing
        // as a regular file afterwards, not by comparing sizes. Any exception goes to the empty
        // catch and falls through to -1 after both streams are closed.
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            if (!StorageChecker.hasStoragePermission) {return -1;}
            int byteread;
            inStream = new FileInputStream(oldPath);
            fs = new FileOutputStream(newPath);
            // Copies in 1024-byte chunks, writing only the bytes each read returned.
            byte[] buffer = new byte[1024];
            // read can return -1 to stop
            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
            File newfile = new File(newPath);
            if (newfile.exists() && newfile.isFile()) {
                return 0;
            } else {
                return -1;
            }
        } catch (Exception e) {
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    /**
     * Writes the bytes to the file, creating its parent directories when needed.
     *
     * @return Whether the bytes were written
     */
    public static boolean writeBytesToFile(byte[] bytes, File file) {
        FileOutputStream fos = null;
        try {
            // Parent directories are created only when the file does not exist yet; an existing
            // file is truncated and overwritten.
            if (file.getParentFile() != null && !file.exists()) {
                file.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(file);
            fos.write(bytes);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * zip file unzip
     *
     * @param zipName   Path of the zip file
     * @param unzipPath Target directory
     * @return Empty after a complete extraction, otherwise an error message
     */
    public static String unzipFile(String zipName, String unzipPath) {
        // Null arguments return a decoded message. The target path is normalized to end with a
        // decoded suffix, because each entry's path is built by plain concatenation onto it.
        if (zipName != null && unzipPath != null) {
            if (!unzipPath.endsWith(StringDecoder.decodeString(""))) {
                unzipPath = LogStringHelper.appendLocalized("", TextBuilder.from(unzipPath));
            }
            String zipEntryName;//存放zipfile中文件名
            int readedBytes;
            byte[] buf = new byte[1024];
            File zf = new File(zipName);
            if (!zf.exists()) {
                return StringDecoder.decodeString("");
            }
            ZipFile zipf = null;
            InputStream bis = null;
            FileOutputStream bos = null;
            try {
                zipf = new ZipFile(zf);
                Enumeration emu = zipf.entries();
                while (emu.hasMoreElements()) {
                    //取出一个个ZipEntry
                    ZipEntry ze = (ZipEntry) emu.nextElement();
                    if (ze == null) {
                        return StringDecoder.decodeString("");
                    }
                    zipEntryName = ze.getName();
                    // Empty names, and names containing a decoded marker, abort with an exception;
                    // the Throwable catch turns its message into the return value.
                    if (TextUtils.isEmpty(zipEntryName)) {
                        throw new Exception(StringDecoder.decodeString(""));
                    } else if (zipEntryName.contains(StringDecoder.decodeString(""))) {
                        throw new Exception(StringDecoder.decodeString(""));
                    } else {
                        File file = new File(unzipPath + zipEntryName);
                        String canonicalPath = "";
                        try {
                            // If canonicalization fails, the path stays empty and the check below
                            // rejects the entry, which stops extraction.
                            canonicalPath = file.getCanonicalPath();
                        } catch (IOException e) {
                        }
                        // to avoid decompression file will be outside the target path
                        if (!TextUtils.isEmpty(canonicalPath) && canonicalPath.startsWith(unzipPath) && !canonicalPath.startsWith(StringDecoder.decodeString("")) &&
                                !canonicalPath.startsWith(StringDecoder.decodeString("")) && !canonicalPath.contains(StringDecoder.decodeString(""))) {
                            // Directory entries only create the directory. File entries create
                            // missing parents first, since an archive need not list a file's
                            // directories before the file itself.
                            if (ze.isDirectory()) {
                                //判断路径是否存在,不存在则创建
                                file.mkdirs();
                            } else {
                                //判断路径是否存在,不存在则创建文件路径
                                if (!file.getParentFile().exists()) {
                                    file.getParentFile().mkdirs();
                                }
                                bos = new FileOutputStream(file);
                                bis = zipf.getInputStream(ze);
                                // Copies until read returns -1, flushing after every 1024-byte
                                // chunk.
                                while ((readedBytes = bis.read(buf, 0, 1024)) != -1) {
                                    bos.write(buf, 0, readedBytes);
                                    bos.flush();
                                }
                            }
                        } else {
                            // An entry that resolves outside unzipPath, or under a rejected
                            // prefix, stops extraction with a decoded message; entries already
                            // written remain on disk.
                            return StringDecoder.decodeString("");
                        }
                    }
                }
                zipf.close();
            } catch (Throwable e) {
                if (SdkConfig.DEBUG) {
                    e.printStackTrace();
                }
                // Any Throwable, including the exceptions thrown above, returns its message, which
                // may be null.
                return e.getMessage();
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // An empty string means every entry was processed.
            return "";
        } else {
            return StringDecoder.decodeString("");
        }
    }

    /**
     * Public entry point for size trimming. One pass deletes about half the files however far the
     * directory is over the limit, so it may still exceed sizeInMB afterwards.
     */
    public static void trimDirToSize(String path, int sizeInMB) {
        int MB = 1024 * 1024;
        File f = new File(path);
        long size;
        try {
            size = getDirectorySize(f);
            if (size > sizeInMB * MB) {
                trimOldestFiles(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
        }
    }

    /**
     * Octal POSIX permission bits: 700, 70 and 7 give full access to owner, group and other, and
     * the digits 4, 2 and 1 in each position mean read, write and execute.
     */
    public static final class FileMode {
        public static final int MODE_700 = 0700;
        public static final int MODE_400 = 0400;
        public static final int MODE_200 = 0200;
        public static final int MODE_100 = 0100;
        public static final int MODE_70 = 070;
        public static final int MODE_40 = 040;
        public static final int MODE_20 = 020;
        public static final int MODE_10 = 010;
        public static final int MODE_7 = 07;
        public static final int MODE_4 = 04;
        public static final int MODE_2 = 02;
        public static final int MODE_1 = 01;
    }
}
