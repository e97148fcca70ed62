/*
 * Runnable that hands one stored Typeface to the listener's controller when run, casting the
 * listener to Holder. Nothing happens if the controller is null at that time; this is the typeface
 * counterpart of IntDispatchTask.
 */
package app.util.async;

import android.graphics.Typeface;

import app.util.async.TypefaceRequest.Listener;
import typeface.TypefaceAdapters.Holder;

public final class TypefaceDispatchTask implements Runnable {
    public final Listener listener;
    public final Typeface typeface;

    public TypefaceDispatchTask(Listener listener, Typeface typeface) {
        this.listener = listener;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        Listener listener = this.listener;
        Typeface typeface = this.typeface;
        if (((Holder) listener).controller != null) {
            ((Holder) listener).controller.applyTypeface(typeface);
        }
    }
}
