/*
 * Wraps one int that serves as a frame limit for trimming stack traces, as part of a HandlerThread
 * name, and as the value passed to AdServiceApi.setLimit.
 */
package app.ads;

import android.os.HandlerThread;
import android.os.RemoteException;

public final class StackTraceTrimmer implements Callback, CrashReporter.StackTraceFilter, ResultSupplier2 {
    public final int limit;

    // Keeps the first and the last frames when the trace is longer than the limit.
    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] elements) {
        int length = elements.length;
        int max = this.limit;
        if (length <= max) {
            return elements;
        }
        // Odd limits favour the head: limit 5 on 10 frames keeps frames 0 to 2 and 8 to 9; limit 0
        // yields an empty array for any non-empty trace.
        int tailCount = max / 2;
        int headCount = max - tailCount;
        StackTraceElement[] trimmed = new StackTraceElement[max];
        System.arraycopy(elements, 0, trimmed, 0, headCount);
        System.arraycopy(elements, elements.length - tailCount, trimmed, headCount, tailCount);
        return trimmed;
    }

    @Override
    public Object supply() {
        // The thread is created here but not started.
        return new HandlerThread(ThreadNames.create(this.limit, Strings.decodeString("")));
    }

    @Override
    public void applyTo(Object target) throws RemoteException {
        ((AdServiceApi) target).setLimit(this.limit);
    }

    public StackTraceTrimmer(int limit) {
        this.limit = limit;
    }
}
