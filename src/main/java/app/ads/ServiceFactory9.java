/*
 * Builds a new OverlayController2 on each get from eight constructor-supplied providers and one
 * static shared dependency. utilsProvider, settingsProvider and adProvider are cast to
 * UtilsSource, ConfigHolder2 and ValueSupplier and read through those accessors, so they must be
 * of those types or get fails with a ClassCastException. The other providers are resolved with get
 * and cast to the controller's parameter types.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzg;

import java.util.concurrent.Executor;

public final class ServiceFactory9 implements ParamsSupplier {
    public final ValueSupplier7 adProvider;
    public final ValueSupplier7 rendererProvider;
    public final ValueSupplier7 utilsProvider;
    public final ValueSupplier7 executorProvider;
    public final ValueSupplier7 overlayProvider;
    public final ValueSupplier7 windowProvider;
    public final ValueSupplier7 mediaProvider;
    public final ValueSupplier7 emptyTable;
    public final ValueSupplier7 settingsProvider;

    @Override
    public final OverlayController2 get() {
        zzg utils = ((UtilsSource) this.utilsProvider).get();
        AdConfig config = ((ConfigHolder2) this.settingsProvider).getSignal();
        RendererHolder renderer = (RendererHolder) this.rendererProvider.get();
        NativeAdData nativeAd = ((ValueSupplier) this.adProvider).getItem();
        OverlayHolder overlay = (OverlayHolder) this.overlayProvider.get();
        WindowHolder window = (WindowHolder) this.windowProvider.get();
        Executor executor = (Executor) this.executorProvider.get();
        // The shared dependency comes from a static field and passes through AdsUtils.checkNotNull
        // instead of coming from a provider.
        SharedDependency dependency = com.google.android.gms.internal.ads.rdQ_2.e0nA;
        AdsUtils.checkNotNull(dependency);
        MediaHolder media = (MediaHolder) this.mediaProvider.get();
        return new OverlayController2(utils, config, renderer, nativeAd, overlay, window, executor, dependency, media);
    }

    /**
     * Parameters arrive in a different order from the field declarations, so callers must follow
     * this signature. emptyTable is always CheckUtils.CHECKER, not an argument.
     */
    public ServiceFactory9(ValueSupplier7 utilsProvider, ValueSupplier7 settingsProvider, ValueSupplier7 rendererProvider, ValueSupplier7 adProvider, ValueSupplier7 overlayProvider, ValueSupplier7 windowProvider, ValueSupplier7 executorProvider, ValueSupplier7 mediaProvider) {
        EmptyTable box = CheckUtils.CHECKER;
        this.utilsProvider = utilsProvider;
        this.settingsProvider = settingsProvider;
        this.rendererProvider = rendererProvider;
        this.adProvider = adProvider;
        this.overlayProvider = overlayProvider;
        this.windowProvider = windowProvider;
        this.executorProvider = executorProvider;
        this.mediaProvider = mediaProvider;
        this.emptyTable = box;
    }
}
