/*
 * Builds a new ContextualService on each get. It combines two static SharedService instances with
 * a context-backed resource and a map supplier made from the signals supplier. Only
 * contextSupplier and signals come from the caller.
 */
package app.ads;

import android.content.Context;

public final class ProviderFactory5 implements ParamsSupplier {

    public final ValueSupplier7 keyFormats;
    public final ValueSupplier7 keyManager;
    public final ValueSupplier7 contextSupplier;
    public final ValueSupplier7 signals;

    public ProviderFactory5(ValueSupplier7 contextSupplier, ValueSupplier7 signalsSupplier) {
        this.keyFormats = MiscUtils.TIMEOUT_POLICY;
        this.keyManager = CheckUtils.CHECKER;
        this.contextSupplier = contextSupplier;
        this.signals = signalsSupplier;
    }

    @Override
    public final ContextualService get() {
        SharedService firstService = com.google.android.gms.internal.ads.rdQ_2.xQ;
        // Both static services are checked for null before use.
        Preconditions.checkNotNull(firstService);

        SharedService secondService = com.google.android.gms.internal.ads.rdQ_2.e0nA;
        Preconditions.checkNotNull(secondService);

        // contextSupplier must be a ContextHolder, and its stored context is cast to Context.
        Context baseContextValue = (Context) ((ContextHolder) contextSupplier).context.get();

        ContextResource contextResource = new ContextResource(baseContextValue);

        MapSupplier signalsValue = SupplierFactory.create(signals);

        return new ContextualService(firstService, secondService, contextResource, signalsValue);
    }

}
