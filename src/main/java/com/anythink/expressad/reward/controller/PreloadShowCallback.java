/*
 * Receives the outcome of the layout load started by PreloadTask and turns it into a single
 * listener report. onLoaded asks checkCanShow using the PreloadCallback's single flag and limit.
 * If that passes, pending campaigns are reported as loaded and onReady fires once under
 * readCachedUserId; if not, onError fires once under controller.ready. onError always takes the
 * error path and appends the given message. Every path clears handler message 5 before the
 * listener is called.
 */
package com.anythink.expressad.reward.controller;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import java.util.List;

final class PreloadShowCallback implements OfferPreloader.LoadCallback {
    public final PreloadTask preloadTask;

    public PreloadShowCallback(PreloadTask preloadTask) {
        this.preloadTask = preloadTask;
    }

    @Override
    public final void onLoaded() {
        // checkCanShow gets the controller's campaign list plus the preload's single flag and
        // limit; its result picks the ready branch or the error branch.
        if (this.preloadTask.preloadCallback.controller.checkCanShow(RewardController.loadCampaignsAsync(this.preloadTask.preloadCallback.controller), this.preloadTask.preloadCallback.single, this.preloadTask.preloadCallback.limit)) {
            String unitId = RewardController.getCachedUnitId(this.preloadTask.preloadCallback.controller);
            // Unlike the other show callbacks, this branch rebuilds the campaign list before
            // collecting the pending campaigns.
            RewardController.buildCampaignList(this.preloadTask.preloadCallback.controller);
            List pending = RewardController.collectPendingCampaigns(this.preloadTask.preloadCallback.controller);
            RewardController.isMuted(this.preloadTask.preloadCallback.controller);
            RewardController.reportLoaded(unitId, pending);
            if (RewardController.getHandler(this.preloadTask.preloadCallback.controller) != null) {
                RewardController.getHandler(this.preloadTask.preloadCallback.controller).removeMessages(5);
            }
            // If readCachedUserId is already set, onReady has been delivered, so a repeat load
            // result returns without a callback.
            if (RewardController.getListener(this.preloadTask.preloadCallback.controller) == null || this.preloadTask.preloadCallback.controller.readCachedUserId) {
                return;
            }
            this.preloadTask.preloadCallback.controller.readCachedUserId = true;
            TextUtils.isEmpty(RewardController.getCachedUnitId(this.preloadTask.preloadCallback.controller));
            RewardController.getListener(this.preloadTask.preloadCallback.controller).onReady();
            return;
        }
        RewardController.buildCampaignList(this.preloadTask.preloadCallback.controller);
        RewardController.isMuted(this.preloadTask.preloadCallback.controller);
        if (RewardController.getHandler(this.preloadTask.preloadCallback.controller) != null) {
            RewardController.getHandler(this.preloadTask.preloadCallback.controller).removeMessages(5);
        }
        // If ready is already set, some other path has reported an error, so this one stays
        // silent.
        if (RewardController.getListener(this.preloadTask.preloadCallback.controller) == null || this.preloadTask.preloadCallback.controller.ready) {
            return;
        }
        this.preloadTask.preloadCallback.controller.ready = true;
        RewardController.getListener(this.preloadTask.preloadCallback.controller).onError(StringDecoder.decodeString(""));
    }

    @Override
    public final void onError(String str) {
        RewardController.buildCampaignList(this.preloadTask.preloadCallback.controller);
        RewardController.isMuted(this.preloadTask.preloadCallback.controller);
        if (RewardController.getHandler(this.preloadTask.preloadCallback.controller) != null) {
            RewardController.getHandler(this.preloadTask.preloadCallback.controller).removeMessages(5);
        }
        if (RewardController.getListener(this.preloadTask.preloadCallback.controller) == null || this.preloadTask.preloadCallback.controller.ready) {
            return;
        }
        this.preloadTask.preloadCallback.controller.ready = true;
        // String.valueOf turns a null message into the text "null", so concat never receives null.
        RewardController.getListener(this.preloadTask.preloadCallback.controller).onError(StringDecoder.decodeString("").concat(String.valueOf(str)));
    }
}
