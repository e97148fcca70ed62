/*
 * Builds log text by appending an indented stack trace to a message, with the work on the trace
 * done while holding the shared LOCK. The log methods build that text and then enter LOCK once
 * more. The remaining helpers only enter and leave LOCK.
 */
package app.ads;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.net.UnknownHostException;

import org.checkerframework.dataflow.qual.Pure;

public final class LogUtils {
    public static final Object LOCK = new Object();

    @Pure
    public static void logError(String tag, String message, @Nullable Throwable throwable) {
        // The formatted text is not kept; the call only ends with one more pass through LOCK.
        formatWithStackTrace(message, throwable);
        syncPoint();
    }

    @Pure
    public static void logWarning(String tag, String message, @Nullable Throwable throwable) {
        formatWithStackTrace(message, throwable);
        releaseLock();
    }

    @Pure
    public static String formatWithStackTrace(String message, @Nullable Throwable throwable) {
        String trimmed;
        synchronized (LOCK) {
            if (throwable == null) {
                trimmed = null;
            } else {
                boolean isUnknownHost = false;
                // The whole cause chain is walked, so an UnknownHostException nested at any depth
                // replaces the trace with fixed decoded text.
                for (Throwable current = throwable; current != null; current = current.getCause()) {
                    if (current instanceof UnknownHostException) {
                        isUnknownHost = true;
                    }
                }
                if (isUnknownHost) {
                    trimmed = Strings.StringDecoder.decode("");
                } else {
                    // Tabs become four spaces and outer blank space is trimmed before indenting.
                    trimmed = Log.getStackTraceString(throwable).trim().replace("\t", "    ");
                }
            }
        }
        if (!TextUtils.isEmpty(trimmed)) {
            // Each trace line is indented by two spaces: for message m and trace lines a and b the
            // result is m, newline, two spaces and a, newline, two spaces and b, newline. With no
            // throwable the message comes back unchanged.
            String replace = trimmed.replace("\n", "\n  ");
            return message + "\n  " + replace + "\n";
        }
        return message;
    }

    // The output calls are gone; only taking the lock is left.
    @Pure
    public static void syncPoint() {
        synchronized (LOCK) {
        }
    }

    @Pure
    public static void releaseLock() {
        synchronized (LOCK) {
        }
    }

    @Pure
    public static void waitForLock() {
        synchronized (LOCK) {
        }
    }

    @Pure
    public static void lockAndRelease() {
        synchronized (LOCK) {
        }
    }
}
