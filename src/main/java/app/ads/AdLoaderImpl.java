/*
 * Starts ad loads for a caller. requestAd checks the request, fills the shared requestParams and
 * builds an ad component from its modules. It then starts that component's request pipeline and
 * hands the result to a ThrowableResultHandler on a background executor. The running future is
 * kept in adLoadingTask, which isReady reads. requestAd is synchronized because each call rewrites
 * requestParams and adLoadingTask. isReady is not synchronized and reads the field without the
 * lock.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzcb;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.concurrent.GuardedBy;

public final class AdLoaderImpl implements InterstitialLoader {
    public final ServiceComponent sdkRuntime;
    public final Context context;
    public final AdCache2 scheduler;
    @Nullable
    @GuardedBy("this")
    public ExecutorHolder adLoadingTask;
    public final ComponentBundle config;
    @GuardedBy("this")
    public final AdLoaderParams requestParams;

    public AdLoaderImpl(ServiceComponent serviceComponent, Context context, ComponentBundle componentBundle, AdLoaderParams adLoaderParams) {
        this.sdkRuntime = serviceComponent;
        this.context = context;
        this.config = componentBundle;
        this.requestParams = adLoaderParams;
        this.scheduler = serviceComponent.getAdCache();
        // The params now refer to the same uxHelper that requestAd later registers as app event
        // listener and adapter source, so both paths use one relay object.
        adLoaderParams.eventRelay = componentBundle.uxHelper;
    }

    @Override
    public final synchronized boolean requestAd(final zzl zzl, final String str, final KeyFormatBase keyFormatBase, final AdLoadCallback callback) throws RemoteException {
        zzt.zzp();
        // When zzs.zzD holds for the context and zzl.zzs is null, the failure work is posted to
        // the runtime executor as DelayedDestroy with tag 7 and false is returned at once, so
        // nothing runs inline on the caller's thread.
        if (zzs.zzD(this.context) && zzl.zzs == null) {
            AdLog.error(Text.Strings.decodeString(""));
            this.sdkRuntime.getExecutor().execute(new DelayedDestroy(this, 7));
            return false;
        } else if (str == null) {
            AdLog.error(Text.Strings.decodeString(""));
            this.sdkRuntime.getExecutor().execute(new ResultHandler(this, 4));
            return false;
        } else {
            AdRequestFlags.apply(this.context, zzl.zzf);
            if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.AD_MANAGER_FLAG)).booleanValue() && zzl.zzf) {
                this.sdkRuntime.getSettingsStore().setFlag(true);
            }
            // keyFormatBase must be an IntValue, or this cast throws ClassCastException; its value
            // becomes the request format.
            final int i = ((IntValue) keyFormatBase).value;
            // requestParams is one object reused by every call, so adLoader and format are
            // overwritten before each build; the method lock keeps two requests from mixing these
            // writes.
            AdLoaderParams adLoaderParams = this.requestParams;
            adLoaderParams.adLoader = zzl;
            adLoaderParams.format = i;
            final AdConfig adConfig = adLoaderParams.build();
            // The 8 passed here is the same request type that is set on the batch below.
            final ResponseBuilder responseBuilder = AdsUtils.createConfiguredProvider(this.context, SignalUtils.fromConfig(adConfig), 8, zzl);
            final zzcb appEventListener = adConfig.appEventListener;
            if (appEventListener != null) {
                this.config.uxHelper.setAppEventListener(appEventListener);
            }
            final ComponentBuilder builder = this.sdkRuntime.newComponentBuilder();
            AdRequestBuilder2 adRequestBuilder2 = new AdRequestBuilder2();
            adRequestBuilder2.context = this.context;
            adRequestBuilder2.loaderHolder = adConfig;
            builder.requestModule = new RequestModule(adRequestBuilder2);
            ListenerBuilder listenerBuilder = new ListenerBuilder();
            listenerBuilder.addAppEventListener(this.config.uxHelper, this.sdkRuntime.getExecutor());
            builder.listenerModule = new AdSessionRegistry(listenerBuilder);
            builder.adapterModule = new AdapterModule(this.config.appComponent, this.config.uxHelper.getAdListener());
            builder.optionsModule = new OptionsModule(null);
            final AdComponent component = builder.build();
            RequestBatch requestBatch = null;
            // A batch is only built when REQUEST_BATCH is on; otherwise null reaches
            // ThrowableResultHandler.
            if (((Boolean) BatchFlags.REQUEST_BATCH.value()).booleanValue()) {
                requestBatch = (RequestBatch) ((ServiceGraph) component).batchProvider.get();
                requestBatch.setRequestType(8);
                requestBatch.withQueryId(zzl.zzp);
            }
            this.sdkRuntime.getRequestCounter().record(1);
            BackgroundExecutor backgroundExecutor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
            AdsUtils.checkNotNull(backgroundExecutor);
            final ScheduledExecutorService scheduledExecutor = this.sdkRuntime.getScheduledExecutor();
            final AdRequestPipeline pipeline = component.pipeline();
            final ExecutableFuture future = pipeline.run(pipeline.createInput());
            // Any earlier holder is overwritten before the listener is attached, so isReady always
            // reports on the most recent load started.
            this.adLoadingTask = new ExecutorHolder(backgroundExecutor, scheduledExecutor, future);
            // The future, a wrapper around adLoadingTask and ThrowableResultHandler, and
            // backgroundExecutor go to zuehF_2.xtKLh. The handler carries the callback, the
            // optional batch, the response builder and the component. Returning true only means
            // the load was started.
            com.google.android.gms.internal.ads.zuehF_2.xtKLh(future, new ExecutorProvider2(this.adLoadingTask, new ThrowableResultHandler(this, callback, requestBatch, responseBuilder, component), 2), backgroundExecutor);
            return true;
        }
    }

    @Override
    public final boolean isReady() {
        // Reading the field once into a local makes the null check and the enabled read use the
        // same holder, even if requestAd replaces it meanwhile.
        ExecutorHolder holder = this.adLoadingTask;
        return holder != null && holder.enabled;
    }
}
