/*
 * Handles a command map for an AdWebView by checking for three decoded keys in order, and only the
 * first key found acts. One key raises the client's pendingLoads count and another lowers it. The
 * third logs event 10005 when a logger is set, marks the client as finishing and destroys the web
 * view. Each path calls maybeFinishLoad, and a map holding none of the keys does nothing.
 */
package app.ads;

import app.measurement.StringTable;

import java.util.Map;

public final class WebViewCommandHandler2 implements EventListener3 {

    @Override
    public final void handle(Object obj, Map map) {
        AdWebView adWebView = (AdWebView) obj;
        if (map.keySet().contains(StringTable.StringDecoder.decodeString(""))) {
            AdWebViewClient webViewClient = (AdWebViewClient) adWebView.getAdWebListener();
            synchronized (webViewClient.lock) {
            }
            webViewClient.pendingLoads++;
            webViewClient.maybeFinishLoad();
        } else if (map.keySet().contains(StringTable.StringDecoder.decodeString(""))) {
            AdWebViewClient webViewClient2 = (AdWebViewClient) adWebView.getAdWebListener();
            webViewClient2.pendingLoads--;
            webViewClient2.maybeFinishLoad();
        } else if (map.keySet().contains(StringTable.StringDecoder.decodeString(""))) {
            AdWebViewClient webViewClient3 = (AdWebViewClient) adWebView.getAdWebListener();
            AdEventLogger eventLogger = webViewClient3.adOptions;
            // Logging is skipped when adOptions is null, but the finishing steps still run.
            if (eventLogger != null) {
                eventLogger.logIfEnabled(10005);
            }
            // isFinishing is set before maybeFinishLoad, so that call sees the finishing state,
            // and the view is destroyed only after it.
            webViewClient3.isFinishing = true;
            webViewClient3.maybeFinishLoad();
            webViewClient3.webView.destroy();
        }
    }
}
