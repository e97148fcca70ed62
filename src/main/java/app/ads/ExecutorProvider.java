/*
 * Supplier that pairs a Context with a ScheduledExecutorService into a new ExecutorHolder each
 * time get is called.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorProvider implements ParamsSupplier {
    public final LazyValue contextProvider;
    public final LazyValue executorProvider;

    public ExecutorProvider(LazyValue lazyValue, LazyValue lazyValue2) {
        this.contextProvider = lazyValue;
        this.executorProvider = lazyValue2;
    }

    @Override
    public final ExecutorHolder get() {
        // The first LazyValue must be a ContextHolder2 and the second must yield a
        // ScheduledExecutorService; otherwise a cast throws ClassCastException.
        Context context = ((ContextHolder2) this.contextProvider).getContext();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.executorProvider.get();
        return new ExecutorHolder(context, scheduledExecutorService);
    }
}
