/*
 * Receives the outcome of the web view load started by LoadTask and turns it into a single
 * listener report. onLoaded asks checkCanShow using the LoadCallback's single flag and limit. On
 * success it reports pending campaigns as loaded and fires onReady once under readCachedUserId;
 * otherwise it fires onError once under controller.ready. onError is skipped when the campaign's
 * blocked types contain 1, and otherwise reports with the message appended.
 */
package com.anythink.expressad.reward.controller;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import java.util.List;

final class ShowCallback implements OfferPreloader.LoadCallback {
    public final LoadTask loadTask;

    public ShowCallback(LoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final void onLoaded() {
        // Several LoadTasks from one onResult can each reach this method, but the guards below let
        // only the first ready report and the first error report through.
        if (this.loadTask.loadCallback.controller.checkCanShow(RewardController.loadCampaignsAsync(this.loadTask.loadCallback.controller), this.loadTask.loadCallback.single, this.loadTask.loadCallback.limit)) {
            String unitId = RewardController.getCachedUnitId(this.loadTask.loadCallback.controller);
            List pending = RewardController.collectPendingCampaigns(this.loadTask.loadCallback.controller);
            RewardController.isMuted(this.loadTask.loadCallback.controller);
            RewardController.reportLoaded(unitId, pending);
            // Handler message 5 is cleared whichever way the check goes, so it no longer fires
            // after a result has arrived.
            if (RewardController.getHandler(this.loadTask.loadCallback.controller) != null) {
                RewardController.getHandler(this.loadTask.loadCallback.controller).removeMessages(5);
            }
            // A set readCachedUserId means another campaign already delivered onReady, so this one
            // returns quietly.
            if (RewardController.getListener(this.loadTask.loadCallback.controller) == null || this.loadTask.loadCallback.controller.readCachedUserId) {
                return;
            }
            this.loadTask.loadCallback.controller.readCachedUserId = true;
            TextUtils.isEmpty(RewardController.getCachedUnitId(this.loadTask.loadCallback.controller));
            RewardController.getListener(this.loadTask.loadCallback.controller).onReady();
            return;
        }
        RewardController.buildCampaignList(this.loadTask.loadCallback.controller);
        RewardController.isMuted(this.loadTask.loadCallback.controller);
        if (RewardController.getHandler(this.loadTask.loadCallback.controller) != null) {
            RewardController.getHandler(this.loadTask.loadCallback.controller).removeMessages(5);
        }
        // A set ready flag means an error has already been reported, so this failure stays silent.
        if (RewardController.getListener(this.loadTask.loadCallback.controller) == null || this.loadTask.loadCallback.controller.ready) {
            return;
        }
        this.loadTask.loadCallback.controller.ready = true;
        TextUtils.isEmpty(RewardController.getCachedUnitId(this.loadTask.loadCallback.controller));
        RewardController.getListener(this.loadTask.loadCallback.controller).onError(StringDecoder.decodeString(""));
    }

    @Override
    public final void onError(String str) {
        // Blocked type 1 is the one checked here, whereas RetryShowCallback checks 3. Example:
        // blocked types [1] returns with no callback, and [3] still reports the error.
        if (this.loadTask.loadCallback.campaign.getBlockedTypes() != null && this.loadTask.loadCallback.campaign.getBlockedTypes().size() > 0 && this.loadTask.loadCallback.campaign.getBlockedTypes().contains(1)) {
            return;
        }
        RewardController.buildCampaignList(this.loadTask.loadCallback.controller);
        RewardController.isMuted(this.loadTask.loadCallback.controller);
        if (RewardController.getHandler(this.loadTask.loadCallback.controller) != null) {
            RewardController.getHandler(this.loadTask.loadCallback.controller).removeMessages(5);
        }
        if (RewardController.getListener(this.loadTask.loadCallback.controller) == null || this.loadTask.loadCallback.controller.ready) {
            return;
        }
        this.loadTask.loadCallback.controller.ready = true;
        TextUtils.isEmpty(RewardController.getCachedUnitId(this.loadTask.loadCallback.controller));
        // String.valueOf turns a null message into "null", so concat never receives null.
        RewardController.getListener(this.loadTask.loadCallback.controller).onError(StringDecoder.decodeString("").concat(String.valueOf(str)));
    }
}
