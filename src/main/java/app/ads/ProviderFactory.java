/*
 * Supplier that builds a new ListenerWrapper on each provide call, around the lazily provided
 * value. id 0 pairs an AdSessionTracker with rdQ_2.oz; id 1 pairs an AdRequestHandler2, and any
 * other id a DelegateSource, with rdQ_2.b.
 */
package app.ads;

public final class ProviderFactory implements ValueSupplier {
    public final int id;
    public final Object argument;
    public final LazyValue provider;

    @Override
    public final Object provide() {
        switch (id) {
            case 0:
                return new ListenerWrapper((AdSessionTracker) provider.provide(), com.google.android.gms.internal.ads.rdQ_2.oz);
            case 1:
                return new ListenerWrapper((AdRequestHandler2) provider.provide(), com.google.android.gms.internal.ads.rdQ_2.b);
            default:
                return new ListenerWrapper((DelegateSource) provider.provide(), com.google.android.gms.internal.ads.rdQ_2.b);
        }
    }

    public ProviderFactory(Object obj, LazyValue lazyValue, int i) {
        this.id = i;
        this.argument = obj;
        this.provider = lazyValue;
    }
}
