/*
 * When the view is attached to a window, asks the VisibilityTracker to schedule a visibility check
 * of the target with argument 10; detaching does nothing.
 */
package app.ads;

import android.view.View;

public final class AttachListener implements
        View.OnAttachStateChangeListener {
    public final VisibilityTracker host;
    public final VisibilityTarget target;

    public AttachListener(VisibilityTracker host, VisibilityTarget target) {
        this.host = host;
        this.target = target;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        host.scheduleVisibilityCheck(v, target, 10);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {

    }
}
