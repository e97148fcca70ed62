/*
 * Executor that hands tasks to a delegate. When the delegate rejects one, it passes the
 * RejectedExecutionException to the error reporter instead of throwing.
 */
package app.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class SafeExecutor implements Executor {
    public final Executor delegate;
    public final com.google.android.gms.internal.ads.t7_2 errorReporter;

    public SafeExecutor(Executor executor, com.google.android.gms.internal.ads.t7_2 errorReporter) {
        this.delegate = executor;
        this.errorReporter = errorReporter;
    }

    @Override
    public final void execute(Runnable runnable) {
        try {
            this.delegate.execute(runnable);
        } catch (RejectedExecutionException e) {
            // The rejected task is neither run nor retried, and other runtime exceptions from the
            // delegate still propagate.
            this.errorReporter.ANYI(e);
        }
    }
}
