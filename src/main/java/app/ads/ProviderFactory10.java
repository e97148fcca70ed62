/*
 * Supplier whose kind, fixed at construction, chooses what get() builds. Kinds 0 to 3 each pair
 * one dependency with the background executor rdQ_2.e0nA, and any other kind builds a
 * SchedulerProvider. Each call builds a new object.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.rdQ_2;
import com.google.android.gms.internal.ads.xtKLh_2;

public final class ProviderFactory10 implements ValueSupplier
{
    public final int kind;
    public final LazyValue first;
    public final LazyValue second;

    public ProviderFactory10(LazyValue first, LazyValue second, int kind)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get()
    {
        // Example: kind 2 resolves first into an AdDataSource and wraps it with the executor in a
        // SupplierWrapper; kind 1 does the same with an xtKLh_2.
        switch (this.kind) {
            case 0:
                InitTask2 initTask2 = (InitTask2)this.first.get();
                BackgroundExecutor executor = rdQ_2.e0nA;
                // The static executor is null-checked before use, so a missing executor fails here
                // rather than inside the built object.
                Preconditions.checkNotNull(executor);
                return new ObjectPool(initTask2, executor);
            case 1:
                xtKLh_2 listenerWrapper = (xtKLh_2)this.first.get();
                BackgroundExecutor backgroundExecutor = rdQ_2.e0nA;
                Preconditions.checkNotNull(backgroundExecutor);
                return new SupplierWrapper(listenerWrapper, backgroundExecutor);
            case 2:
                AdDataSource adDataSource = (AdDataSource)this.first.get();
                BackgroundExecutor backgroundExecutor2 = rdQ_2.e0nA;
                Preconditions.checkNotNull(backgroundExecutor2);
                return new SupplierWrapper(adDataSource, backgroundExecutor2);
            case 3:
                BackgroundExecutor backgroundExecutor3 = rdQ_2.e0nA;
                Preconditions.checkNotNull(backgroundExecutor3);
                // Kind 3 casts the LazyValue itself to ContextSource instead of calling get(), so
                // second must implement ContextSource.
                ContextSource contextSource = ((ContextSource)this.second);
                Context appContext = contextSource.getContext();
                return new ContextProvider(backgroundExecutor3, appContext);
        }
        // Reached for every kind other than 0 to 3; first is not read here, and second must yield
        // a Scheduler.
        BackgroundExecutor backgroundExecutor4 = rdQ_2.e0nA;
        Preconditions.checkNotNull(backgroundExecutor4);
        Scheduler scheduler = (Scheduler)this.second.get();
        return new SchedulerProvider(backgroundExecutor4, scheduler);
    }
}
