/*
 * Extends the video event forwarder and routes service updates, completion, pause and label-entry
 * events to one ResponseHandle. A service update is turned into a LabelEntry, so the handle
 * receives the same deliver call as for a label entry.
 */
package app.ads;

import android.os.RemoteException;

public class EventForwarder extends VideoEventForwarder {
    public final ResponseHandle forwarder;

    /**
     * Arguments reach super in a different order than they are declared here: appEventListener,
     * buttonListener and pageMutationListener come before mediaPlaybackListener, and
     * playbackListener goes last. Keep this mapping when changing parameters.
     */
    public EventForwarder(ClickTrackingListener clickTrackingListener, AdEventHandler videoListener, ImpressionRenderer lifecycleListener, CallbackBroadcaster impressionListener, TrackingHandler overlayListener, ErrorHandler playbackListener, LoaderHook appEventListener, VideoStateHolder pageMutationListener, ViewHandler buttonListener, ResponseHandle forwarder, SignalHandler mediaPlaybackListener) {
        super(clickTrackingListener, videoListener, lifecycleListener, impressionListener, overlayListener, appEventListener, buttonListener, pageMutationListener, mediaPlaybackListener, playbackListener);
        this.forwarder = forwarder;
    }

    @Override
    public final void onServiceUpdate(VersionedService versionedService) throws RemoteException {
        this.forwarder.deliver(new LabelEntry(versionedService.zzf(), versionedService.zze()));
    }

    @Override
    public final void onAdCompleted() throws RemoteException {
        this.forwarder.zzb();
    }

    /**
     * Ends in the same handle call as onAdCompleted.
     */
    @Override
    public final void zzv() {
        this.forwarder.zzb();
    }

    @Override
    public final void onAdPaused() {
        this.forwarder.zzc();
    }

    @Override
    public final void onLabelEntry(LabelEntry labelEntry) {
        this.forwarder.deliver(labelEntry);
    }
}
