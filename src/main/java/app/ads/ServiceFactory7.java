/*
 * Builds a new NativeAdDelegate on every get from ten lazy providers, read in three ways. Three
 * providers are cast and read through fields: settings, state and the module value. Three are cast
 * and read through methods: getRequest, getDeviceInfo and getSignal. The other four come from get
 * with a cast. The first two constructor arguments are the settings and state providers, which are
 * not first in field order. Every cast is checked only when get runs.
 */
package app.ads;

import android.content.Context;

public final class ServiceFactory7 implements ParamsSupplier {
    public final LazyValue adProvider;
    public final LazyValue actionProvider;
    public final LazyValue pairProvider;
    public final LazyValue tokenProvider;
    public final LazyValue contextProvider;
    public final LazyValue bridgeProvider;
    public final LazyValue sinkProvider;
    public final LazyValue configProvider;
    public final LazyValue settingsProvider;
    public final LazyValue stateProvider;

    public ServiceFactory7(LazyValue lazyValue, LazyValue lazyValue2, LazyValue lazyValue3, LazyValue lazyValue4, LazyValue lazyValue5,
                           LazyValue lazyValue6, LazyValue lazyValue7, LazyValue lazyValue8, LazyValue lazyValue9, LazyValue lazyValue10) {
        this.settingsProvider = lazyValue;
        this.stateProvider = lazyValue2;
        this.adProvider = lazyValue3;
        this.actionProvider = lazyValue4;
        this.pairProvider = lazyValue5;
        this.tokenProvider = lazyValue6;
        this.contextProvider = lazyValue7;
        this.bridgeProvider = lazyValue8;
        this.sinkProvider = lazyValue9;
        this.configProvider = lazyValue10;
    }

    @Override
    public final Object get() {
        // Argument order here must match the NativeAdDelegate constructor; the field reads happen
        // again on each call, so later changes to the sources are picked up.
        return new NativeAdDelegate(((ObjectSupplier) this.settingsProvider).source.settings, ((ProviderHolder) this.stateProvider).source.state,
            ((AdHolder) this.adProvider).module.value, (CacheStore) this.actionProvider.get(),
            (Logger) this.pairProvider.get(), (Storage) this.tokenProvider.get(), (Context) this.contextProvider.get(),
            ((AdRequestSource) this.bridgeProvider).getRequest(), ((DeviceInfoSource) this.sinkProvider).getDeviceInfo(),
            ((ConfigHolder2) this.configProvider).getSignal());
    }
}
