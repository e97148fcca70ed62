/*
 * Receives remote ad and video callbacks and forwards each one to the listener object set up for
 * it. Clicks go to click tracking and then to the click handler. Video start, pause, play and end
 * go to every listener of a VideoStateHolder. Errors become ad errors for the callback dispatcher,
 * and string events go to the error reporter. Reward, metadata and impression events go to their
 * listeners. Several callbacks have empty bodies and do nothing. The holder's started flag, set
 * under its lock, lets zzx send a start notice first when none has gone out.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.client.zze;

public class VideoEventForwarder extends RemoteFactory {
    public final ClickTrackingListener clickTrackingListener;
    public final ClickHandler clickHandler;
    public final AdMetadataListener adMetadataListener;
    public final CallbackBroadcaster videoListener;
    public final AdEventListener adEventListener;
    public final ErrorReporter errorReporter;
    public final RewardListener rewardListener;
    public final VideoStateHolder videoController;
    public final ImpressionTracker impressionListener;
    public final CallbackDispatcher callbackDispatcher;

    public VideoEventForwarder(ClickTrackingListener clickTrackingListener, ClickHandler clickHandler, AdMetadataListener adMetadataListener, CallbackBroadcaster videoListener, AdEventListener adEventListener, ErrorReporter errorReporter, RewardListener rewardListener, VideoStateHolder videoController, ImpressionTracker impressionListener, CallbackDispatcher callbackDispatcher) {
        this.clickTrackingListener = clickTrackingListener;
        this.clickHandler = clickHandler;
        this.adMetadataListener = adMetadataListener;
        this.videoListener = videoListener;
        this.adEventListener = adEventListener;
        this.errorReporter = errorReporter;
        this.rewardListener = rewardListener;
        this.videoController = videoController;
        this.impressionListener = impressionListener;
        this.callbackDispatcher = callbackDispatcher;
    }

    @Override
    public final void zze() {
        // Click tracking is told before the click handler's zzr runs.
        this.clickTrackingListener.onAdClicked();
        this.clickHandler.zzr();
    }

    @Override
    public void onVideoStarted() {
        VideoStateHolder videoController = this.videoController;
        // The holder's lock makes the start notice and setting started one step as seen by zzx,
        // which reads the flag under the same lock.
        synchronized (videoController) {
            videoController.forEachListener(VideoStartAction.INSTANCE);
            // This path sends the start notice without checking started, so each call sends it
            // again.
            videoController.started = true;
        }
    }

    @Override
    public final void onVideoPause() {
        // Pause and end are sent without taking the holder's lock, unlike start and play.
        this.videoController.forEachListener(listener -> ((VideoController.VideoLifecycleCallbacks) listener).onVideoPause());
    }

    @Override
    public void zzv() {
        this.videoController.forEachListener(listener -> ((VideoController.VideoLifecycleCallbacks) listener).onVideoEnd());
    }

    @Override
    public void onRewardItem(RewardItemInterface rewardItem) throws RemoteException {
    }

    @Override
    public final void zzn() {
        this.videoListener.zzb();
    }

    @Override
    public final void zzx() throws RemoteException {
        VideoStateHolder videoController = this.videoController;
        synchronized (videoController) {
            // The start notification is delivered once before playback notifications
            if (!videoController.started) {
                videoController.forEachListener(VideoStartAction.INSTANCE);
                videoController.started = true;
            }
            // Play goes out on every call, after the start check inside the same lock, so a start
            // notice has gone out before any play from this path.
            videoController.forEachListener(callbacks.VideoActions.PLAY);
        }
    }

    @Override
    public final void zzo() {
        this.adEventListener.zzn();
    }

    @Override
    public final void onAdError(zze error) {
        // Every error is passed to AdErrorUtil.fromAdError with the fixed first argument 8 before
        // dispatch.
        this.callbackDispatcher.dispatch(AdErrorUtil.fromAdError(8, error));
    }

    @Override
    public final void onError(String message) {
        // A text-only error becomes a zze with 0 as its first argument and the message as its
        // second, then takes the same path as onAdError.
        onAdError(new zze(0, message, Strings.Strings.decodeString(""), null, null));
    }

    @Override
    @Deprecated
    public final void onErrorCode(int errorCode) throws RemoteException {
        // The integer becomes the first zze argument with an empty message, and the error goes
        // through onAdError.
        onAdError(new zze(errorCode, "", Strings.Strings.decodeString(""), null, null));
    }

    @Override
    public final void onAdFailed(zze info) {
    }

    @Override
    public final void onStringEvent(String name, String data) {
        this.errorReporter.report(name, data);
    }

    @Override
    public void onClose() throws RemoteException {
    }

    @Override
    public final void onRequestFailed(int reason, String description) {
    }

    @Override
    public final void zzf() {
        // The reward listener's zzf receives the fixed value 4.
        this.rewardListener.zzf(4);
    }

    @Override
    public final void onPlacementLoaded(LoadInfo loadInfo, String placementId) {
    }

    @Override
    public final void onPlayStatus(int status) {
    }

    @Override
    public void onLabel(LabelEntry entry) {
    }

    @Override
    public void zzm() {
        this.adMetadataListener.zza();
        // The metadata listener is called before the impression tracker's zzb.
        this.impressionListener.zzb();
    }

    @Override
    public final void zzp() {
        this.rewardListener.zzb();
        // Each listener of the impression tracker gets zzd, after the reward listener's zzb.
        this.impressionListener.forEachListener(impression -> ((ImpressionCallback) impression).zzd());
    }
}
