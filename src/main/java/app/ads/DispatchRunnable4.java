/*
 * Deferred call whose kind chooses the action on target. Kind 0 and kind 1 treat target as a
 * VideoPlayerView2 or a VideoPlayerView. They pass index and value as width and height to
 * ensureBitmap on its listener, and skip the call when no listener is set. Any other kind calls xQ
 * on target with index minus one; e.g. index 3 passes 2.
 */
package app.ads;

public final class DispatchRunnable4 implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final int value;

    /**
     * kind comes last among the arguments although it is the first field.
     */
    public DispatchRunnable4(Object target, int index, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PlayerSurfaceListener listener = ((VideoPlayerView2) target).eventListener;
                if (listener != null) {
                    int w = index;
                    int h = value;
                    // The listener must be an OverlayView; another PlayerSurfaceListener throws
                    // ClassCastException here.
                    var overlay = (OverlayView) listener;
                    overlay.ensureBitmap(w, h);
                }
                break;
            case 1:
                VideoPlayerView wd2 = (VideoPlayerView) target;
                int w2 = index;
                int h3 = value;
                PlayerSurfaceListener listener2 = wd2.eventListener;
                if (listener2 != null) {
                    var overlay = (OverlayView) listener2;
                    overlay.ensureBitmap(w2, h3);
                }
                break;
            default:
                ((com.google.android.gms.internal.ads.xtKLh_2) target).xQ(index - 1, value);
        }
    }
}
