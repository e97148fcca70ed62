/*
 * Supplier that builds a new SessionTask on each get. It pairs a SessionSource from sourceProvider
 * with a zzg from utilProvider.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzg;

public final class SignalProviderHolder implements ParamsSupplier {

    public final ValueSupplier7 sourceProvider;
    public final ValueSupplier7 utilProvider;

    @Override
    public final SessionTask get() {
        // The casts require sourceProvider to be a RendererFactory and utilProvider to be a
        // UtilProvider. Any other type throws ClassCastException.
        SessionSource source = ((RendererFactory) sourceProvider).get();
        zzg zzg = ((UtilProvider) utilProvider).get();

        SessionTask task = new SessionTask(source, zzg);
        return task;
    }

    public SignalProviderHolder(ValueSupplier7 sourceProvider, ValueSupplier7 utilProvider) {
        this.sourceProvider = sourceProvider;
        this.utilProvider = utilProvider;
    }
}
