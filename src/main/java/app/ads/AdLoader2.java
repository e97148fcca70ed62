/*
 * Loads and renders banner-style ads through an adapter held in a ListenerHolder. load() chooses
 * an ad size, then calls either the sized or the plain load method of the adapter's loader. A
 * settings flag combined with the request's tQmiU field decides which one is used. render() later
 * gets the view by the matching route and builds a component through the RequestFactory. It binds
 * the view, registers a lifecycle forwarder on the executor, and points the holder's forwarding
 * listener at the component's event listener. Adapter failures are rethrown as zzezc.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.ads.zzb;
import com.google.android.gms.internal.ads.rdQ_2;
import com.google.android.gms.internal.ads.t7_2;
import com.google.android.gms.internal.ads.zuehF_2;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzezc;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class AdLoader2 implements AdRenderer {
    public final Context context;
    public final Executor executor;
    /**
     * Builds the ad component in render(); the executor is the one the lifecycle forwarder is
     * registered with.
     */
    public final RequestFactory renderer;

    public AdLoader2(Context context, RequestFactory renderer, Executor executor) {
        this.context = context;
        this.renderer = renderer;
        this.executor = executor;
    }

    @Override
    public final void load(AdLoaderContext context, com.google.android.gms.internal.ads.jb_2 request, ListenerHolder loadAdHolder)
            throws zzezc {
        // The size comes from the base config's zze and zzb_2 via zzb.zzd when zzn is set.
        // Otherwise, with the flag on and tQmiU set, it comes via zzb.zze. In the remaining case
        // it is built from the request's slot list dwlT2.
        zzq adSize;
        AdConfigHolder adConfigHolder = context.holder;
        zzq baseSize = ((AdRequestParams) adConfigHolder.value).config;
        if (baseSize.zzn) {
            Context context2 = this.context;
            adSize = new zzq(context2, zzb.zzd(baseSize.zze, baseSize.zzb_2));
        } else {
            AdFlag flag = AdSettingsKt.USE_SIZE_FLAG;
            boolean behaviourEnabled = (boolean) zzba.zzc().e0nA(flag);
            if (behaviourEnabled && request.tQmiU) {
                Context context3 = this.context;
                adSize = new zzq(context3, zzb.zze(baseSize.zze, baseSize.zzb_2));
            } else {
                adSize = AdHelper.buildAdSizes(this.context, request.dwlT2);
            }
        }

        // The same flag and tQmiU test picks the loader entry point here and again in render(), so
        // both stay on one route as long as the flag value does not change between the calls.
        AdFlag flag2 = AdSettingsKt.USE_SIZE_FLAG;
        boolean behaviourEnabled2 = (boolean) zzba.zzc().e0nA(flag2);
        if (behaviourEnabled2 && request.tQmiU) {
            AdHolder2 adHolder2 = (AdHolder2) loadAdHolder.adapter;
            Context context4 = this.context;
            zzl requestOptions = ((AdRequestParams) context.holder.value).clientOptions;
            String requestJson = request.uFI.toString();
            String requestId = zzbu.zzl(request.fgbCS);
            AdConfig adConfig = (AdConfig) loadAdHolder.listener;
            // A missing adapter fails here with NullPointerException, outside the try, so it is
            // not turned into zzezc.
            Objects.requireNonNull(adHolder2);
            try {
                // Every Throwable from the adapter, runtime errors included, is rethrown as zzezc,
                // so callers handle a single checked type.
                adHolder2.loader.loadSizedAd(new AdSessionHandle.ObjectWrapperImpl<>(context4), adSize, requestOptions, requestJson, requestId, adConfig);
            } catch (Throwable th) {
                throw new zzezc(th);
            }
        } else {
            AdHolder2 adHolder2 = (AdHolder2) loadAdHolder.adapter;
            Context context4 = this.context;
            zzl requestOptions = ((AdRequestParams) context.holder.value).clientOptions;
            String requestJson = request.uFI.toString();
            String requestId = zzbu.zzl(request.fgbCS);
            AdConfig adConfig = (AdConfig) loadAdHolder.listener;
            Objects.requireNonNull(adHolder2);
            try {
                adHolder2.loader.loadAd(new AdSessionHandle.ObjectWrapperImpl<>(context4), adSize, requestOptions, requestJson, requestId, adConfig);
            } catch (Throwable th) {
                throw new zzezc(th);
            }
        }
    }

    @Override
    public final Object render(AdLoaderContext adLoaderContext, com.google.android.gms.internal.ads.jb_2 request, ListenerHolder renderAdHolder)
            throws zzezc, zzeek {
        View view;

        // Get a view to render the ad in
        AdFlag flag = AdSettingsKt.USE_SIZE_FLAG;
        // Must match the route taken in load(), since the sized route reads the result through
        // zzj() and not zzn().
        boolean useSize = (boolean) zzba.zzc().e0nA(flag) && request.tQmiU;
        if (useSize) {
            AdHolder2 adHolder2 = (AdHolder2) renderAdHolder.adapter;
            Objects.requireNonNull(adHolder2);
            ConnectionStatus internalSignalReverseWrapper;

            try {
                internalSignalReverseWrapper = adHolder2.loader.zzj();
            } catch (Throwable th) {
                throw new zzezc(th);
            }

            // A null result from zzj() is logged and fails the render.
            if (internalSignalReverseWrapper == null) {
                String decodedString = Strings.Strings.decodeString("");
                AdLog.zzg(decodedString);
                zzezc error = new zzezc(new Exception(decodedString));
                throw error;
            }

            View objectWrapperImpl;
            boolean shouldWrap;
            try {
                // The view and the wrap decision come from the same remote object; a
                // RemoteException from either read fails the render.
                objectWrapperImpl = (View) AdSessionHandle.ObjectWrapperImpl.unwrap(internalSignalReverseWrapper.zze());
                shouldWrap = internalSignalReverseWrapper.zzf();
            } catch (RemoteException e) {
                throw new zzezc(e);
            }

            if (objectWrapperImpl == null) {
                String decodedString2 = Strings.Strings.decodeString("");
                zzezc error2 = new zzezc(new Exception(decodedString2));
                throw error2;
            }

            // ViewFutureCallback is chained onto an already completed null future, and get()
            // blocks the calling thread until the wrapped view is ready. Interruption or failure
            // becomes zzezc.
            if (shouldWrap == true) {
                final View finalView = objectWrapperImpl;
                ListenableFuture2 future = zuehF_2.QZu(zuehF_2.ZM7k(null), new ViewFutureCallback(this,
                        finalView, request), rdQ_2.oz);
                try {
                    view = (View) ((t7_2) future).get();
                } catch (InterruptedException | ExecutionException e2) {
                    throw new zzezc(e2);
                }
            } else {
                view = objectWrapperImpl;
            }
        } else {
            AdHolder2 adHolder2 = (AdHolder2) renderAdHolder.adapter;
            Objects.requireNonNull(adHolder2);
            try {
                view = (View) AdSessionHandle.ObjectWrapperImpl.unwrap(adHolder2.loader.zzn());
            } catch (Throwable th) {
                throw new zzezc(th);
            }
        }

        // The component is built from the load context, the request, the ad unit id, and a view
        // holder carrying the view, the adapter wrapped with kind 7, and the first slot spec.
        // request.dwlT2 therefore must not be empty, or get(0) throws.
        RequestFactory relatedAdsContentInfoOnPlayback = this.renderer;
        String value = renderAdHolder.adUnitId;
        AdLoadRequest adLoadRequest = new AdLoadRequest(adLoaderContext, request, value);

        AdHolder2 adHolder = (AdHolder2) renderAdHolder.adapter;
        HolderWrapper wrapper = new HolderWrapper(adHolder, 7);
        AdSlotSpec adSlotSpec = (AdSlotSpec) request.dwlT2.get(0);
        ProviderBase component = relatedAdsContentInfoOnPlayback.create(adLoadRequest, new AdViewHolder(view, null, wrapper, adSlotSpec));

        // The cast assumes the factory returns a BannerComponent.
        AdViewBinder binder = (AdViewBinder) ((BannerComponent) component).viewBinderProvider.zzb();
        binder.bindView(view);

        ListenerSet listeners = component.getListenerSet();
        AdHolder2 adHolder2 = (AdHolder2) renderAdHolder.adapter;
        // Lifecycle events from the component reach the adapter through this.executor.
        listeners.addListener(new AdLifecycleForwarder(adHolder2), this.executor);

        ((ForwardingAdListener) renderAdHolder.listener).setDelegate(component.getEventListener());
        return component.getAd();
    }
}
