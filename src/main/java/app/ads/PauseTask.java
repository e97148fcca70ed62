/*
 * Transformer that takes no notice of its input, pauses the web view and returns the session's
 * result. When the request's iG1 is set, it calls prepareForPause first.
 */
package app.ads;

public final class PauseTask implements Transformer {
    public final AdWebView webView;
    public final com.google.android.gms.internal.ads.jb_2 request;
    public final BaseSession session;

    public PauseTask(AdWebView webView, com.google.android.gms.internal.ads.jb_2 request, BaseSession session) {
        this.webView = webView;
        this.request = request;
        this.session = session;
    }

    @Override
    public final Object apply(Object input) {
        AdWebView webView = this.webView;
        com.google.android.gms.internal.ads.jb_2 request = this.request;
        BaseSession session = this.session;
        // The order is fixed: the optional prepareForPause, then zzY, then onPause, all before the
        // result is built.
        if (request.iG1) {
            webView.prepareForPause();
        }
        webView.zzY();
        webView.onPause();
        return session.toResult();
    }
}
