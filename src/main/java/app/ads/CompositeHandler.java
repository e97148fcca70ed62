/*
 * Adapts an event callback so that the second handler is called with the stored first handler as
 * its event source, together with the original parameters.
 */
package app.ads;

import java.util.Map;

public final class CompositeHandler implements EventListener3 {

    public final WebViewBridge firstHandler;
    public final EventListener3 secondHandler;

    public CompositeHandler(WebViewBridge first, EventListener3 second) {
        this.firstHandler = first;
        this.secondHandler = second;
    }

    @Override
    public final void onEvent(Object source, Map params) {
        AdWebView webView = (AdWebView)source;
        EventListener3 handler = this.secondHandler;
        // The incoming source is not passed on, so the second handler always sees firstHandler as
        // the source.
        handler.onEvent(this.firstHandler, params);
    }
}
