/*
 * Chooses the page class for the context's ad by checking conditions in a fixed order, where the
 * first match wins. Playable RewardAdModel comes first, then the three controller checks, then
 * template ads, with DefaultRewardPage as the fallback, so it never returns null.
 */
package com.bytedance.sdk.openadsdk.component.reward.layout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.component.reward.bar.RewardContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.RewardAdModel;

public class RewardPageFactory {

    @NonNull
    public static AbstractRewardPage create(RewardContext rewardContext) {
        AdModel adModel = rewardContext.adModel;
        // A playable template ad therefore gets JsRewardPage, not EndCardRewardPage.
        if (adModel instanceof RewardAdModel && ((RewardAdModel) adModel).isPlayable()) {
            return new JsRewardPage(rewardContext);
        } else if (ImageTemplateController.isSilentDownload(adModel)) {
            return new ImageTemplateController(rewardContext);
        } else if (FullScreenController.isPartialDownload(adModel)) {
            return new FullScreenController(rewardContext);
        } else if (VideoPlaybackController.isEndCardSupported(adModel)) {
            return new VideoPlaybackController(rewardContext);
        } else if (EndCardRewardPage.isEndCardAd(adModel)) {
            return new EndCardRewardPage(rewardContext);
        } else {
            return new DefaultRewardPage(rewardContext);
        }
    }
}
