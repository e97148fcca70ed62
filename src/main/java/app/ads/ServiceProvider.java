/*
 * Supplier that assembles a new SignalGenerator2 each time get is called, from seven injected
 * LazyValues plus a shared background executor. The constructor only stores the providers. get
 * reads them in a fixed order and passes the results to the SignalGenerator2 constructor.
 */
package app.ads;

import android.content.Context;

public final class ServiceProvider implements ParamsSupplier {

    public final LazyValue rxProvider;
    public final LazyValue adsProvider;
    public final LazyValue contextProvider;
    public final LazyValue deviceInfoProvider;
    public final LazyValue clockBase;
    public final LazyValue stringProvider;
    public final LazyValue keyProvider;
    public final LazyValue vgProvider;

    public ServiceProvider(
        LazyValue rx,
        LazyValue ctx,
        LazyValue deviceInfo,
        LazyValue ads,
        LazyValue str,
        LazyValue key,
        LazyValue params
    ) {
        // clockBase is always set to the shared CHECKER and never comes from a constructor
        // argument.
        this.clockBase = CheckUtils.CHECKER;
        this.rxProvider = rx;
        this.contextProvider = ctx;
        this.deviceInfoProvider = deviceInfo;
        this.adsProvider = ads;
        this.stringProvider = str;
        this.keyProvider = key;
        this.vgProvider = params;
    }

    @Override
    public final SignalGenerator2 get() {
        ServiceComponent serviceComponent = (ServiceComponent) this.rxProvider.get();
        // The context, device-info and config providers are cast to concrete holder types and not
        // called through get. They must therefore be ContextHolder2, DeviceInfoSource and
        // ConfigHolder2 instances, or the casts throw ClassCastException.
        Context context = ((ContextHolder2) this.contextProvider).getContext();
        ReporterConfig reporterConfig = ((DeviceInfoSource) this.deviceInfoProvider).getReporterConfig();
        AdConfig adConfig = ((ConfigHolder2) this.adsProvider).getSignal();
        BackgroundExecutor backgroundExecutor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
        AdsUtils.checkNotNull(backgroundExecutor);
        // The remaining providers are called through get, and their results are cast to String,
        // RequestBatch and SignalParams.
        String str = (String) this.stringProvider.get();
        RequestBatch requestBatch = (RequestBatch) this.keyProvider.get();
        return new SignalGenerator2(
            serviceComponent,
            context,
            reporterConfig,
            adConfig,
            backgroundExecutor,
            str,
            requestBatch,
            (SignalParams) this.vgProvider.get()
        );
    }
}
