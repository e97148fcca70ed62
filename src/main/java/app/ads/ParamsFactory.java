/*
 * Async step that, when triggered, gathers a broad set of device and app signals and returns a
 * future for collecting them into a JSON object. It reads the context, scheduler, signal config
 * and other dependencies from the ServiceGraph2 environment. It wraps those dependencies in timed
 * tasks and signal providers, combines them through zzfqp.dwlT2, and hands the result to a new
 * SignalCollector4 together with the request batch and event sink. Providers are resolved again on
 * every apply, so each call builds its own set of sources.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.internal.ads.zzfqp;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class ParamsFactory implements AsyncResponseHandler {
    public final ServiceGraph2 params;

    public ParamsFactory(ServiceGraph2 serviceGraph2) {
        this.params = serviceGraph2;
    }

    @Override
    public final ExecutableFuture apply(Object obj) {
        ServiceGraph2 serviceGraph2 = this.params;
        // The input must be a Void, which in practice means null.
        Void input = (Void) obj;
        // The context is read again from the holder and null-checked before each provider that
        // needs it; this variable is not reused.
        Context context = (Context) serviceGraph2.environment.contextHolder.value;
        AdsUtils.checkNotNull(context);
        // All providers built below share this one static background executor.
        BackgroundExecutor backgroundExecutor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
        AdsUtils.checkNotNull(backgroundExecutor);
        // Request checks on clock run before several of the providers are built, so a failing
        // check stops assembly early.
        AdRequestChecks.validate(serviceGraph2.clock);
        ScarParams scarParams = new ScarParams();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) serviceGraph2.environment.schedulerProvider.get();
        // The SCAR params, the signal task and the client version provider are each wrapped in a
        // TimeoutTaskProvider with 0L and a scheduler looked up separately.
        TimeoutTaskProvider scarTask = new TimeoutTaskProvider(scarParams, 0L, scheduledExecutorService);
        ScheduledExecutorService scheduledExecutorService2 = (ScheduledExecutorService) serviceGraph2.environment.schedulerProvider.get();
        Context context2 = (Context) serviceGraph2.environment.contextHolder.value;
        AdsUtils.checkNotNull(context2);
        SignalProvider signalProviderWrap = SignalProviders.wrap(new ContextSignalSource(scheduledExecutorService2, context2), (ScheduledExecutorService) serviceGraph2.environment.schedulerProvider.get());
        ResultHolder resultHolder = new ResultHolder();
        Context context3 = (Context) serviceGraph2.environment.contextHolder.value;
        AdsUtils.checkNotNull(context3);
        // The signal task takes the format id and the two enable flags from clock's response info.
        SignalTask signalTask = new SignalTask(resultHolder, context3, (ScheduledExecutorService) serviceGraph2.environment.schedulerProvider.get(), backgroundExecutor, serviceGraph2.clock.formatId, serviceGraph2.clock.responseInfo.enableSignals, serviceGraph2.clock.responseInfo.enableExtras);
        TimeoutTaskProvider signalTaskWithTimeout = new TimeoutTaskProvider(signalTask, 0L, (ScheduledExecutorService) serviceGraph2.environment.schedulerProvider.get());
        ClientVersionProvider clientVersionProvider = new ClientVersionProvider(backgroundExecutor);
        ScheduledExecutorService scheduledExecutorService3 = (ScheduledExecutorService) serviceGraph2.environment.schedulerProvider.get();
        TimeoutTaskProvider clientVersionTask = new TimeoutTaskProvider(clientVersionProvider, 0L, scheduledExecutorService3);
        Context context4 = (Context) serviceGraph2.environment.contextHolder.value;
        AdsUtils.checkNotNull(context4);
        AdRequestChecks.validate(serviceGraph2.clock);
        DeviceSignals deviceSignals = new DeviceSignals(context4, backgroundExecutor);
        // Six more providers fill this array by index: application signals, the response info's
        // items, its package name, a config-driven provider, the environment's own signal provider
        // and a timed provider.
        SignalProvider[] signalProviders = new SignalProvider[6];
        Context context5 = (Context) serviceGraph2.environment.contextHolder.value;
        AdsUtils.checkNotNull(context5);
        signalProviders[0] = new ApplicationSignals(backgroundExecutor, context5);
        // The items list and the package name must both be non-null, and each is checked before
        // its provider is built.
        List list = serviceGraph2.clock.responseInfo.items;
        AdsUtils.checkNotNull(list);
        signalProviders[1] = new ListFutureProvider(backgroundExecutor, list);
        String str = serviceGraph2.clock.responseInfo.packageName;
        AdsUtils.checkNotNull(str);
        PackageInfo packageInfo = serviceGraph2.clock.responseInfo.packageInfo;
        signalProviders[2] = new PackageSignals(backgroundExecutor, str);
        Context context6 = (Context) serviceGraph2.environment.contextHolder.value;
        AdsUtils.checkNotNull(context6);
        SignalConfig signalConfig = (SignalConfig) serviceGraph2.environment.signalConfigProvider.get();
        ScheduledExecutorService scheduledExecutorService4 = (ScheduledExecutorService) serviceGraph2.environment.schedulerProvider.get();
        AdRequestChecks.validate(serviceGraph2.clock);
        signalProviders[3] = new com.google.android.gms.internal.ads.PGV8_2(context6, signalConfig, scheduledExecutorService4, backgroundExecutor);
        signalProviders[4] = (SignalProvider) serviceGraph2.environment.signalProvider.get();
        AdRequestChecks.validate(serviceGraph2.clock);
        SignalConfig signalConfig2 = (SignalConfig) serviceGraph2.environment.signalConfigProvider.get();
        ScheduledExecutorService scheduledExecutorService5 = (ScheduledExecutorService) serviceGraph2.environment.schedulerProvider.get();
        signalProviders[5] = new TimedSignalProvider(signalConfig2, scheduledExecutorService5, backgroundExecutor);
        // The five leading sources are passed together with the six-slot array, so eleven
        // providers feed the collector.
        zzfqp signalSources = zzfqp.dwlT2(scarTask, signalProviderWrap, signalTaskWithTimeout, clientVersionTask, deviceSignals, signalProviders);
        RequestBatch requestBatch = (RequestBatch) serviceGraph2.requestBatchProvider.get();
        AdEventSink adEventSink = (AdEventSink) serviceGraph2.environment.adEventSinkProvider.get();
        // Collection starts from an empty JSONObject, and the future returned is the collector's
        // own.
        return new SignalCollector4(context, backgroundExecutor, signalSources, requestBatch, adEventSink).collect(new JSONObject());
    }
}
