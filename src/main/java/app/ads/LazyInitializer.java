/*
 * Starts one asynchronous load from the cached future holder and keeps a settable result as the
 * loader. Both callbacks registered on the load are given that same result.
 */
package app.ads;

public final class LazyInitializer {
    public final CachedFutureHolder serviceProvider;
    public ExecutableFuture loader;

    public LazyInitializer(CachedFutureHolder cachedFutureHolder) {
        this.serviceProvider = cachedFutureHolder;
    }

    // Starts loading only once; later calls keep the pending result.
    public final void ensureLoaded() {
        if (this.loader == null) {
            SettableResult settableResult = new SettableResult();
            // The loader is assigned before the load starts, so a reentrant call already sees it
            // as non-null.
            this.loader = settableResult;
            this.serviceProvider.getOrLoad().then(new ConsentStorage(settableResult, 4), new FutureCompleter(settableResult, 5));
        }
    }
}
