/*
 * Shares a main-looper Handler and executor, created once at class load, and checks that code runs
 * on the main thread.
 */
package app.consent;

import android.os.Handler;
import android.os.Looper;

import app.measurement.StringDecoder;

public final class ThreadUtils {
    public static final Handler mainHandler;
    public static final MainExecutor mainExecutor;

    static {
        Looper mainLooper = Looper.getMainLooper();
        mainHandler = new Handler(mainLooper);
        StringDecoder.decodeString("");
        mainExecutor = new MainExecutor();
    }

    public static void assertMainThread() {
        // A thread without a looper fails too, since myLooper returns null there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }
}
