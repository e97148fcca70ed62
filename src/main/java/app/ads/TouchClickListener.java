package app.ads;

import android.view.MotionEvent;
import android.view.View;

/**
 * Notifies the component's touch handler on every touch event and performs a click when the finger
 * lifts, never consuming the event.
 */
public final class TouchClickListener implements View.OnTouchListener {
    public final AdComponent component;

    public TouchClickListener(AdComponent adComponent) {
        this.component = adComponent;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.component.touchHandler.handle();
        if (view != null && motionEvent.getAction() == MotionEvent.ACTION_UP)
            view.performClick();
        // Returning false lets the view's own touch handling still run.
        return false;
    }
}
