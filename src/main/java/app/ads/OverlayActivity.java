/*
 * Event forwarder that passes every listener to EventForwarder unchanged and also keeps its own
 * reference to the overlay-start listener, so onOverlayStart calls handleOverlayStart directly on
 * that same object.
 */
package app.ads;

public final class OverlayActivity extends EventForwarder {

    public final OverlayStartListener overlayController;

    public OverlayActivity(ClickEventListener clickListener, ImpressionEventListener impressionListener, AppEventListener appEventListener, LoadEventListener loadListener, CloseEventListener closeListener, AdEventListener eventListener, RewardEventListener rewardListener, VideoEventListener videoListener, OpenEventListener openListener, ExposureEventListener exposureListener, OverlayStartListener startListener) {
        super(clickListener, impressionListener, appEventListener, loadListener, closeListener, eventListener, rewardListener, videoListener, openListener, exposureListener, startListener);
        // The same start listener is now held both here and by the superclass.
        this.overlayController = startListener;
    }

    @Override
    public final void onOverlayStart() {
        this.overlayController.handleOverlayStart();
    }
}
