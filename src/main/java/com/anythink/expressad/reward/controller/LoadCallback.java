/*
 * Receives campaign results from OfferPreloader and decides how each one moves toward a shown ad.
 * In single mode it posts a RetryLoadTask only once the preload has also succeeded
 * (controller.getContext) and no load is pending. PreloadCallback.onSuccess makes the mirror check
 * on campaignsReady, so whichever of the two callbacks arrives second posts the one layout load.
 * Otherwise each campaign with a qualifying info id goes to a LoadTask on the handler, and the
 * rest are judged by checkCanShow right here. A failed result from onSimpleResult is posted to the
 * handler as a FailureTask.
 */
package com.anythink.expressad.reward.controller;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.expressad.foundation.campaign.Campaign2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class LoadCallback implements OfferPreloader.DataListener {
    public final RewardController controller;
    public final boolean single;
    public final Campaign2 campaign;
    public final int limit;

    public LoadCallback(RewardController controller, boolean single, Campaign2 campaign, int limit) {
        this.controller = controller;
        this.single = single;
        this.campaign = campaign;
        this.limit = limit;
    }

    @Override
    public final void onResult(String placementId, String unitId, String cappingRule, CopyOnWriteArrayList<Campaign2> campaigns) {
        StringDecoder.decodeString("");
        campaigns.size();
        // Set before the single-mode check, so a PreloadCallback.onSuccess that arrives later sees
        // the campaigns as ready and posts the load itself.
        this.controller.campaignsReady = true;
        campaigns.size();
        if (this.single) {
            // When the preload has not yet succeeded, a load is already pending, or there is no
            // handler, nothing is posted; the else branch only reads the two flags.
            if (this.controller.getContext && !this.controller.loadingPending && RewardController.getHandler(this.controller) != null) {
                // only one load task may be posted
                synchronized (this.controller.getCallback) {
                    if (this.controller.loadingPending) {
                        return;
                    }
                    this.controller.loadingPending = true;
                }
                RewardController.getHandler(this.controller).post(new RetryLoadTask(this, cappingRule, unitId, campaigns));
            } else {
                StringDecoder.decodeString("");
                boolean preloaded = this.controller.getContext;
                StringDecoder.decodeString("");
                boolean loading = this.controller.loadingPending;
            }

        } else {
            // The body runs only when the list has at least one element, so campaigns.get(0) below
            // is always in range.
            for (Campaign2 campaign : campaigns) {
                // A campaign goes to a web view load only if it has campaign info whose id is
                // non-empty and does not contain the StringDecoder text, and a handler exists to
                // post to.
                if (campaign != null && campaign.getCampaignInfo() != null && !TextUtils.isEmpty(campaign.getCampaignInfo().getId())
                        && !campaign.getCampaignInfo().getId().contains(StringDecoder.decodeString("")) && RewardController.getHandler(this.controller) != null) {
                    RewardController.getHandler(this.controller).post(new LoadTask(this, campaign, placementId, unitId, cappingRule, campaigns));
                    continue;
                }
                // checkCanShow receives the controller's campaign list together with this
                // callback's single flag and limit; false takes the error path and true takes the
                // loaded path.
                if (!this.controller.checkCanShow(RewardController.loadCampaignsAsync(this.controller), this.single, this.limit)) {
                    StringDecoder.decodeString("");
                    campaigns.get(0).recordShow();
                    RewardController.buildCampaignList(this.controller);
                    RewardController.isMuted(this.controller);
                    if (RewardController.getHandler(this.controller) != null) {
                        RewardController.getHandler(this.controller).removeMessages(5);
                    }
                    // controller.ready is the once-only guard for errors: once set, later failures
                    // in this or any other callback skip onError.
                    if (RewardController.getListener(this.controller) != null && !this.controller.ready) {
                        this.controller.ready = true;
                        if (!TextUtils.isEmpty(RewardController.getCachedUnitId(this.controller)) && campaign != null && !TextUtils.isEmpty(campaign.getTokenId())) {
                            campaign.getTokenId();
                        }
                        RewardController.getListener(this.controller).onError(StringDecoder.decodeString(""));
                    }
                } else {
                    StringDecoder.decodeString("");
                    campaigns.get(0).recordShow();
                    String cachedUnitId = RewardController.getCachedUnitId(this.controller);
                    // The cached unit id and the pending campaigns are reported as loaded before
                    // the listener hears onReady.
                    List pending = RewardController.collectPendingCampaigns(this.controller);
                    RewardController.isMuted(this.controller);
                    RewardController.reportLoaded(cachedUnitId, pending);
                    if (RewardController.getHandler(this.controller) != null) {
                        RewardController.getHandler(this.controller).removeMessages(5);
                    }

                    // readCachedUserId is the once-only guard for onReady, separate from the error
                    // guard, so several campaigns reaching this branch still produce a single
                    // onReady.
                    if (RewardController.getListener(this.controller) != null && !this.controller.readCachedUserId) {
                        this.controller.readCachedUserId = true;
                        TextUtils.isEmpty(RewardController.getCachedUnitId(this.controller));
                        RewardController.getListener(this.controller).onReady();
                    }
                }
            }
        }
    }

    @Override
    public final void onSimpleResult(String errorMessage, CopyOnWriteArrayList<Campaign2> campaigns) {
        StringDecoder.decodeString("");
        campaigns.size();
        // Clearing campaignsReady stops a later PreloadCallback.onSuccess from posting a load for
        // this failed result.
        this.controller.campaignsReady = false;
        campaigns.size();
        // Without both a listener and a handler the failure is dropped and no callback runs.
        if (RewardController.getListener(this.controller) != null && RewardController.getHandler(this.controller) != null) {
            RewardController.getHandler(this.controller).post(new FailureTask(this, errorMessage));
        }
    }
}
