/*
 * Builds a new AdSignalProvider2 on each get from the executor in rdQ_2.e0nA and three lazily
 * provided values, cast to config provider, holder and signal state in that order.
 */
package app.ads;

import com.google.android.gms.internal.ads.rdQ_2;

public final class ProviderTriple implements ParamsSupplier {
    public final LazyValue configProvider;
    public final LazyValue holderProvider;
    public final LazyValue stateProvider;

    public ProviderTriple(LazyValue configProvider, LazyValue holderProvider, LazyValue stateProvider) {
        this.configProvider = configProvider;
        this.holderProvider = holderProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    public final Object get() {
        AdExecutor executor = rdQ_2.e0nA;
        // The static executor is checked before any lazy value is resolved.
        Checks.checkNotNull(executor);
        return new AdSignalProvider2(executor, (ConfigProvider) this.configProvider.get(), (Holder2) this.holderProvider.get(), (SignalState) this.stateProvider.get());
    }
}
