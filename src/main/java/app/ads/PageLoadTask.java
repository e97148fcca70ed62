/*
 * Callable that loads an ad response for one signal request and one ad request through the
 * TimedAdLoader's source. call pairs an AdLogTask for the request with a DeferredLoad that runs an
 * NE_2 step on the ad config's load executor. It hands both to source.execute, takes the result
 * from the returned task and requires that result to be non-null.
 */
package app.ads;

import java.util.concurrent.Callable;

public final class PageLoadTask implements Callable {

    public final TimedAdLoader loader;
    public final SignalRequest2 signalRequest;
    public final com.google.android.gms.internal.ads.jb_2 adRequest;

    public PageLoadTask(TimedAdLoader originSource, SignalRequest2 adSignalRequest, com.google.android.gms.internal.ads.jb_2 request) {
        this.loader = originSource;
        this.signalRequest = adSignalRequest;
        this.adRequest = request;
    }

    @Override
    public final Object call() {
        TimedAdLoader originLoader = this.loader;
        SignalRequest2 request = this.signalRequest;
        com.google.android.gms.internal.ads.jb_2 adLoadRequest = this.adRequest;

        AdLogTask adDataRequestContainer = new AdLogTask(request, adLoadRequest, null);
        // request.state.adConfig must be an AdConfig, because the load executor is taken from it.
        DeferredLoad loadCallable = new DeferredLoad(((AdConfig)request.state.adConfig).getLoadExecutor(), new com.google.android.gms.internal.ads.NE_2(originLoader, request, adLoadRequest, 1));

        ResponseInfo response = (ResponseInfo)originLoader.source.execute(adDataRequestContainer, loadCallable).task.getResult();
        // A null response fails here instead of being returned to the caller.
        NullChecks.checkNotNull(response);
        return response;
    }
}
