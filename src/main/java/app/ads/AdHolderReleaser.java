/*
 * Releases an ad by casting the web view's client to AdWebViewClient and calling waitForAttach on
 * it; nothing happens when no client is set.
 */
package app.ads;

public final class AdHolderReleaser implements VideoPlayListener {
    public final AdWebView webView;

    public AdHolderReleaser(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void releaseAd() {
        AdWebView webView = this.webView;
        if (webView.getWebViewClient() != null) {
            ((AdWebViewClient) webView.getWebViewClient()).waitForAttach();
        }
    }
}
