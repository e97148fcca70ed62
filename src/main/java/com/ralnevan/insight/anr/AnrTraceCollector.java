/*
 * Supplies ANR reports for the current process from two sources. The first is the ActivityManager
 * error state fetched through ProcessMemory; the second is a trace that a FileObserver, started by
 * watchFile, caches. collect prefers the live state, returning it only when it belongs to this pid
 * and differs from the last one returned; otherwise it hands out the cached trace once. All state
 * is static and shared: lastState suppresses duplicates, lastCaptureTime limits results to one per
 * 5 seconds, and fromCache records which source the latest result came from.
 */
package com.ralnevan.insight.anr;

import decoder.Strings;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralnevan.insight.ErrorLogger;
import com.ralnevan.insight.LogPathBuilder;
import com.ralnevan.insight.util.FeatureFlags;
import com.ralnevan.insight.util.ProcessMemory;
import com.ralnevan.insight.util.ThrowableUtils;

import org.json.JSONObject;

public class AnrTraceCollector
{
    private static boolean fromCache = false;
    private static long lastCaptureTime = -1L;
    private static FileObserver observer;
    private static String pendingTrace;

    public static String collect(Context ctx, int anrKind)
    {
        // With feature flag 256 set, a fixed decoded value is returned and only fromCache is
        // touched.
        if (FeatureFlags.isEnabled(256))
        {
            fromCache = false;
            return Strings.decodeString("");
        }
        // No result within 5000 ms of the last one returned; the initial -1 lets the check pass
        // once uptime exceeds 5 seconds.
        if (SystemClock.uptimeMillis() - lastCaptureTime < 5000L) return null;
        try
        {
            ActivityManager.ProcessErrorStateInfo anrState = ProcessMemory.getAnrState(ctx, anrKind);
            if ((anrState != null) && (android.os.Process.myPid() == anrState.pid))
            {
                // A state equal to the last reported one returns null at once, without falling
                // back to the cached trace.
                if ((lastState != null) && AnrInfoUtils.isSame(lastState, anrState)) return null;
                lastState = anrState;
                // A live report drops any cached trace, so a later call does not return it as
                // well.
                pendingTrace = null;
                lastCaptureTime = SystemClock.uptimeMillis();
                fromCache = false;
                return AnrInfoUtils.format(anrState);
            }
        }
        catch (Throwable localThrowable)
        {
        }

        // Reached when no matching state exists or the lookup threw; the trace is cleared on
        // return, so each cached trace is handed out at most once.
        if (pendingTrace != null)
        {
            fromCache = true;
            String str = pendingTrace;
            pendingTrace = null;
            lastCaptureTime = SystemClock.uptimeMillis();
            return str;
        }
        return null;
    }

    /**
     * Overwrites any earlier cached trace, so only the latest one from the observer is kept.
     */
    public static String cacheTrace(String trace)
    {
        pendingTrace = trace;
        return trace;
    }
    
    /**
     * Takes the main thread's current stack through its Looper and stores it with the constant 1
     * in a JSON object; on any failure it reports to ErrorLogger and returns null.
     */
    public static JSONObject buildMainThreadJson(boolean end) {
        try {
            final StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(Strings.decodeString(""), 1);
            jsonObject.put(Strings.decodeString(""), ThrowableUtils.stackTraceToString(stackTrace));
            return jsonObject;
        }
        catch (Throwable t) {
            ErrorLogger.getInstance().report(Strings.decodeString(""), t);
            return null;
        }
    }

    public static boolean isFromCache()
    {
        return fromCache;
    }
    
    /**
     * Only one observer is kept, and the previous one is stopped first. Mask 136 is FileObserver
     * CLOSE_WRITE (8) plus MOVED_TO (128), so an event fires when a file in path finishes writing
     * or is moved in.
     */
    public static void watchFile(final String path, final LogPathBuilder builder) {
        if (AnrTraceCollector.observer != null) {
            AnrTraceCollector.observer.stopWatching();
        }
        (AnrTraceCollector.observer = new FileObserver(path, 136) {
            @Override
            public void onEvent(final int n, @Nullable final String s) {
                // Events without a file name are ignored because the builder needs one to form the
                // trace.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    cacheTrace(builder.build(path, s));
                }
                catch (Throwable t) {
                    ErrorLogger.getInstance().report(Strings.decodeString(""), t);
                }
            }
        }).startWatching();
    }
    
    /**
     * Lets collect report a state identical to the last one again.
     */
    public static void clearLastState() {
        lastState = null;
    }
    
    private static ActivityManager.ProcessErrorStateInfo lastState = null;

}
