/*
 * Runs one of several steps on an async result, picked by the kind fixed at construction, with
 * source cast to whatever that step needs. Kind 0 reports data as an error to a callback, and kind
 * 1 turns a JSON input stream into a SignalRequest2. Kind 2 builds a full signal collection
 * pipeline from an AdComponents and runs it on a Bundle. Any other kind returns source itself as
 * the result. Each step's casts hold only if source and data match its kind; a mismatch throws
 * ClassCastException.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.internal.ads.zzeyg;
import com.google.android.gms.internal.ads.zzfqp;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;

public final class AsyncTaskSwitch implements AsyncResponseHandler {

    public final int kind;
    public final Object source;

    public AsyncTaskSwitch(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    // kind selects which operation runs; source is the object it works on
    @Override
    public final ExecutableFuture apply(Object data) throws zzeyg, JSONException {
        switch (this.kind) {
            case 0:
                ((ResultCallback3) this.source).onError((Throwable) data);
                return com.google.android.gms.internal.ads.zuehF_2.ZM7k((Object) null);
            case 1:
                ConfigHolder source = (ConfigHolder) this.source;
                InputStream inputStream = (InputStream) data;
                // The element creator pairs the holder's config with the constant 8 and goes into
                // the request together with the reader below.
                ElementCreator creator = new ElementCreator(source.config, 8);
                // InputStreamReader is built without a charset, so the stream is decoded with the
                // platform default.
                JsonReader2 reader = JsonReader2.fromReader(new InputStreamReader(inputStream));
                return com.google.android.gms.internal.ads.zuehF_2.ZM7k(new SignalRequest2(creator, reader));
            case 2:
                AdComponents adComponents = (AdComponents) this.source;
                Bundle bundle = (Bundle) data;

                // The app context is fetched again from contextProvider before each provider that
                // needs it, and each fetch is null-checked before use.
                Context appContext = (Context) adComponents.appConfig.contextProvider.context;
                AdsUtils.checkNotNull(appContext);
                Executor mainExecutor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                AdsUtils.checkNotNull(mainExecutor);
                AdsUtils.checkNotNull(adComponents.moduleContext.event.settings);
                
                // Callbacks run on the main executor; every TimeoutTaskProvider in this case is
                // created with a timeout of 0L and a freshly fetched scheduled executor.
                CallbackExecutor listener = new CallbackExecutor(mainExecutor);
                TimeoutTaskProvider taskProvider = new TimeoutTaskProvider(listener, 0L, (ScheduledExecutorService) adComponents.appConfig.executorSupplier.zzb());

                ScheduledExecutorService signalExecutor = (ScheduledExecutorService) adComponents.appConfig.executorSupplier.zzb();
                Context sourceContext = (Context) adComponents.appConfig.contextProvider.context;
                AdsUtils.checkNotNull(sourceContext);
                // The context signal source is wrapped by ScheduledSignals with yet another
                // scheduled executor.
                SignalProvider timedProvider = ScheduledSignals.wrap(new ContextSignalSource(signalExecutor, sourceContext), (ScheduledExecutorService) adComponents.appConfig.executorSupplier.zzb());

                SignalState signalState = new SignalState();
                Context requestContext = (Context) adComponents.appConfig.contextProvider.context;
                AdsUtils.checkNotNull(requestContext);
                ModuleContext moduleContext = adComponents.moduleContext;
                int ctxFlags = moduleContext.flags;
                AdEvent moduleEvent = moduleContext.event;
                RequestSignalSource requestSource;
                ScheduledExecutorService executor;

                // Request signals take the module's flags and its primary and secondary enabled
                // switches, together with a new empty SignalState.
                requestSource = new RequestSignalSource(signalState, requestContext, (ScheduledExecutorService) adComponents.appConfig.executorSupplier.zzb(), mainExecutor, ctxFlags, moduleEvent.primaryEnabled, moduleEvent.secondaryEnabled);

                executor = (ScheduledExecutorService) adComponents.appConfig.executorSupplier.zzb();
                TimeoutTaskProvider providerB = new TimeoutTaskProvider(requestSource, 0L, executor);

                ClientVersionProvider clientVersionProvider = new ClientVersionProvider(mainExecutor);
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) adComponents.appConfig.executorSupplier.zzb();
                TimeoutTaskProvider providerA = new TimeoutTaskProvider(clientVersionProvider, 0L, scheduledExecutorService);

                Context context = (Context) adComponents.appConfig.contextProvider.context;
                AdsUtils.checkNotNull(context);
                AdsUtils.checkNotNull(adComponents.moduleContext.event.settings);
                SignalConfigProvider configProvider = new SignalConfigProvider(context, mainExecutor);
                // Six extra providers fill slots 0 to 5; all must be set before the dwlT2 call
                // below reads the array.
                SignalProvider[] signalProviders = new SignalProvider[6];
                Context signalCtx = (Context) adComponents.appConfig.contextProvider.context;
                
                AdsUtils.checkNotNull(signalCtx);

                signalProviders[0] = new ExecutorContextProvider(mainExecutor, signalCtx);
                signalProviders[1] = adComponents.createSignalInfo();

                signalProviders[2] = adComponents.getRequestInfoProvider();
                int cFlags = adComponents.moduleContext.flags;
                Context appCtx = (Context) adComponents.appConfig.contextProvider.context;
                AdsUtils.checkNotNull(appCtx);

                SignalConfig signalConfig = (SignalConfig) adComponents.appConfig.signalConfigSupplier.zzb();
                ScheduledExecutorService scheduledExecutorService2 = (ScheduledExecutorService) adComponents.appConfig.executorSupplier.zzb();
                AdsUtils.checkNotNull(adComponents.moduleContext.event.settings);

                // Slots 3 and 5 each fetch their own SignalConfig and executor from the app config
                // suppliers.
                signalProviders[3] = new com.google.android.gms.internal.ads.PGV8_2(appCtx, signalConfig, scheduledExecutorService2, mainExecutor);

                SignalProvider timedSignalProvider = (SignalProvider) adComponents.appConfig.signalProviderSupplier.zzb();
                signalProviders[4] = timedSignalProvider;

                AdsUtils.checkNotNull(adComponents.moduleContext.event.settings);
                SignalConfig signalConfig2 = (SignalConfig) adComponents.appConfig.signalConfigSupplier.zzb();
                ScheduledExecutorService executor2 = (ScheduledExecutorService) adComponents.appConfig.executorSupplier.zzb();
                signalProviders[5] = new TimedSignalProvider(signalConfig2, executor2, mainExecutor);
                // The five named providers and the six-entry array go together to zzfqp.dwlT2,
                // whose result is what the collector receives.
                zzfqp providers = zzfqp.dwlT2(taskProvider, timedProvider, providerB, providerA, configProvider, signalProviders);

                RequestBatch batch = (RequestBatch) adComponents.requestBatchSupplier.zzb();
                AdEventSink sink = (AdEventSink) adComponents.appConfig.adEventSinkSupplier.zzb();
                // The collector also gets the app context, the main executor, a request batch and
                // an event sink from the suppliers.
                SignalCollector4 collector4 = new SignalCollector4(appContext, mainExecutor, providers, batch, sink);

                zzay service = zzay.zzb();
                // The Bundle passes through rdQ on the zzay instance, and the collector's future
                // is returned as this step's result.
                return collector4.collect(service.rdQ(bundle));
            default:
                // Here data is ignored and source is assumed to already be the result future.
                ExecutableFuture wrapper = (ExecutableFuture) this.source;
                return wrapper;
        }
    }
}
