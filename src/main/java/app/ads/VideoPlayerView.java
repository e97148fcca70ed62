/*
 * Shows video in a TextureView and drives one player at a time through its lifecycle. prepare
 * builds a player only once both a source URL (from sendEvent or setDataSource) and a Surface
 * (from onSurfaceTextureAvailable) exist, whichever arrives last. It either takes over a host
 * cache entry or creates a new player from videoUrls. Player callbacks update playerState, the
 * BufferConfig timings and socket buffer sizes. markReady, start, stop and pause keep the
 * PlaybackController and volume handler in step and post follow-up tasks through zzs.zza. The
 * shared flags isStarted, pendingPlay and hasError are cleared together in reset.
 */
package app.ads;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.Nullable;

import app.messaging.DispatchTask;
import app.runnables.CompletionTask;
import app.text.Strings;
import app.util.Messages;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.r6S_2;
import com.google.android.gms.internal.ads.rdQ_2;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.SocketException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;

public final class VideoPlayerView extends AbstractVideoPlayer implements TextureView.SurfaceTextureListener, PlaybackListener {
    /**
     * The width-to-height ratio used by onMeasure. The initial value 0 turns the adjustment off.
     */
    public float aspectRatio;
    public String currentUrl;
    public NonNullMarker eventListener;
    public final AdWebViewBridge host;
    public boolean isStarted;
    public final PlaybackController manager;
    public r6S_2 player;
    /**
     * Set when start is called before isPlaying holds. markReady replays start once the player
     * first reaches state 3.
     */
    public boolean pendingPlay;
    /**
     * Set by onDecoderError. It keeps isReady false, which blocks start, stop, seekTo and a forced
     * prepare until reset clears it.
     */
    public boolean hasError;
    public String[] videoUrls;
    /**
     * When true, onSurfaceTextureAvailable routes video through a GlRenderer instead of the view's
     * own SurfaceTexture.
     */
    public final boolean useSurfaceThread;
    public GlRenderer surfaceThread;
    public Surface surface;
    public int videoHeight;
    public int videoWidth;
    public final RemoteFlags options;
    /**
     * The last playback state seen from the player. 1 is the value after construction and after
     * reset and counts as not playing; 3 triggers markReady and 4 ends playback.
     */
    public int playerState = 1;

    public VideoPlayerView(Context context, PlaybackController playbackController, AdWebViewBridge adWebViewBridge, boolean z, RemoteFlags remoteFlags, @Nullable Integer num) {
        super(context, num);
        this.host = adWebViewBridge;
        this.manager = playbackController;
        this.useSurfaceThread = z;
        this.options = remoteFlags;
        // The view listens to its own surface texture, so the surface callbacks below drive setup
        // and teardown.
        setSurfaceTextureListener(this);
        playbackController.attach(this);
    }

    /**
     * Joins the text from Messages.describe for the given label with the exception's canonical
     * class name and its message.
     */
    public static String describeError(String str, Exception exc) {
        String name = exc.getClass().getCanonicalName();
        String message = exc.getMessage();
        return Concat.of("", Messages.describe(str), name, "", message);
    }

