/*
 * Returns a decoded reason string when a view cannot be seen, checking in order: detached, GONE
 * (8), INVISIBLE (4), any other non-VISIBLE value, then alpha 0. Null means the view is attached,
 * VISIBLE and not fully transparent.
 */
package app.ads;

import android.view.View;

public final class ViewStates {

    public static String describeVisibility(View view) {
        if (!view.isAttachedToWindow()) {
            return Strings.decodeString("");
        }
        int visibility = view.getVisibility();
        if (visibility == 8) {
            return Strings.decodeString("");
        }
        if (visibility != 4) {
            return visibility != 0 ? Strings.decodeString("") : view.getAlpha() == 0.0F ? Strings.decodeString("") : null;
        }
        return Strings.decodeString("");
    }
}
