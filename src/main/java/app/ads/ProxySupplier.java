/*
 * Supplier that fetches an object from source on every get() and wraps it in a ListenerWrapper
 * together with the same shared library value.
 */
package app.ads;

public final class ProxySupplier implements ParamsSupplier {
    public final int kind;
    public final Object value;
    public final ValueSupplier7 source;

    @Override
    public final Object get() {
        // Kind 0 casts the source's result to SignalSource4 and any other kind casts it to
        // AdEventRecorder; the value field is not read here.
        switch (kind) {
            case 0: {
                SignalSource4 signalSource = (SignalSource4) source.get();
                return new ListenerWrapper(signalSource, com.google.android.gms.internal.ads.rdQ_2.b);
            }
            default: {
                AdEventRecorder adEventRecorder = (AdEventRecorder) source.get();
                return new ListenerWrapper(adEventRecorder, com.google.android.gms.internal.ads.rdQ_2.b);
            }
        }
    }

    public ProxySupplier(Object value, ValueSupplier7 source, int kind) {
        this.kind = kind;
        this.value = value;
        this.source = source;
    }
}
