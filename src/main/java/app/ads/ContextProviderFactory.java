/*
 * Each get call builds a fresh ListenerWrapper: it takes a NativeAdData item from the ItemProvider
 * behind dependencyProvider, wraps it in an AdDataWrapper and pairs it with an Executor from
 * executorProvider.
 */
package app.ads;

import java.util.concurrent.Executor;

public final class ContextProviderFactory implements AdsParams
{
    public final ValueSupplier7 dependencyProvider;
    public final ValueSupplier7 executorProvider;

    public ContextProviderFactory(final ValueSupplier7 dependencyProvider, final ValueSupplier7 executorProvider)
    {
        this.dependencyProvider = dependencyProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get()
    {
        ValueSupplier7 supplier = this.dependencyProvider;
        // dependencyProvider must be a ProviderLink whose provider is an ItemProvider; otherwise
        // these casts throw ClassCastException.
        Object holder = ((ProviderLink) supplier).provider;
        NativeAdData dependency = ((ItemProvider) holder).getItem();
        AdDataWrapper core = new AdDataWrapper(dependency);
        Executor dispatcher = (Executor) this.executorProvider.get();
        return new ListenerWrapper(core, dispatcher);
    }

}
