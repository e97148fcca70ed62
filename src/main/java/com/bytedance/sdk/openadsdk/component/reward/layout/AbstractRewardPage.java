/*
 * Shared base for reward-ad pages. Subclasses supply layout and view hooks, and this class
 * connects the page to the RewardContext it shares with the web page, timeline, bottom bar, video
 * view and countdowns. The expected order starts with initPage: it stores the JS listener, builds
 * views, may start the JS bridge and click handler, and ends with initPageView. applyLayout then
 * sizes and shows the views. Timed steps run through handler messages that handleMessage
 * dispatches by id (1, 300, 400, 500, 600, 700), where 700 drives a per-second skip countdown that
 * sendCountdownTick starts. onDetached and onPageVisible pause and resume the shared state, and
 * releaseViews tears it down.
 */
package com.bytedance.sdk.openadsdk.component.reward.layout;

import app.measurement.StringDecoder;

import android.app.Dialog;
import android.os.Message;
import android.support.v4.media.session.xQ_2;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.utils.RewardLogger;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.common.BottomBarView;
import com.bytedance.sdk.openadsdk.common.TTAdDislikeToast;
import com.bytedance.sdk.openadsdk.component.reward.bar.RewardBottomBar;
import com.bytedance.sdk.openadsdk.component.reward.bar.RewardContext;
import com.bytedance.sdk.openadsdk.component.reward.bar.RewardCountdown;
import com.bytedance.sdk.openadsdk.component.reward.bar.RewardTimeline;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardEndCardView;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardVideoView;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.click.AdInteractionInfo;
import com.bytedance.sdk.openadsdk.core.model.AdFlagUtils;
import com.bytedance.sdk.openadsdk.core.model.AdModelUtils;
import com.bytedance.sdk.openadsdk.core.omid.loader.AdEventListener;
import com.bytedance.sdk.openadsdk.core.video.player.VideoPlaybackContext;
import com.bytedance.sdk.openadsdk.core.widget.AdDialog;
import com.bytedance.sdk.openadsdk.device.ScreenUtils;
import com.bytedance.sdk.openadsdk.jslistener.JsMessageListener;

/**
 * Base class for reward pages. Manages web views, bottom bars,
 * and interaction tracking.
 */
public abstract class AbstractRewardPage extends RewardViewBase {

    public String pageTag;
    /**
     * Holds the bottom bar; it is looked up by resource id in addBottomBar and stays null until
     * that method runs.
     */
    public LinearLayout container;
    /**
     * Filled by initInteractionInfo from the dialog handler during initPage, before initPageView
     * runs.
     */
    public AdInteractionInfo interactionInfo;
    /**
     * Stored by initPage and later handed to the web bridge and the timeline in initJsBridge, so
     * initPage must run before initJsBridge.
     */
    private JsMessageListener jsListener;
    /**
     * dismissDialog acts on it only when it is non-null and showing.
     */
    public AdDialog dialog;

    /**
     * Reports whether a flow completed. The base getResultCallback returns null, so callers must
     * cope with a missing callback.
     */
    public interface ResultCallback {
        void onResult(boolean completed);
    }

    public ResultCallback getResultCallback() {
        return null;
    }

    /**
     * Steers handleCloseClick: when false on an ImageTemplateController or FullScreenController
     * page, closing shows the dialog instead of resetting playback.
     */
    public abstract boolean isNonRewardAd();

    /**
     * Picks the tip by ad type. Types 3 and 5 each get their own string, type 1 gets another only
     * when the ad is not a web ad, and every other case keeps the initial default.
     */
    public String getRewardTip() {
        String tip = StringDecoder.decodeString("");
        int adType = adModel.getAdType();
        if (adType != 1) {
            if (adType != 3) {
                if (adType == 5) {
                    tip = StringDecoder.decodeString("");
                }
            } else {
                tip = StringDecoder.decodeString("");
            }
        } else if (!AdFlagUtils.isWebAd(adModel)) {
            tip = StringDecoder.decodeString("");
        }
        return tip;
    }

    public String getTopText() {
        return StringDecoder.decodeString("");
    }

    public String getDefaultText() {
        String text = StringDecoder.decodeString("");
        Logger2.d(StringDecoder.decodeString(""),
                StringDecoder.decodeString("") + text);
        return text;
    }

