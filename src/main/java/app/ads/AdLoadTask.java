/*
 * Builds and wires up an ad web view for one request when the upstream step completes, then
 * returns a future tied to that view finishing its load. The loader context, request, signal
 * response and click handler data are fixed at construction, and handle ignores its argument,
 * using only these. It creates the view and sets test mode from the request. It then builds a
 * session through the loader factory and publishes it into a SettableResult shared with the loader
 * arguments. Finally it registers a context handler and a view attach listener, attaches the
 * session, and chains the load result.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.zzcet;

import java.util.Objects;

import app.measurement.StringDecoder;

public final class AdLoadTask implements AsyncResponseHandler {
    public final AsyncAdLoader loaderContext;
    public final com.google.android.gms.internal.ads.jb_2 adRequest;
    public final SignalRequest2 signalRequest;
    public final Placeholder3 clickHandler;

    public AdLoadTask(AsyncAdLoader asyncAdLoader, com.google.android.gms.internal.ads.jb_2 request, SignalRequest2 signals, Placeholder3 clickHandlerData) {
        this.loaderContext = asyncAdLoader;
        this.adRequest = request;
        this.signalRequest = signals;
        this.clickHandler = clickHandlerData;
    }

    @Override
    public final ExecutableFuture handle(Object obj) throws zzcet {
        AsyncAdLoader asyncAdLoader = this.loaderContext;
        com.google.android.gms.internal.ads.jb_2 request = this.adRequest;
        SignalRequest2 signals = this.signalRequest;
        Placeholder3 clickHandlerData = this.clickHandler;
        // The factory's result is used both as an AdViewController and as a View below, so it must
        // implement both or the casts fail.
        AdWebView adWebView = asyncAdLoader.viewFactory.createAdView(asyncAdLoader.adConfig.adUnitSize, request, (JsonConfig) signals.response.jsonConfig);
        boolean testMode = request.wk9oi;
        AdViewController controller = (AdViewController) adWebView;
        controller.setTestMode(testMode);
        View view = (View) adWebView;
        // Only a null check: the click handler data is not used further here, so a null value
        // fails fast with NullPointerException.
        Objects.requireNonNull(clickHandlerData);
        // The SettableResult goes into AdLoaderArgs before the session exists and is filled right
        // after createSession, so holders of the args see the session only once setValue has run.
        SettableResult settableResult = new SettableResult();
        AdLoaderFactory adLoaderFactory = asyncAdLoader.adLoaderFactory;
        AdLoadRequest adLoadRequest = new AdLoadRequest(signals, request, null);
        Context context = asyncAdLoader.context;
        AdViewFactory adViewFactory = asyncAdLoader.viewFactory;
        AdConfig adConfig = asyncAdLoader.adConfig;
        DeviceInfo deviceInfo = asyncAdLoader.deviceInfo;
        ReferrerInfo2 referrerInfo = asyncAdLoader.logger;
        boolean z = asyncAdLoader.enabled;
        AdLoaderArgs loaderArgs = new AdLoaderArgs(context, adViewFactory, adConfig, deviceInfo, request, settableResult, adWebView, referrerInfo, z);
        AdLoadSession session = adLoaderFactory.createSession(adLoadRequest, new DefaultSession(loaderArgs, adWebView));
        settableResult.setValue(session);
        AdContext adContext = session.getCodec();
        AdContextHandler contextHandler = new AdContextHandler(adContext);
        controller.registerHandler(StringDecoder.decodeString(""), contextHandler);
        session.getStore().addListener(new ViewAttachHandler(adWebView), com.google.android.gms.internal.ads.rdQ_2.b);
        // The logger is passed to attach only when the loader's enabled flag is set, otherwise
        // null.
        session.getSession().attach(adWebView, true, asyncAdLoader.enabled ? asyncAdLoader.logger : null);
        session.getSession();
        AdSignalInfo signalInfo = request.fgbCS;
        // Completion waits on AdComponent.whenLoaded for this view with the request's primary and
        // secondary signal info, and LoadResultHandler is run on the loader's executor.
        return com.google.android.gms.internal.ads.zuehF_2.EG0Bxd(AdComponent.whenLoaded(adWebView, signalInfo.primary, signalInfo.secondary), new LoadResultHandler(adWebView, request, session), asyncAdLoader.executor);
    }
}
