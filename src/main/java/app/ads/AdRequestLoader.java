/*
 * Builds an asynchronous ad-loading chain for one AdEvent, and each chaining call is given the
 * executor field. The starting future depends on a check of the event's adUnitId. When zzs.zzy
 * accepts the ID, the chain starts from an Og9q_2 wrapping a new zzdvi(1). Otherwise it starts
 * from signalSource1's collected signals, passed with ExecutionException.class and
 * ExecutionExceptionFallback. The asyncResponseHandler is then chained on, and last a
 * MultiStepConverter is chained with zzdvi.class, the same type the first branch creates.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzdvi;

import java.util.concurrent.ExecutionException;

public final class AdRequestLoader {

    public final ObjectFactory executor;
    public final AdInfoClient signalSource;
    public final MapSupplier mapSupplier;
    public final LoggerProvider listener;
    public final Context context;
    public final DeviceInfo scheduler;

    public AdRequestLoader(ObjectFactory executor, AdInfoClient signalSource, MapSupplier mapSupplier, LoggerProvider listener, Context context, DeviceInfo scheduler) {
        this.executor = executor;
        this.signalSource = signalSource;
        this.mapSupplier = mapSupplier;
        this.listener = listener;
        this.context = context;
        this.scheduler = scheduler;
    }

    // 加载广告
    public final PooledObject loadAd(final AdEvent event, final SignalSource2 signalSource1, final SignalSource2 signalSource2, final AsyncResponseHandler asyncResponseHandler) {
        final PooledObject future;

        String adUnitId = event.adUnitId;
        zzt.zzp();
        if (zzs.zzy(adUnitId)) {
            zzdvi zzdviVar = new zzdvi(1);
            future = new com.google.android.gms.internal.ads.Og9q_2(zzdviVar);
        } else {
            future = com.google.android.gms.internal.ads.zuehF_2.ANYI(signalSource1.collectSignals(event), ExecutionException.class, ExecutionExceptionFallback.INSTANCE, executor);
        }

        PooledObject withResponseHandler = com.google.android.gms.internal.ads.zuehF_2.QZu(ChainableFuture.wrap(future), asyncResponseHandler, executor);

        // The converter gets this loader, signalSource2, the event and the handler, so the last
        // stage can reach both the loader and the second signal source.
        MultiStepConverter multiStepConverter = new MultiStepConverter(this, signalSource2, event, asyncResponseHandler, 0);
        return com.google.android.gms.internal.ads.zuehF_2.ANYI(withResponseHandler, zzdvi.class, multiStepConverter, executor);
    }

}
