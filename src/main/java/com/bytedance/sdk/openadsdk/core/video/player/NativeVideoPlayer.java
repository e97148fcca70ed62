/*
 * Plays an ad video inside a container view. play() checks the item, registers views with the OMID
 * session, creates a VideoPlaybackEngine and starts it. After that the engine reports back through
 * playerListener. The listener updates the render's loading and progress UI through the handler,
 * and passes events to the timed-tracking info, ViewabilityManager and the OMID session. It also
 * chooses which layout routine sizes the render view. A timeout task is armed when loading begins
 * and cancelled by prepare, pause, buffering, stop, error, completion handling and release().
 * release() tears down the engine, the render, pending handler work and the OMID session; stop()
 * and close() both route to it.
 */
package com.bytedance.sdk.openadsdk.core.video.player;

import strings.Strings;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bykv.vk.openvk.component.video.api.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.control.VideoInteractionListener;
import com.bykv.vk.openvk.component.video.api.model.PlaybackError;
import com.bykv.vk.openvk.component.video.api.model.VCellular;
import com.bykv.vk.openvk.component.video.api.renderview.RenderView;
import com.bykv.vk.openvk.component.video.util.VideoUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.report.PlayProgressTracker;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.omid.AdInfo2;
import com.bytedance.sdk.openadsdk.core.omid.OmidSessionManager;
import com.bytedance.sdk.openadsdk.core.model.AdModelUtils;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.video.base.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoRender;
import com.bytedance.sdk.openadsdk.visibility.ViewabilityManager;
import com.bytedance.sdk.openadsdk.device.ScreenUtils;
import com.bytedance.sdk.openadsdk.device.DeviceInfo2;
import com.iab.omid.library.bytedance2.adsession.FriendlyObstructionPurpose;

public class NativeVideoPlayer extends BaseVideoController {

    /**
     * Per-ad key used to look up the timeout length and the OMID skip time from the SDK settings.
     */
    private final int materialId;
    private final PlayProgressTracker videoTracker;
    public OmidSessionManager omidManager;

    /**
     * Wall-clock time when playback was last started; handleComplete subtracts it to get
     * playDuration.
     */
    private long startTime = 0;
    /**
     * Milliseconds from the last start to completion, reported with completion and error
     * callbacks; play() resets it to zero.
     */
    private long playDuration = 0;
    /**
     * Set once by handleComplete, so the end is reported only once and later resume calls stop
     * reporting resumes.
     */
    private boolean endReported = false;
    /**
     * Start position passed to onPrepared the first time the player becomes ready after a play or
     * seek.
     */
    public long lastPosition = 0;
    /**
     * True when the video URL lacks a fixed prefix, as checked in play().
     */
    public boolean isRemoteUrl = false;

    public NativeVideoPlayer(Context context, ViewGroup videoContainer,
                             AdModel advertisement, PlayProgressTracker callback) {
        super(context, advertisement, videoContainer);
        this.videoTracker = callback;
        materialId = advertisement.getMaterialId();

        // OMID tracking is set up only when the ad enables it, carries base info and a container
        // view exists. Otherwise omidManager stays null, and every tracking call below skips
        // itself.
        if (advertisement.isOmidEnabled() && advertisement.getBaseInfo() != null && containerView != null) {
            if (this.omidManager == null) {
                this.omidManager = OmidSessionManager.create();
            }
            this.omidManager.setup(containerView, advertisement.getBaseInfo().getVerificationData());
        }

        // The render is inflated with the application context and gets this controller, so its UI
        // events come back to this class.
        videoRender = new NativeVideoRender(
                context.getApplicationContext(),
                LayoutInflater.from(context.getApplicationContext())
                        .inflate(ResourceUtils.getLayoutId(context, Strings.decodeString("")), null, false),
                true, Gravity.CENTER | Gravity.CENTER_HORIZONTAL,
                adModel,
                this
        );
        videoRender.setVideoController(this);
    }

    /**
     * Runs the listener's size-changed logic directly, which re-runs the layout choice without any
     * engine event; the zero sizes are not read there.
     */
    public void refreshLayout() {
        playerListener.onSizeChanged(null, 0, 0);
    }

    @Override
    public boolean isCustomPlayer() {
        return true;
    }

