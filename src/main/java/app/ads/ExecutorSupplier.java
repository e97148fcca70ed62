/*
 * Supplies executors chosen by `kind`. Kind 0 builds a new single-thread pool, hides its
 * configuration and adapts it to `ListeningExecutor`; any other kind returns a new `Assertions`.
 * Each `get()` call creates a new object, so callers that want one shared executor must cache the
 * result.
 */
package app.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorSupplier implements ParamsSupplier {
    public final int kind;

    @Override // app.ads.ParamsSupplier
    public final Object get() {
        switch (this.kind) {
            case 0: {
                ThreadFactory threadFactory = Executors.defaultThreadFactory();
                // Core and maximum size are both 1, and the queue has no capacity limit. Tasks
                // therefore run one at a time in submission order and are never rejected for lack
                // of room.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
                // Lets the single thread end after 60 seconds with no work, so an idle pool holds
                // no thread; a later task starts a new one.
                threadPoolExecutor.allowCoreThreadTimeOut(true);
                // The wrapper stops callers from casting back to `ThreadPoolExecutor` to change
                // the pool size or timeout.
                ExecutorService unconfigurableExecutorService = Executors.unconfigurableExecutorService(threadPoolExecutor);
                ListeningExecutor listeningExecutor;
                // The adapter is chosen from the runtime type of the wrapped service, so
                // scheduling methods are exposed only when the service really is a
                // `ScheduledExecutorService`.
                if (unconfigurableExecutorService instanceof ListeningExecutor) {
                    listeningExecutor = (ListeningExecutor) unconfigurableExecutorService;
                } else if (unconfigurableExecutorService instanceof ScheduledExecutorService) {
                    listeningExecutor = new TrackingScheduledExecutor((ScheduledExecutorService) unconfigurableExecutorService);
                } else {
                    listeningExecutor = new DelegatingExecutorService(unconfigurableExecutorService);
                }
                Preconditions.checkNotNull(listeningExecutor);
                return listeningExecutor;
            }
            default:
                return new Assertions();
        }
    }

    public ExecutorSupplier(int i) {
        this.kind = i;
    }
}
