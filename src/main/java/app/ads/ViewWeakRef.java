/*
 * Holds a View weakly, so the view can still be garbage-collected.
 */
package app.ads;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewWeakRef extends WeakReference {
    public ViewWeakRef(View view) {
        super(view);
    }
}
