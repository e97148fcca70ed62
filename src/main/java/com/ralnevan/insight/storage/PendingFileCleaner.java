/*
 * Clears a subdirectory of the app's files directory. Each file name is split on a decoded
 * separator, and names whose first part is "0" are passed to processParts. Every listed file is
 * then deleted, and if it fails the error is reported and deletion retried.
 */
package com.ralnevan.insight.storage;

import app.measurement.StringDecoder;

import com.ralnevan.insight.ErrorLogger;
import com.ralnevan.insight.InsightCore;

import java.io.File;

public class PendingFileCleaner {

    public static void scanAndDeleteFiles() {
        File filesDir = new File(InsightCore.getContext().getFilesDir(), StringDecoder.decodeString(""));
        if (!filesDir.exists()) {
            return;
        }
        File[] files = filesDir.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read.
        if (files == null) {
            return;
        }

        for (File f : files) {
            try {
                // String.split treats the decoded separator as a regular expression. A name
                // without it yields one part holding the whole name.
                String[] parts = f.getName().split(StringDecoder.decodeString(""));
                if (parts[0].equals(String.valueOf(0))) {
                    processParts(parts);
                }

                f.delete();//文件直接删掉
            } catch (Throwable e) {
                ErrorLogger.getInstance().reportError(StringDecoder.decodeString(""), e);
                // Deletion is retried after reporting, so a file that made processing throw is
                // still removed.
                try {
                    f.delete();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    private static void processParts(String... parts) {

    }
}
