/*
 * Saves a crash reported from Dart code. All three public methods funnel into reportDartCrashFull,
 * which takes a timestamp on the calling thread and does the rest on TaskExecutor. The task builds
 * a CrashEntity, runs it through CrashHandlerManager as a DART crash and merges the optional maps
 * into its JSON. It then saves the result with CrashReportStore and passes success to the
 * callback. Every Throwable is swallowed, so callers never see an exception.
 */
package com.ralnevan.insight.report;

import app.measurement.StringDecoder;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.ResultCallback;
import com.ralnevan.insight.crashfile.CrashReportStore;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.crash.CrashHandlerManager;

import java.util.Map;

import org.json.JSONObject;

public class DartCrashReporter {

    /**
     * No extra maps and no callback, so the outcome is not reported back.
     */
    public static void reportDartCrash(String exceptionStack) {
        reportDartCrashWithCallback(exceptionStack, null, null, null);
    }

    public static void reportDartCrashWithCallback(String exceptionStack, @Nullable Map<? extends String, ? extends String> logTypeClient, @Nullable Map<String, String> os, @Nullable ResultCallback resultCallback) {
        reportDartCrashFull(exceptionStack, logTypeClient, os, null, resultCallback);
    }

    public static void reportDartCrashFull(final String exceptionStack, @Nullable final Map<? extends String, ? extends String> logTypeClient, @Nullable final Map<String, String> os, @Nullable final Map<String, String> customer, @Nullable final ResultCallback resultCallback) {
        // Captured before scheduling, so it marks when the crash was reported rather than when the
        // executor gets to it. The same value is used for both the entity and the saved report.
        final long ts = System.currentTimeMillis();
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    boolean result = false;

                    try {
                        Context ctx = InsightCore.getContext();
                        CrashEntity entity = CrashEntity.create(ts, ctx, exceptionStack);

                        // The returned entity replaces the original, so all merges below act on
                        // what process returns.
                        entity = CrashHandlerManager.getInstance().process(CrashType.DART, entity);

                        // The object is read under a decoded key, or created when absent, then
                        // merged and written back; the write-back matters when it was freshly
                        // created. The os block below follows the same steps.
                        if (logTypeClient != null) {
                            JSONObject header = entity.getJson().optJSONObject(StringDecoder.decodeString(""));
                            if (header == null) {
                                header = new JSONObject();
                            }
                            CrashEntity.putAll(header, logTypeClient);
                            entity.put(StringDecoder.decodeString(""), header);
                        }

                        if (os != null) {
                            JSONObject header = entity.getJson().optJSONObject(StringDecoder.decodeString(""));
                            if (header == null) {
                                header = new JSONObject();
                            }
                            CrashEntity.putAll(header, os);
                            entity.put(StringDecoder.decodeString(""), header);
                        }

                        // A new object is attached before merging, and an existing one is modified
                        // in place, so putAll always writes into the object held by the entity.
                        if (customer != null) {
                            JSONObject data = entity.getJson().optJSONObject(StringDecoder.decodeString(""));
                            if (data == null) {
                                data = new JSONObject();
                                entity.put(StringDecoder.decodeString(""), data);
                            }
                            CrashEntity.putAll(data, customer);
                        }


                        // result becomes true only when the save returns true; any earlier throw
                        // leaves it false.
                        result = CrashReportStore.getInstance().saveNativeReport(ts, entity.getJson());
                    } catch (Throwable ignore) {
                    }

                    // The callback runs on the executor thread and its exceptions are ignored. If
                    // execute itself throws, the callback is never called.
                    if (resultCallback != null) {
                        try {
                            resultCallback.onResult(result);
                        } catch (Throwable ignore) {
                        }
                    }
                }
            });
        } catch (Throwable ignore) {
        }
    }
}
