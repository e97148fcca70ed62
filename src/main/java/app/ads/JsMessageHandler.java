/*
 * Handles an event from an ad web view. It first passes the parameter map and metadata listener to
 * AdsConstants.notifyCallbackIfNeeded. It then reads a string value from the map and, if one is
 * present, builds a future for the view and that string. A UrlFutureCallback holding the view, the
 * dispatcher and the tracker is attached to that future on rdQ_2.e0nA.
 */
package app.ads;

import com.google.android.gms.internal.ads.rdQ_2;
import com.google.android.gms.internal.ads.zuehF_2;

import java.util.Map;

import app.measurement.StringTable;

public final class JsMessageHandler implements EventListener3 {
    public final AsyncStringDispatcher eventBus;
    public final AdRequestTracker reporter;
    public final AdMetadataListener metadataListener;

    public JsMessageHandler(AdMetadataListener adMetadataListener, AsyncStringDispatcher asyncStringDispatcher, AdRequestTracker adRequestTracker) {
        this.metadataListener = adMetadataListener;
        this.eventBus = asyncStringDispatcher;
        this.reporter = adRequestTracker;
    }

    @Override
    public final void onEvent(Object obj, Map map) {
        final AdMetadataListener adMetadataListener = this.metadataListener;
        final AsyncStringDispatcher asyncStringDispatcher = this.eventBus;
        final AdRequestTracker adRequestTracker = this.reporter;
        // The event source must be an AdWebView, otherwise the cast throws ClassCastException.
        AdWebView adWebView = (AdWebView) obj;
        AdsConstants.notifyCallbackIfNeeded(map, adMetadataListener);
        String str = (String) map.get(StringTable.StringDecoder.decodeString(""));
        // A missing value is only logged and no future is created, although the callback
        // notification above has already run.
        if (str == null) {
            AdLog.log(StringTable.StringDecoder.decodeString(""));
        } else {
            zuehF_2.xtKLh(AdsConstants.createUrlFuture(adWebView, str), new UrlFutureCallback(adWebView, asyncStringDispatcher, adRequestTracker), rdQ_2.e0nA);
        }
    }
}
