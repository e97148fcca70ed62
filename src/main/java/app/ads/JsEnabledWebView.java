/*
 * Wraps a WebView after turning on JavaScript in its settings, and keeps the view in a
 * WebViewReference held by the base class.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class JsEnabledWebView extends WebViewOwner {

    @SuppressLint({"SetJavaScriptEnabled"})
    public JsEnabledWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // The setting is written only when it is off, so a view that already has it enabled is
        // left alone.
        if (!settings.getJavaScriptEnabled()) {
            settings.setJavaScriptEnabled(true);
        }
        webViewRef = new WebViewReference(webView);
    }

}
