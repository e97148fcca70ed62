/*
 * Uncaught-exception handler that first passes the throwable to a CrashReporter. It then hands the
 * throwable to the previously installed fallback handler, if there is one, so the earlier crash
 * behaviour still runs.
 */
package app.ads;

import app.measurement.StringTable;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final CrashReporter crashReporter;
    public final Thread.UncaughtExceptionHandler fallbackHandler;

    public CrashHandler(CrashReporter crashReporter, Thread.UncaughtExceptionHandler fallbackHandler) {
        this.crashReporter = crashReporter;
        this.fallbackHandler = fallbackHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        try {
            this.crashReporter.reportIfFromOurCode(throwable);
        } catch (Throwable e) {
            try {
                AdLog.error(StringTable.StringDecoder.decodeString(""));
            } finally {
                if (this.fallbackHandler != null) {
                    this.fallbackHandler.uncaughtException(thread, throwable);
                }
            }
            return;
        }
        if (this.fallbackHandler != null) {
            this.fallbackHandler.uncaughtException(thread, throwable);
        }
    }
}
