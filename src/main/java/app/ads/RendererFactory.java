/*
 * Builds a FutureCallbackBinder on each get() call from an AdContextHolder around the Context
 * reached through appProvider and the BackgroundExecutor that configProvider supplies.
 */
package app.ads;

import android.content.Context;

public final class RendererFactory implements ParamsSupplier {
    public final InstanceSupplier appProvider;
    public final InstanceSupplier configProvider;

    public RendererFactory(InstanceSupplier appProvider, InstanceSupplier configProvider) {
        this.appProvider = appProvider;
        this.configProvider = configProvider;
    }

    /**
     * appProvider must be a ContextModule whose contextProvider is a ContextSource, or the casts
     * throw ClassCastException.
     */
    @Override
    public final FutureCallbackBinder get() {
        ContextModule contextProvider = (ContextModule) this.appProvider;
        Context context = ((ContextSource) contextProvider.contextProvider).getContext();
        AdContextHolder adContextHolder = new AdContextHolder(context);
        BackgroundExecutor executorService = (BackgroundExecutor) this.configProvider.get();
        return new FutureCallbackBinder(adContextHolder, executorService);
    }
}
