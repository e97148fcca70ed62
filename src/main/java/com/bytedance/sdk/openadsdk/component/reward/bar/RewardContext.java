/*
 * Shared state for one reward or full-screen video ad screen. It captures the activity, the ad
 * model and flags derived from settings, then builds most of the screen's collaborators with
 * itself as the argument so they read and write the same fields. Flags that several callbacks
 * touch are AtomicBoolean, while plain fields hold progress, sizes and counters. RewardStateStore
 * later fills slotId, the reward price and the mute state from the intent or a saved bundle.
 */
package com.bytedance.sdk.openadsdk.component.reward.bar;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.RewardLogger;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.common.AdSlotConfig;
import com.bytedance.sdk.openadsdk.component.reward.layout.AbstractRewardPage;
import com.bytedance.sdk.openadsdk.component.reward.view.LegacyRewardVideoView;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardEndCardView;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardFullBaseLayout;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardVideoView;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdModelUtils;
import com.bytedance.sdk.openadsdk.core.settings.SettingsKeys;

import java.util.concurrent.atomic.AtomicBoolean;

public class RewardContext {
    @NonNull
    public final TTBaseVideoActivity activity;
    /**
     * Application context of the activity; RewardAdController uses it to build the handler in
     * single-process mode when the interaction type is 4.
     */
    public final Context context;
    public final AdModel adModel;
    /**
     * Slot string copied from the activity and passed by RewardAdController to its handler
     * factory. The separate slotId field can later be overwritten from the intent or a saved
     * bundle.
     */
    public final String rawSlot;
    public String slotId;
    public AdSlotConfig adSlotConfig;
    public final RewardLogger rewardLogger;
    public final boolean isFullScreen;
    public final boolean isWebPlayable;
    public final int orientation;
    public final boolean isVideoPlayable;
    public boolean isAdDownloadable;
    /**
     * Null means no price was supplied. RewardStateStore sets it only from a non-empty string that
     * parses as a double, and saves it back as an empty string when it is null.
     */
    public Double rewardPrice = null;
    public boolean isFinished = false;
    public int videoWidth;
    public int videoHeight;
    public boolean isCompleted;
    /**
     * Starts at 1 to count the first playback.
     */
    public int playCount = 1;
    public long lastPosition = 0;
    public int playedSeconds;
    public float rewardAmount;
    /**
     * Change this through setMuted rather than directly, so the bottom bar stays in step.
     */
    public boolean muted;
    public final VideoInfoHolder videoInfoHolder;

    public final RewardVideoView rewardLayoutView;
    public final RewardFullBaseLayout fullBaseLayout;
    @NonNull
    public final RewardCountdown statusCache;
    public final RewardAdController videoController;
    public final RewardTimeline overseasHandler;
    public final RewardEndCardView barView;
    public final RewardWebPage webPage;
    @NonNull
    public final RewardBottomBar playableHandler;
    public final MuteHandler muteHandler;
    public final CountdownHandler countdownHandler;
    public final RewardSkipHandler rewardSkipHandler;
    public final RewardBarTracker dialogHandler;
    public final AdClickHandler adClickHandler;

    /**
     * Atomic flags let a one-time transition be claimed with compareAndSet even when several
     * callbacks race for it.
     */
    public final AtomicBoolean isRewardGiven = new AtomicBoolean(false);
    public final AtomicBoolean isEndCardShown = new AtomicBoolean(false);
    public final AtomicBoolean isVideoStarted = new AtomicBoolean(false);
    public final AtomicBoolean isVideoError = new AtomicBoolean(false);
    public final AtomicBoolean isVideoCached = new AtomicBoolean(false);

    public final AtomicBoolean isSkipped = new AtomicBoolean(false);
    public boolean isPaused;
    public final AtomicBoolean isBarShown = new AtomicBoolean(false);
    public final AtomicBoolean isDownloadStarted = new AtomicBoolean(false);
    public boolean isPlayableFromIntent;
    public final AtomicBoolean isPlayableShown = new AtomicBoolean(false);
    public final AtomicBoolean isLandingOpened = new AtomicBoolean(false);
    public final AtomicBoolean isRewardDialogShown = new AtomicBoolean(false);
    public final AtomicBoolean isCloseClicked = new AtomicBoolean(false);
    public int clickCount = 0;


    public AbstractRewardPage rewardBarLoader;

    public RewardContext(@NonNull TTBaseVideoActivity activity, RewardLogger rewardLogger, @NonNull AdModel adModel) {
        this.activity = activity;
        context = activity.getApplicationContext();
        this.adModel = adModel;
        rawSlot = activity.rawSlot;
        this.rewardLogger = rewardLogger;

        isFullScreen = activity.isFullScreenVideo();
        isWebPlayable = AdModelUtils.isWebPlayable(adModel);
        orientation = adModel.getOrientation();
        // The download and video-playable flags are looked up with the orientation as a string
        // key, e.g. orientation 1 reads key "1". isAdDownloadable may later be replaced from a
        // saved bundle.
        isAdDownloadable = AppContext.getSettings().isDownloadEnabled(String.valueOf(orientation));
        isVideoPlayable = SettingsKeys.getInstance().isVideoPlayable(String.valueOf(orientation));
        // The holder and the components below receive this object before the constructor finishes,
        // so any field assigned later is still null inside their constructors. For example,
        // playableHandler is null while RewardCountdown is being built.
        videoInfoHolder = new VideoInfoHolder(this);

        // The activity's layout flag chooses between the new and the legacy video view.
        rewardLayoutView = activity.isNewLayout() ? new RewardVideoView(this) : new LegacyRewardVideoView(this);
        fullBaseLayout = new RewardFullBaseLayout(activity);

        statusCache = new RewardCountdown(this);
        videoController = new RewardAdController(this);
        overseasHandler = new RewardTimeline(this);
        barView = new RewardEndCardView(this);
        webPage = new RewardWebPage(this);
        playableHandler = new RewardBottomBar(this);
        muteHandler = new MuteHandler(this);
        countdownHandler = new CountdownHandler(this);
        rewardSkipHandler = new RewardSkipHandler(this);
        dialogHandler = new RewardBarTracker(this);
        adClickHandler = new AdClickHandler(this);
    }

    /**
     * Stores the flag and forwards it to the bottom bar. readBundle calls this when it restores a
     * saved mute state.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
        playableHandler.setMuted(muted);
    }
}
