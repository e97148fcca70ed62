/*
 * Creates a new AdInfoClient from the provider's context on every get call, so instances are never
 * shared.
 */
package app.ads;

import android.content.Context;

public final class ContextFactory implements ParamsSupplier {
    public final ValueSupplier7 contextProvider;

    public ContextFactory(ValueSupplier7 valueSupplier7) {
        this.contextProvider = valueSupplier7;
    }

    @Override // app.ads.ParamsSupplier
    public final Object get() {
        // The provider must be a ContextHolder2, or this cast throws.
        ContextHolder2 contextHolder2 = (ContextHolder2) this.contextProvider;
        Context context = contextHolder2.getContext();
        return new AdInfoClient(context);
    }
}
