/*
 * Builds ad sessions asynchronously. createSession chains an AdLoadTask onto a future made by
 * zuehF_2.ZM7k from null, running it on the injected executor. It then registers a ResultHandler,
 * with tag 3, on the resulting future using that same executor. The AdLoadTask and the
 * ResultHandler share one ClickListenerHolder, so the handler sees whatever listener the task
 * leaves there. isEligible accepts a response only when its fgbCS signal info and that info's
 * payload are both non-null. The enabled flag is read from settings once, in the constructor.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.concurrent.Executor;

public final class AsyncAdLoader implements SessionResolver {
    public final Executor executor;
    public final AdLoader6 loaderFactory;
    public final AdConfig requestBuilder;
    public final Context context;
    public final ReporterConfig clock;
    public final AdViewFactory signalCollector;
    public final ReferrerInfo2 logger;
    public final boolean enabled;

    public AsyncAdLoader(Context context, ReporterConfig clock, AdConfig requestBuilder, Executor executor, AdLoader6 loaderFactory, AdViewFactory signalCollector, ReferrerInfo2 logger) {
        this.context = context;
        this.clock = clock;
        this.requestBuilder = requestBuilder;
        this.executor = executor;
        this.loaderFactory = loaderFactory;
        this.signalCollector = signalCollector;
        this.logger = logger;
        this.enabled = ((Boolean) zzba.zzc().e0nA(AdSettingsKt.ASYNC_LOADER_FLAG)).booleanValue();
    }

    @Override
    public final ExecutableFuture createSession(SignalRequest2 signalRequest, com.google.android.gms.internal.ads.jb_2 response) {
        ClickListenerHolder clickListenerHolder = new ClickListenerHolder();
        Executor executor = this.executor;
        ExecutableFuture immediate = com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
        AdLoadTask loadTask = new AdLoadTask(this, response, signalRequest, clickListenerHolder);
        ExecutableFuture future = com.google.android.gms.internal.ads.zuehF_2.QZu(immediate, loadTask, executor);
        ResultHandler resultHandler = new ResultHandler(clickListenerHolder, 3);
        ((com.google.android.gms.internal.ads.t7_2) future).zzc(resultHandler, this.executor);
        return future;
    }

    @Override
    public final boolean isEligible(SignalRequest2 signalRequest, com.google.android.gms.internal.ads.jb_2 response) {
        AdSignalInfo adSignalInfo = response.fgbCS;
        return (adSignalInfo == null || adSignalInfo.payload == null) ? false : true;
    }
}
