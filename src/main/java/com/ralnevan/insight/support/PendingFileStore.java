/*
 * Tracks which native libraries have been extracted into the app files directory. loadCache fills
 * a static map from marker files on disk once. checkCached treats a library as ready only when its
 * map value equals a decoded marker and its file exists. saveAsync extracts a missing library on
 * TaskExecutor through NativeLibExtractor, records the marker in memory and on disk, and retries a
 * failed extraction once. init must run before isReady, because the map is null until then.
 */
package com.ralnevan.insight.support;

import app.measurement.StringDecoder;

import com.ralnevan.insight.ErrorLogger;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.runtime.EventLog;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.DebugLog;

import java.io.File;
import java.util.HashMap;

public class PendingFileStore {
    /**
     * Null until loadCache first runs; afterwards holds library names mapped to marker file
     * contents.
     */
    private static HashMap<String, String> sFileMap;

    public static void init() {
        loadCache();
    }

    public static String getFilesDirPath() {
        return InsightCore.getContext().getFilesDir() + StringDecoder.decodeString("");
    }

    public static void saveAsync(final String libName) {
        TaskExecutor.getInstance().post(new Runnable() {
            // Lives in the Runnable instance, so reposting this same object keeps the flag and
            // limits the retry to one.
            private boolean retried = false;
            @Override
            public void run() {
                // already created
                init();
                if (PendingFileStore.isReady(libName)) {
                    return;
                }

                EventLog.log(StringDecoder.decodeString(""), libName);

                File outFile = new File(getFilePath(libName));
                // The parent directory is created first so the output file can be written inside
                // it.
                outFile.getParentFile().mkdirs();
                // delete previous
                if (outFile.exists()) {
                    outFile.delete();
                }
                DebugLog.log(StringDecoder.decodeString("") + libName);

                String result = null; // null if success
                try {
                    result = NativeLibExtractor.extractFromApk(InsightCore.getContext(), libName, outFile);
                } catch (Throwable e) {
                    EventLog.log(StringDecoder.decodeString(""), libName);
                    ErrorLogger.getInstance().logError(StringDecoder.decodeString(""), e);
                }

                String log;
                // Null from the extractor means success; the marker goes into memory and then into
                // the marker file, and a failed disk write is ignored.
                if (result == null) {

                    // write in memory
                    getFileMap().put(outFile.getName(), StringDecoder.decodeString(""));
                    // write to disk
                    try {
                        CrashFileUtils.writeText(new File(getFileDirPath(libName)), StringDecoder.decodeString(""), false);
                    } catch (Throwable e) {
                    }
                    log = "";
                } else {
                    // The first failure reposts this same task after 3000 ms; a second failure
                    // falls through to logging.
                    if (!retried) {
                        retried = true;
                        EventLog.log(StringDecoder.decodeString(""), libName);
                        // try once more later
                        TaskExecutor.getInstance().postDelayed(this, 3000L);
                        return;
                    }
                    log = "";
                }
                EventLog.log(StringDecoder.decodeString(log), libName);
            }
        });
    }

    public static String getFilePath(String libName) {
        return InsightCore.getContext().getFilesDir() + StringDecoder.decodeString("") + StringDecoder.decodeString("") + libName
                + StringDecoder.decodeString("");
    }

    public static HashMap getFileMap() {
        return sFileMap;
    }

    public static boolean isReady(String libName) {
        return checkCached(libName);
    }

    private static void loadCache() {
        // Runs once per process; later calls return immediately.
        if (sFileMap != null) {
            return;
        }

        sFileMap = new HashMap<String, String>();

        File dir = new File(InsightCore.getContext().getFilesDir(), StringDecoder.decodeString(""));
        String[] list = dir.list();
        // list is null when the directory does not exist, leaving an empty map.
        if (list == null) {
            return;
        }

        for (String file : list) {
            // A file with the first decoded suffix becomes an entry keyed by its name minus that
            // suffix and holding its text. A file with neither decoded suffix is deleted, and one
            // ending in the second suffix is kept but not loaded.
            if (file.endsWith(StringDecoder.decodeString(""))) {
                String libName = file.substring(0, file.length() - StringDecoder.decodeString("").length());
                try {
                    sFileMap.put(libName, CrashFileUtils.readFileAsStringByPath(dir.getAbsolutePath() + StringDecoder.decodeString("") + file));
                } catch (Throwable e) {
                    ErrorLogger.getInstance().logError(StringDecoder.decodeString(""), e);
                }
            } else if (!file.endsWith(StringDecoder.decodeString(""))) {
                CrashFileUtils.deleteRecursively(new File(dir, file));
            }
        }
    }

    private static boolean checkCached(String libName) {
        // Both the marker value and the file on disk must be present; a matching marker with a
        // deleted file returns false.
        String lib = sFileMap.get(libName);
        if (!StringDecoder.decodeString("").equals(lib)) {
            return false;
        }

        File file = new File(getFilePath(libName));
        if (!file.exists()) {
            return false;
        }

        return true;
    }

    public static String getFileDirPath(String libName) {
        // Returns the marker file path, built from the files directory, libName and decoded
        // pieces, which saveAsync writes the marker into.
        return buildPath(libName);
    }

    private static String buildPath(String libName) {
        return InsightCore.getContext().getFilesDir() + StringDecoder.decodeString("") + libName + StringDecoder.decodeString("");
    }
}