    public final void prepare(boolean z) {
        int i;
        // An existing player is kept unless the caller forces a reload.
        if (this.player == null || z) {
            // Both the URL and the surface are needed. Whichever of sendEvent and
            // onSurfaceTextureAvailable comes first returns here, and the second one completes
            // setup.
            if (this.currentUrl == null || this.surface == null) {
                return;
            }
            // A forced reload tears down the old player only if isReady holds. Otherwise it warns
            // and leaves the old player in place.
            if (z) {
                if (!isReady()) {
                    AdLog.warn(Strings.get(""));
                    return;
                } else {
                    this.player.niN4.stop();
                    reset();
                }
            }
            String str = this.currentUrl;
            // URLs with this prefix refer to a host cache entry. Only the two preloader kinds are
            // accepted; any other entry is reported and no player is created.
            if (str.startsWith(Strings.get(""))) {
                CacheEntry cacheEntry = this.host.findCacheEntry(str);
                if (cacheEntry instanceof VideoPreloader2) {
                    VideoPreloader2 videoPreloader2 = (VideoPreloader2) cacheEntry;
                    // Marks the preloader finished and wakes a thread waiting on its monitor
                    // before its player is taken.
                    synchronized (videoPreloader2) {
                        videoPreloader2.finished = true;
                        videoPreloader2.notify();
                    }
                    // Ownership moves to this view: the preloader's reference is cleared, and the
                    // player's O4t0Y stays empty until this view installs itself below.
                    r6S_2 mediaPlayerImpl = videoPreloader2.cache;
                    mediaPlayerImpl.O4t0Y = null;
                    videoPreloader2.cache = null;
                    this.player = mediaPlayerImpl;
                    if (!mediaPlayerImpl.qZ()) {
                        AdLog.warn(Strings.get(""));
                        return;
                    }
                } else if (cacheEntry instanceof VideoPreloader) {
                    VideoPreloader videoPreloader = (VideoPreloader) cacheEntry;
                    createUserAgent();
                    // Under the preloader's lock, the buffer is flipped for reading at most once,
                    // with ready as the guard, and the preloader is marked cancelled. For example,
                    // 500 written bytes end up with position 0 and limit 500.
                    synchronized (videoPreloader.lock) {
                        ByteBuffer byteBuffer = videoPreloader.buffer;
                        if (byteBuffer != null && !videoPreloader.ready) {
                            ((Buffer) byteBuffer).flip();
                            videoPreloader.ready = true;
                        }
                        videoPreloader.cancelled = true;
                    }
                    ByteBuffer byteBuffer2 = videoPreloader.buffer;
                    boolean z2 = videoPreloader.downloadComplete;
                    String str2 = videoPreloader.lastUrl;
                    // Without a recorded URL the buffered bytes have no source to pair with, so no
                    // player is created.
                    if (str2 == null) {
                        AdLog.warn(Strings.get(""));
                        return;
                    }
                    MediaPlayer2 mediaPlayer2CreatePlayer = createPlayer();
                    this.player = (r6S_2) mediaPlayer2CreatePlayer;
                    // The new player receives the cached bytes, the last URL and whether the
                    // download finished.
                    mediaPlayer2CreatePlayer.setBufferSource(new Uri[]{Uri.parse(str2)}, byteBuffer2, z2);
                } else {
                    Messages.report("", String.valueOf(str));
                    return;
                }
            } else {
                // Non-cache sources get a fresh player built from every entry of videoUrls in
                // order, together with a user agent.
                this.player = (r6S_2) createPlayer();
                String strCreateUserAgent = createUserAgent();
                Uri[] uriArr = new Uri[this.videoUrls.length];
                for (i = 0; i < this.videoUrls.length; i++) {
                    uriArr[i] = Uri.parse(this.videoUrls[i]);
                }
                this.player.YHBGR(uriArr, strCreateUserAgent);
            }
            // The view is stored in the player's O4t0Y before the surface is attached; this is the
            // same field that handover and reset clear.
            this.player.O4t0Y = this;
            attachSurface(this.surface);
            // A player that is already in state 3 here, such as a handed-over preloaded one, is
            // marked ready without waiting for onPlaybackStateChanged. playerState is set first,
            // so a later report of the same state is ignored.
            if (this.player.qZ()) {
                this.playerState = this.player.niN4.getPlaybackState();
                if (this.playerState == 3) {
                    markReady();
                }
            }
        }
    }

    /**
     * Points the player's video output at the given surface, or detaches it when surface is null.
     * With no player it only warns, and an IOException is logged rather than thrown.
     */
    public final void attachSurface(Surface surface) {
        r6S_2 mediaPlayerImpl = this.player;
        if (mediaPlayerImpl != null) {
            try {
                VideoPlayer videoPlayer = mediaPlayerImpl.niN4;
                if (videoPlayer != null) {
                    videoPlayer.setVideoSurface(surface);
                }
                return;
            } catch (IOException e) {
                AdLog.error("", e);
                return;
            }
        }
        AdLog.warn(Strings.get(""));
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        // Repeated reports of the same state are ignored, so markReady and the end-of-playback
        // steps do not run twice in a row for one state.
        if (this.playerState != i) {
            this.playerState = i;
            if (i == 3) {
                markReady();
            } else if (i == 4) {
                if (this.options.enabled) {
                    muteAudio();
                }
                this.manager.active = false;
                this.mediaEventHandler.deactivate();
                zzs.zza.post(new TaskRunnable2(this, 2));
            }
        }
    }

