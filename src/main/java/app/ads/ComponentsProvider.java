/*
 * Supplies a ComponentBundle on each get(). The bundle holds two static executor bundles from
 * rdQ_2, a cache entry read now from the cache provider, and a lazy wrapper around the store
 * provider. The clock and random fields are fixed to shared static instances in the constructor.
 */
package app.ads;

public final class ComponentsProvider implements ParamsSupplier {
    public final ValueSupplier7 clockProvider;
    public final ValueSupplier7 randomProvider;
    public final ValueSupplier7 cacheProvider;
    public final ValueSupplier7 storeProvider;

    @Override
    public final ComponentBundle get() {
        ExecutorBundle executorBundle = com.google.android.gms.internal.ads.rdQ_2.xQ;
        // Fails at once if either static bundle is unset when get() runs.
        NullChecks.checkNotNull(executorBundle);
        ExecutorBundle executorBundle2 = com.google.android.gms.internal.ads.rdQ_2.e0nA;
        NullChecks.checkNotNull(executorBundle2);
        // The cache provider must be a CacheProvider, or the cast fails.
        CacheEntry cacheEntry = ((CacheProvider) cacheProvider)
                .get();
        // The store provider is wrapped rather than called here, unlike the cache provider.
        LazySupplier lazySupplier = SupplierFactory.create(this.storeProvider);
        return new ComponentBundle(executorBundle, executorBundle2, cacheEntry, lazySupplier);
    }

    public ComponentsProvider(ValueSupplier7 cacheProvider, ValueSupplier7 storeProvider) {
        // Only the cache and store providers come from the caller; the other two are the same
        // static objects for every instance.
        SwitchFactory switchFactory = Database.TIMEOUT_POLICY;
        EmptyTable emptyTable = CheckUtils.CHECKER;
        this.clockProvider = switchFactory;
        this.randomProvider = emptyTable;
        this.cacheProvider = cacheProvider;
        this.storeProvider = storeProvider;
    }
}
