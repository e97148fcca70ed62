/*
 * Provider whose kind picks the output: kind 0 returns the supplier's SignalSource4 wrapped in a
 * ListenerWrapper, and any other kind returns a one-element set holding a wrapped LoadListener.
 * Both wrappers use the same shared executor.
 */
package app.ads;

import java.util.Collections;
import java.util.Set;

public final class ProviderFactory8 implements ParamsSupplier {
    public final ValueSupplier7 supplier;
    public final Object value;
    public final int kind;

    public ProviderFactory8(Object instance, ValueSupplier7 supplier, int kind) {
        this.kind = kind;
        this.value = instance;
        this.supplier = supplier;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // The supplier's value has to be a SignalSource4 here, or the cast throws
                // ClassCastException.
                SignalSource4 x = (SignalSource4) this.supplier.get();
                return new ListenerWrapper(x, com.google.android.gms.internal.ads.rdQ_2.b);
            default:
                LoadListener r = (LoadListener) this.supplier.get();
                TaskExecutor executor = com.google.android.gms.internal.ads.rdQ_2.b;
                // Collections.singleton returns an immutable one-element set, so callers cannot
                // add further listeners to it.
                Set<ListenerWrapper> singleton = Collections.singleton(new ListenerWrapper(r, executor));
                AdsUtils.checkNotNull(singleton);
                return singleton;
        }
    }
}