    @Override
    public final void onPlayStateChanged(boolean z, long j) {
        AdWebViewBridge adWebViewBridge = this.host;
        if (adWebViewBridge != null) {
            // The play-state change goes to rdQ_2.oz as a PlayStateTask, but only while a host is
            // present.
            rdQ_2.oz.execute(new PlayStateTask(this, z, j));
        }
    }

    @Override
    public final void onError(Exception exc) {
        String str = Strings.get("");
        String prefix = Strings.get("");
        String strDescribeError = describeError(str, exc);
        AdLog.warn(prefix.concat(strDescribeError));
        zzt.zzo().b(exc, Strings.get(""));
        zzs.zza.post(new TaskRunnable(this, strDescribeError, 1));
    }

    @Override
    public final void start() {
        // Before the player is playing, the request is only remembered in pendingPlay, and
        // markReady calls start again later.
        if (isPlaying()) {
            if (this.options.enabled) {
                r6S_2 mediaPlayerImpl = this.player;
                if (mediaPlayerImpl != null) {
                    mediaPlayerImpl.uFI(true);
                }
            }
            // Sets playWhenReady, switches the controller, volume handler and frame monitor to
            // active, then posts a DispatchTask.
            this.player.niN4.setPlayWhenReady(true);
            this.manager.onPlay();
            VolumeState volumeState = this.mediaEventHandler;
            volumeState.active = true;
            volumeState.update();
            this.frameMonitor.started = true;
            zzs.zza.post(new DispatchTask(this, 2));
            return;
        }
        this.pendingPlay = true;
    }

    /**
     * Calls uFI(false) on the current player; with no player it does nothing.
     */
    public final void muteAudio() {
        r6S_2 mediaPlayerImpl = this.player;
        if (mediaPlayerImpl != null) {
            mediaPlayerImpl.uFI(false);
        }
    }

    @Override
    public final void stop() {
        if (isPlaying()) {
            if (this.options.enabled) {
                muteAudio();
            }
            this.player.niN4.setPlayWhenReady(false);
            this.manager.active = false;
            this.mediaEventHandler.deactivate();
            zzs.zza.post(new RefreshTask(this, 2));
        }
    }

    @Override
    public final void pause() {
        // Only the player step depends on isReady. The controller and volume handler are always
        // set inactive, and the controller's onStop is always called.
        if (isReady()) {
            this.player.niN4.setPlayWhenReady(false);
        }
        PlaybackController playbackController = this.manager;
        playbackController.active = false;
        this.mediaEventHandler.deactivate();
        playbackController.onStop();
    }

    @Override
    public final void seekTo(int i) {
        if (isPlaying()) {
            VideoPlayer videoPlayer = this.player.niN4;
            videoPlayer.seekTo(videoPlayer.getBufferedPercentage(), i);
        }
    }

    @Override
    public final String getSourceUrl() {
        // The looked-up suffix is appended only when a surface thread is in use; otherwise an
        // empty string is appended.
        String m = true != this.useSurfaceThread ? "" : Strings.get("");
        return Strings.get("").concat(m);
    }

    /**
     * Getters that read the player directly return -1 when no player exists. Those gated on
     * isPlaying return 0 instead.
     */
    @Override
    public final int getVideoWidth() {
        r6S_2 mediaPlayerImpl = this.player;
        if (mediaPlayerImpl != null) {
            return mediaPlayerImpl.T;
        }
        return -1;
    }

    @Override
    public final int getVideoHeight() {
        return this.videoWidth;
    }

    @Override
    public final long getBufferedPosition() {
        r6S_2 mediaPlayerImpl = this.player;
        if (mediaPlayerImpl != null) {
            return mediaPlayerImpl.tq();
        }
        return -1L;
    }

