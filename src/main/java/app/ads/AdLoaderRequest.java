/*
 * Loads and renders ads through a remote adapter and a handler service. loadAd takes the ad
 * parameters from the request's loader data and the request string from the signal request, then
 * calls the holder's remote adapter with the context wrapped. renderAd instead builds a handler
 * through loaderService, forwards its lifecycle to the holder and points the listener at the
 * handler's ad provider.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzezc;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class AdLoaderRequest implements AdRenderer {
    public final Context context;
    public final RequestHandlerFactory loaderService;
    public final Executor executor;

    public AdLoaderRequest(Context context, RequestHandlerFactory loaderService, Executor executor) {
        this.context = context;
        this.loaderService = loaderService;
        this.executor = executor;
    }

    @Override
    public final void loadAd(SignalRequest2 request, com.google.android.gms.internal.ads.jb_2 signalRequest,
                             ListenerHolder holder) throws zzezc {
        AdHolder2 adHolder = (AdHolder2) holder.holder;
        Context context = this.context;
        zzl adParams = ((AdConfig) request.loaderContext.data).adParams;
        String requestString = signalRequest.uFI.toString();
        AdProvider provider = (AdProvider) holder.listener;
        // A null holder throws NullPointerException here, outside the try, so it is not wrapped in
        // zzezc.
        Objects.requireNonNull(adHolder);
        try {
            adHolder.remoteAdapter.loadAdSync(
                    new Wrappers.ValueWrapper<>(context),
                    adParams,
                    requestString,
                    provider
            );
        } catch (Throwable e) {
            // Every Throwable from the remote call, checked or not, becomes zzezc.
            throw new zzezc(e);
        }
    }

    @Override
    public final Object renderAd(SignalRequest2 request, com.google.android.gms.internal.ads.jb_2 signalRequest,
                                 ListenerHolder holder) throws zzezc, zzeek {
        HandlerResult result = loaderService.createHandler(
                new AdLoadRequest(request, signalRequest, holder.requestData),
                new DependencyBinding(new MultiTypeHandler(holder, 4), null),
                new StackTraceTrimmer(signalRequest.ba));
        // Once the handler's future completes, an AdLifecycleForwarder for the same holder runs on
        // executor.
        result.getFuture().addListener(
                new AdLifecycleForwarder((AdHolder2) holder.holder), executor);
        ((ForwardingAdListener) holder.listener).setDelegate(
                result.getAdProvider());
        return result.getResult();
    }
}
