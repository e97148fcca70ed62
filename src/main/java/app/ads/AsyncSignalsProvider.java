/*
 * Supplies signals of type 4. Each collectSignals call reads the current identity from
 * factory.get(), bundles it with the stored config in a RequestInfoBundler, and hands that to an
 * ads library helper returning an ExecutableFuture.
 */
package app.ads;

public final class AsyncSignalsProvider implements SignalProvider {
    public final ContextHolder.AdsIdentity factory;
    public final AdConfig settings;

    public AsyncSignalsProvider(ContextHolder.AdsIdentity adsIdentity, AdConfig adConfig) {
        this.factory = adsIdentity;
        this.settings = adConfig;
    }

    @Override
    public final ExecutableFuture collectSignals() {
        return com.google.android.gms.internal.ads.zuehF_2.ZM7k(new RequestInfoBundler(this.settings, this.factory.get()));
    }

    @Override
    public final int getSignalType() {
        return 4;
    }
}
