/*
 * Posted by PreloadCallback.onSuccess once both the preload and the campaigns are ready. It starts
 * the layout load for the preloaded campaign and routes the outcome to a PreloadShowCallback. The
 * constructor stores onSuccess's resultCode, placementId and unitId as resultCode, sessionId and
 * placementId.
 */
package com.anythink.expressad.reward.controller;

import com.anythink.expressad.videocommon.cache.ResourceCacheManager;

final class PreloadTask implements Runnable {
    public final PreloadCallback preloadCallback;
    public final String resultCode;
    public final String sessionId;
    public final String placementId;

    public PreloadTask(PreloadCallback preloadCallback, String resultCode, String sessionId, String placementId) {
        this.preloadCallback = preloadCallback;
        this.resultCode = resultCode;
        this.sessionId = sessionId;
        this.placementId = placementId;
    }

    @Override
    public final void run() {
        this.preloadCallback.campaign.getTokenId();
        // placementId fills two argument positions, and the campaign id selects the local resource
        // url from ResourceCacheManager.
        OfferPreloader.Holder.getInstance().loadBtLayout(RewardController.isSkipAllowed(this.preloadCallback.controller), RewardController.getHandler(this.preloadCallback.controller), RewardController.isRewardMode(this.preloadCallback.controller), RewardController.isMuted(this.preloadCallback.controller), this.resultCode, this.sessionId, this.placementId, this.preloadCallback.campaign.getCampaignId(), RewardController.getTemplateValue(this.preloadCallback.controller), this.preloadCallback.campaign, RewardController.loadCampaignsAsync(this.preloadCallback.controller), ResourceCacheManager.getInstance().getLocalUrl(this.preloadCallback.campaign.getCampaignId()), this.placementId, RewardController.getAdConfig(this.preloadCallback.controller), new PreloadShowCallback(this));
    }
}
