/*
 * One asynchronous step of ad loading: it creates a web view for the given size, request and
 * listener config, wires it up, starts loading, and returns a dispatcher wrapping the view. With a
 * size override in the factory config, the view is only prepared and given size kind 5. Otherwise
 * the factory's listener, tracker, dispatcher, event sink and result listener are installed on the
 * view's client, and the view is registered through trackWebView. Both paths then attach a
 * ViewCallback and call load with the ad unit and request ids.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.zzb;
import com.google.android.gms.internal.ads.zzcet;

public final class AdViewCreator
        implements AsyncResponseHandler {
    public final AdViewFactory factory;
    public final zzq adSize;
    public final com.google.android.gms.internal.ads.jb_2 adRequest;
    public final JsonConfig adListener;
    public final String adUnitId;
    public final String requestId;

    @Override
    public final ExecutableFuture handle(Object input)
            throws zzcet {
        AdViewFactory viewFactory = this.factory;
        zzq size = this.adSize;
        com.google.android.gms.internal.ads.jb_2 request = this.adRequest;
        JsonConfig listenerConfig = this.adListener;
        String unitId = this.adUnitId;
        String reqId = this.requestId;
        WebViewProxy webView = viewFactory.webViewProvider.createWebView(size, request, listenerConfig);
        // The dispatcher is created up front so that the callback attached below can receive the
        // same object that this method returns.
        ObjectDispatcher dispatcher = new ObjectDispatcher(webView);
        if(viewFactory.config.sizeOverride != null) {
            viewFactory.prepareWebView(webView);
            AdSizeKind sizeKind = new AdSizeKind(5, 0, 0);
            ((WebViewAdapter)webView).setSize(sizeKind);
        }
        else {
            // The single listener fills six listener positions of configure; the remaining
            // positions get false or null.
            AdListenerBridge listener = viewFactory.listenerHolder.listener;
            WebViewClientBase client = ((WebViewAdapter)webView).getWebViewListener();
            zzb clickHandler = new zzb(viewFactory.context, null, null);
            RequestTracker requestTracker = viewFactory.requestTracker;
            AsyncStringDispatcher asyncDispatcher = viewFactory.asyncDispatcher;
            AdEventSink eventSink = viewFactory.eventSink;
            ResultListener2 resultListener = viewFactory.resultListener;
            ((AdWebViewClient)client)
                    .configure(listener, listener, listener, listener, listener, false, null, clickHandler, null, null, requestTracker, asyncDispatcher, eventSink, resultListener, null,
                    listener, null, null);
            AdViewFactory.trackWebView(webView);
        }
        WebViewAdapter adapter = (WebViewAdapter)webView;
        WebViewClientBase webViewClient = adapter.getWebViewListener();
        // The callback holds the factory, the view and the dispatcher, so load events can reach
        // the returned object.
        Callbacks.ViewCallback viewCallback = new Callbacks.ViewCallback(viewFactory, webView, dispatcher, 2);
        ((AdWebViewClient)webViewClient).loadCallback = viewCallback;
        adapter.load(unitId, reqId);
        return dispatcher;
    }

    public AdViewCreator(AdViewFactory factory, zzq adSize, com.google.android.gms.internal.ads.jb_2 adRequest, JsonConfig adListener, String adUnitId, String requestId) {
        this.factory = factory;
        this.adSize = adSize;
        this.adRequest = adRequest;
        this.adListener = adListener;
        this.adUnitId = adUnitId;
        this.requestId = requestId;
    }
}
