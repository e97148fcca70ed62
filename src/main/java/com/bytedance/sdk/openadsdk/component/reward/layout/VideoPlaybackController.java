/*
 * A video playback page with no layout or bar setup of its own; it only reacts to lifecycle and
 * countdown events. For ads with the overseas timer flag, hiding or showing the page clears
 * pending message 600 and reports a state to the overseas handler. Detaching may also restart that
 * handler's timer. Countdown ticks mark the playable and mute handlers finished once the countdown
 * reaches zero.
 */
package com.bytedance.sdk.openadsdk.component.reward.layout;

import app.measurement.StringDecoder;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.component.reward.bar.RewardContext;
import com.bytedance.sdk.openadsdk.core.model.AdFlagUtils;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class VideoPlaybackController extends AbstractRewardPage {
    public VideoPlaybackController(RewardContext context) {
        super(context);
    }

    @Override
    public void initPageView() {
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        if (AdFlagUtils.hasOverseasTimer(rewardContext.adModel)) {
            handler.removeMessages(600);
            rewardContext.overseasHandler.notifyState(StringDecoder.decode(""));
        }
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        if (AdFlagUtils.hasOverseasTimer(rewardContext.adModel)) {
            handler.removeMessages(600);
            rewardContext.overseasHandler.notifyState(StringDecoder.decode(""));
        }
    }

    @Override
    public void attachLayout(FrameLayout container) {
    }

    @Override
    public void onDetached() {

        // Requires both the handler's timer switch and the ad flag. The timer restarts with 0 only
        // when no dialog is showing and the remaining time is zero or more.
        if (rewardContext.overseasHandler.isTimerEnabled() && AdFlagUtils.hasOverseasTimer(rewardContext.adModel)) {
            rewardContext.overseasHandler.notifyState(StringDecoder.decode(""));

            if (((dialog == null || !dialog.isShowing()) && rewardContext.overseasHandler.getRemainingTime() >= 0)) {
                rewardContext.overseasHandler.startTimer(0L);
            }
        }
    }

    @Override
    public void sendCountdownTick() {
        if (AdFlagUtils.hasCountdownReward(rewardContext.adModel)) {
            // isAdDownloadable is set once the countdown hits 0 and is never cleared here, so
            // every later tick marks both handlers finished again.
            if (rewardContext.muteHandler.getCountdown() == 0) {
                rewardContext.isAdDownloadable = true;
            }
            if (rewardContext.isAdDownloadable) {
                rewardContext.playableHandler.setCompleted(true);
                rewardContext.muteHandler.setFinished(true);
            }
        }
    }

    @Override
    public boolean isEndCardPage() {
        return true;
    }

    @Override
    public boolean isNonRewardAd() {
        return true;
    }

    public static boolean isEndCardSupported(AdModel model) {
        // True if the ad has either the countdown reward flag or the overseas timer flag.
        return AdFlagUtils.hasCountdownReward(model) || AdFlagUtils.hasOverseasTimer(model);
    }

}
