/*
 * Keeps per-type timestamps and a saved JSON config array in the app files directory, and uses
 * them to decide whether ConfigUpdater should start. Timestamps live in a static map that
 * recordTimestamp fills, saveAll writes to a properties file, and needsUpload reads from that file
 * when the map is empty. load restores RuntimeState from the saved array. All state is held in
 * static fields with no locking, so every caller on every thread shares it.
 */
package com.ralnevan.insight.crashfile;

import app.measurement.StringDecoder;

import androidx.annotation.NonNull;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.entity.CommonParams;
import com.ralnevan.insight.runtime.AdResponse2;
import com.ralnevan.insight.runtime.RuntimeState;
import com.ralnevan.insight.util.AppDirs;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.DebugLog;
import com.ralnevan.insight.runtime.TaskExecutor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

public class UploadThrottle {
    private static String pathKey = StringDecoder.decode("");
    private static String lastFlushKey = StringDecoder.decode("");
    /**
     * True only after a saved array was parsed and restored; a failed or skipped load leaves it
     * false so a later load tries again.
     */
    private static boolean loaded;
    /**
     * Set on the first load call even when the file is missing or cannot be parsed.
     */
    private static boolean loadAttempted;
    /**
     * Values are millisecond times as decimal strings; null until recordTimestamp or needsUpload
     * creates it.
     */
    private static Map<String, String> timestamps = null;

    private static File storageFile;



    /**
     * Overwrites any earlier time for the same type; the change reaches disk only when saveAll
     * runs.
     */
    public static void recordTimestamp(String type) {
        if (timestamps == null) {
            timestamps = new HashMap<>();
        }

        timestamps.put(type, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Each of the two writes ignores its own failure, so the timestamps are still written if the
     * config write fails.
     */
    public static void saveAll(boolean flush, JSONArray config) {


        try {


            CrashFileUtils.writeJsonArray(new File(AppDirs.getFilesDirPath(InsightCore.getContext()), StringDecoder.decode("")), config, false);
        } catch (IOException ignore) {
        }


        try {
            CrashFileUtils.writeProperties(getStorageFile(), timestamps);
        } catch (Throwable ignored) {}
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static boolean needsUpload(boolean listReports) {
        File file = getStorageFile();

        try {
            Map<String, String> resultMap = timestamps;

            // The properties file is read only while nothing is cached; once set, the map in
            // memory is what gets checked.
            if (resultMap == null) {
                resultMap = CrashFileUtils.readPropertiesFile(file);
            }

            timestamps = resultMap;

            // With no saved timestamps the answer is true, and an empty map is cached for
            // recordTimestamp.
            if (resultMap == null) {
                timestamps = new HashMap<>();
                return true;
            }

            // Fewer stored types than the limit also means an upload is needed.
            if (resultMap.size() < CommonParams.getTimestampLimit()) {
                return true;
            }



            boolean needsSendAny = false;

            long currentTime = System.currentTimeMillis();

            for (Iterator<Map.Entry<String, String>> it = timestamps.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();

                try {
                    // Long.decode also accepts a sign and hex prefixes; a value it cannot parse is
                    // logged and that entry is skipped.
                    long thTime = Long.decode(entry.getValue());

                    // With the current time 100000, a stored 40000 and a timeout of 50000, the gap
                    // is 60000 > 50000, so an upload is needed.
                    if (currentTime - thTime > AdResponse2.getTimeout(entry.getKey())) {
                        needsSendAny = true;
                    }
                } catch (Throwable ie) {
                    DebugLog.logDebugThrowable(ie);
                }
            }

            DebugLog.logDebugValue(StringDecoder.decode(needsSendAny ? "" : ""));
            return needsSendAny;
        } catch (Throwable e) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return true;
        }




    }

    public static boolean isLoading() {
        return loadAttempted;
    }

    /**
     * A successful load happens only once; later calls return at once.
     */
    public static void load() {
        if (loaded) {
            return;
        }

        loadAttempted = true;
        File file = new File(AppDirs.getFilesDirPath(InsightCore.getContext()), StringDecoder.decode(""));
        if (!file.exists()) {
            return;
        }

        try {
            JSONArray jarr = new JSONArray(CrashFileUtils.readFileAsString(file));

            RuntimeState.restoreState(jarr, false);
            loaded = true;
        } catch (Throwable e) {
            // On a read or parse failure RuntimeState is restored from null, and loaded stays
            // false.
            RuntimeState.restoreState(null, false);
        }

    }

    public static void loadAndCheck() {

        load();

        if (needsUpload(false)) {
            ConfigUpdater.start();
        }
    }

    /**
     * Runs the check on the executor thread instead of the caller's; unlike loadAndCheck it does
     * not call load first.
     */
    public static void uploadIfNeeded() {

        TaskExecutor.getDelayedExecutor().post(new Runnable() {
            @Override
            public void run() {
                if (needsUpload(false)) {
                    ConfigUpdater.start();
                }
            }
        });

    }

    /**
     * Built once and cached, so InsightCore's context must be available on the first call.
     */
    @NonNull
    private static File getStorageFile() {
        if (storageFile == null) {
            storageFile = new File(AppDirs.getFilesDirPath(InsightCore.getContext()), StringDecoder.decode(""));
        }
        return storageFile;
    }


}