    /**
     * Reports a resume only after the first onPrepared has set autoPlay and before the end has
     * been reported. If the ad has timed info, the current position is also marked as a resume
     * point there.
     */
    public void reportResumeIfStarted() {
        if (endReported || !autoPlay) {
            return;
        }
        reportResume();
        AdInfo2 aInfo = adModel.getBaseInfo();
        if (aInfo == null || aInfo.getTimedInfo() == null) {
            return;
        }
        aInfo.getTimedInfo().markResume(getPosition());
    }

    public RenderView getRenderView() {
        if (videoRender != null) {
            return videoRender.getRenderView();
        }
        return null;
    }

    public void onShow() {
        OmidSessionManager session = this.omidManager;
        if (session != null) {
            session.trackEvent(2);
        }
    }

    /**
     * Applies settings to the freshly created engine and starts it from the current position with
     * the current mute state. Setting the render GONE and then VISIBLE makes the view be laid out
     * again. The actual start is posted, so startTime is stamped again when the start really runs.
     */
    private void startPlayer() {
        mediaPlayer.applySettings(getPlayerSettings());
        mediaPlayer.setVideoSettings(videoSettings);
        startTime = System.currentTimeMillis();
        videoRender.setVisibility(View.GONE);
        videoRender.setVisibility(View.VISIBLE);
        postTask(new Runnable() {
            @Override
            public void run() {
                // release() may have cleared the engine before this posted task runs.
                if (mediaPlayer == null) return;
                startTime = System.currentTimeMillis();
                videoRender.setProgressVisibility(0);
                mediaPlayer.start(true, position, muted);
            }
        });
    }

    // Schedules the playback timeout; its length depends on the ad type
    private void scheduleTimeout() {
        // For example, a setting of 3 seconds gives 3000 ms for ad types 1 and 2. Ad type 4 reads
        // milliseconds per material. Any other type waits 5000 ms.
        int timeoutMs;
        int adType = videoSettings.adType;

        if (adType == 2 || adType == 1) {
            timeoutMs = SdkContext.getSettings().getTimeoutSeconds() * 1000;
        } else if (adType == 4) {
            timeoutMs = SdkContext.getSettings().getTimeoutMillis(String.valueOf(materialId));
        } else {
            timeoutMs = 5000;
        }

        // Removing first keeps only one timeout pending, so re-arming restarts the countdown.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeoutMs);
    }

    /**
     * Hook called just before the progress callback is told about a timeout; its body is empty in
     * this class.
     */
    public void onTimeout() {
    }

    /**
     * Finishes a playback run: it cancels the timeout, hides loading and reports elapsed time plus
     * percent played. On the first call only, it jumps progress to the full duration and reports
     * the play end. The player is then marked paused.
     */
    private void handleComplete() {
        if (videoRender == null) return;

        handler.removeCallbacks(timeoutTask);
        videoRender.hideLoading();
        playDuration = System.currentTimeMillis() - startTime;
        if (progressCallback != null) {
            progressCallback.onComplete(playDuration, VideoUtils.percent(position, duration));
        }

        if (!endReported) {
            endReported = true;
            // Forces progress to 100 percent, so UI and tracking see a finished video even if the
            // last progress tick was short of the end.
            setProgress(duration, duration);
            maxPosition = position = duration;
            reportPlayEnd(videoTracker);
        }
        paused = true;
    }

    /**
     * Only a value of exactly 100 sends onSizeChanged to the full-screen layout routines; anything
     * else uses adjustLayoutForScreen.
     */
    private boolean isBufferFull() {
        return adModel.getBufferPercent() == 100;
    }