    @Override
    public final int getVolume() {
        if (isPlaying()) {
            return (int) this.player.niN4();
        }
        return 0;
    }

    @Override
    public final long getDuration() {
        r6S_2 mediaPlayerImpl = this.player;
        if (mediaPlayerImpl != null) {
            return mediaPlayerImpl.fgbCS();
        }
        return -1L;
    }

    @Override
    public final int onFinished() {
        if (isPlaying()) {
            return (int) this.player.niN4.getTotalBufferedDuration();
        }
        return 0;
    }

    @Override
    public final long getBufferedDuration() {
        r6S_2 mediaPlayerImpl = this.player;
        if (mediaPlayerImpl != null) {
            return mediaPlayerImpl.PBo();
        }
        return -1L;
    }

    @Override
    public final int getBufferPercentage() {
        return this.videoHeight;
    }

    @Override
    public final void setDataSource(String str) {
        // A null source is ignored. Otherwise sendEvent makes it the only entry in videoUrls.
        if (str != null) {
            sendEvent(str, null);
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int i) {
        zze.zza(Strings.get("") + i);
        zzs.zza.post(new WindowVisibilityTask(this, i));
        super.onWindowVisibilityChanged(i);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        float f = this.aspectRatio;
        if (f != 0.0f && this.surfaceThread == null) {
            float f2 = measuredWidth;
            float f3 = measuredHeight;
            if (f > f2 / f3) {
                measuredHeight = (int) (f2 / f);
            }
            if (f < f2 / f3) {
                measuredWidth = (int) (f * measuredHeight);
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
        GlRenderer glRenderer = this.surfaceThread;
        if (glRenderer != null) {
            // When a renderer is present, it is sized to the final measured dimensions.
            glRenderer.setSize(measuredWidth, measuredHeight);
        }
    }

    @Override
    public final void onBufferingUpdate2(int i) {
        r6S_2 mediaPlayerImpl = this.player;
        if (mediaPlayerImpl != null) {
            BufferConfig bufferConfig = mediaPlayerImpl.PGV8;
            synchronized (bufferConfig) {
                // The value is multiplied by 1000 in long arithmetic, so 5 becomes 5000 without
                // int overflow. The write is synchronized on the shared BufferConfig, as in the
                // three similar callbacks below.
                bufferConfig.bufferMs = i * 1000L;
            }
        }
    }

    @Override
    public final void onComplete() {
        zzs.zza.post(new CompletionTask(this, 2));
    }

    @Override
    public final void onDecoderError(String str, Exception exc) {
        String prefix = Strings.get("");
        String strDescribeError = describeError(str, exc);
        AdLog.warn(prefix.concat(strDescribeError));
        // Recording the error makes isReady false until reset clears it.
        this.hasError = true;
        if (this.options.enabled) {
            muteAudio();
        }
        zzs.zza.post(new DispatchRunnable3(this, strDescribeError, 1));
        zzt.zzo().b(exc, Strings.get(""));
    }

    @Override
    public final void onPlayerBuffering(int i) {
        r6S_2 mediaPlayerImpl = this.player;
        if (mediaPlayerImpl != null) {
            // Walks every socket holder the player tracks through weak references and skips any
            // that have been collected. The new size is applied to each open socket; a
            // SocketException on one socket is logged and the loop goes on.
            for (WeakReference weakReference : (HashSet<WeakReference>) mediaPlayerImpl.FRZJa6) {
                SocketHolder socketHolder = (SocketHolder) weakReference.get();
                if (socketHolder != null) {
                    // The size is stored on the holder before its sockets are walked, even if none
                    // of them is open.
                    socketHolder.receiveBufferSize = i;
                    for (Socket socket : (HashSet<Socket>) socketHolder.sockets) {
                        if (!socket.isClosed()) {
                            try {
                                socket.setReceiveBufferSize(socketHolder.receiveBufferSize);
                            } catch (SocketException e) {
                                AdLog.error(Strings.get(""), e);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPlayerStateChanged(int i) {
        r6S_2 mediaPlayerImpl = this.player;
        if (mediaPlayerImpl != null) {
            BufferConfig bufferConfig = mediaPlayerImpl.PGV8;
            synchronized (bufferConfig) {
                bufferConfig.stateMs = i * 1000L;
            }
        }
    }

    @Override
    public final void onSeekComplete(int i) {
        r6S_2 mediaPlayerImpl = this.player;
        if (mediaPlayerImpl != null) {
            BufferConfig bufferConfig = mediaPlayerImpl.PGV8;
            synchronized (bufferConfig) {
                bufferConfig.seekMs = i * 1000L;
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(int i, int i2) {
        this.videoWidth = i;
        this.videoHeight = i2;
        updateAspectRatio();
    }

    @Override
    public final void onVolumeChanged(int i) {
        r6S_2 mediaPlayerImpl = this.player;
        if (mediaPlayerImpl != null) {
            BufferConfig bufferConfig = mediaPlayerImpl.PGV8;
            synchronized (bufferConfig) {
                bufferConfig.volumeMs = i * 1000L;
            }
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        // With a surface thread, the renderer is started on the view's texture and this thread
        // waits on readyLatch for the renderer's own texture. An interrupt ends the wait early and
        // is swallowed.
        if (this.useSurfaceThread) {
            GlRenderer glRenderer = new GlRenderer(getContext());
            this.surfaceThread = glRenderer;
            glRenderer.width = i;
            glRenderer.height = i2;
            glRenderer.pendingSurface = surfaceTexture;
            glRenderer.start();
            GlRenderer glRenderer2 = this.surfaceThread;
            SurfaceTexture surfaceTexture2 = null;
            if (glRenderer2.pendingSurface != null) {
                try {
                    glRenderer2.readyLatch.await();
                } catch (InterruptedException unused) {
                }
                surfaceTexture2 = glRenderer2.surfaceTexture;
            }
            // If the renderer produced no texture, it is released and the view's original texture
            // is used directly.
            if (surfaceTexture2 != null) {
                surfaceTexture = surfaceTexture2;
            } else {
                this.surfaceThread.release();
                this.surfaceThread = null;
            }
        }
        Surface surface = new Surface(surfaceTexture);
        this.surface = surface;
        // With no player yet, prepare may complete setup now. An existing player is only pointed
        // at the new surface, and uFI(true) runs when options.enabled is off.
        if (this.player == null) {
            prepare(false);
        } else {
            attachSurface(surface);
            if (!this.options.enabled) {
                r6S_2 mediaPlayerImpl2 = this.player;
                if (mediaPlayerImpl2 != null) {
                    mediaPlayerImpl2.uFI(true);
                }
            }
        }
        // Until the video size is known, the surface size sets the ratio: 1280x720 gives about
        // 1.778, and a zero height gives 1.0.
        if (this.videoWidth == 0 || this.videoHeight == 0) {
            float f = i2 > 0 ? (float) i / i2 : 1.0f;
            if (this.aspectRatio != f) {
                this.aspectRatio = f;
                requestLayout();
            }
        } else {
            updateAspectRatio();
        }
        zzs.zza.post(new DispatchRunnable5(this, 3));
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Playback stops and the renderer is released first. Then, if a player exists, the Surface
        // is released and the player is detached from it.
        stop();
        GlRenderer glRenderer = this.surfaceThread;
        if (glRenderer != null) {
            glRenderer.release();
            this.surfaceThread = null;
        }
        if (this.player != null) {
            muteAudio();
            Surface surface = this.surface;
            if (surface != null) {
                surface.release();
            }
            this.surface = null;
            attachSurface(null);
        }
        zzs.zza.post(new TaskRunner(this, 1));
        // Returning true tells TextureView that it may release the SurfaceTexture itself after
        // this callback.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
        GlRenderer glRenderer = this.surfaceThread;
        if (glRenderer != null) {
            glRenderer.setSize(i, i2);
        }
        zzs.zza.post(new DispatchRunnable4(this, i, i2, 1));
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Each new frame notifies the controller, then passes the texture and the current
        // eventListener to the frame monitor.
        this.manager.onFrame(this);
        this.frameMonitor.onFrameAvailable(surfaceTexture, this.eventListener);
    }

    @Override
    public final void sendEvent(@Nullable String str, @Nullable String[] strArr) {
        // A null URL changes nothing. Otherwise the extra URLs are copied, so later edits to the
        // caller's array do not reach videoUrls, and str alone becomes currentUrl.
        if (str == null) {
            return;
        }
        if (strArr == null) {
            this.videoUrls = new String[]{str};
        } else {
            this.videoUrls = Arrays.copyOf(strArr, strArr.length);
        }
        RemoteFlags remoteFlags = this.options;
        String str2 = this.currentUrl;
        // Only a different URL arriving after playback has ended forces a reload.
        boolean z2 = remoteFlags.reloadOnSourceChange && str2 != null && !str.equals(str2) && this.playerState == 4;
        this.currentUrl = str;
        prepare(z2);
    }

    public final MediaPlayer2 createPlayer() {
        // Each call builds a new player from the host's context, the options and the host itself.
        // reset is where this class releases it.
        r6S_2 mediaPlayerImplNewInstance = new r6S_2(this.host.getContext(), this.options, this.host);
        AdLog.info(Strings.get(""));
        return mediaPlayerImplNewInstance;
    }

    public final String createUserAgent() {
        // The user agent comes from zzt.zzp().zzc, using the host's context and the host's version
        // name.
        return zzt.zzp().zzc(this.host.getContext(), this.host.getVersionInfo().versionName);
    }

    @Override
    public final void setListener(NonNullMarker nonNullMarker) {
        this.eventListener = nonNullMarker;
    }

    @Override
    public final void setVolumeLevels(float f, float f2) {
        // The two values go to the renderer's setAngles, and only while a surface thread is
        // active.
        GlRenderer glRenderer = this.surfaceThread;
        if (glRenderer != null) {
            glRenderer.setAngles(f, f2);
        }
    }

    @Override
    public final void postUpdate() {
        zzs.zza.post(new UpdateTask(this, 2));
    }

    public final boolean isPlaying() {
        // Playing means ready and past state 1, so a prepared player still in state 1 does not
        // count.
        return isReady() && this.playerState != 1;
    }

    public final boolean isReady() {
        r6S_2 mediaPlayerImpl = this.player;
        // Ready means a player exists, its qZ() holds, and no decoder error has been recorded.
        return mediaPlayerImpl != null && mediaPlayerImpl.qZ() && !this.hasError;
    }

    public final void markReady() {
        // Runs once per player, since isStarted blocks repeats until reset. It posts a
        // PreparedTask and an update, tells the controller, then carries out any start deferred in
        // pendingPlay.
        if (this.isStarted) {
            return;
        }
        this.isStarted = true;
        zzs.zza.post(new PreparedTask(this, 2));
        postUpdate();
        this.manager.onPrepared();
        if (this.pendingPlay) {
            start();
        }
    }

    /**
     * Detaches the surface, removes this view from the player's O4t0Y and releases the player
     * through dwlT2, then returns the state and flags to their initial values. With no player,
     * nothing changes.
     */
    public final void reset() {
        if (this.player != null) {
            attachSurface(null);
            r6S_2 mediaPlayerImpl3 = this.player;
            if (mediaPlayerImpl3 != null) {
                mediaPlayerImpl3.O4t0Y = null;
                mediaPlayerImpl3.dwlT2();
                this.player = null;
            }
            this.playerState = 1;
            this.hasError = false;
            this.isStarted = false;
            this.pendingPlay = false;
        }
    }

    public final void updateAspectRatio() {
        int width = this.videoWidth;
        int height = this.videoHeight;
        // For 1920x1080 the ratio is about 1.778, and a zero height falls back to 1.0. A layout is
        // requested only when the ratio changes.
        float f = height > 0 ? (float) width / height : 1.0f;
        if (this.aspectRatio != f) {
            this.aspectRatio = f;
            requestLayout();
        }
    }
}
