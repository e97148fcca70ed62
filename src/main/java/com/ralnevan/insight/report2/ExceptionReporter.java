/*
 * Builds CrashEntry records for non-fatal reports, either from a throwable or from a raw
 * stack-trace array. Each record goes through CrashHandlerManager as CrashType.ENSURE and is
 * queued in EntryBuffer. reportCrash, reportStack and dispatchCrashWithTypes run synchronously,
 * while the async variants and reportThrowable post to TaskExecutor. All paths converge on
 * buildAndDispatchEntry or dispatchStack. An optional extras map is attached as a JSON object, and
 * failures are logged or swallowed rather than passed to the caller.
 */
package com.ralnevan.insight.report2;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CommonParams;
import com.ralnevan.insight.entity.CrashEntry;
import com.ralnevan.insight.crashfile.EntryBuffer;
import com.ralnevan.insight.runtime.crash.CrashHandlerManager;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.util.ExceptionUtils;
import com.ralnevan.insight.util.ThrowableUtils;

import java.util.Map;

import org.json.JSONObject;

public final class ExceptionReporter {
    @Nullable
    private static String joinStackTrace(StackTraceElement[] stackTraceElements, int start) {
        if (stackTraceElements != null && stackTraceElements.length > 0) {
            StringBuilder sb = new StringBuilder();

            for (int i = start; i < stackTraceElements.length; ++i) {
                StackTraceElement stackTraceElement = stackTraceElements[i];
                ThrowableUtils.appendFrame(stackTraceElement, sb);
            }

            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * Runs on the calling thread. The last argument becomes the entry's exception name, while
     * dispatchCrash supplies a fixed type string.
     */
    public static void reportCrash(Object ctx, Throwable throwable, String firstStack, boolean ensure, Map<String, String> extras, String exceptionType) {
        dispatchCrash(ctx, throwable, firstStack, ensure, extras, exceptionType);
    }

    /**
     * Posts to the executor and lets the caller choose both the type string and the exception
     * name.
     */
    public static void reportCrashAsync(final Object ctx, final Throwable throwable, final String firstStack, final boolean ensure, final Map<String, String> extras, final String exceptionType, @NonNull final String exceptionName) {
        try {
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ExceptionReporter.dispatchCrashWithTypes(ctx, throwable, firstStack, ensure, extras, exceptionType, exceptionName);
                }
            });
        } catch (Throwable ignored) {
        }

    }

    /**
     * Uses a fixed exception name and no extras, and runs on the executor.
     */
    public static void reportThrowable(Throwable throwable, String firstStack, boolean ensure) {
        reportThrowableWithType(throwable, firstStack, ensure, StringDecoder.decodeString(""));
    }

    public static void reportThrowableWithType(Throwable throwable, String firstStack, boolean ensure, @NonNull String exceptionName) {
        reportThrowableAsync(throwable, firstStack, ensure, null, exceptionName);
    }

    public static void reportThrowableAsync(final Throwable throwable, final String firstStack, final boolean ensure, final Map<String, String> extras, @NonNull final String exceptionName) {
        try {
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // ctx is null here, so buildAndDispatchEntry collects no common parameters.
                    ExceptionReporter.reportCrash(null, throwable, firstStack, ensure, extras, exceptionName);
                }
            });
        } catch (Throwable ignored) {
        }

    }

    /**
     * A null map adds nothing. The JSON object is attached only after every entry is copied, so a
     * failure mid-copy attaches nothing.
     */
    private static void addExtrasToEntity(Map<String, String> custom, CrashEntry exception) {
        try {
            JSONObject json = new JSONObject();
            if (custom != null) {
                for (String key : custom.keySet()) {
                    json.put(key, custom.get(key));
                }

                exception.put(StringDecoder.decodeString(""), json);
            }
        } catch (Throwable ignored) {
        }

    }

    public static void reportStack(StackTraceElement[] stackTraceElements, int start, String firstStack, String thread, String exceptionName, Map<String, String> extras) {
        dispatchStack(stackTraceElements, start, firstStack, thread, exceptionName, extras);
    }

    /**
     * Posts a stack report with a fixed exception name.
     */
    public static void reportStackAsync(final StackTraceElement[] stackTraceElements, final int start, @Nullable final String firstStack, final String thread, final Map<String, String> extras) {
        try {
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ExceptionReporter.reportStack(stackTraceElements, start, firstStack, thread, StringDecoder.decodeString(""), extras);
                }
            });
        } catch (Throwable ignored) {
        }

    }

    private static void dispatchCrash(Object ctx, Throwable throwable, String firstStack, boolean ensure, Map<String, String> extras, @NonNull String exceptionName) {
        buildAndDispatchEntry(ctx, throwable, firstStack, ensure, extras, StringDecoder.decodeString(""), exceptionName);
    }

    public static void dispatchCrashWithTypes(Object ctx, Throwable throwable, String firstStack, boolean ensure, Map<String, String> extras, String exceptionTypeStr, String exceptionName) {
        buildAndDispatchEntry(ctx, throwable, firstStack, ensure, extras, exceptionTypeStr, exceptionName);
    }

    private static void dispatchStack(StackTraceElement[] stackTraceElements, int start, @Nullable String firstStack, String thread, @NonNull String exceptionName, Map<String, String> extras) {
        try {
            // Requires more than start + 1 frames. Example: start 2 needs at least 4 frames. The
            // frame at start becomes the entry's location.
            if (stackTraceElements != null && stackTraceElements.length > start + 1) {
                StackTraceElement e = stackTraceElements[start];
                if (e == null) {
                    return;
                }

                String throwableStr = joinStackTrace(stackTraceElements, start);
                if (TextUtils.isEmpty(throwableStr)) {
                    return;
                }

                // The ensure flag is always true for stack reports.
                CrashEntry crashEntry = CrashEntry.create(e, throwableStr, firstStack, Thread.currentThread().getName(), true, thread, exceptionName);
                addExtrasToEntity(extras, crashEntry);
                CrashHandlerManager.getInstance().process(CrashType.ENSURE, crashEntry);
                // Queued without a context, unlike buildAndDispatchEntry, which uses
                // enqueueOn(ctx).
                EntryBuffer.enqueue(crashEntry);
                ExceptionUtils.logDebugObject(StringDecoder.decodeString("") + firstStack);
            }
        } catch (Throwable error) {
            ExceptionUtils.logDebugStack(error);
        }

    }

    /**
     * A null throwable is ignored. An empty stack trace makes e[0] throw, and the catch logs it,
     * so nothing is queued.
     */
    private static void buildAndDispatchEntry(Object ctx, Throwable throwable, String firstStack, boolean ensure, Map<String, String> extras, String crashTypeStr, @NonNull String exceptionName) {
        if (throwable == null) {
            return;
        }

        try {
            StackTraceElement[] e = throwable.getStackTrace();
            StackTraceElement throwableStr = e[0];
            if (throwableStr == null) {
                return;
            }

            String throwableStr1 = ThrowableUtils.throwableToString(throwable);
            if (TextUtils.isEmpty(throwableStr1)) {
                return;
            }

            CrashEntry crashEntry = CrashEntry.create(throwableStr, throwableStr1, firstStack, Thread.currentThread().getName(), ensure, crashTypeStr, exceptionName);
            // Common parameters are collected from ctx, the throwable and its frames only when a
            // context is given.
            if (ctx != null) {
                crashEntry.put(StringDecoder.decodeString(""), (Object) CommonParams.collect(ctx, throwable, e));
            }

            addExtrasToEntity(extras, crashEntry);
            CrashHandlerManager.getInstance().process(CrashType.ENSURE, crashEntry);
            EntryBuffer.enqueueOn(ctx, crashEntry);
            ExceptionUtils.logDebugObject(StringDecoder.decodeString("") + firstStack);
        } catch (Throwable error) {
            ExceptionUtils.logDebugStack(error);
        }

    }
}
