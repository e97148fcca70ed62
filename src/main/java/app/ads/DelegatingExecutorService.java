/*
 * Forwards execute and the lifecycle calls (shutdown, shutdownNow, awaitTermination and the state
 * queries) to a wrapped ExecutorService, so the ListenableExecutorService base builds on an
 * existing pool.
 */
package app.ads;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class DelegatingExecutorService extends ListenableExecutorService {
    public final ExecutorService delegate;

    public DelegatingExecutorService(ExecutorService executorService) {
        // A null executor fails here with NullPointerException instead of at the first forwarded
        // call.
        Objects.requireNonNull(executorService);
        this.delegate = executorService;
    }

    @Override
    public final boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
        return delegate.awaitTermination(j, timeUnit);
    }

    @Override
    public final void execute(Runnable runnable) {
        delegate.execute(runnable);
    }

    @Override
    public final boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public final void shutdown() {
        delegate.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public final String toString() {
        // Joins the base description, normalized by TextBuilder, with the delegate's own string
        // between two fixed fragments.
        return MessageFormatter.Parts.concat("kQ==", TextBuilder.Text.normalize(super.toString()), String.valueOf(this.delegate), "kw==");
    }
}