    /**
     * Fits the video inside the container while keeping its aspect ratio, then centres it. For
     * example, a 1080x1920 container and a 1280x720 video give ratios 1.185 and 0.375. The else
     * branch runs and sets the height to 1080/1280*720 = 607.5, so the view is 1080x607.
     */
    private void adjustLayoutForScreen() {
        try {
            if (getRenderView() == null || mediaPlayer == null || containerView == null) {
                return;
            }
            int containerWidth = containerView.getWidth();
            int containerHeight = containerView.getHeight();
            float videoWidth = mediaPlayer.getVideoWidth();
            float videoHeight = mediaPlayer.getVideoHeight();
            float targetWidth = containerWidth;
            float targetHeight = containerHeight;
            // The smaller ratio decides which side is filled; the other side is scaled down from
            // the video's aspect ratio.
            if (videoWidth / (targetWidth * 1.0F) <= videoHeight / (1.0F * targetHeight)) {
                targetWidth = targetHeight / videoHeight * videoWidth;
            } else {
                targetHeight = targetWidth / videoWidth * videoHeight;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) targetWidth, (int) targetHeight);
            // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the resized view is centred in the
            // container.
            layoutParams.addRule(13);
            if (getRenderView() instanceof TextureView) {
                ((TextureView) getRenderView()).setLayoutParams(layoutParams);
            } else if (getRenderView() instanceof SurfaceView) {
                ((SurfaceView) getRenderView()).setLayoutParams(layoutParams);
            }
        } catch (Throwable th) {
            Logger2.info(TAG, Strings.decodeString(""), th);
        }
    }

    /**
     * Skips resizing when there is no render view or engine, when the ad has a render config, or
     * when its render type is 1.
     */
    private boolean shouldSkipResize() {
        return getRenderView() == null || mediaPlayer == null || adModel.getRenderConfig() != null || adModel.getRenderType() == 1;
    }

    /**
     * Fills the screen when the ad's orientation matches the video's shape; otherwise hands off to
     * resizeForOrientation. A vertical ad counts as matching when the video is not wider than
     * tall, and a horizontal ad when it is not taller than wide.
     */
    private void fitSurface() {
        try {
            Logger2.info(TAG, Strings.decodeString("") + adModel.getAdId());
            if (shouldSkipResize()) {
                return;
            }
            Logger2.info(TAG, Strings.decodeString(""));
            int[] screenSize = ScreenUtils.getScreenSize(SdkContext.getContext());
            boolean vertical = adModel.getOrientation() == 1;
            float screenWidth = screenSize[0];
            float screenHeight = screenSize[1];
            float videoWidth = mediaPlayer.getVideoWidth();
            float videoHeight = mediaPlayer.getVideoHeight();

            // Square videos match either orientation, because both comparisons allow equality.
            if ((vertical && videoWidth <= videoHeight) || (!vertical && videoWidth >= videoHeight)) {
                float videoAspect = videoWidth / videoHeight;
                float screenAspect = screenWidth / screenHeight;
                // These are 9:16 and 16:9. The exact equality checks below only match videos whose
                // float ratio is exactly one of these.
                float portrait = 0.5625f;
                float landscape = 1.7777778f;

                Logger2.debug(TAG, Strings.decodeString("")
                        + screenHeight + Strings.decodeString("") + screenWidth);
                Logger2.debug(TAG, Strings.decodeString("")
                        + videoHeight + Strings.decodeString("") + videoWidth);
                Logger2.debug(TAG, Strings.decodeString("") + videoAspect
                        + Strings.decodeString("") + screenAspect
                        + Strings.decodeString("") + portrait
                        + Strings.decodeString("") + landscape);

                boolean applyFit = false;

                // A 16:9 video on a screen longer than 16:9 fills the long side
                if (vertical) {
                    // Example: a 1080x2400 screen has an aspect of 0.45, below 0.5625. A 720x1280
                    // video becomes 1350x2400, which is taller-side filled and wider than the
                    // screen, centred by rule 13.
                    if (screenAspect < portrait && videoAspect == portrait) {
                        applyFit = true;
                        videoWidth = screenHeight * 9.0f / 16.0f;
                        videoHeight = screenHeight;
                    }
                } else {
                    // Landscape mirror of the case above: a screen wider than 16:9 gets a video as
                    // wide as the screen and 9/16 of that width tall.
                    if (screenAspect > landscape && videoAspect == landscape) {
                        applyFit = true;
                        videoHeight = screenWidth * 9.0f / 16.0f;
                        videoWidth = screenWidth;
                    }
                }

                Logger2.info(TAG, Strings.decodeString("")
                        + videoHeight + Strings.decodeString("") + videoWidth);

                // In every other matching case the render view is stretched to exactly the screen
                // size, whatever the video ratio.
                if (!applyFit) {
                    videoWidth = screenWidth;
                    videoHeight = screenHeight;
                    Logger2.info(TAG, Strings.decodeString("")
                            + screenHeight + Strings.decodeString("") + screenWidth);
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) videoWidth, (int) videoHeight);
                layoutParams.addRule(13);

                if (getRenderView() != null) {
                    if (getRenderView() instanceof TextureView) {
                        ((TextureView) getRenderView()).setLayoutParams(layoutParams);
                    } else if (getRenderView() instanceof SurfaceView) {
                        ((SurfaceView) getRenderView()).setLayoutParams(layoutParams);
                    }

                    // The container is resized to the same size, so it does not clip or letterbox
                    // the render view.
                    ViewGroup.LayoutParams container = containerView.getLayoutParams();
                    if (container != null) {
                        container.height = (int) videoHeight;
                        container.width = (int) videoWidth;
                        containerView.setLayoutParams(container);
                    }
                }

                Logger2.debug(TAG, Strings.decodeString(""));
                return;
            }
            Logger2.debug(TAG, Strings.decodeString(""));
            // Reached only when the orientation and the video's shape disagree.
            resizeForOrientation(screenWidth, screenHeight, videoWidth, videoHeight, vertical);
        } catch (Throwable th) {
            Logger2.info(TAG, Strings.decodeString(""), th);
        }
    }

    /**
     * Orientation-based sizing using the full screen size; chosen by onSizeChanged when the ad's
     * scale mode is 0.
     */
    private void layoutForOrientation() {
        try {
            if (getRenderView() == null || mediaPlayer == null) {
                return;
            }
            boolean vertical = adModel.getOrientation() == 1;
            int[] deviceDimensions = ScreenUtils.getScreenSize(SdkContext.getContext());
            resizeForOrientation(deviceDimensions[0], deviceDimensions[1],
                    mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), vertical);
            Logger2.debug(TAG, Strings.decodeString(""));
        } catch (Throwable th) {
            Logger2.warn(TAG, Strings.decodeString(""), th);
        }
    }

    /**
     * Stopping is the same as a full release; the engine cannot be restarted afterwards without a
     * new play() call.
     */
    @Override
    public void stop() {
        release();
    }

    /**
     * Clears the render's overlay and replay UI, then restarts playback. A paused engine continues
     * through startPlayback when the playing flag is set, or otherwise from pausePosition. An
     * engine that is not paused is restarted from the current position.
     */
    @Override
    public void resume() {
        if (videoRender != null) {
            videoRender.reset();
            videoRender.hideOverlay();
            videoRender.hideReplay();
        }

        Logger2.debug(TAG, Strings.decodeString(""), playing);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPaused()) {
                if (playing) {
                    startPlayback();
                } else {
                    playFrom(pausePosition);
                }
                Logger2.debug(TAG, Strings.decodeString(""), playing);
            } else {
                mediaPlayer.start(false, position, muted);
            }
        }

        // Same resume reporting rule as reportResumeIfStarted: only after the first prepare and
        // before the end is reported.
        if (!endReported && autoPlay) {
            reportResume();
        } else {
            return;
        }

        AdInfo2 aInfo = adModel.getBaseInfo();
        if (aInfo == null || aInfo.getTimedInfo() == null) {
            return;
        }
        aInfo.getTimedInfo().markResume(getPosition());
    }

    @Override
    public void release() {
        // A null engine means release already ran or play() never succeeded, so repeated calls do
        // nothing.
        if (mediaPlayer == null) {
            return;
        }

        mediaPlayer.release();
        // Clearing the field lets play() accept a new video, because it refuses while an engine
        // exists.
        mediaPlayer = null;

        if (videoRender != null) {
            videoRender.release();
        }

        handler.removeCallbacks(timeoutTask);
        // Drops every pending posted task, including queued progress and loading updates, so none
        // touch the released render.
        handler.removeCallbacksAndMessages(null);

        OmidSessionManager session = this.omidManager;
        if (session != null) {
            session.finish();
        }
    }

    /**
     * The mute flag and thumbnail id are not used; closing always releases.
     */
    @Override
    public void close(boolean muted, int thumbnailResId) {
        release();
    }

    /**
     * Starts a new video. It returns false without side effects when an engine already exists or
     * the URL is empty, and true once the engine has been created and asked to start.
     */
    @Override
    public boolean play(@NonNull VCellular videoItem) {
        if (this.mediaPlayer != null) {
            Logger2.error(TAG, Strings.decodeString(""));
            return false;
        }

        Logger2.debug(TAG, Strings.decodeString("") + videoItem.getUrl());
        if (TextUtils.isEmpty(videoItem.getUrl())) {
            Logger2.error(TAG, Strings.decodeString(""));
            return false;
        }

        setVideoModel(videoItem);
        videoItem.setPlayMode(1);

        isRemoteUrl = !videoItem.getUrl().startsWith(Strings.decodeString(""));

        // The skip time comes from a different setting for ad type 1 than for other types. A value
        // of 5000 is reported to OMID as skippable after 5.0 seconds, and 0 or less as not
        // skippable.
        if (this.omidManager != null) {
            int skipTime;
            if (videoSettings.adType == 1) {
                skipTime = SdkContext.getSettings()
                        .getSkipTime(String.valueOf(materialId));
            } else {
                skipTime = SdkContext.getSettings()
                        .getSkipTimeFallback(String.valueOf(materialId));
            }

            View rootView = containerView;
            if (rootView != null) {
                // Three sibling overlay views are looked up by resource id in the container's
                // parent and marked as friendly obstructions. Any lookup or registration failure
                // is swallowed, so loading is still tracked.
                View parentView = (View) rootView.getParent();
                if (parentView != null) {
                    try {
                        View firstView = parentView.findViewById(
                                ResourceUtils.getId(parentView.getContext(),
                                        Strings.decodeString("")));
                        View secondView = parentView.findViewById(
                                ResourceUtils.getId(parentView.getContext(),
                                        Strings.decodeString("")));
                        View thirdView = parentView.findViewById(
                                ResourceUtils.getId(parentView.getContext(),
                                        Strings.decodeString("")));

                        this.omidManager.addFriendlyObstruction(firstView, FriendlyObstructionPurpose.OTHER);
                        this.omidManager.addFriendlyObstruction(thirdView, FriendlyObstructionPurpose.OTHER);
                        this.omidManager.addFriendlyObstruction(secondView, FriendlyObstructionPurpose.OTHER);
                    } catch (Throwable ignored) {
                    }
                }
            }
            this.omidManager.trackLoaded(skipTime > 0, skipTime / 1000.0f);
        }

        resetPlayState();

        // Set after resetPlayState and before startPlayer, so the engine starts from this offset;
        // maxPosition only grows.
        if (videoItem.getStartPosition() > 0) {
            long startPosition = position = videoItem.getStartPosition();
            maxPosition = Math.max(maxPosition, startPosition);
        }

        if (videoRender != null) {
            videoRender.reset();
            videoRender.prepare();
            videoRender.setVideoSize(videoItem.getWidth(), videoItem.getHeight());
            // The render is reset and attached to the container before the engine exists, so it is
            // ready when the engine starts.
            videoRender.attachContainer(containerView);
        }

        mediaPlayer = new VideoPlaybackEngine();
        // Listener is attached before start, so no early engine event is missed.
        mediaPlayer.setPlaybackListener(playerListener);

        onPlayerCreated();
        playDuration = 0;
        startPlayer();

        return true;
    }

    /**
     * Receives every engine callback. UI changes to the render go through handler posts, while
     * tracking calls run directly in the callback.
     */
    public final VideoPlaybackEngine.PlaybackListener playerListener =
            new VideoPlaybackEngine.PlaybackListener() {
        @Override
        public void onPlayStart(VideoPlayer player) {
            Logger2.info(TAG, Strings.decodeString(""));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleComplete();
                }
            });

            // Start and first-quartile marks are both recorded at the current position.
            AdInfo2 aInfo = adModel.getBaseInfo();
            if (aInfo != null && aInfo.getTimedInfo() != null) {
                long pos = getPosition();
                aInfo.getTimedInfo().markStart(pos);
                aInfo.getTimedInfo().markFirstQuartile(pos);
            }

            ViewabilityManager.sendEvent(adModel, 5);

            if (omidManager != null) {
                omidManager.trackEvent(9);
            }
        }

        // Cancels the timeout so a paused video is not reported as timed out, and tells OMID the
        // position and duration at the pause.
        @Override
        public void onPlayPause(VideoPlayer player) {
            Logger2.info(TAG, Strings.decodeString(""));
            handler.removeCallbacks(timeoutTask);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoRender != null) {
                        videoRender.hideLoading();
                    }
                }
            });

            if (omidManager != null) {
                omidManager.trackPause(getCurrentPosition(), getDuration());
            }
        }

        // Marks completion at the last stored position in timed tracking, then notifies
        // viewability and OMID.
        @Override
        public void onPlayComplete(VideoPlayer player) {
            AdInfo2 aInfo = adModel.getBaseInfo();
            if (aInfo != null && aInfo.getTimedInfo() != null) {
                aInfo.getTimedInfo().markComplete(position);
            }

            ViewabilityManager.sendEvent(adModel, 3);

            if (omidManager != null) {
                omidManager.trackEvent(0);
            }
        }

        @Override
        public void onPlayError(VideoPlayer player) {
            ViewabilityManager.sendEvent(adModel, 0);

            if (omidManager != null) {
                omidManager.trackEvent(1);
            }
        }

        // The engine is ready, so loading ends and the timeout is cancelled. On the first prepare
        // after play() or a seek, it records the start position, reports the play start and sets
        // autoPlay. That flag gates the resume reporting elsewhere.
        @Override
        public void onPrepared(VideoPlayer player, long startPosition) {
            Logger2.info(TAG, Strings.decodeString(""));
            loading = false;
            handler.removeCallbacks(timeoutTask);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoRender != null) {
                        videoRender.hideLoading();
                    }
                }
            });

            if (!autoPlay) {
                lastPosition = startPosition;
                reportPlayStart(videoTracker);
                onPlayStarted();
                autoPlay = true;
            }

            if (omidManager != null) {
                omidManager.trackStart();
            }

            ViewabilityManager.sendEvent(adModel, 0);
        }

        // Logs the error codes, cancels the timeout and posts the error callback with elapsed time
        // and percent played. It then passes the error to handleError and notifies viewability and
        // OMID.
        @Override
        public void onError(VideoPlayer player, PlaybackError error) {
            Logger2.error(TAG, Strings.decodeString("")
                    + error.getErrorCode()
                    + Strings.decodeString("")
                    + error.getExtraCode()
                    + Strings.decodeString("")
                    + error.getErrorMessage());

            handler.removeCallbacks(timeoutTask);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoRender != null) {
                        videoRender.hideLoading();
                    }
                    if (progressCallback != null) {
                        progressCallback.onError(playDuration, VideoUtils.percent(position, duration));
                    }
                }
            });

            handleError(error);

            ViewabilityManager.sendEvent(adModel, 6);

            if (omidManager != null) {
                omidManager.trackEvent(14);
            }
        }

        // Either change in buffering state cancels the timeout and hides the loading indicator.
        @Override
        public void onBuffering(VideoPlayer player, boolean buffering) {
            Logger2.info(TAG, Strings.decodeString("") + buffering);
            handler.removeCallbacks(timeoutTask);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoRender != null) {
                        videoRender.hideLoading();
                    }
                }
            });
        }

        // Chooses the layout routine on the UI queue. At full buffer, completed videos, ad type 4
        // and scale mode 3 use a forced updateVideoLayout. Scale mode 0 uses layoutForOrientation,
        // and other modes use fitSurface. Below full buffer it uses adjustLayoutForScreen.
        @Override
        public void onSizeChanged(VideoPlayer player, int width, int height) {
            Logger2.info(TAG, Strings.decodeString("") + width
                    + Strings.decodeString("") + height);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isBufferFull()) {
                        if (AdModelUtils.isVideoCompleted(adModel) || videoSettings.adType == 4) {
                            updateVideoLayout(true);
                        } else if (adModel.getScaleMode() == 3) {
                            updateVideoLayout(true);
                        } else if (adModel.getScaleMode() == 0) {
                            layoutForOrientation();
                        } else {
                            fitSurface();
                        }
                    } else {
                        adjustLayoutForScreen();
                    }
                }
            });
        }

        // Enters the loading state: it sets the flag, arms the timeout and shows the loading
        // indicator, then notifies viewability and OMID.
        @Override
        public void onVideoSizeChanged(VideoPlayer player, int first, int second, int third) {
            Logger2.info(TAG, Strings.decodeString("") + first
                    + Strings.decodeString("") + second
                    + Strings.decodeString("") + third);

            loading = true;
            scheduleTimeout();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoRender != null) {
                        videoRender.showLoading();
                    }
                }
            });

            ViewabilityManager.sendEvent(adModel, 3);

            if (omidManager != null) {
                omidManager.trackEvent(4);
            }
        }

        // Leaves the loading state and cancels the timeout, then notifies viewability and OMID
        // with the stop.
        @Override
        public void onStop(VideoPlayer player, int code) {
            Logger2.info(TAG, Strings.decodeString("") + code);
            loading = false;
            handler.removeCallbacks(timeoutTask);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoRender != null) {
                        videoRender.hideLoading();
                    }
                }
            });

            ViewabilityManager.sendEvent(adModel, 0);

            if (omidManager != null) {
                omidManager.trackEvent(5);
            }
        }

        @Override
        public void onProgress(VideoPlayer player, long current, long total) {
            // Skip updates within 50 ms of the last known position
            if (Math.abs(current - position) < 50L) {
                return;
            }
            // Both the progress UI and the stored position are updated on the handler, while timed
            // tracking gets the raw values at once.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setProgress(current, total);
                }
            });

            AdInfo2 aInfo = adModel.getBaseInfo();
            if (aInfo != null && aInfo.getTimedInfo() != null) {
                aInfo.getTimedInfo().trackProgress(current, total, omidManager);
            }
        }

        // Treats a seek as a new segment: it ends the current play report, saves the engine's
        // played duration and resets state. It then reports a fresh start, and with autoPlay
        // cleared the next onPrepared reports a start again.
        @Override
        public void onSeek(int first, int second) {
            reportPlayEnd(videoTracker);
            videoSettings.playedDuration = mediaPlayer.getPlayedDuration();
            resetPlayState();
            autoPlay = false;
            reportPlayStart(videoTracker);
        }

        @Override
        public void onSeekComplete(VideoPlayer player, int code) {
        }

        @Override
        public void onRelease(VideoPlayer player) {
            Logger2.info(TAG, Strings.decodeString(""));
        }
    };

    /**
     * Scales the video to one screen side when its shape disagrees with the ad orientation.
     * Vertical ads fill the screen width with videos that are not taller than wide. Horizontal ads
     * fill the screen height with videos that are not wider than tall. Other shapes return
     * unchanged.
     */
    private void resizeForOrientation(float screenWidth, float screenHeight,
                                      float videoWidth, float videoHeight, boolean vertical) {
        try {
            Logger2.debug(TAG, Strings.decodeString("")
                    + screenWidth + Strings.decodeString("")
                    + screenHeight + Strings.decodeString("")
                    + videoWidth + Strings.decodeString("")
                    + videoHeight + Strings.decodeString("")
                    + vertical);

            // Falls back to the ad model's video size when the engine does not yet know the
            // dimensions; if those are also unusable, nothing is resized.
            if (videoWidth <= 0.0f || videoHeight <= 0.0f) {
                videoWidth = adModel.getVideo().getWidth();
                videoHeight = adModel.getVideo().getHeight();
            }
            if (videoHeight <= 0 || videoWidth <= 0) return;

            float targetWidth;
            float targetHeight;

            if (vertical) {
                if (videoWidth < videoHeight) return;
                Logger2.debug(TAG, Strings.decodeString(""));
                targetWidth = screenWidth;
                // Example: a 1080x1920 screen and a 1280x720 video give a height of 720*1080/1280
                // = 607.5, so the view is 1080x607.
                videoHeight = (videoHeight * targetWidth) / videoWidth;
                videoWidth = screenWidth;
            } else {
                if (videoWidth > videoHeight) return;
                Logger2.debug(TAG, Strings.decodeString(""));
                targetHeight = screenHeight;
                videoWidth = (videoWidth * targetHeight) / videoHeight;
                videoHeight = screenHeight;
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    (int) videoWidth,
                    (int) videoHeight
            );
            layoutParams.addRule(13);

            if (getRenderView() != null) {
                if (getRenderView() instanceof TextureView) {
                    ((TextureView) getRenderView()).setLayoutParams(layoutParams);
                } else if (getRenderView() instanceof SurfaceView) {
                    ((SurfaceView) getRenderView()).setLayoutParams(layoutParams);
                }

                ViewGroup.LayoutParams container = containerView.getLayoutParams();
                // The container follows the render size only when the device allows it and the
                // container has already been laid out with a height.
                if (DeviceInfo2.isContainerResizable() && containerView != null
                        && containerView.getHeight() > 0 && container != null) {
                    container.width = layoutParams.width;
                    container.height = layoutParams.height;
                    containerView.setLayoutParams(container);
                }
            }
        } catch (Throwable th) {
            Logger2.warn(TAG, Strings.decodeString(""), th);
        }
    }

    /**
     * Stores progress in the controller and on the ad model, then updates the render's time and
     * percent display. A failing progress callback is logged and does not stop the update.
     */
    private void setProgress(long progress, long duration) {
        adModel.playPosition = progress;
        position = progress;
        this.duration = duration;
        videoRender.setProgress(progress, duration);
        int percent = VideoUtils.percent(progress, duration);
        videoRender.setProgressPercent(percent);
        try {
            if (progressCallback != null) {
                progressCallback.onProgress(progress, duration);
            }
        } catch (Throwable th) {
            Logger2.info(TAG, Strings.decodeString(""), th);
        }
    }

    /**
     * Toggles by engine state: a playing video is paused. A video neither playing nor paused is
     * reattached and replayed from the stored position. A paused video is resumed. Clicks before
     * play() or after release are ignored.
     */
    @Override
    public void onVideoClick(VideoInteractionListener callback, View view) {
        if (mediaPlayer == null) {
            return;
        }

        if (mediaPlayer.isPlaying()) {
            pause();
            videoRender.updatePlayButton(true, false);
            videoRender.onPaused();
        } else if (!mediaPlayer.isPaused()) {
            if (videoRender != null) {
                videoRender.attachContainer(containerView);
            }
            replayFrom(position);
            if (videoRender != null) {
                videoRender.updatePlayButton(false, false);
            }
        } else {
            resume();
            if (videoRender != null) {
                videoRender.updatePlayButton(false, false);
            }
        }
    }

    /**
     * Centres the render at the video's native size, then scales it to fit the container. Example:
     * a 1080x1920 container and a 1280x720 video give ratios 0.84375 and 2.667, and the smaller
     * one gives 1080x607. Passing true bypasses the shouldSkipResize checks.
     */
    public void updateVideoLayout(boolean force) {
        try {
            Logger2.info(TAG, Strings.decodeString("") + adModel.getAdId());
            if (shouldSkipResize() && !force) {
                return;
            }

            Logger2.info(TAG, Strings.decodeString(""));
            float videoWidth = mediaPlayer.getVideoWidth();
            float videoHeight = mediaPlayer.getVideoHeight();

            RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
                    (int) videoWidth, (int) videoHeight);
            videoParams.addRule(13);

            if (getRenderView() != null) {
                if (getRenderView() instanceof TextureView) {
                    ((TextureView) getRenderView()).setLayoutParams(videoParams);
                } else if (getRenderView() instanceof SurfaceView) {
                    ((SurfaceView) getRenderView()).setLayoutParams(videoParams);
                }

                ViewGroup.LayoutParams container = containerView.getLayoutParams();
                // Scaling waits until the container has a measured height; until then the render
                // keeps the video's native size.
                if (containerView.getHeight() > 0) {
                    float widthRatio = containerView.getWidth() / videoWidth;
                    float heightRatio = containerView.getHeight() / videoHeight;
                    float scale = Math.min(widthRatio, heightRatio);

                    if (container != null) {
                        videoParams.width = (int) (videoWidth * scale);
                        videoParams.height = (int) (videoHeight * scale);

                        if (getRenderView() instanceof TextureView) {
                            ((TextureView) getRenderView()).setLayoutParams(videoParams);
                        } else if (getRenderView() instanceof SurfaceView) {
                            ((SurfaceView) getRenderView()).setLayoutParams(videoParams);
                        }

                        // Only ad type 4 shrinks the container to the scaled video, removing the
                        // space around it.
                        if (videoSettings.adType == 4) {
                            container.width = videoParams.width;
                            container.height = videoParams.height;
                            containerView.setLayoutParams(container);
                        }
                    }
                }
            }

            Logger2.debug(TAG, Strings.decodeString(""));
        } catch (Throwable th) {
            Logger2.info(TAG, Strings.decodeString(""), th);
        }
    }

    /**
     * Runs when loading did not finish in time; it does nothing unless a progress callback is set,
     * and then calls the onTimeout hook first.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (progressCallback != null) {
                onTimeout();
                progressCallback.onPlayTimeout();
            }
        }
    };
}
