/*
 * Runnable that delivers one stored int to the listener's controller when run, casting the
 * listener to Holder; if the Holder has no controller at that moment, the value is dropped.
 */
package app.util.async;

import app.util.async.TypefaceRequest.Listener;
import typeface.TypefaceAdapters.Holder;

public final class IntDispatchTask implements Runnable {
    public final Listener listener;
    public final int value;

    public IntDispatchTask(Listener listener, int i) {
        this.listener = listener;
        this.value = i;
    }

    @Override
    public final void run() {
        Listener listener = this.listener;
        int i = this.value;
        if (((Holder) listener).controller != null) {
            ((Holder) listener).controller.applyValue(i);
        }
    }
}
