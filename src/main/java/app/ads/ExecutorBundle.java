/*
 * Groups two FutureExecutorService instances, a BackoffPolicy and a MapSupplier into one immutable
 * object. The constructor order of blocking, light, backoff, timeout differs from the order of the
 * fields.
 */
package app.ads;

public final class ExecutorBundle {
    public final FutureExecutorService blockingExecutor;
    public final MapSupplier timeoutPolicy;
    public final BackoffPolicy backoffPolicy;
    public final FutureExecutorService lightExecutor;

    public ExecutorBundle(FutureExecutorService blockingExecutor, FutureExecutorService lightExecutor, BackoffPolicy backoffPolicy, MapSupplier timeoutPolicy) {
        this.blockingExecutor = blockingExecutor;
        this.lightExecutor = lightExecutor;
        this.backoffPolicy = backoffPolicy;
        this.timeoutPolicy = timeoutPolicy;
    }
}