    /**
     * For ad type 5 the decoded default is replaced by a literal. In either case the chosen text
     * is logged before it is returned.
     */
    public String getTextForPlayable() {
        String str2 = StringDecoder.decodeString("");
        if (adModel.getAdType() == 5) {
            str2 = "";
        }
        Logger2.d(StringDecoder.decodeString(""),
                StringDecoder.decodeString("") + str2);
        return str2;
    }

    /**
     * Checked twice in initPage: when false, initPage starts neither the JS bridge nor the click
     * handler. JsRewardPage overrides it to false.
     */
    public boolean allowsTimer() {
        return true;
    }

    public void initInteractionInfo() {
        interactionInfo = rewardContext.dialogHandler.createInteractionInfo();
    }

    /**
     * A reward ad on an image-template or full-screen page shows the dialog handler's dialog.
     * Otherwise, when timer.checkAndStart with the countdown duration returns false, any queued
     * message 300 is dropped and playback is reset. The countdown status is then set to 0 if
     * paused or 1 if running, with 4 as the second argument.
     */
    public void handleCloseClick() {
        if (!isNonRewardAd() && (this instanceof ImageTemplateController || this instanceof FullScreenController)) {
            rewardContext.dialogHandler.showDialog();
        } else if (!timer.checkAndStart(countdown.getDuration(), false)) {
            removeTimeoutMessage();
            resetPlayback();
            countdown.setStatus(countdown.isPaused() ? 0 : 1, 4);
        }
    }

    /**
     * Cancels a queued message 300, to which handleMessage responds by resetting playback and
     * firing the playable-end event.
     */
    public void removeTimeoutMessage() {
        handler.removeMessages(300);
    }

    /**
     * Resets the countdown and refreshes the click handler with only the second flag set. On
     * full-screen pages it also restarts the timer with 10000.
     */
    public void resetPlayback() {
        countdown.reset();
        updateDisplay(false, true, false);
        if (rewardContext.isFullScreen) {
            timer.start(10000);
        }
    }

    public AbstractRewardPage(RewardContext rewardContext) {
        super(rewardContext);
    }

    public abstract void attachLayout(FrameLayout frameLayout);

    public abstract boolean isEndCardPage();

    /**
     * The order matters: the web view is prepared, JS is bound before the URL is loaded, and the
     * timeline receives the same jsListener before finishInit ends setup. The URL string depends
     * on isFullScreen, and jsListener must already be set by initPage.
     */
    public final void initJsBridge() {
        rewardContext.webPage.prepareWebView();
        String webUrl = StringDecoder.decodeString(rewardContext.isFullScreen ? "" : "");
        RewardContext ctx = rewardContext;
        ctx.webPage.bindJs(Boolean.valueOf(ctx.activity.isFinished()), jsListener, webUrl);
        RewardContext ctx2 = rewardContext;
        ctx2.webPage.loadUrl(webUrl, ctx2.activity);
        RewardContext ctx3 = rewardContext;
        ctx3.timeline.init(jsListener, ctx3.isAdDownloadable);
        rewardContext.webPage.finishInit();
    }

    @Override
    public void bindPlayback(VideoPlaybackContext playbackContext, RewardLogger logger) {
        super.bindPlayback(playbackContext, logger);
        if (rewardContext.activity.isPaused()) {
            rewardContext.webPage.setBarVisible(false);
        }
        if (AdFlagUtils.isWebAd(rewardContext.adModel)) {
            rewardContext.timeline.onPlaybackReady();
        }
    }

    public abstract void initPageView();

    /**
     * The bar is 100dp, except for ad type 1 that is not a web ad, which gets 20dp. The value is
     * converted to pixels and truncated, so 20dp at density 2.0 gives 40px.
     */
    public int getBarHeight() {
        float barHeightDp = 100.0f;
        if (adModel.getAdType() == 1 && !AdFlagUtils.isWebAd(adModel)) {
            barHeightDp = 20.0f;
        }
        return (int) ScreenUtils.dpToPxFloat(rewardContext.context, barHeightDp);
    }

