package sdkutil;

import android.util.Log;

// An exception as a log line, with its stack.
public final class ErrorFormat {
    public static String describe(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
