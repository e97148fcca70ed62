/*
 * Static helpers for deleting files and directory trees, copying one stream into another, and
 * reading a stream as text. deleteFile logs the process id, thread and path, then hands off to
 * deleteRecursively, which removes children depth-first so each directory is empty when its own
 * delete runs. deleteTree does the same walk by child names but stops at the first failure.
 */
package com.bykv.vk.openvk.preload.geckox.utils;

import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;

import app.measurement.StringDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public final class FileUtils2 {

    /**
     * Delete files.
     * @return {@code true} if file deleted or not exist.
     * {@code false} if file deleted fail.
     */
    public static boolean deleteFile(File file) {
        // A null or absent file counts as already deleted, so the caller gets true and nothing is
        // logged.
        if (file == null || !file.exists()) {
            return true;
        }

        GeckoLogger.log(StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), android.os.Process.myPid(),
                StringDecoder.decodeString(""), Thread.currentThread().toString(),
                StringDecoder.decodeString("") + file.getAbsolutePath());
        return deleteRecursively(file);
    }

    public static boolean deleteTree(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteTree(new File(dir, children[i]));
                    // Stops at the first child that fails, leaving the remaining children and the
                    // directory itself in place.
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        // Also reached for plain files and for directories whose listing came back null; deleting
        // a directory that still has entries returns false.
        return dir.delete();
    }

    private static boolean deleteRecursively(final File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        boolean boo = true;
        if (file.isDirectory()) {
            final File[] files = file.listFiles();
            if (files != null) {
                for (final File tmpFile : files) {
                    // Short-circuit: once one deletion fails, the remaining siblings are not
                    // attempted and the directory delete below is skipped too.
                    boo = boo && deleteRecursively(tmpFile);
                }
            }
        }
        return boo && file.delete();
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        BufferedInputStream origin = new BufferedInputStream(in);
        BufferedOutputStream dest = new BufferedOutputStream(out);
        int count;
        byte data[] = new byte[1024];
        // read returns -1 only at end of stream; count can be less than the 1024-byte buffer, so
        // only that many bytes are written.
        while ((count = origin.read(data)) != -1) {
            dest.write(data, 0, count);
        }
        // Flushing pushes the buffered tail into out; neither stream is closed here, so closing
        // stays with the caller.
        dest.flush();
    }

    public static String readStreamToString(InputStream in) {
        BufferedReader reader = null;
        try {
            StringBuilder builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so line breaks are dropped: input "a\nb"
                // yields "ab".
                builder.append(line);
            }
            return builder.toString();
        } catch (Throwable localThrowable) {
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable ignored) {
            }
            // The input stream is closed here as well, so the caller must not reuse it after this
            // call.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable ignored) {
            }
        }
    }

}
