/*
 * On each get, asks all five providers in order and builds a new ParamsBundle from their values.
 */
package app.ads;

public final class ParamsBundleSupplier implements ParamsSupplier {
    public final LazyValue jbProvider;
    public final LazyValue stringProvider;
    public final LazyValue responseProvider;
    public final LazyValue timeProvider;
    public final LazyValue nameProvider;

    public ParamsBundleSupplier(LazyValue lazyValue, LazyValue lazyValue2, LazyValue lazyValue3, LazyValue lazyValue4, LazyValue lazyValue5) {
        this.jbProvider = lazyValue;
        this.stringProvider = lazyValue2;
        this.responseProvider = lazyValue3;
        this.timeProvider = lazyValue4;
        this.nameProvider = lazyValue5;
    }

    @Override
    public final ParamsBundle get() {
        // Three providers are cast to concrete module types and called through provide() rather
        // than get(). Any other LazyValue in those slots fails with ClassCastException.
        com.google.android.gms.internal.ads.jb_2 requestInfo = ((RequestInfoModule) this.jbProvider).provide();
        String value = ((StringModule) this.stringProvider).provide();
        RequestTracker requestTracker = (RequestTracker) this.responseProvider.get();
        RequestOptions requestOptions = ((RequestOptionsModule) this.timeProvider).provide();
        String str = (String) this.nameProvider.get();
        return new ParamsBundle(requestInfo, value, requestTracker, requestOptions, str);
    }
}
