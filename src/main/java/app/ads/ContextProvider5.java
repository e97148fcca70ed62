package app.ads;

import android.content.Context;

/**
 * Provider that builds an {@link AdLoaderContext} from a {@link Context}
 * and an {@link AdLoader6}.
 */
public final class ContextProvider5 implements ValueSupplier {

    /** Provider for the {@link Context}. */
    public final ValueSupplier7 contextProvider;

    /** Provider for the {@link AdLoader6}. */
    public final ValueSupplier7 loaderProvider;

    public ContextProvider5(
            final ValueSupplier7 contextProvider,
            final ValueSupplier7 loaderProvider) {
        this.contextProvider = contextProvider;
        this.loaderProvider = loaderProvider;
    }

    @Override
    public AdLoaderContext zzb() {
        final Context ctx = (Context) this.contextProvider.zzb();
        final AdLoader6 loader = (AdLoader6) this.loaderProvider.zzb();
        return new AdLoaderContext(ctx, loader);
    }
}
