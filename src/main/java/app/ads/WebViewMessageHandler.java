/*
 * Handles a web view message, where kind selects one of two behaviors and target is cast to the
 * type that behavior needs. Kind 0 loads a URL taken from the map, and any other kind hides the
 * web view.
 */
package app.ads;

import java.util.Map;
import java.util.Objects;

public final class WebViewMessageHandler implements MessageHandler {
    public final int kind;
    public final Object target;

    @Override
    public final void handle(Object obj, Map map) {
        switch (kind) {
            case 0:
                AdCallback callback = (AdCallback) target;
                AdWebView webView = (AdWebView) obj;
                AdsConstants.notifyCallbackIfNeeded(map, callback);
                String url = (String) map.get(Strings.Strings.decodeString(""));
                // A missing URL entry is logged and the message dropped; otherwise the future from
                // createUrlFuture is passed on with a ConsentStorage.
                if (url == null) {
                    AdLog.logError(Strings.Strings.decodeString(""));
                    return;
                }
                com.google.android.gms.internal.ads.zuehF_2.xtKLh(AdsConstants.createUrlFuture(webView, url), new ConsentStorage(webView, 3), com.google.android.gms.internal.ads.rdQ_2.e0nA);
                return;
            default:
                AdViewController controller = (AdViewController) target;
                AdWebView hiddenWebView = (AdWebView) obj;
                Objects.requireNonNull(controller);
                AdLog.logInfo(Strings.Strings.decodeString(""));
                // 8 is View.GONE, so the web view is hidden and takes no layout space; the parent
                // is then marked as not showing.
                hiddenWebView.getWebView().setVisibility(8);
                controller.parent.showing = false;
                return;
        }
    }

    public WebViewMessageHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
