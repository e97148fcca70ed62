/*
 * Routes web view navigation for a BridgeWebView. URLs that BridgeWebView.isSchemeUrl accepts go
 * to the host's handleUrl instead of loading. The first finished page marks the owner ready, and a
 * load error is turned into a zzi and delivered to the presenter's pending load listeners.
 */
package app.consent;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.measurement.StringTable;

import com.google.android.gms.internal.consent_sdk.zzi;

import java.util.Locale;

public final class ConsentWebViewClient extends WebViewClient {
    public final BridgeWebView owner;

    /**
     * If url is scheme, trigger it.
     */
    @Override
    public final void onLoadResource(WebView webView, String url) {
        if (BridgeWebView.isSchemeUrl(url)) {
            owner.host.handleUrl(url);
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // The ready flag makes this branch run only for the first finished page; later pages leave
        // it set.
        if (!owner.ready) {
            StringTable.StringDecoder.decodeString("");
            StringTable.StringDecoder.decodeString("");
            owner.ready = true;
        }
    }

    /**
     * Reports the error to the pending load listeners.
     */
    @Override
    public final void onReceivedError(
            WebView webView, int errorCode, String description, String failingUrl) {
        // The presenter's pendingLoadCallback holds the pair stored by ConsentFormPresenter.load.
        ConsentFormPresenter presenter = owner.host.webView;
        Object[] args = new Object[] {
            Integer.valueOf(errorCode), failingUrl, description
        };
        // The message is formatted with Locale.US, so the numbers in it do not change with the
        // device locale.
        zzi error = new zzi(
                2,
                String.format(
                        Locale.US,
                        StringTable.StringDecoder.decodeString(""),
                        args));
        // Taking the pair with getAndSet means only the first error reaches the listeners; later
        // errors find null and are dropped.
        ListenerPair listeners = (ListenerPair) presenter.pendingLoadCallback.getAndSet(null);
        if (listeners != null) {
            listeners.onLoadFailure(error.e0nA());
        }
    }

    /**
     * Returning true tells the web view that the app handled the URL and it must not navigate;
     * false lets the web view load it as usual. This overload serves API 24 and later, and the
     * String version below gives older devices the same logic.
     */
    @Override
    @TargetApi(24)
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest req) {
        String url = req.getUrl().toString();
        if (!BridgeWebView.isSchemeUrl(url)) {
            return false;
        }
        owner.host.handleUrl(url);
        return true;
    }

    /**
     * If URL is scheme, trigger it.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (!BridgeWebView.isSchemeUrl(url)) {
            return false;
        }
        owner.host.handleUrl(url);
        return true;
    }

    public ConsentWebViewClient(BridgeWebView bridgeWebView) {
        owner = bridgeWebView;
    }
}
