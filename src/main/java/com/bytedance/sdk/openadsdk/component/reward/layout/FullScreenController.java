/*
 * Runs a full-screen interaction page. initPageView sets the bar controls from the ad's display
 * mode and whether the ad is playable. attachLayout builds a FullInteractionStyleView and adds its
 * root to the container. The video container and the mute callback both depend on that view, so
 * they do nothing useful before attachLayout runs.
 */
package com.bytedance.sdk.openadsdk.component.reward.layout;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.component.reward.bar.RewardContext;
import com.bytedance.sdk.openadsdk.component.reward.view.FullInteractionStyleView;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class FullScreenController extends AbstractRewardPage {
    /**
     * Null until attachLayout runs; every use below checks for null first.
     */
    private FullInteractionStyleView interactionView;

    public FullScreenController(RewardContext context) {
        super(context);
    }

    public FrameLayout getVideoContainer() {
        return interactionView != null ? interactionView.getVideoContainer() : null;
    }

    @Override
    public void initPageView() {
        // 8 is the value of View.GONE, so feedback and dislike are always hidden on this page.
        topBar.setFeedbackVisibility(8);
        topBar.setDislikeVisibility(8);
        // Display mode 2 hides every bar control, timer included; any other mode lets close follow
        // the ad's setting and lets sound and skip follow playability.
        boolean isCompleted = (adModel.getDisplayMode() == 2);
        if (isCompleted) {
            bottomBar.setCloseVisible(false);
            bottomBar.setSoundVisible(false);
            bottomBar.setSkipVisible(false);
            topBar.setTimerVisibility(View.GONE);
        } else {
            bottomBar.setCloseVisible(adModel.isCloseEnabled());
            bottomBar.setSoundVisible(isPlayable());
            bottomBar.setSkipVisible(isPlayable());
            if (isPlayable()) {
                topBar.setTimerVisibility(View.GONE);
            } else {
                // Only non-playable ads start the bottom-bar countdown and show the timer.
                bottomBar.startCountdown();
                topBar.setTimerVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void attachLayout(FrameLayout container) {
        this.interactionView = new FullInteractionStyleView(rewardContext.activity, adTitle);
        this.interactionView.setDownloadListener(interactionInfo);
        this.interactionView.bind(adModel, rewardContext.rewardAmount, rewardContext.playCount, videoDuration, playedDuration);
        container.addView(this.interactionView.getInteractionStyleRootView());
    }

    private boolean isPlayable() {
        return AdModel.isPlayable(adModel);
    }


    @Override
    public ResultCallback getResultCallback() {
        return new ResultCallback() {
            @Override
            public void onResult(boolean setMute) {
                if (interactionView != null) {
                    interactionView.setIsMute(setMute);
                }
            }
        };
    }

    @Override
    public boolean isEndCardPage() {
        return isPlayable();
    }

    @Override
    public boolean isNonRewardAd() {
        return isPlayable();
    }

    public static boolean isPartialDownload(AdModel model) {
        // Exact float comparison: 99.99 counts as partial and only exactly 100.0 does not;
        // dynamically rendered ads are never partial.
        return !model.isDynamicRender() && model.getPercentage() != 100.0F;
    }
}
