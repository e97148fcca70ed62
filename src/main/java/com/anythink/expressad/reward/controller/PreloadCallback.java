/*
 * Listens for the result of preloading one campaign. onSuccess records the preload in
 * controller.getContext. If LoadCallback has already set campaignsReady, it posts one PreloadTask,
 * using the same lock and loadingPending flag that LoadCallback uses; otherwise the later
 * LoadCallback.onResult posts the load instead. onFailure reports at most one error, unless the
 * campaign's blocked types say to stay silent.
 */
package com.anythink.expressad.reward.controller;

import app.measurement.StringDecoder;

import com.anythink.expressad.foundation.campaign.Campaign2;

final class PreloadCallback implements OfferPreloader.LoadResultListener {
    public final RewardController controller;
    public final Campaign2 campaign;
    public final boolean single;
    public final int limit;

    public PreloadCallback(RewardController controller, Campaign2 campaign, boolean single, int limit) {
        this.controller = controller;
        this.campaign = campaign;
        this.single = single;
        this.limit = limit;
    }

    @Override
    public final void onSuccess(String placementId, String unitId, String resultCode) {
        // Set before the check, so an onResult that arrives later sees the preload as done and can
        // post the load itself.
        this.controller.getContext = true;
        if (this.controller.campaignsReady && !this.controller.loadingPending && RewardController.getHandler(this.controller) != null) {
            // only one load task may be posted
            synchronized (this.controller.getCallback) {
                if (this.controller.loadingPending) {
                    return;
                }
                this.controller.loadingPending = true;
            }
            RewardController.getHandler(this.controller).post(new PreloadTask(this, resultCode, placementId, unitId));
            return;
        }
        StringDecoder.decodeString("");
        boolean ready = this.controller.campaignsReady;
        StringDecoder.decodeString("");
        boolean loading = this.controller.loadingPending;
    }

    @Override
    public final void onFailure(String failure) {
        if (RewardController.buildCampaignList(this.controller).get(0) != null) {
            RewardController.buildCampaignList(this.controller).size();
        }
        // Blocked type 3 suppresses the error outright; type 2 suppresses it only when the
        // campaign id equals its default id. Example: with blocked types [2] and a campaign id
        // equal to the default id, the method returns here; with a different id it falls through
        // to the error report.
        if (campaign.getBlockedTypes() != null && campaign.getBlockedTypes().size() > 0) {
            if (campaign.getBlockedTypes().contains(3)) {
                return;
            }
            if (campaign.getCampaignId().equals(campaign.getDefaultId())) {
                if (campaign.getBlockedTypes().contains(2)) {
                    return;
                }
            }
        }
        // Clearing getContext stops a later single-mode onResult from posting a load for this
        // failed preload.
        this.controller.getContext = false;
        RewardController.buildCampaignList(this.controller);
        RewardController.isMuted(this.controller);
        if (RewardController.getHandler(this.controller) != null) {
            RewardController.getHandler(this.controller).removeMessages(5);
        }
        if (RewardController.getListener(this.controller) != null && !this.controller.ready) {
            this.controller.ready = true;
            RewardController.getListener(this.controller).onError(StringDecoder.decodeString(""));
        }
    }
}
