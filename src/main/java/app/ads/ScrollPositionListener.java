/*
 * Visibility listener that passes the left and top of each event's rectangle to the ad web view's
 * client through setDimensions.
 */
package app.ads;

import android.graphics.Rect;

public final class ScrollPositionListener implements VisibilityChangeListener {

    public final AdWebView adWebView;

    public ScrollPositionListener(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    @Override
    public final void onVisibilityChanged(final VisibilityEvent visibilityEvent) {
        // The web view's listener must be an AdWebViewClient, or the cast below fails.
        AdWebListener adWebListener = this.adWebView.getAdWebListener();
        Rect rect = visibilityEvent.rect;
        ((AdWebViewClient) adWebListener).setDimensions(rect.left, rect.top);
    }

}
