/*
 * Resolves cache files inside a directory, making sure the directory exists first. A file is
 * looked up under either its plain name or a name built from an encoded form of it.
 * getCachedLength reports the length of whichever of the two exists, and writeBytes writes a
 * buffer at a position in a random-access file.
 */
package com.bykv.vk.openvk.component.video.util;

import app.ads.LogStringHelper;

import text.TextBuilder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils2 {

    public static long getCachedLength(String fileDir, String fileName) {
        File cacheFile = getFile(fileDir, fileName);
        // The plain file takes precedence. The encoded name is checked only when the plain file is
        // absent, and 0 means neither exists.
        if (cacheFile.exists()) {
            return cacheFile.length();
        }
        File encodedFile = getEncodedFile(fileDir, fileName);
        if (encodedFile.exists()) {
            return encodedFile.length();
        }
        return 0;
    }

    public static File getEncodedFile(String dirPath, String fileName) {
        File fold = new File(dirPath);
        // A regular file sitting at the directory path is deleted so that mkdirs can create the
        // directory in its place. A failing delete or mkdirs is not reported.
        if (fold.isFile()) {
            fold.delete();
        }

        if (!fold.exists()) {
            fold.mkdirs();
        }
        return new File(fold, LogStringHelper.appendLocalized("", TextBuilder.encode(fileName)));
    }

    public static File getFile(String dirPath, String fileName) {
        File fold = new File(dirPath);
        if (fold.isFile()) {
            fold.delete();
        }

        if (!fold.exists()) {
            fold.mkdirs();
        }
        return new File(fold, fileName);
    }

    public static void writeBytes(RandomAccessFile file, byte[] data, int offset, int len, String encoding) throws IOException {
        try {
            // Any failure, including an IOException, is printed and swallowed, so callers see no
            // exception despite the throws clause.
            file.seek(offset);
            file.write(data, 0, len);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
