/*
 * Bundles an executor, a scheduler and a future with a volatile enabled flag that starts true.
 * executeTask does not use the holder's own executor: it posts an IndexedTask built from the
 * holder and the selector 4 onto rdQ_2.oz.
 */
package app.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorHolder {
    public final Executor executor;
    public final ScheduledExecutorService scheduler;
    /**
     * Volatile so that a change made on one thread is seen by tasks reading it on another.
     */
    public volatile boolean enabled = true;
    public final ExecutableFuture future;

    public ExecutorHolder(Executor executor, ScheduledExecutorService scheduledExecutorService, ExecutableFuture executableFuture) {
        this.executor = executor;
        this.scheduler = scheduledExecutorService;
        this.future = executableFuture;
    }

    public static void executeTask(ExecutorHolder holder) {
        com.google.android.gms.internal.ads.rdQ_2.oz.execute(new IndexedTask(holder, 4));
    }
}
