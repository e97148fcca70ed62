/*
 * Copies a native library out of the app's own packages into a given file, returning null on
 * success or an error text otherwise. extractFromApk tries the base APK, then each split APK,
 * through extractEntry. It then tries the native library directories read by reflection from the
 * nearest BaseDexClassLoader, stopping at the first source that yields the file.
 */
package com.ralnevan.insight.support;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.annotation.Nullable;

import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.IoUtils;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibExtractor {
    private static List<String> sLoadedLibs = new ArrayList<String>();

    @Nullable
    public static String extractFromApk(Context context, String libName, File destFile) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String errStr = extractEntry(appInfo.sourceDir, libName, destFile);
        if (errStr == null) {
            return null;
        }

        if (appInfo.splitSourceDirs != null) {
            for (String splitDir : appInfo.splitSourceDirs) {
                errStr = extractEntry(splitDir, libName, destFile);
                if (errStr == null) {
                    return null;
                }
            }
        }
        // search the directories listed by the class loader
        try {
            ClassLoader loader = NativeLibExtractor.class.getClassLoader();
            // Walks up the parents until a BaseDexClassLoader is found or the root loader is
            // reached.
            while (!(loader instanceof BaseDexClassLoader) && loader.getParent() != null) {
                loader = loader.getParent();
            }

            if (loader instanceof BaseDexClassLoader) {
                Field pathListField = BaseDexClassLoader.class.getDeclaredField(StringDecoder.decodeString(""));
                pathListField.setAccessible(true);
                Object pathList = pathListField.get(loader);

                Field fd = pathList.getClass().getDeclaredField(StringDecoder.decodeString(""));
                fd.setAccessible(true);
                String[] extDirs = (String[]) fd.get(pathList);
                // Each directory is checked for the platform file name of the library, e.g. "foo"
                // maps to "libfoo.so" on Android; the first existing file is copied.
                for (String dir : extDirs) {
                    File file = new File(dir, System.mapLibraryName(libName));
                    if (file.exists()) {
                        CrashFileUtils.copyFile(file, destFile);
                        IoUtils.chmod(destFile.getAbsolutePath(), 493);
                        return null;
                    }
                }
                // All listed directories were checked without a match; the earlier APK errors are
                // dropped in favour of this message.
                return StringDecoder.decodeString("");
            }
        } catch (Throwable e) {
            return e.getMessage();
        }
        return errStr;
    }

    public static String extractEntry(String path, String libName, File outFile) {

        ZipFile zipFile = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            zipFile = new ZipFile(new File(path), ZipFile.OPEN_READ);

            // First tries the entry named after the full ABI string.
            String fullName = StringDecoder.decodeString("") + Build.CPU_ABI + StringDecoder.decodeString("") + System.mapLibraryName(libName);
            ZipEntry zipEntry = zipFile.getEntry(fullName);
            if (zipEntry == null) {
                // The fallback drops everything from the first hyphen, so "arm64-v8a" becomes
                // "arm64" and "armeabi-v7a" becomes "armeabi". An ABI without a hyphen, such as
                // "x86", keeps its whole name, so the same entry is looked up twice.
                int pos = Build.CPU_ABI.indexOf('-');
                String cpuAbi = Build.CPU_ABI.substring(0, pos > 0 ? pos : Build.CPU_ABI.length());
                fullName = StringDecoder.decodeString("") + cpuAbi + StringDecoder.decodeString("") + System.mapLibraryName(libName);
                zipEntry = zipFile.getEntry(fullName);
                if (zipEntry == null) {
                    // The message names the last entry path tried.
                    return StringDecoder.decodeString("") + fullName;
                }
            }

            outFile.createNewFile();
            is = zipFile.getInputStream(zipEntry);
            fos = new FileOutputStream(outFile);
            int count;
            byte[] buffer = new byte[4096];
            // Copies in 4 KB chunks until read reports no more bytes.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            IoUtils.chmod(outFile.getAbsolutePath(), 493);
        } catch (Throwable e) {
            return e.getMessage();
        } finally {
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(is);
            IoUtils.closeZip(zipFile);
        }
        return null;
    }
}
