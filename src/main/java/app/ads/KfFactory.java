/*
 * Supplier that builds a new AdViewFactory on every get call. It fetches each dependency from its
 * own injected supplier at that moment, so nothing is cached between calls. The resolved context,
 * URL handler, request config, device info, SDK object, loader options and view settings are
 * passed to AdViewFactory in that order.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zza;

public final class KfFactory implements ParamsSupplier {
    public final ValueSupplier7 requestConfigProvider;
    public final ValueSupplier7 loaderOptionsProvider;
    public final ValueSupplier7 viewSettingsProvider;
    public final ValueSupplier7 contextProvider;
    public final ValueSupplier7 configProvider;
    public final ValueSupplier7 clockProvider;
    public final ValueSupplier7 executorProvider;

    /**
     * Arguments map by position rather than by field order: first to contextProvider, second to
     * configProvider, third to requestConfigProvider, fourth to executorProvider, fifth to
     * clockProvider, sixth to loaderOptionsProvider and seventh to viewSettingsProvider.
     */
    public KfFactory(ValueSupplier7 valueSupplier7, ValueSupplier7 valueSupplier72,
                     ValueSupplier7 valueSupplier73, ValueSupplier7 valueSupplier74,
                     ValueSupplier7 valueSupplier75, ValueSupplier7 valueSupplier76,
                     ValueSupplier7 valueSupplier77) {
        this.contextProvider = valueSupplier7;
        this.configProvider = valueSupplier72;
        this.requestConfigProvider = valueSupplier73;
        this.executorProvider = valueSupplier74;
        this.clockProvider = valueSupplier75;
        this.loaderOptionsProvider = valueSupplier76;
        this.viewSettingsProvider = valueSupplier77;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        AdUrlHandler adUrlHandler = (AdUrlHandler) this.configProvider.get();
        AdRequestConfig adRequestConfig = (AdRequestConfig) this.requestConfigProvider.get();
        // executorProvider is not asked for a value through get; it is cast to DeviceInfoSource,
        // so the fourth constructor argument must implement that type or get throws
        // ClassCastException.
        DeviceInfo deviceInfo = ((DeviceInfoSource) this.executorProvider).getDeviceInfo();
        // This object comes from a static call, not from one of the suppliers.
        zza sdkInternal = zza.zza();
        AdLoaderOptions adLoaderOptions = (AdLoaderOptions) this.loaderOptionsProvider.get();
        AdViewSettings adViewSettings = (AdViewSettings) this.viewSettingsProvider.get();
        return new AdViewFactory(context, adUrlHandler, adRequestConfig,
                deviceInfo, sdkInternal, adLoaderOptions, adViewSettings);
    }
}
