/*
 * Posted by LoadCallback.onResult in single mode after the preload has succeeded. It starts the
 * same layout load as PreloadTask, but for the LoadCallback's campaign, and sends the outcome to a
 * RetryShowCallback. resultCode holds onResult's cappingRule and placementId holds its unitId.
 */
package com.anythink.expressad.reward.controller;

import com.anythink.expressad.videocommon.cache.ResourceCacheManager;

import java.util.concurrent.CopyOnWriteArrayList;

final class RetryLoadTask implements Runnable {
    public final LoadCallback loadCallback;
    public final String resultCode;
    public final String placementId;
    public final CopyOnWriteArrayList campaigns;

    public RetryLoadTask(LoadCallback loadCallback, String resultCode, String placementId, CopyOnWriteArrayList campaigns) {
        this.loadCallback = loadCallback;
        this.resultCode = resultCode;
        this.placementId = placementId;
        this.campaigns = campaigns;
    }

    @Override
    public final void run() {
        this.loadCallback.campaign.getTokenId();
        // Unlike PreloadTask, the session argument comes from the controller's unit id rather than
        // from the callback; placementId again fills two positions.
        OfferPreloader.Holder.getInstance().loadBtLayout(RewardController.isSkipAllowed(this.loadCallback.controller), RewardController.getHandler(this.loadCallback.controller), RewardController.isRewardMode(this.loadCallback.controller), RewardController.isMuted(this.loadCallback.controller), this.resultCode, RewardController.getUnitIdOf(this.loadCallback.controller), this.placementId, this.loadCallback.campaign.getCampaignId(), RewardController.getTemplateValue(this.loadCallback.controller), this.loadCallback.campaign, RewardController.loadCampaignsAsync(this.loadCallback.controller), ResourceCacheManager.getInstance().getLocalUrl(this.loadCallback.campaign.getCampaignId()), this.placementId, RewardController.getAdConfig(this.loadCallback.controller), new RetryShowCallback(this));
    }
}
