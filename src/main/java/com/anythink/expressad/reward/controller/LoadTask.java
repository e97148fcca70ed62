/*
 * Posted by LoadCallback.onResult for a campaign with a qualifying info id. It starts a web view
 * load through the OfferPreloader singleton and hands the outcome to a ShowCallback built on this
 * task. The constructor stores onResult's placementId, unitId and cappingRule, in that order, as
 * sessionId, placementId and resultCode.
 */
package com.anythink.expressad.reward.controller;

import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.videocommon.cache.ResourceCacheManager;

import java.util.concurrent.CopyOnWriteArrayList;

final class LoadTask implements Runnable {

    public final LoadCallback loadCallback;
    public final Campaign2 campaign;
    public final String sessionId;
    public final String placementId;
    public final String resultCode;
    public final CopyOnWriteArrayList campaigns;


    public LoadTask(LoadCallback loadCallback, Campaign2 campaign, String sessionId, String placementId, String resultCode, CopyOnWriteArrayList campaigns) {
        this.loadCallback = loadCallback;
        this.campaign = campaign;
        this.sessionId = sessionId;
        this.placementId = placementId;
        this.resultCode = resultCode;
        this.campaigns = campaigns;
    }

    @Override
    public final void run() {
        this.campaign.getTokenId();
        // The campaign info id picks both the web view content and the local resource url from
        // ResourceCacheManager. The LoadCallback's own campaign and controller settings are passed
        // alongside.
        OfferPreloader.Holder.getInstance().loadWebView(RewardController.isSkipAllowed(this.loadCallback.controller), RewardController.getHandler(this.loadCallback.controller), RewardController.isRewardMode(this.loadCallback.controller), RewardController.isMuted(this.loadCallback.controller), null, this.campaign.getCampaignInfo().getId(), RewardController.getTemplateValue(this.loadCallback.controller), this.loadCallback.campaign, RewardController.loadCampaignsAsync(this.loadCallback.controller), ResourceCacheManager.getInstance().getLocalUrl(this.campaign.getCampaignInfo().getId()), this.sessionId, this.placementId, this.resultCode, RewardController.getAdConfig(this.loadCallback.controller), new ShowCallback(this));
    }
}
