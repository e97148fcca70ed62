/*
 * Supplies the loader held by an AdViewHolder, reading the field on each get call and failing the
 * null check if the loader is still unset.
 */
package app.ads;

public final class FactoryProvider implements ParamsSupplier {
    public final AdViewHolder factory;

    public FactoryProvider(AdViewHolder loaderHolder) {
        this.factory = loaderHolder;
    }

    @Override // app.ads.ParamsSupplier
    public final Object get() {
        LoaderHandle loaderHandle = this.factory.loader;
        NullChecks.checkNotNull(loaderHandle);
        return loaderHandle;
    }
}
