/*
 * Produces one of three objects, chosen by kind: 0 wraps the supplier obtained from provider, 1
 * wraps a shared BackgroundExecutor after a null check, and any other value wraps the Context read
 * from provider.
 */
package app.ads;

import android.content.Context;

public final class ProviderFactory11 implements ParamsSupplier {
    public final int kind;
    public final LazyValue provider;

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ConfigSupplier supplier = (ConfigSupplier) this.provider.get();
                return new SupplierWrapper(supplier, com.google.android.gms.internal.ads.rdQ_2.b);
            case 1:
                BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                NullChecks.checkNotNull(executor);
                return new SchedulerWrapper(executor);
            default:
                // Here the provider itself is cast to ContextSource rather than resolved with
                // get(), so a provider of another type throws ClassCastException.
                Context context = ((ContextSource) this.provider).getContext();
                return new ContextHolder(context);
        }
    }

    public ProviderFactory11(LazyValue provider, int i) {
        this.kind = i;
        this.provider = provider;
    }
}
