/*
 * Each get call returns a new ExecutorPair joining the static BackgroundExecutor rdQ_2.e0nA with
 * an AdAssetParser from factoryProvider. scheduler is fixed to CheckUtils.CHECKER at construction.
 */
package app.ads;

public final class ObjectFactory3 implements AdsParams
{
    public final ValueSupplier7 scheduler;
    public final ValueSupplier7 factoryProvider;

    public ObjectFactory3(final ValueSupplier7 factoryProvider)
    {
        EmptyTable checker = CheckUtils.CHECKER;
        this.scheduler = checker;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public final Object get()
    {
        final BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
        AdsUtils.checkNotNull(executor);
        // factoryProvider must be a ComponentFactory2, or this cast throws ClassCastException.
        final ComponentFactory2 source = (ComponentFactory2) this.factoryProvider;
        final AdAssetParser factory = source.get();
        return new ExecutorPair(executor, factory);
    }

}
