/*
 * Extracts ZIP archives into a directory. unzip walks every entry of a ZipFile, rejects names and
 * resolved paths that fail its prefix checks, creates directories for directory entries and copies
 * file entries in 1024-byte chunks, reporting the outcome as an int code. writeStreamToFile is a
 * separate stream-based copier that writes the current entry of a ZipInputStream to one path.
 */
package com.anythink.expressad.zip;

import util.StringUtils2;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import text.TextBuilder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public final class ZipExtractor {
    /**
     * Chunk size used by writeStreamToFile; unzip uses its own 1024-byte buffer.
     */
    private static final int BUFFER_SIZE = 4096;
    private static final String DEFAULT_SUFFIX = StringDecoder.decodeString("");

    /**
     * Returns -1 for null arguments, 1 if the archive is missing, 2 for a rejected entry,
     * 3 on an I/O error and 0 on success.
     */
    public static int unzip(String zipPath, String destDir) {
        if (zipPath == null || destDir == null) {
            return -1;
        }
        // destDir is rewritten when it lacks the decoded ending; the adjusted value is both the
        // prefix joined to each entry name and the prefix the canonical path must start with.
        if (!destDir.endsWith(StringDecoder.decodeString(""))) {
            destDir = StringUtils2.append("", TextBuilder.wrap(destDir));
        }
        File archive = new File(zipPath);
        // A missing archive returns 1 before any file is opened.
        if (!archive.exists()) {
            return 1;
        }
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // A file that is not a readable ZIP throws here and ends as code 3; an archive with no
            // entries skips the loop and returns 0.
            ZipFile zipFile = new ZipFile(archive);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Any rejected entry stops the whole extraction and leaves entries already written
                // in place.
                if (entry == null) {
                    return 2;
                }
                String name = entry.getName();
                if (TextUtils.isEmpty(name)
                        || name.startsWith(StringDecoder.decodeString(""))
                        || name.startsWith(StringDecoder.decodeString(""))) {
                    return 2;
                }
                File target = new File(destDir + name);
                String canonicalPath = "";
                try {
                    // getCanonicalPath resolves .. segments and symbolic links; if it throws,
                    // canonicalPath stays empty and the entry is rejected below.
                    canonicalPath = target.getCanonicalPath();
                } catch (IOException ignored) {
                }
                // Reject entries that resolve outside the destination directory
                if (TextUtils.isEmpty(canonicalPath)
                        || canonicalPath.startsWith(StringDecoder.decodeString(""))
                        || canonicalPath.startsWith(StringDecoder.decodeString(""))
                        || !canonicalPath.startsWith(destDir)) {
                    return 2;
                }
                // Directory entries only need their path created; the result of mkdirs is not
                // checked.
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // An archive may list a file before its directory entry or omit directory entries,
                // so parents are created here.
                if (!target.getParentFile().exists()) {
                    target.getParentFile().mkdirs();
                }
                outputStream = new FileOutputStream(target);
                inputStream = zipFile.getInputStream(entry);
                byte[] buffer = new byte[1024];
                // Copies until read returns -1; for example, a 2500-byte entry might arrive as
                // reads of 1024, 1024 and 452 bytes, each flushed right after it is written.
                while (true) {
                    int read = inputStream.read(buffer, 0, 1024);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                    outputStream.flush();
                }
            }
            zipFile.close();
            return 0;
        } catch (IOException e) {
            e.getMessage();
            return 3;
        } finally {
            // Runs on every exit, including the early returns, and closes the streams held in
            // these variables while ignoring close errors.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }
    }

    /**
     * Writes from the stream until read returns -1, which for ZipInputStream marks the end of the
     * current entry, so the caller must first position it with getNextEntry; missing parent
     * directories are created.
     */
    private static void writeStreamToFile(ZipInputStream zipInputStream, String path) throws IOException {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        BufferedOutputStream bufferedOutputStream = null;
        try {
            try {
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                byte[] buffer = new byte[BUFFER_SIZE];
                while (true) {
                    int read = zipInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    bufferedOutputStream.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // Read and write failures are rethrown wrapped in a new IOException.
                throw new IOException(e);
            }
        } catch (Throwable th) {
            if (bufferedOutputStream != null) {
                bufferedOutputStream.close();
            }
            throw th;
        }
        bufferedOutputStream.close();
    }
}
