/*
 * Builds a new SignalCollector4 on each get call from a context, the shared background executor, a
 * set, a request batch and an event sink. Each input is read from its own supplier at call time.
 * The constructor fixes defaultSupplier to CheckUtils.CHECKER, which get does not read.
 */
package app.ads;

import android.content.Context;

public final class SignalSupplierFactory implements ParamsSupplier {
    public final ValueSupplier7 contextSource;
    public final ValueSupplier7 defaultSupplier;
    public final ValueSupplier7 setSupplier;
    public final ValueSupplier7 requestBatchSupplier;
    public final ValueSupplier7 sinkSupplier;

    public SignalSupplierFactory(ValueSupplier7 contextSource, ValueSupplier7 setSupplier, ValueSupplier7 requestBatchSupplier, ValueSupplier7 sinkSupplier) {
        DefaultSupplier defaults = CheckUtils.CHECKER;
        this.contextSource = contextSource;
        this.defaultSupplier = defaults;
        this.setSupplier = setSupplier;
        this.requestBatchSupplier = requestBatchSupplier;
        this.sinkSupplier = sinkSupplier;
    }

    @Override // ParamsSupplier
    public final SignalCollector4 get() {
        // contextSource and setSupplier are cast to ContextSource and SetProvider, and the other
        // two results to RequestBatch and AdEventSink; a supplier of another type makes this call
        // throw ClassCastException.
        Context context = ((ContextSource) this.contextSource).getContext();
        BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
        AdHelpers.checkNotNull(executor);
        return new SignalCollector4(context, executor, ((SetProvider) this.setSupplier).get(), (RequestBatch) this.requestBatchSupplier.get(), (AdEventSink) this.sinkSupplier.get());
    }
}
