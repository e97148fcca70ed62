/*
 * Tears down an overlay web view when its event arrives. It hides the view, detaches it from the
 * window manager if it is attached, destroys it, and then unregisters the anchor's scroll listener
 * from the anchor view's tree observer. The anchor, window manager and anchor view are fixed at
 * construction, and the event map is ignored.
 */
package app.ads;

import android.view.View;
import android.view.ViewManager;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.Map;
import java.util.Objects;

public final class OverlayDismissListener implements MessageHandler {
    public final OverlayAnchor anchorHolder;
    public final WindowManager windowManager;
    public final View anchorView;

    @Override
    public final void onEvent(Object obj, Map map) {
        OverlayAnchor anchor = this.anchorHolder;
        ViewManager viewManager = this.windowManager;
        View view = this.anchorView;
        AdWebView webView = (AdWebView) obj;
        // A null anchor throws here, before any teardown step runs.
        Objects.requireNonNull(anchor);
        AdLog.logDebug(util.Strings.decodeString(""));
        // 8 is View.GONE, so the view stops drawing before it is removed.
        webView.getView().setVisibility(8);
        // A non-null window token means the view is attached. WindowManager.removeView throws
        // IllegalArgumentException for a view that is not attached.
        if (webView.getView().getWindowToken() != null) {
            viewManager.removeView(webView.getView());
        }
        webView.destroy();
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        // A ViewTreeObserver that is no longer alive throws IllegalStateException when changed, so
        // removal is skipped in that case, and also when no listener was installed.
        if (anchor.listener != null && viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnScrollChangedListener(anchor.listener);
        }
    }

    public OverlayDismissListener(OverlayAnchor anchor, WindowManager windowManager, View view) {
        this.anchorHolder = anchor;
        this.windowManager = windowManager;
        this.anchorView = view;
    }
}
