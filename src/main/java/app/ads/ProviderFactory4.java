/*
 * One ParamsSupplier class serving five product kinds, chosen by the kind field. zzb builds a new
 * object on every call from the lazily supplied params, or for kind 2 from arg cast to LazyValue.
 */
package app.ads;

public final class ProviderFactory4 implements ParamsSupplier {
    public final int kind;
    public final LazyValue params;
    public final Object arg;

    @Override // app.ads.ParamsSupplier
    public final Object zzb() {
        // Kinds 0 and 1 pair the supplied value with the shared rdQ_2.e0nA executor. Kind 2 reads
        // only arg, and kind 3 combines the strings from params and arg. Every other kind, 4
        // included, wraps an OverlayListener2 with rdQ_2.b.
        switch (this.kind) {
            case 0:
                AdEventSource eventSource = (AdEventSource) this.params.zzb();
                BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                // checkNotNull fails at once if the shared executor is unset.
                Preconditions.checkNotNull(executor);
                return new AdEventMapImpl(eventSource, executor);
            case 1:
                AdSignalState signalState = (AdSignalState) this.params.zzb();
                BackgroundExecutor executor2 = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                Preconditions.checkNotNull(executor2);
                return new AdEventMapImpl(signalState, executor2);
            case 2:
                final BackgroundExecutor executor3 = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                Preconditions.checkNotNull(executor3);
                final PrefetchConfig prefetchConfig = (PrefetchConfig) ((LazyValue) this.arg).zzb();
                return new PrefetchTaskProvider(executor3, prefetchConfig);

            case 3:
                String first = (String) this.params.zzb();
                String second = (String) ((LazyValue) this.arg).zzb();
                return new StringPairSignalTask(first, second);
            default:
                OverlayListener2 listener = (OverlayListener2) this.params.zzb();
                return new AdEventMapImpl(listener, com.google.android.gms.internal.ads.rdQ_2.b);
        }
    }

    /**
     * This constructor fixes kind to 4 and stores utils in arg.
     */
    public ProviderFactory4(AdsUtils2 utils, LazyValue lazyValue) {
        this.kind = 4;
        this.arg = utils;
        this.params = lazyValue;
    }

    /**
     * Kinds 2 and 3 cast arg to LazyValue, so they need this constructor.
     */
    public ProviderFactory4(LazyValue lazyValue, LazyValue lazyValue2, int i) {
        this.kind = i;
        this.params = lazyValue;
        this.arg = lazyValue2;
    }
}
