/*
 * Chooses by kind what to wrap: kind 0 casts the lazily provided value to SignalSource, any other
 * kind casts it to EventSource, and either way a new SupplierWrapper is returned around it with
 * rdQ_2.b.
 */
package app.ads;

import com.google.android.gms.internal.ads.rdQ_2;

public final class ProviderSwitch implements ParamsSupplier {
    public final int kind;
    public final Object owner;
    public final LazyValue provider;

    public ProviderSwitch(Object obj, LazyValue provider, int i) {
        this.kind = i;
        this.owner = obj;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                SignalSource signalSource = (SignalSource) this.provider.get();
                return new SupplierWrapper(signalSource, rdQ_2.b);
            }
            // Every kind other than 0, such as 1 or -1, takes this branch.
            default: {
                EventSource eventSource = (EventSource) this.provider.get();
                return new SupplierWrapper(eventSource, rdQ_2.b);
            }
        }
    }
}
