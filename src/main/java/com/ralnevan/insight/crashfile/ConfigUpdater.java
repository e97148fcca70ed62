/*
 * Downloads remote configuration and applies it, retrying on a timer. start() arms a retry budget
 * and posts fetchTask, which fetches while the network is up and reposts itself as long as the
 * budget stays positive. fetchAndApply() is the single synchronized path behind checkConfig(),
 * fetchConfigNow() and the task. It spends one unit of the budget per attempt and zeroes it on
 * success, which stops the loop. In the main process the response is parsed and handed to
 * RuntimeState; other processes only reload UploadThrottle.
 */
package com.ralnevan.insight.crashfile;

import decoder.Strings;

import androidx.annotation.Nullable;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.entity.CommonParams;
import com.ralnevan.insight.runtime.RuntimeState;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.util.DebugLog;
import com.ralnevan.insight.util.NetworkUtils;
import com.ralnevan.insight.util.ProcessMemory;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigUpdater {
    /**
     * Each run fetches only when the network is available. While it is offline, retryCount is not
     * touched, so the task keeps reposting itself at the same interval.
     */
    private static Runnable fetchTask = new Runnable() {
        @Override
        public void run() {
            if (NetworkUtils.isNetworkAvailable(InsightCore.getContext())) {
                ConfigUpdater.fetchConfigNow();
            }
            // Reposting stops once fetchAndApply drives the count to zero or below. The main
            // process retries every 15 s and other processes every 60 s.
            if (ConfigUpdater.getRetryCount() > 0) {
                if (ProcessMemory.isMainProcess(InsightCore.getContext())) {
                    TaskExecutor.getExecutor().postDelayed(ConfigUpdater.getFetchTask(), 15000L);
                } else {
                    TaskExecutor.getExecutor().postDelayed(ConfigUpdater.getFetchTask(), 60000L);
                }
            }
        }
    };
    /**
     * Retry budget shared by fetchTask and fetchAndApply. It is set to 40 by start(), decremented
     * on each attempt, cut by 10 more on a failed fetch and reset to 0 on success.
     */
    private static int retryCount = 0;

    /**
     * Starts loading UploadThrottle if it is not already loading. It then fetches only when the
     * network is up and UploadThrottle.needsUpload(false) agrees.
     */
    public static void checkConfig() {
        if (!UploadThrottle.isLoading()) {
            UploadThrottle.load();
        }
        if (NetworkUtils.isNetworkAvailable(InsightCore.getContext()) && UploadThrottle.needsUpload(false)) {
            fetchAndApply();
        }
    }

    public static void fetchConfigNow() {
        fetchAndApply();
    }

    public static Runnable getFetchTask() {
        return fetchTask;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void onIdle() {
    }

    @Nullable
    private static byte[] requestConfig() {
        try {
            // Posts the common parameters, serialized as JSON and converted to bytes with the
            // platform charset, to the configured URL. Any throwable is logged and turned into a
            // null result, which fetchAndApply treats as a failed fetch.
            return ClassLoadState.post(InsightCore.getConfig().getConfigUrl(), null, CommonParams.build().toString().getBytes());
        } catch (Throwable th) {
            DebugLog.logDebugThrowable(th);
            return null;
        }
    }

    /**
     * Synchronized, so the timer task and direct callers never fetch or apply at the same time.
     * Every early return leaves retryCount above zero (or negative after a failure), and only the
     * final line resets it.
     */
    private static synchronized void fetchAndApply() {
        if (retryCount > 0) {
            retryCount--;
        }
        DebugLog.logDebugValue(Strings.decodeString(""));
        if (ProcessMemory.isMainProcess(InsightCore.getContext())) {
            JSONArray config = null;
            try {
                byte[] response = requestConfig();
                if (response != null) {
                    // The config is a JSON array read from one field of the response object. A
                    // parse error is caught below and leaves config null.
                    config = new JSONObject(new String(response)).optJSONArray(Strings.decodeString(""));
                }
            } catch (Throwable th) {
                DebugLog.logDebugException(Strings.decodeString(""), th);
            }
            StringBuilder sb = new StringBuilder();
            sb.append(Strings.decodeString(""));
            sb.append(config);
            DebugLog.logDebugValue(sb.toString());
            if (config == null) {
                // A failed fetch costs 10 units on top of the one already spent. For example, 40
                // becomes 39 and then 29, so about four consecutive failures exhaust the budget
                // and end the retry loop.
                retryCount -= 10;
                return;
            }
            RuntimeState.applyConfig(config, true);
        } else {
            // Other processes do not request config themselves. They only reload UploadThrottle,
            // and they keep retrying until it reports loaded.
            UploadThrottle.load();
            if (!UploadThrottle.isLoaded()) {
                return;
            }
        }
        // A zero budget makes fetchTask's check fail, so no further run is scheduled.
        retryCount = 0;
    }

    public static void start() {
        // Resets the budget before posting, so calling start() again restarts a full set of
        // attempts.
        retryCount = 40;
        TaskExecutor.getExecutor().post(fetchTask);
    }
}
