/*
 * Forwards each call to an internal player created in the constructor. Every method first waits on
 * blockingFlag, and the constructor opens the flag in a finally block. Because this wrapper is
 * handed to the internal player during construction, a call reaching the wrapper early waits
 * rather than finding the field unset. Several methods call YHBGR on the internal player before
 * acting, and clearVideoSurface and resetPlayer make only that call.
 */
package app.ads;

import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.fJ_2;
import com.google.android.gms.internal.ads.fgbCS_2;

@Deprecated
public final class VideoPlayer extends BasePlayer {

    /** Opened once the constructor has finished; every call waits on it first. */
    public final BlockingFlag blockingFlag = new BlockingFlag();

    /** The internal player. */
    public final fJ_2 internalPlayer;

    public VideoPlayer(PlayerConfig config) {
        try {
            // this is passed in before construction finishes, which is why every method waits on
            // the flag.
            internalPlayer = new fJ_2(config, /* wrappingPlayer= */ this);
        } finally {
            // Placed in finally so the flag opens even when the internal constructor throws, and
            // callers already waiting do not block forever.
            blockingFlag.signal();
        }
    }

    public final void setPlayWhenReady(boolean playWhenReady) {
        blockingFlag.await();
        internalPlayer.jb(playWhenReady);
    }

    public final void stop() {
        blockingFlag.await();
        internalPlayer.tq();
    }

    public final void prepare() {
        blockingFlag.await();
        internalPlayer.PGV8();
    }

    @Override
    public final void seekTo(int mediaItemIndex, long positionMs) {
        blockingFlag.await();
        internalPlayer.e0nA(mediaItemIndex, positionMs);
    }

    public final long getContentPosition() {
        blockingFlag.await();
        return internalPlayer.qZ();
    }

    public final void setAnalyticsListener(AnalyticsListener analyticsListener) {
        blockingFlag.await();
        internalPlayer.IiKaXw(analyticsListener);
    }

    public final void release() {
        blockingFlag.await();
        internalPlayer.Faw5v();
    }

    public final void addListener(MediaCallback listener) {
        blockingFlag.await();
        internalPlayer.R(listener);
    }

    public final void removeListener(MediaCallback listener) {
        blockingFlag.await();
        internalPlayer.xQ(listener);
    }

    public final void setVideoSurface(@Nullable Surface surface) {
        blockingFlag.await();
        fJ_2 player = internalPlayer;
        player.YHBGR();
        player.siE(surface);
        // Example: a null surface gives r6S(0, 0), and any surface gives r6S(-1, -1).
        int surfaceSize = surface == null ? 0 : -1;
        player.r6S(surfaceSize, surfaceSize);
    }

    @Override
    public final void clearVideoSurface() {
        blockingFlag.await();
        // Only YHBGR runs; unlike setVideoSurface, no surface is set and no size is passed.
        internalPlayer.YHBGR();
    }

    public final void setVolume(float volume) {
        blockingFlag.await();
        internalPlayer.luJu(volume);
    }

    public final void validateTracks() {
        blockingFlag.await();
        fJ_2 player = internalPlayer;
        player.YHBGR();
        int length = player.XRJkd.length;
    }

    @Override
    public final boolean isPlaying() {
        blockingFlag.await();
        return internalPlayer.XRJkd();
    }

    @Override
    public final boolean isLoading() {
        blockingFlag.await();
        return internalPlayer.zzA();
    }

    @Override
    public final int getRendererCount() {
        blockingFlag.await();
        return internalPlayer.zze();
    }

    @Override
    public final int getRendererType() {
        blockingFlag.await();
        return internalPlayer.zzf();
    }

    @Override
    public final int getBufferedPercentage() {
        blockingFlag.await();
        return internalPlayer.zzg();
    }

    @Override
    public final int getBufferedPosition() {
        blockingFlag.await();
        return internalPlayer.zzh();
    }

    @Override
    public final int getPlaybackState() {
        blockingFlag.await();
        return internalPlayer.zzi();
    }

    @Override
    public final int getRepeatMode() {
        blockingFlag.await();
        return internalPlayer.zzj();
    }

    @Override
    public final long getCurrentPosition() {
        blockingFlag.await();
        return internalPlayer.zzm();
    }

    @Override
    public final long getTotalBufferedDuration() {
        blockingFlag.await();
        return internalPlayer.zzn();
    }

    @Override
    public final long getLiveOffset() {
        blockingFlag.await();
        fJ_2 player = internalPlayer;
        player.YHBGR();
        // Reads a field of XnSD3 directly instead of going through a getter, calling YHBGR first
        // as setVideoSurface does.
        return ObjectUtils.usToMs(player.XnSD3.xtKLh);
    }

    @Override
    public final Timeline getCurrentTimeline() {
        blockingFlag.await();
        return internalPlayer.zzq();
    }

    @Override
    public final fgbCS_2 getCurrentTrackGroups() {
        blockingFlag.await();
        return internalPlayer.zzr();
    }

    @Override
    public final void resetPlayer() {
        blockingFlag.await();
        // Makes the same single YHBGR call as clearVideoSurface.
        internalPlayer.YHBGR();
    }

    public final long getDuration() {
        blockingFlag.await();
        return internalPlayer.uFI();
    }
}
