/*
 * Forwards global layout events to a listener that is held only through a weak reference, so
 * observing layout does not keep that listener reachable. attach must be called to start receiving
 * events. Once the listener has been collected, the next layout event detaches this wrapper if the
 * superclass still yields an observer.
 */
package app.ads;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import java.lang.ref.WeakReference;

public final class WeakLayoutListener extends UnsafeAccessor implements OnGlobalLayoutListener {
   public final WeakReference listenerRef;

   @Override
   public final void onGlobalLayout() {
      OnGlobalLayoutListener listener = (OnGlobalLayoutListener)listenerRef.get();
      if (listener != null) {
         listener.onGlobalLayout();
      } else {
         // The wrapped listener was collected, so stop observing layout changes.
         ViewTreeObserver observer = aliveViewTreeObserver();
         if (observer != null) {
            this.detach(observer);
         }
      }
   }

   public final void detach(ViewTreeObserver viewTreeObserver) {
      viewTreeObserver.removeOnGlobalLayoutListener(this);
   }

   public final void attach(ViewTreeObserver observer) {
      observer.addOnGlobalLayoutListener(this);
   }

   public WeakLayoutListener(View view, OnGlobalLayoutListener listener) {
      super(view);
      // Only the listener is held weakly; the view goes to the superclass constructor.
      listenerRef = new WeakReference<>(listener);
   }
}
