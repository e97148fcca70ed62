/*
 * Receives the outcome of the layout load started by RetryLoadTask and turns it into a single
 * listener report. onLoaded asks checkCanShow using the LoadCallback's single flag and limit. On
 * success it reports pending campaigns as loaded and fires onReady once under readCachedUserId;
 * otherwise it fires onError once under controller.ready. onError is skipped when the campaign's
 * blocked types contain 3, and otherwise reports with the message appended. Both paths clear
 * handler message 5 before the listener is called.
 */
package com.anythink.expressad.reward.controller;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import java.util.List;

final class RetryShowCallback implements OfferPreloader.LoadCallback {
    public final RetryLoadTask retryLoadTask;

    public RetryShowCallback(RetryLoadTask retryLoadTask) {
        this.retryLoadTask = retryLoadTask;
    }

    @Override
    public final void onLoaded() {
        // The single flag and limit come from the LoadCallback that posted the retry, so they
        // match what onResult used.
        if (this.retryLoadTask.loadCallback.controller.checkCanShow(RewardController.loadCampaignsAsync(this.retryLoadTask.loadCallback.controller), this.retryLoadTask.loadCallback.single, this.retryLoadTask.loadCallback.limit)) {
            String unitId = RewardController.getCachedUnitId(this.retryLoadTask.loadCallback.controller);
            // The cached unit id and the pending campaigns are passed to reportLoaded before the
            // listener hears onReady.
            List pending = RewardController.collectPendingCampaigns(this.retryLoadTask.loadCallback.controller);
            RewardController.isMuted(this.retryLoadTask.loadCallback.controller);
            RewardController.reportLoaded(unitId, pending);
            if (RewardController.getHandler(this.retryLoadTask.loadCallback.controller) != null) {
                RewardController.getHandler(this.retryLoadTask.loadCallback.controller).removeMessages(5);
            }
            // A set readCachedUserId means onReady has already been delivered for this controller,
            // so nothing more is reported.
            if (RewardController.getListener(this.retryLoadTask.loadCallback.controller) == null || this.retryLoadTask.loadCallback.controller.readCachedUserId) {
                return;
            }
            this.retryLoadTask.loadCallback.controller.readCachedUserId = true;
            TextUtils.isEmpty(RewardController.getCachedUnitId(this.retryLoadTask.loadCallback.controller));
            RewardController.getListener(this.retryLoadTask.loadCallback.controller).onReady();
            return;
        }
        RewardController.buildCampaignList(this.retryLoadTask.loadCallback.controller);
        RewardController.isMuted(this.retryLoadTask.loadCallback.controller);
        if (RewardController.getHandler(this.retryLoadTask.loadCallback.controller) != null) {
            RewardController.getHandler(this.retryLoadTask.loadCallback.controller).removeMessages(5);
        }
        // A set ready flag means an error has already been reported, so a second failure is
        // dropped.
        if (RewardController.getListener(this.retryLoadTask.loadCallback.controller) == null || this.retryLoadTask.loadCallback.controller.ready) {
            return;
        }
        this.retryLoadTask.loadCallback.controller.ready = true;
        TextUtils.isEmpty(RewardController.getCachedUnitId(this.retryLoadTask.loadCallback.controller));
        RewardController.getListener(this.retryLoadTask.loadCallback.controller).onError(StringDecoder.decodeString(""));
    }

    @Override
    public final void onError(String str) {
        // Example: blocked types [3] returns here with no callback; [1] or an empty or null list
        // falls through to the error report.
        if (this.retryLoadTask.loadCallback.campaign.getBlockedTypes() != null && this.retryLoadTask.loadCallback.campaign.getBlockedTypes().size() > 0 && this.retryLoadTask.loadCallback.campaign.getBlockedTypes().contains(3)) {
            return;
        }
        RewardController.buildCampaignList(this.retryLoadTask.loadCallback.controller);
        RewardController.isMuted(this.retryLoadTask.loadCallback.controller);
        if (RewardController.getHandler(this.retryLoadTask.loadCallback.controller) != null) {
            RewardController.getHandler(this.retryLoadTask.loadCallback.controller).removeMessages(5);
        }
        if (RewardController.getListener(this.retryLoadTask.loadCallback.controller) == null || this.retryLoadTask.loadCallback.controller.ready) {
            return;
        }
        this.retryLoadTask.loadCallback.controller.ready = true;
        // String.valueOf makes a null message appear as "null" instead of making concat throw.
        RewardController.getListener(this.retryLoadTask.loadCallback.controller).onError(StringDecoder.decodeString("").concat(String.valueOf(str)));
    }
}
