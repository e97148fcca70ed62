/*
 * Pauses a web view as a transform step: apply ignores its input, pauses the view's timers only
 * when the config's iG1 flag is set, then clears and pauses the view and returns whatever the held
 * builder builds.
 */
package app.ads;

import com.google.android.gms.internal.ads.jb_2;

public final class ActivityPauseFunction implements Transformer {
    public final WebViewHandle webView;
    public final jb_2 adConfig;
    public final ResultBuilder resultBuilder;

    public ActivityPauseFunction(WebViewHandle webView, jb_2 adConfig, ResultBuilder resultBuilder) {
        this.webView = webView;
        this.adConfig = adConfig;
        this.resultBuilder = resultBuilder;
    }

    @Override
    public final Object apply(Object obj) {
        WebViewHandle webViewHandle = this.webView;
        jb_2 jb = this.adConfig;
        ResultBuilder builder = this.resultBuilder;
        if (jb.iG1) {
            webViewHandle.pauseTimers();
        }
        webViewHandle.clearView();
        webViewHandle.onPause();
        return builder.build();
    }
}