    /**
     * Applies the full-screen flag and bar height, starts playback and the click handler, and for
     * ads that are not built in shows the web page, adding a bottom bar first when the ad is
     * web-playable.
     */
    public void applyLayout() {
        RewardContext ctx = rewardContext;
        ctx.videoInfoHolder.setFullScreen(ctx.isFullScreen);
        rewardContext.rewardLayoutView.startPlayback();
        rewardContext.rewardLayoutView.setBarHeight(getBarHeight());
        rewardContext.adClickHandler.init();
        if (!rewardContext.adModel.isBuiltIn()) {
            if (rewardContext.isWebPlayable) {
                addBottomBar();
            }
            rewardContext.webPage.show();
        }
        rewardContext.timeline.start();
        rewardContext.playableHandler.show();
        // -16777216 is opaque black in ARGB. For full-screen web ads the video is hidden, the main
        // web container goes INVISIBLE (4) and the secondary one VISIBLE (0).
        if (AdFlagUtils.isFullScreenAd(rewardContext.adModel)) {
            rewardContext.webPage.getWebContainer().setBackgroundColor(-16777216);
            rewardContext.webPage.getSecondaryContainer().setBackgroundColor(-16777216);
            rewardContext.playableHandler.setBackgroundVisible(true);
            if (AdFlagUtils.isWebAd(rewardContext.adModel)) {
                rewardContext.rewardLayoutView.hideVideo();
                ScreenUtils.setVisibilityIfValid(rewardContext.webPage.getWebContainer(), 4);
                ScreenUtils.setVisibilityIfValid(rewardContext.webPage.getSecondaryContainer(), 0);
            }
        }
        // Only non-template ads size the video from videoWidth and videoHeight in dp and start the
        // video controller. Web ads then show the bar and refresh the display with all flags
        // false; otherwise a closing activity jumps to the end card at 0.
        if (!AdModelUtils.isVideoTemplate(rewardContext.adModel) && !AdModelUtils.isTemplateAd(rewardContext.adModel)) {
            RewardContext ctx2 = rewardContext;
            RewardVideoView videoView = ctx2.rewardLayoutView;
            int videoWidthPx = (int) ScreenUtils.dpToPxFloat(ctx2.context, ctx2.videoWidth);
            RewardContext ctx3 = rewardContext;
            videoView.setVideoSize(videoWidthPx, (int) ScreenUtils.dpToPxFloat(ctx3.context, ctx3.videoHeight));
            rewardContext.videoController.start();
            if (AdFlagUtils.isWebAd(rewardContext.adModel)) {
                rewardContext.webPage.setBarVisible(true);
                rewardContext.webPage.finishInit();
                updateDisplay(false, false, false);
            } else if (rewardContext.activity.isClosing()) {
                rewardContext.rewardLayoutView.showEndCard(0);
            }
        }
    }

    public void addBottomBarNoop() {
        // No-op by default
    }

