/*
 * Scroll listener that forwards events to a weakly held listener, so this registration does not
 * keep that listener alive. After the wrapped listener is collected, the next scroll event
 * unregisters this wrapper from the observer, if the inherited accessor still finds one alive.
 */
package app.ads;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class WeakScrollListener extends UnsafeAccessor implements ViewTreeObserver.OnScrollChangedListener {

    public final WeakReference listenerRef;

    public WeakScrollListener(View view, ViewTreeObserver.OnScrollChangedListener onScrollChangedListener) {
        super(view);
        this.listenerRef = new WeakReference(onScrollChangedListener);
    }

    @Override
    public final void onScrollChanged() {
        // Read once into a local, so the listener cannot be collected between the null check and
        // the call.
        ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = (ViewTreeObserver.OnScrollChangedListener) this.listenerRef.get();
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged();
            return;
        }
        // The listener was collected, so unregister from the still-alive observer
        ViewTreeObserver aliveViewTreeObserver = aliveViewTreeObserver();
        if (aliveViewTreeObserver != null) {
            removeObserver(aliveViewTreeObserver);
        }
    }

    /**
     * This wrapper, not the wrapped listener, is registered, so removal must use this same
     * instance.
     */
    public final void addObserver(ViewTreeObserver viewTreeObserver) {
        viewTreeObserver.addOnScrollChangedListener(this);
    }

    public final void removeObserver(ViewTreeObserver viewTreeObserver) {
        viewTreeObserver.removeOnScrollChangedListener(this);
    }
}
