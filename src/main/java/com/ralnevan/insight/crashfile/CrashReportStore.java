/*
 * Persists crash and event reports as JSON files in the settings directory and then uploads them
 * through ClassLoadState. Native, ANR and Java reports are written first and deleted only after a
 * successful upload, so the file remains on disk when sending fails. uploadReport and uploadAsync
 * send without writing a file. All work uses the context captured by the lazily created singleton.
 */
package com.ralnevan.insight.crashfile;

import decoder.Strings;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.runtime.EventLog;
import com.ralnevan.insight.runtime.RuntimeState;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.support.PendingFileStore;
import com.ralnevan.insight.util.AppDirs;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.DebugLog;
import com.ralnevan.insight.util.FeatureFlags;
import com.ralnevan.insight.util.ProcessMemory;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashReportStore {
    @SuppressLint({"StaticFieldLeak"})
    private static volatile CrashReportStore instance;
    private volatile Context context;

    private CrashReportStore(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the single instance from InsightCore's context on first call.
     */
    public static CrashReportStore getInstance() {
        if (instance == null) {
            instance = new CrashReportStore(InsightCore.getContext());
        }
        return instance;
    }

    /**
     * Returns true only when the JSON is non-empty and the upload succeeds. Null or empty input, a
     * failed upload or any throwable yields false.
     */
    public boolean saveNativeReport(long time, JSONObject json) {
        if (json != null && json.length() > 0) {
            try {
                String url = ClassLoadState.getEventUrl();
                // The file name is derived from the SDK start time, so repeated calls in one run
                // reuse the same file.
                File file = new File(AppDirs.getSettingsDir(this.context), AppDirs.formatPrefixed(InsightCore.getStartTime()));
                // The file is written before the extra field and feature flags are added, so the
                // saved copy lacks them while the uploaded body has them.
                CrashFileUtils.writeJsonFile(file, file.getName(), url, json, ClassLoadState.isEventEncrypted());
                json.put(Strings.decodeString(""), Strings.decodeString(""));
                FeatureFlags.addFlags(json);
                if (ClassLoadState.uploadEvent(url, json.toString()).isSuccess()) {
                    // Deleting only after success keeps the saved report when the upload fails.
                    CrashFileUtils.deleteRecursively(file);
                    return true;
                }
            } catch (Throwable th) {
                DebugLog.logDebugStack(th);
            }
        }
        return false;
    }

    public boolean uploadReport(JSONObject json, File file, File file2) {
        try {
            String url = ClassLoadState.getAttachmentUrl();
            FeatureFlags.addFlags(json);
            // Attaches the two given files, the current log file and the pending-files directory.
            // Any throwable is logged and reported as false.
            return ClassLoadState.uploadWithFiles(url, json.toString(), file, file2, EventLog.getLogFile(System.currentTimeMillis()), new File(PendingFileStore.getFilesDirPath())).isSuccess();
        } catch (Throwable th) {
            DebugLog.logDebugStack(th);
            return false;
        }
    }

    public void uploadAsync(final JSONObject json) {
        if (json != null && json.length() != 0) {
            // Posts to the task executor so the caller's thread is not blocked. The JSON is
            // modified on the worker thread, and the upload result is ignored.
            TaskExecutor.getExecutor().post(new Runnable() {
                @Override
                public void run() {
                    String url = ClassLoadState.getEventUrl();
                    try {
                        json.put(Strings.decodeString(""), Strings.decodeString(""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ClassLoadState.uploadEvent(url, json.toString());
                }
            });
        }
    }

    /**
     * Always writes the ANR report file when the JSON is non-empty. It uploads only when upload is
     * true and uploads are not stopped. Every throwable is swallowed without logging.
     */
    public void saveAnrReport(JSONObject json, long time, boolean upload) {
        if (json != null && json.length() > 0) {
            try {
                String url = ClassLoadState.getEventUrl();
                // The name is built from the ANR time and type.
                File reportFile = new File(AppDirs.getSettingsDir(this.context), InsightCore.buildFileName(time, CrashType.ANR, false, false));
                CrashFileUtils.writeJsonFile(reportFile, reportFile.getName(), url, json, ClassLoadState.isCrashEncrypted());
                if (upload && !Npth.isStopUpload()) {
                    json.put(Strings.decodeString(""), Strings.decodeString(""));
                    // The upload body carries the saved file's name alongside the report.
                    json.put(Strings.decodeString(""), reportFile.getName());
                    FeatureFlags.addFlags(json);
                    File[] files;
                    if (RuntimeState.isMultiProcess()) {
                        // In multi-process mode, the per-process directory records for the ANR
                        // time are gathered so other processes' data travels with the report.
                        Map<String, EventLog.ProcessRecord> records = EventLog.getProcessDirs(time, Strings.decodeString(""));
                        int i = 0;
                        // Two trailing slots are kept for the session directory and the log file.
                        files = new File[(records.size() + 2)];
                        for (Map.Entry<String, EventLog.ProcessRecord> next : records.entrySet()) {
                            // Skips the record of the current process, whose data is sent through
                            // the session directory below.
                            if (!next.getKey().equals(ProcessMemory.getProcessName(this.context))) {
                                File namedSubDir = AppDirs.getNamedSubDir(this.context, next.getValue().dirName);
                                files[i] = namedSubDir;
                                i++;
                            }
                        }
                    } else {
                        files = new File[2];
                    }
                    // For example, with 3 records the array has 5 slots: other processes'
                    // directories start at index 0, the log file goes at index 3 and the session
                    // directory at index 4.
                    files[files.length - 1] = AppDirs.getNamedSubDir(this.context, InsightCore.getSessionId());
                    files[files.length - 2] = EventLog.getLogFile(time);
                    if (ClassLoadState.uploadWithFiles(url, json.toString(), files).isSuccess()) {
                        CrashFileUtils.deleteRecursively(reportFile);
                        // The data directory is removed only when Npth reports no crash, so it is
                        // kept while crash data may still need it.
                        if (!Npth.hasCrash()) {
                            CrashFileUtils.deleteRecursively(AppDirs.getOrCreateDataDir(InsightCore.getContext()));
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Same write-then-upload pattern as native reports, but it uses the crash URL, crash
     * encryption and a file named by the version directory. Failures are logged and the file
     * stays.
     */
    public void saveJavaReport(JSONObject json) {
        if (json != null && json.length() > 0) {
            try {
                String url = ClassLoadState.getCrashUrl();
                File file = new File(AppDirs.getSettingsDir(this.context), AppDirs.formatVersionDir());
                CrashFileUtils.writeJsonFile(file, file.getName(), url, json, ClassLoadState.isCrashEncrypted());
                if (ClassLoadState.uploadCrash(url, json.toString()).isSuccess()) {
                    CrashFileUtils.deleteRecursively(file);
                }
            } catch (Throwable th) {
                DebugLog.logDebugStack(th);
            }
        }
    }
}
