/*
 * Reward page for template and video-template ads. It reports itself as an end-card page, takes
 * its tip from getTipForAd and uses a fixed bar height. When showing ends, it either starts a
 * loaded end card or updates the display.
 */
package com.bytedance.sdk.openadsdk.component.reward.layout;

import app.measurement.StringDecoder;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdModelUtils;
import com.bytedance.sdk.openadsdk.component.reward.bar.RewardContext;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardVideoView;

public class EndCardRewardPage extends AbstractRewardPage {

    /**
     * RewardPageFactory and JsRewardPage use this test to route template ads here.
     */
    public static boolean isEndCardAd(AdModel adModel) {
        return AdModelUtils.isTemplateAd(adModel) || AdModelUtils.isVideoTemplate(adModel);
    }

    /**
     * The template check wins when both tests hold; if neither holds, the default is kept.
     */
    public static String getTipForAd(AdModel adModel) {
        String tip = StringDecoder.decodeString("");
        if (AdModelUtils.isTemplateAd(adModel)) {
            tip = StringDecoder.decodeString("");
        } else if (AdModelUtils.isVideoTemplate(adModel)) {
            tip = StringDecoder.decodeString("");
        }
        return tip;
    }

    public EndCardRewardPage(RewardContext rewardContext) {
        super(rewardContext);
    }

    @Override
    public boolean isEndCardPage() {
        return true;
    }

    /**
     * True for template ads and for anything that is not a video template, so only a
     * video-template ad that is not a template counts as a reward ad.
     */
    @Override
    public boolean isNonRewardAd() {
        if (AdModelUtils.isTemplateAd(rewardContext.adModel)) {
            return true;
        }
        return !AdModelUtils.isVideoTemplate(rewardContext.adModel);
    }

    @Override
    public String getRewardTip() {
        return getTipForAd(adModel);
    }

    @Override
    public String getDefaultText() {
        return "";
    }

    /**
     * Returned as-is, not converted from dp like the base height.
     */
    @Override
    public int getBarHeight() {
        return 16;
    }

    @Override
    public void attachLayout(FrameLayout frameLayout) {
        // No specific layout needed for EndCardRewardPage
    }

    @Override
    public void initPageView() {
        // No specific view needed for EndCardRewardPage
    }

    /**
     * For template ads with an end-card model, a loaded model starts the end card and marks the
     * download started. Otherwise the playable flag is set and the display shows the end card.
     * Video-template ads always update the display, and an ad that is both gets both steps.
     */
    @Override
    public void onShowEnd() {
        if (AdModelUtils.isTemplateAd(rewardContext.adModel)) {
            RewardVideoView videoHolder = rewardContext.rewardLayoutView;
            if (videoHolder != null) {
                AdModelUtils endCard = videoHolder.endCardModel;
                if (endCard != null) {
                    if (endCard.isLoaded()) {
                        rewardContext.rewardLayoutView.startEndCard();
                        rewardContext.isDownloadStarted.set(true);
                    } else {
                        rewardContext.isPlayableShown.set(true);
                        updateDisplay(true, false, true);
                    }
                }
            }
        }
        if (AdModelUtils.isVideoTemplate(rewardContext.adModel)) {
            updateDisplay(true, false, true);
        }
    }
}