    /**
     * The container is found by a resource id looked up by name and hidden (GONE, 8) before the
     * bar is added. The bar is kept in rewardContext.adSlotConfig and also given to the web page.
     */
    public void addBottomBar() {
        TTBaseVideoActivity activity = rewardContext.activity;
        int containerResId = ResourceUtils.getResourceId(activity.getApplicationContext(),
                StringDecoder.decodeString(""));
        container = activity.findViewById(containerResId);
        ScreenUtils.setVisibilityIfValid(this.container, 8);
        RewardContext ctx = rewardContext;
        ctx.adSlotConfig = new BottomBarView(ctx.activity, ctx.adModel, StringDecoder.decodeString(""));
        // Taps on the bar's click view are forwarded to the video view's skip button, so both
        // follow the same skip path.
        rewardContext.adSlotConfig.getClickView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardContext.rewardLayoutView.getSkipView().performClick();
            }
        });
        // -1 is MATCH_PARENT for both width and height.
        container.addView(rewardContext.adSlotConfig.getView(), new LinearLayout.LayoutParams(-1, -1));
        RewardContext ctx2 = rewardContext;
        ctx2.webPage.setBottomBar(ctx2.adSlotConfig);
    }

    /**
     * Does nothing when there is no dialog or it is already hidden.
     */
    public void dismissDialog() {
        Dialog d = dialog;
        if (d != null && d.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Skipped for web-playable ads. Otherwise it pauses the bottom-bar handler and calls
     * setVisible(0) on the video view. It is used by message 600 and when the 700 countdown ends
     * without a skip.
     */
    public void pauseCountdown() {
        RewardContext ctx = rewardContext;
        if (ctx.isWebPlayable) {
            return;
        }
        ctx.playableHandler.pause();
        rewardContext.rewardLayoutView.setVisible(0);
    }

    public void onShowEnd() {
        // No-op by default
    }

    /**
     * Starts the message-700 countdown only when the reward is given, the ad is not web-playable
     * and isVideoCached was true. getAndSet(false) consumes that flag, so a second call starts no
     * second chain until onDetached sets it again.
     */
    public void sendCountdownTick() {
        if (rewardContext.isRewardGiven.get()) {
            RewardContext ctx = rewardContext;
            if (!ctx.isWebPlayable && ctx.isVideoCached.getAndSet(false)) {
                int clicks = rewardContext.clickCount;
                // Any clickCount of 0 or more, or exactly -1, is sent; other negative values start
                // nothing. The first tick goes through mainHandler, and later ticks through
                // handler.
                if (clicks >= 0 || clicks == -1) {
                    Message countdownMsg = Message.obtain();
                    countdownMsg.what = 700;
                    countdownMsg.arg1 = rewardContext.clickCount;
                    rewardContext.mainHandler.sendMessage(countdownMsg);
                }
            }
        }
    }

    /**
     * Pauses the video and clears isFinished. statusCache is paused only while the end card is not
     * shown. It then drops message 300 and pauses the web page and timeline.
     */
    public void onDetached() {
        if (rewardContext == null) {
            return;
        }
        RewardVideoView videoView = rewardContext.rewardLayoutView;
        if (videoView != null) {
            videoView.pause();
        }
        rewardContext.isFinished = false;
        String log0 = StringDecoder.decodeString("");
        StringBuilder sb0 = new StringBuilder();
        sb0.append(StringDecoder.decodeString(""));
        xQ_2.R(sb0, rewardContext.isFinished, "");
        sb0.append(rewardContext.isAdDownloadable);
        Logger2.d(log0, sb0.toString());
        if (!rewardContext.isEndCardShown.get()) {
            rewardContext.statusCache.pause();
        }
        removeTimeoutMessage();
        rewardContext.webPage.pause();
        rewardContext.timeline.onPause();
        // Once the reward is given, setting isVideoCached stops any pending 700 tick without
        // rescheduling and lets sendCountdownTick restart the countdown later.
        if (rewardContext.isRewardGiven.get()) {
            rewardContext.isVideoCached.set(true);
        }
    }

    /**
     * Resumes the video and web page, the counterpart of onDetached. For downloadable ads it
     * unmutes on the UI thread only when the volume is above 0.
     */
    public void onPageVisible() {
        if (rewardContext == null) {
            return;
        }
        RewardVideoView videoView = rewardContext.rewardLayoutView;
        if (videoView != null) {
            videoView.resume();
        }
        String log0 = StringDecoder.decodeString("");
        StringBuilder sb0 = new StringBuilder();
        sb0.append(StringDecoder.decodeString(""));
        xQ_2.R(sb0, rewardContext.isAdDownloadable, "");
        sb0.append(rewardContext.muteHandler.getVolume());
        sb0.append(StringDecoder.decodeString(""));
        sb0.append(rewardContext.muteHandler.isMuted());
        Logger2.d(log0, sb0.toString());
        rewardContext.webPage.resume();
        RewardContext ctx2 = rewardContext;
        if (ctx2.isAdDownloadable) {
            ctx2.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rewardContext.muteHandler.getVolume() > 0) {
                        rewardContext.muteHandler.setMuted(false);
                    }
                }
            });
        }
    }

    /**
     * Teardown: hides the end card view and releases the video when present, then re-inits
     * statusCache with the full-screen flag.
     */
    public void releaseViews() {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        RewardEndCardView endCardView = rewardContext.barView;
        if (endCardView != null) {
            endCardView.hide();
        }
        RewardVideoView videoHolder = rewardContext.rewardLayoutView;
        if (videoHolder != null) {
            videoHolder.release();
        }
        RewardContext ctx = rewardContext;
        ctx.statusCache.init(ctx.isFullScreen);
        // Web timers are stopped only on pages that are not end-card pages and whose reward is not
        // yet given. JsRewardPage and EndCardRewardPage always skip this step.
        if (!isEndCardPage() && !rewardContext.isRewardGiven.get()) {
            rewardContext.webPage.stopTimers();
        }
        rewardContext.webPage.clearWebView();
        rewardContext.muteHandler.reset();
        rewardContext.timeline.onFinish();
        rewardContext.rewardLayoutView.stop();
        rewardContext.adClickHandler.stop();
    }

    /**
     * Runs only when the config switch for this orientation is 1. The limit in seconds comes from
     * one of four config lookups, chosen by the full-screen and web-ad flags.
     */
    public void autoClickSkip() {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        if (AppContext.getConfig().getSwitch(String.valueOf(rewardContext.orientation)) == 1) {
            int limitSec;
            RewardContext ctx = rewardContext;
            if (ctx.isFullScreen) {
                if (AdFlagUtils.isWebAd(ctx.adModel)) {
                    limitSec = AppContext.getConfig().getLimit(String.valueOf(rewardContext.orientation), true);
                } else {
                    limitSec = AppContext.getConfig().getCacheLimit(String.valueOf(rewardContext.orientation));
                }
            } else if (AdFlagUtils.isWebAd(ctx.adModel)) {
                limitSec = AppContext.getConfig().getLimit(String.valueOf(rewardContext.orientation), false);
            } else {
                limitSec = AppContext.getConfig().getDefaultLimit(String.valueOf(rewardContext.orientation));
            }
            RewardVideoView videoHolder = rewardContext.rewardLayoutView;
            // A present skip button is clicked directly. Otherwise, when the reward is not yet
            // given or the ad is a web ad, and the limit is not -1, the next checks decide whether
            // the bottom bar skips.
            if (videoHolder != null && videoHolder.hasSkipButton()) {
                RewardVideoView skipBtn = rewardContext.rewardLayoutView;
                if (skipBtn != null) {
                    skipBtn.getSkipView().performClick();
                }
            } else if ((!rewardContext.isRewardGiven.get() || AdFlagUtils.isWebAd(rewardContext.adModel)) && limitSec != -1) {
                RewardCountdown countdownLocal = rewardContext.statusCache;
                // With limit 5, the bar skips if statusCache reports 5000 or more, or else if the
                // timeline shows at least 5 seconds elapsed; 2000 with 3 seconds elapsed returns
                // without skipping.
                if (countdownLocal == null || countdownLocal.getRemaining() < limitSec * 1000) {
                    RewardTimeline timeline = rewardContext.timeline;
                    if (timeline == null || timeline.getCurrentTime() - rewardContext.timeline.getStartTime() < limitSec) {
                        return;
                    }
                }
                RewardBottomBar bottomBar = rewardContext.playableHandler;
                if (bottomBar != null) {
                    bottomBar.skip();
                }
            }
        }
    }

    /**
     * End state of the countdown: skip text shown, visible and enabled. Message 1 also reaches it
     * directly.
     */
    public void showSkipButton() {
        rewardContext.playableHandler.setText(TTAdDislikeToast.getSkipText());
        rewardContext.playableHandler.setSkipVisible(true);
        rewardContext.playableHandler.setSkipEnabled(true);
    }

    /**
     * Every display change goes to the click handler together with this page, so the meaning of
     * the flags is defined there.
     */
    public void updateDisplay(boolean endCardShown, boolean skipVisible, boolean userTriggered) {
        rewardContext.adClickHandler.update(endCardShown, skipVisible, userTriggered, this);
    }

    /**
     * jsListener must be stored before initJsBridge reads it.
     */
    public void initPage(JsMessageListener listener) {
        jsListener = listener;
        initViews();
        if (!rewardContext.adModel.isBuiltIn() && allowsTimer()) {
            initJsBridge();
        }
        if (allowsTimer()) {
            rewardContext.adClickHandler.start();
        }
        // Video-template ads schedule message 500 after 100 ms, which resumes the web view and
        // restores alpha and volume.
        if (AdModelUtils.isVideoTemplate(rewardContext.adModel)) {
            handler.sendEmptyMessageDelayed(500, 100L);
        }
        RewardContext ctx = rewardContext;
        // The video starts muted only when rewardAmount is exactly 100.0f.
        ctx.rewardLayoutView.setMuted(ctx.rewardAmount == 100.0f);
        initInteractionInfo();
        initPageView();
    }

    /**
     * Dispatches on msg.what; ids outside 1, 300, 400, 500, 600 and 700 are only logged.
     */
    public void handleMessage(Message msg) {
        Logger2.d(StringDecoder.decodeString(""),
                StringDecoder.decodeString("") + msg.what);
        int msgId = msg.what;
        if (msgId != 1) {
            if (msgId != 300) {
                if (msgId != 400) {
                    if (msgId != 500) {
                        if (msgId != 600) {
                            if (msgId != 700) {
                                return;
                            }
                            // Message 700 ticks: while arg1 is above 0, skip is shown but disabled
                            // with the whole seconds left, and arg1-1000 is reposted after 1000 ms
                            // while clickCount drops by 1000. From 2500 it shows 2, 1, 0, and ends
                            // at -500.
                            int countdownMs = msg.arg1;
                            if (rewardContext.isVideoCached.get()) {
                                return;
                            }
                            if (countdownMs > 0) {
                                rewardContext.playableHandler.setSkipVisible(true);
                                rewardContext.playableHandler.setText((countdownMs / 1000) + StringDecoder.decodeString(""));
                                rewardContext.playableHandler.setSkipEnabled(false);
                                Message nextTick = Message.obtain();
                                nextTick.what = 700;
                                nextTick.arg1 = countdownMs - 1000;
                                rewardContext.clickCount -= 1000;
                                handler.sendMessageDelayed(nextTick, 1000);
                                return;
                            }
                            // When the countdown ends, skip is enabled if the ad allows skipping
                            // and the web page is ready; otherwise the countdown is paused.
                            handler.removeMessages(700);
                            boolean showSkip = AdFlagUtils.isSkipAllowed(adModel)
                                    && rewardContext.webPage.isWebReady();
                            if (showSkip) {
                                showSkipButton();
                                return;
                            } else {
                                pauseCountdown();
                                return;
                            }
                        }
                        // Message 600 only pauses the countdown.
                        pauseCountdown();
                        return;
                    }
                    // Message 500 hides the bottom-bar background unless the ad is full-screen,
                    // resumes the web view and its timers, and restores alpha and volume.
                    if (!AdFlagUtils.isFullScreenAd(rewardContext.adModel)) {
                        rewardContext.playableHandler.setBackgroundVisible(false);
                    }
                    SSWebView webContainer = rewardContext.webPage.getWebContainer();
                    if (webContainer != null && webContainer.getWebView() != null) {
                        webContainer.resumeWebView();
                        webContainer.getWebView().resumeTimers();
                    }
                    if (rewardContext.webPage.getWebContainer() != null) {
                        rewardContext.webPage.setAlpha(1.0f);
                        rewardContext.rewardLayoutView.setVolume(1.0f);
                    }
                    // statusCache is reset only if the activity is not finished, it is counting
                    // down and the landing page was opened.
                    if (!rewardContext.activity.isFinished() && rewardContext.statusCache.isCountingDown()
                            && rewardContext.isLandingOpened.get()) {
                        rewardContext.statusCache.reset();
                        return;
                    }
                    return;
                }
                // Message 400 resets statusCache and refreshes the display with only the second
                // flag set.
                rewardContext.statusCache.reset();
                updateDisplay(false, true, false);
                return;
            }
            // Message 300 resets playback, then sets the status with both arguments 1 when
            // statusCache is running and 0 when paused. The playable-end event fires only if the
            // ad has an event listener.
            resetPlayback();
            RewardCountdown statusCountdown = rewardContext.statusCache;
            statusCountdown.setStatus(statusCountdown.isPaused() ? 0 : 1,
                    1 ^ (rewardContext.statusCache.isPaused() ? 1 : 0));
            if (rewardContext.adModel.getAdEventHolder() != null
                    && rewardContext.adModel.getAdEventHolder().getListener() != null) {
                rewardContext.adModel.getAdEventHolder().getListener().onEvent(AdEventListener.PLAYABLE_END);
            }
        } else {
            // Message 1 only shows the skip button.
            showSkipButton();
        }
    }
}
