/*
 * Keeps eight static daily counters and persists them in multi-process shared preferences, using a
 * stored timestamp to mark a 24-hour window. restore either adds the stored counts back into
 * memory when the window is still open, or uploads the stored data and starts a new window once a
 * day has passed. save writes the current totals through toJson, and reportError sends a one-off
 * JSON event carrying a code and a message. Every method swallows any Throwable.
 */
package com.bytedance.sdk.openadsdk.c.stats;

import app.measurement.StringDecoder;

import com.bytedance.sdk.openadsdk.monitor.StatsReporter;
import com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSharedPrefs;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class DailyStats {
    public static AtomicInteger requestCount = new AtomicInteger(0);
    public static AtomicInteger successCount = new AtomicInteger(0);
    public static AtomicInteger failCount = new AtomicInteger(0);
    public static AtomicInteger showCount = new AtomicInteger(0);
    public static AtomicInteger clickCount = new AtomicInteger(0);
    public static AtomicInteger closeCount = new AtomicInteger(0);
    public static AtomicInteger skipCount = new AtomicInteger(0);
    public static AtomicInteger errorCount = new AtomicInteger(0);

    /**
     * Stored values are added to the counters rather than assigned, so calling restore twice in
     * one process doubles them: a stored 3 becomes 6.
     */
    public static void restore() {
        try {
            long lastDate = MultiProcessSharedPrefs.getLong(StringDecoder.decodeString(""), StringDecoder.decodeString(""), 0L);
            // 86400000 ms is 24 hours. A stamp 10 hours old takes the restore branch and a stamp
            // 25 hours old takes the upload branch. A missing stamp, or one in the future, also
            // restores because the difference is then negative.
            if (lastDate <= 0 || System.currentTimeMillis() - lastDate < 86400000) {
                // A missing or future stamp is replaced with now, so the window starts from this
                // call.
                if (lastDate <= 0 || lastDate > System.currentTimeMillis()) {
                    MultiProcessSharedPrefs.putLong(StringDecoder.decodeString(""), StringDecoder.decodeString(""), Long.valueOf(System.currentTimeMillis()));
                }
                // When nothing is stored, the default "" is not a valid JSON object, so the
                // constructor throws, the catch swallows it and the counters stay unchanged.
                JSONObject data = new JSONObject(MultiProcessSharedPrefs.getString(StringDecoder.decodeString(""), StringDecoder.decodeString(""), ""));
                // optInt returns 0 for an absent key, so a missing field adds nothing.
                requestCount.addAndGet(data.optInt(StringDecoder.decodeString("")));
                successCount.addAndGet(data.optInt(StringDecoder.decodeString("")));
                failCount.addAndGet(data.optInt(StringDecoder.decodeString("")));
                showCount.addAndGet(data.optInt(StringDecoder.decodeString("")));
                clickCount.addAndGet(data.optInt(StringDecoder.decodeString("")));
                closeCount.addAndGet(data.optInt(StringDecoder.decodeString("")));
                skipCount.addAndGet(data.optInt(StringDecoder.decodeString("")));
                errorCount.addAndGet(data.optInt(StringDecoder.decodeString("")));
                return;
            }
            // On this branch the old counts are uploaded and cleared rather than added back, and
            // the window restarts at now.
            upload();
            MultiProcessSharedPrefs.putLong(StringDecoder.decodeString(""), StringDecoder.decodeString(""), Long.valueOf(System.currentTimeMillis()));
        } catch (Throwable th2) {
        }
    }

    /**
     * Sends the stored string, or "" when none is stored, and then clears the preference store
     * named by a decoded key.
     */
    public static void upload() {
        try {
            StatsReporter.getInstance().reportStringEvent(StringDecoder.decodeString(""), MultiProcessSharedPrefs.getString(StringDecoder.decodeString(""), StringDecoder.decodeString(""), ""));
            MultiProcessSharedPrefs.removeAll(StringDecoder.decodeString(""));
        } catch (Throwable th2) {
        }
    }

    /**
     * The stored JSON is overwritten with the current totals, which is what restore later adds
     * back within the same window.
     */
    public static void save() {
        try {
            MultiProcessSharedPrefs.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""), toJson().toString());
        } catch (Throwable th2) {
        }
    }

    /**
     * Each counter is read separately, so the snapshot is not atomic across counters. Any failure
     * yields an empty object instead of null.
     */
    public static JSONObject toJson() {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decodeString(""), requestCount.get());
            data.put(StringDecoder.decodeString(""), successCount.get());
            data.put(StringDecoder.decodeString(""), failCount.get());
            data.put(StringDecoder.decodeString(""), showCount.get());
            data.put(StringDecoder.decodeString(""), clickCount.get());
            data.put(StringDecoder.decodeString(""), closeCount.get());
            data.put(StringDecoder.decodeString(""), skipCount.get());
            data.put(StringDecoder.decodeString(""), errorCount.get());
            return data;
        } catch (Throwable th2) {
            return new JSONObject();
        }
    }

    public static void reportError(int errorCode, String errorMessage) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decodeString(""), errorCode);
            data.put(StringDecoder.decodeString(""), errorMessage);
            StatsReporter.getInstance().reportJsonEvent(StringDecoder.decodeString(""), data);
        } catch (Throwable th2) {
        }
    }
}
