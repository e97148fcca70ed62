/*
 * Plays a video through android.media.MediaPlayer onto this TextureView's surface, optionally
 * routing frames through a GlRenderer. A player is opened only once both a URI from setDataSource
 * and a surface texture exist, so whichever of setDataSource and onSurfaceTextureAvailable comes
 * last actually runs openVideo, and prepareAsync then hands control to onPrepared. Two integers
 * drive behaviour: state records what the player has reached, while targetState records what
 * callers asked for, so start, pause and seekTo calls made before preparation are applied later.
 * setState keeps the PlaybackController and the inherited mediaEventHandler in step with entering
 * and leaving state 3, and most listener events are forwarded by posting runnables through
 * zzs.zza.
 */
package app.ads;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import app.messaging.DispatchTask;
import strings.Strings;
import text.TextBuilder;
import util.text.TextAppendUtil;

import java.io.IOException;
import java.util.HashMap;

public final class VideoPlayerView2
        extends AbstractVideoPlayer
        implements TextureView.SurfaceTextureListener,
                   MediaPlayer.OnBufferingUpdateListener,
                   MediaPlayer.OnCompletionListener,
                   MediaPlayer.OnErrorListener,
                   MediaPlayer.OnInfoListener,
                   MediaPlayer.OnPreparedListener,
                   MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Maps MediaPlayer what and extra codes to names for the log lines in onError and onInfo; a
     * code not listed comes back null and prints as "null".
     */
    public static final HashMap ERROR_NAMES;
    static {
        HashMap map = new HashMap();
        ERROR_NAMES = map;
        ERROR_NAMES.put(100, Strings.decodeString(""));
        ERROR_NAMES.put(1, Strings.decodeString(""));
        ERROR_NAMES.put(-110, Strings.decodeString(""));
        ERROR_NAMES.put(-1007, Strings.decodeString(""));
        ERROR_NAMES.put(-1010, Strings.decodeString(""));
        ERROR_NAMES.put(-1004, Strings.decodeString(""));
        ERROR_NAMES.put(801, Strings.decodeString(""));
        ERROR_NAMES.put(901, Strings.decodeString(""));
        ERROR_NAMES.put(902, Strings.decodeString(""));
        ERROR_NAMES.put(701, Strings.decodeString(""));
        ERROR_NAMES.put(702, Strings.decodeString(""));
        ERROR_NAMES.put(700, Strings.decodeString(""));
        ERROR_NAMES.put(3, Strings.decodeString(""));
        ERROR_NAMES.put(802, Strings.decodeString(""));
        ERROR_NAMES.put(800, Strings.decodeString(""));
    }

    /**
     * Multiplier applied to the player's duration; while it is null, getBufferedDuration and
     * getBufferedPosition both return -1.
     */
    public Integer timeScale = null;
    public int bufferPercent;
    /**
     * State requested by callers, kept apart from state so a start or pause asked for before
     * preparation is honoured once onPrepared or onSurfaceTextureSizeChanged runs; -1 after an
     * error.
     */
    public int targetState = 0;
    public final boolean useTextureRenderer;
    public final boolean muteOnPrepare;
    public final AdWebView mediaSource;
    public GlRenderer textureRenderer;
    public VideoEventListener eventListener;
    public MediaPlayer mediaPlayer;
    public Uri uri;
    /**
     * Seek held back while the player cannot seek; onPrepared and onSurfaceTextureSizeChanged
     * apply it, and 0 means none is pending.
     */
    public int seekPosition;
    /**
     * Changed only through setState: 1 after prepareAsync, 2 in onPrepared, 3 on start, 4 on pause
     * or stop, 5 on completion, -1 on error and 0 after release.
     */
    public int state = 0;
    public final PlaybackController controller;
    public int videoWidth;
    public int videoHeight;
    public boolean looping = false;

    public VideoPlayerView2(
            Context context,
            AdWebView mediaSource,
            boolean useTextureRenderer,
            boolean muteOnPrepare,
            PlaybackController controller,
            @Nullable Integer intervalScale) {
        super(context, intervalScale);

        this.setSurfaceTextureListener(this);

        this.mediaSource = mediaSource;

        this.controller = controller;

        this.useTextureRenderer = useTextureRenderer;

        this.muteOnPrepare = muteOnPrepare;

        // The controller is attached once, at construction; setState and the listener callbacks
        // call into it afterwards.
        controller.attach(this);
    }

    @Override
    public final void start() {
        zze.zza(Strings.decodeString(""));

        // Before preparation only targetState changes, and onPrepared calls start again when it
        // finds 3 there.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            this.setState(3);
            VideoFrameTracker.playbackStarted = true;
            zzs.zza.post(new StartPlaybackRunnable(this, 2));
        }
        this.targetState = 3;
    }

    @Override
    public final void seekTo(
            int position) {
        zze.zza(Strings.decodeString("") + position);
        // Seeking needs a prepared player; otherwise the position is stored and replayed by
        // onPrepared.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(position);
            this.seekPosition = 0;
            return;
        }

        this.seekPosition = position;
    }

    @Override
    public final void setDataSource(String sourceUrl) {
        Uri sourceUri = Uri.parse(sourceUrl);
        CacheRequest cachedUrl = CacheRequest.lookup(sourceUri);
        // A cache entry whose url is null makes this call return without touching uri, the seek
        // position or the current player.
        if ((cachedUrl != null) && (cachedUrl.url == null)) {
            return;
        }
        // Prefers the cached URL string over the original URI whenever an entry exists.
        this.uri = (cachedUrl != null) ? Uri.parse(cachedUrl.url) : sourceUri;
        this.seekPosition = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    @Override
    public final long getBufferedDuration() {
        long duration;
        if (timeScale == null) {
            duration = -1;
        } else {
            // The long cast applies to the int duration before multiplying, so 30000 with
            // timeScale 1000 gives 30000000 without int overflow; outside playback state the
            // result is -1 times timeScale.
            duration = (long) (isInPlaybackState() ? mediaPlayer.getDuration() : -1) * timeScale;
        }
        return duration;
    }

    @Override
    public final void pause() {
        zze.zza(Strings.decodeString(""));
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setState(4);
        }
        // Recorded even when nothing was playing, so a later onPrepared will not start playback on
        // its own.
        this.targetState = 4;
        controller.onStop();
    }

    public final void openVideo() {
        zze.zza(Strings.decodeString(""));
        SurfaceTexture surfaceTexture = this.getSurfaceTexture();
        // Both a URI and a surface are needed, so the earlier of setDataSource and
        // onSurfaceTextureAvailable returns here and the later one opens the player.
        if ((uri != null) && (surfaceTexture != null)) {
            // Passing false keeps targetState, so a start requested before the reopen still takes
            // effect after preparation.
            releasePlayer(false);
            try {
                zzt.zzk();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnInfoListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                this.bufferPercent = 0;
                // With the renderer, the view's texture becomes the renderer's pendingSurface and
                // the player draws into the renderer's own surfaceTexture instead.
                if (useTextureRenderer) {
                    GlRenderer textureRenderer = new GlRenderer(this.getContext());
                    this.textureRenderer = textureRenderer;
                    int width = this.getWidth();
                    int height = this.getHeight();
                    textureRenderer.width = width;
                    textureRenderer.height = height;
                    textureRenderer.pendingSurface = surfaceTexture;
                    this.textureRenderer.start();
                    GlRenderer textureRenderer2 = this.textureRenderer;
                    SurfaceTexture localSurfaceTexture;
                    if (textureRenderer2.pendingSurface == null) {
                        localSurfaceTexture = null;
                    } else {
                        try {
                            // Blocks until the renderer counts down readyLatch; an interrupt is
                            // swallowed and whatever surfaceTexture then holds is used.
                            textureRenderer2.readyLatch.await();
                        } catch (InterruptedException localInterruptedException) {
                        }
                        localSurfaceTexture = textureRenderer2.surfaceTexture;
                    }
                    if (localSurfaceTexture != null) {
                        surfaceTexture = localSurfaceTexture;
                    } else {
                        // With no renderer texture available, the renderer is dropped and the
                        // player draws straight into the view's texture.
                        this.textureRenderer.requestStop();
                        this.textureRenderer = null;
                    }
                }
                mediaPlayer.setDataSource(this.getContext(), uri);
                zzt.zzl();
                Surface localSurface = new Surface(surfaceTexture);
                mediaPlayer.setSurface(localSurface);
                mediaPlayer.setAudioStreamType(3);
                mediaPlayer.setScreenOnWhilePlaying(true);
                // Preparation runs in the background and finishes in onPrepared, which moves state
                // from 1 to 2.
                mediaPlayer.prepareAsync();
                this.setState(1);
            } catch (IOException | IllegalArgumentException | IllegalStateException localIOException) {
                String str = String.valueOf(this.uri);
                AdLog.logError(Strings.decodeString("").concat(str), localIOException);
                // Failures take the same route as player errors, with what 1 and extra 0, so state
                // and targetState become -1 and ErrorRunnable is posted.
                onError(this.mediaPlayer, 1, 0);
            }
        }
    }

    public final void setState(
            int newState) {
        // Entering 3 starts the controller and marks the volume state playing; leaving 3 for any
        // other value clears controller.running and releases mediaEventHandler. The test reads the
        // old state before it is overwritten, and 3 to 3 takes the first branch again.
        if (newState == 3) {
            controller.onStart();
            VolumeState volumeState = mediaEventHandler;
            volumeState.playing = true;
            volumeState.apply();
        } else if (state == 3) {
            controller.running = false;
            mediaEventHandler.release();
        }
        this.state = newState;
    }

    @Override
    public final void onCompletion(
            MediaPlayer mediaPlayer) {
        zze.zza(Strings.decodeString(""));
        // State 5 still passes isInPlaybackState, so position reads and start keep working after
        // completion.
        this.setState(5);
        this.targetState = 5;
        zzs.zza.post(new TaskRunnable6(this, 0));
    }

    @Override
    public final boolean onError(
            MediaPlayer mediaPlayer,
            int what,
            int extra) {

        String errorWhat = (String)ERROR_NAMES.get(what);
        String errorExtra = (String)ERROR_NAMES.get(extra);

        AdLog.logWarning(Strings.decodeString("") + errorWhat + Strings.decodeString("") + errorExtra);
        setState(-1);
        this.targetState = -1;

        zzs.zza.post(new ErrorRunnable(this, errorWhat, errorExtra));

        // Returning true tells MediaPlayer the error was handled, so it does not also call
        // onCompletion.
        return true;
    }

    @Override
    public final boolean onInfo(
            MediaPlayer mediaPlayer,
            int what,
            int extra) {

        String infoWhat = (String)ERROR_NAMES.get(what);
        String infoExtra = (String)ERROR_NAMES.get(extra);

        zze.zza(Strings.decodeString("") + infoWhat + Strings.decodeString("") + infoExtra);
        // Info events are only logged; returning true marks them handled.
        return true;
    }

    @Override
    public final void onMeasure(
            int widthMeasureSpec,
            int heightMeasureSpec) {
        // The video's own size is the fallback, kept unless the video size is known and no GL
        // renderer is active.
        int width = VideoPlayerView2.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = VideoPlayerView2.getDefaultSize(videoHeight, heightMeasureSpec);
        if ((this.videoWidth > 0) && (this.videoHeight > 0) && (textureRenderer == null)) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            if ((widthSpecMode == MeasureSpec.EXACTLY) && (heightSpecMode == MeasureSpec.EXACTLY)) {
                // Keep the video's aspect ratio inside the fixed bounds.
                int k = this.videoWidth * height;
                int m = width * this.videoHeight;
                // Example: a 1920x1080 video in exact 1000x1000 bounds gives k 1920000 and m
                // 1080000, so height becomes 1080000 / 1920 = 562 and the result is 1000x562.
                if (k < m) {
                    width = k / this.videoHeight;
                } else if (k > m) {
                    height = m / this.videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // Height follows the exact width at the video's ratio, unless an AT_MOST height
                // would be exceeded, in which case the spec height stays.
                int scaledHeight = this.videoHeight * width / this.videoWidth;
                if ((heightSpecMode != MeasureSpec.AT_MOST) || (scaledHeight <= height)) {
                    height = scaledHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // Mirror of the previous case, with width derived from the exact height.
                int scaledWidth = this.videoWidth * height / this.videoHeight;
                if ((widthSpecMode != MeasureSpec.AT_MOST) || (scaledWidth <= width)) {
                    width = scaledWidth;
                }
            } else {
                int i = this.videoWidth;
                int j = this.videoHeight;
                int scaledWidth;
                // Neither side is exact: start from the video size, shrink to an AT_MOST height
                // keeping the ratio, then if the width still exceeds an AT_MOST width, fit the
                // width instead.
                if ((heightSpecMode == MeasureSpec.AT_MOST) && (j > height)) {
                    scaledWidth = height * i / j;
                } else {
                    scaledWidth = i;
                    height = j;
                }
                if ((widthSpecMode == MeasureSpec.AT_MOST) && (scaledWidth > width)) {
                    height = j * width / i;
                } else {
                    width = scaledWidth;
                }
            }
        }
        this.setMeasuredDimension(width, height);
        GlRenderer renderer = this.textureRenderer;
        if (renderer != null) {
            // The renderer is resized to the final measured size, not to the video size.
            renderer.setSize(width, height);
        }
    }

    @Override
    public final void onPrepared(
            MediaPlayer mediaPlayer) {
        zze.zza(Strings.decodeString(""));
        // State 2 makes isInPlaybackState true, which the seek and start below rely on.
        setState(2);
        controller.onPrepared();
        zzs.zza.post(new MediaTrackReporter(this, mediaPlayer));

        this.videoWidth = mediaPlayer.getVideoWidth();
        this.videoHeight = mediaPlayer.getVideoHeight();

        int seek = this.seekPosition;
        if (seek != 0) {
            // Now that the player is prepared, seekTo seeks at once and clears the pending
            // position.
            seekTo(seek);
        }

        // Play muted until the position advances so a frame is shown, then pause again.
        if (muteOnPrepare && isInPlaybackState() && (this.mediaPlayer.getCurrentPosition() > 0) && (this.targetState != 3)) {
            zze.zza(Strings.decodeString(""));
            if (this.mediaPlayer != null) {
                try {
                    this.mediaPlayer.setVolume(0.0F, 0.0F);
                } catch (IllegalStateException localIllegalStateException) {
                }
            } else {
                AdLog.logWarning(Strings.decodeString(""));
            }
            this.mediaPlayer.start();
            int position = this.mediaPlayer.getCurrentPosition();
            long pollTime = zzt.zzB().xQ();
            // Busy-waits on this thread until the position moves, playback state is lost, or the
            // value from zzt.zzB().xQ() has grown by more than 250 since the start; it then pauses
            // and onFinished restores the configured volume.
            while (true) {
              if (isInPlaybackState() && (this.mediaPlayer.getCurrentPosition() == position) && (zzt.zzB().xQ() - pollTime <= 250L)) {
                  continue;
              }
              this.mediaPlayer.pause();
              this.onFinished();
              break;
            }
        }
        int width = this.videoWidth;
        int height = this.videoHeight;
        AdLog.logInfo(Strings.decodeString("") + width + Strings.decodeString("") + height);
        if (this.targetState == 3) {
            this.start();
        }
        // Reapplies the volume from mediaEventHandler, undoing the muted preview if it ran.
        this.onFinished();
    }

    @Override
    public final void onSurfaceTextureAvailable(
            SurfaceTexture surfaceTexture,
            int width,
            int height) {
        zze.zza(Strings.decodeString(""));
        // Opens the player if setDataSource already set a URI; otherwise openVideo returns at its
        // null check.
        openVideo();
        zzs.zza.post(new SurfaceAvailableRunnable(this));
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(
            SurfaceTexture surfaceTexture) {
        zze.zza(Strings.decodeString(""));
        // Keeps the current position unless a seek is already pending, so a reopened player
        // resumes there.
        if ((this.mediaPlayer != null) && (this.seekPosition == 0)) {
            this.seekPosition = this.mediaPlayer.getCurrentPosition();
        }

        if (textureRenderer != null) {
            GlRenderer textureRenderer2 = this.textureRenderer;
            textureRenderer2.requestStop();
        }
        zzs.zza.post(new DispatchTask(this, 1));
        // With a player present, passing true also resets targetState to 0, so the reopened player
        // does not start on its own.
        releasePlayer(true);
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(
            SurfaceTexture surfaceTexture,
            int width,
            int height) {
        zze.zza(Strings.decodeString(""));
        int state = this.targetState;
        boolean check = (videoWidth == width) && (videoHeight == height);
        // Restarts only when play was requested and the new surface size equals the video size.
        if (this.mediaPlayer != null && state == 3 && check) {
            int i = this.seekPosition;
            if (i != 0) {
                seekTo(i);
            }

            this.start();
        }
        GlRenderer renderer = this.textureRenderer;
        if (renderer != null) {
            GlRenderer renderer2 = this.textureRenderer;
            renderer2.setSize(width, height);
        }
        zzs.zza.post(new DispatchRunnable4(this, width, height, 0));
    }

    @Override
    public final void onSurfaceTextureUpdated(
            SurfaceTexture surfaceTexture) {
        controller.onFrameUpdated(this);
        VideoFrameTracker.onFrame(surfaceTexture, this.eventListener);
    }

    @Override
    public final void onVideoSizeChanged(
            MediaPlayer mediaPlayer,
            int width,
            int height) {
        zze.zza(Strings.decodeString("") + width + Strings.decodeString("") + height);
        // Sizes are read back from the player rather than from the callback arguments, and a
        // layout is requested only when both are non-zero so onMeasure can fit the ratio.
        this.videoWidth = mediaPlayer.getVideoWidth();
        this.videoHeight = mediaPlayer.getVideoHeight();
        if ((this.videoWidth != 0) && (this.videoHeight != 0)) {
            this.requestLayout();
        }
    }

    @Override
    public final void onWindowVisibilityChanged(
            int visibility) {
        zze.zza(Strings.decodeString("") + visibility);
        zzs.zza.post(new VisibilityRunnable(this, visibility));
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public final String toString() {
        String objectName = VideoPlayerView2.class.getName();
        String hexName = Integer.toHexString(hashCode());
        return TextAppendUtil.concat("", TextBuilder.build(objectName), hexName);
    }

    public final void releasePlayer(
            boolean resetTargetState) {
        zze.zza(Strings.decodeString(""));
        if (this.textureRenderer != null) {
            GlRenderer textureRenderer = this.textureRenderer;
            textureRenderer.requestStop();
            this.textureRenderer = null;
        }
        if (this.mediaPlayer != null) {
            // The player is reset before release, then setState(0) releases the controller and
            // volume hooks if it was in state 3; with no player, state and targetState are left
            // alone.
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.setState(0);
            // openVideo passes false to keep a requested start; surface destruction passes true.
            if (resetTargetState) {
                this.targetState = 0;
            }
        }
    }

    @Override
    public final void stop() {
        zze.zza(Strings.decodeString(""));
        // Same as pause, but it posts SwitchTask and does not call controller.onStop.
        if (isInPlaybackState() && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.setState(4);
            zzs.zza.post( new SwitchTask(this, 1));
        }
        this.targetState = 4;
    }

    @Override
    public final void onFinished() {
        VolumeState volumeState = mediaEventHandler;

        float audible = 0.0f;
        // Volume is 0 when the volume state is muted or disabled, and its stored volume otherwise.
        float volume = (!volumeState.muted) ? volumeState.volume : 0.0f;
        if (!volumeState.enabled) {
            volume = audible;
        }

        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            try {
                // setVolume throws IllegalStateException in an invalid player state, and that
                // exception is ignored here.
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException localIllegalStateException) {
            }
        } else {
            AdLog.logWarning(Strings.decodeString(""));
        }
    }

    @Override
    public final int getVideoWidth() {
        int width = -1;
        // Returns -1 below API 26, where MediaPlayer.getMetrics does not exist, and outside
        // playback state.
        if ((Build.VERSION.SDK_INT >= 26) && isInPlaybackState()) {
            BaseBundle metrics = mediaPlayer.getMetrics();
            width = metrics.getInt(Strings.decodeString(""));
        }
        return width;
    }

    @Override
    public final int getVideoHeight() {
        int videoHeight;
        if (mediaPlayer != null) {
            videoHeight = mediaPlayer.getVideoWidth();
        } else {
            videoHeight = 0;
        }
        return videoHeight;
    }

    @Override
    public final long getDuration() {
        return 0;
    }

    @Override
    public final int getVolume() {
        return (isInPlaybackState()) ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public final void setListener(
            VideoEventListener listenerImpl) {
        this.eventListener = listenerImpl;
    }

    public final boolean isInPlaybackState() {
        boolean check;
        // Only states 2, 3, 4 and 5 with a live player pass, while 0, 1 and -1 do not; this gates
        // seeking, starting, pausing and position reads.
        if ((this.mediaPlayer != null) && ((this.state != -1) && (this.state != 0) && (this.state != 1))) {
            check = true;
        } else {
            check = false;
        }
        return check;
    }

    @Override
    public final void onBufferingUpdate(
            MediaPlayer mediaPlayer,
            int percent) {
        bufferPercent = percent;
    }

    @Override
    public final int getCurrentPosition() {
        return (isInPlaybackState()) ? this.mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public final long getBufferedPosition() {
        long currentBufferedPosition;
        if (timeScale == null) {
            currentBufferedPosition = -1;
        } else {
            // Example: a buffered duration of 60000 at 25 percent gives 15000.
            currentBufferedPosition = (getBufferedDuration() * bufferPercent) / 100;
        }
        return currentBufferedPosition;
    }

    @Override
    public final int getBufferPercentage() {
        int percent;
        if (mediaPlayer != null) {
            percent = mediaPlayer.getVideoHeight();
        } else {
            percent = 0;
        }
        return percent;
    }

    @Override
    public final String getSourceUrl() {
        // A second decoded string is appended only when the texture renderer is in use.
        String value = (useTextureRenderer) ? Strings.decodeString("") : "";
        return Strings.decodeString("").concat(value);
    }

    @Override
    public final void setVolumeLevels(
            float leftVolume,
            float rightVolume) {
        GlRenderer renderer = this.textureRenderer;
        if (renderer != null) {
            // Forwards both values to the renderer's setAngles; without a renderer the call has no
            // effect.
            this.textureRenderer.setAngles(leftVolume, rightVolume);
        }
    }

}
