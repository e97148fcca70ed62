/*
 * Holds two private helpers: one throws IOException for empty paths and otherwise passes them to
 * ZipExtractor.unzip, and one deletes a file or directory tree depth-first, plus a lazily created
 * singleton.
 */
package com.anythink.expressad.zip;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileCleaner {
    /**
     * volatile, so a thread that sees a non-null value also sees a fully constructed object under
     * double-checked locking.
     */
    private static volatile FileCleaner instance;

    private static FileCleaner getInstance() {
        if (instance == null) {
            synchronized (FileCleaner.class) {
                if (instance == null) {
                    instance = new FileCleaner();
                }
            }
        }
        return instance;
    }

    private static void extractZip(String zipPath, String destDir) throws IOException {
        if (!TextUtils.isEmpty(zipPath) && !TextUtils.isEmpty(destDir)) {
            new ZipExtractor();
            ZipExtractor.unzip(zipPath, destDir);
            return;
        }
        throw new IOException(StringDecoder.decodeString(""));
    }

    private void deleteRecursively(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        // Children go first because File.delete fails on a directory that still has entries.
        for (File child : file.listFiles()) {
            deleteRecursively(new File(child.getAbsolutePath()));
        }
        file.delete();
    }

    private FileCleaner() {
    }
}
