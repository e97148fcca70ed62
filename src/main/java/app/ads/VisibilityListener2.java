/*
 * Event listener that marks the bundle's ImpressionTracker visible and refreshes it on every
 * event, ignoring the event map.
 */
package app.ads;

import java.util.Map;

public final class VisibilityListener2
implements EventListener3 {
    public final TaskBundle bundle;

    public VisibilityListener2(TaskBundle builder) {
        this.bundle = builder;
    }

    @Override
    public final void onEvent(Object webView, Map map) {
        TaskBundle builder = this.bundle;
        AdWebView adWebView = (AdWebView) webView;
        ImpressionTracker tracker = builder.scheduler;
        // visible is set before refresh, so the refresh sees the new state.
        tracker.visible = true;
        tracker.refresh();
    }
}
