/*
 * Runs on the controller's handler after OfferPreloader reports a simple failure, and turns it
 * into at most one onError call on the controller's listener. It first clears any pending handler
 * message with what 5. It then checks controller.ready, which every error path in this package
 * sets just before calling onError, so whichever failure path gets there first reports and the
 * rest stay silent.
 */
package com.anythink.expressad.reward.controller;

import app.measurement.StringDecoder;

import android.text.TextUtils;

final class FailureTask implements Runnable {
    public final LoadCallback loadCallback;
    public final String resultCode;

    public FailureTask(LoadCallback loadCallback, String resultCode) {
        this.loadCallback = loadCallback;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        RewardController.buildCampaignList(this.loadCallback.controller);
        RewardController.isMuted(this.loadCallback.controller);
        if (RewardController.getHandler(this.loadCallback.controller) != null) {
            RewardController.getHandler(this.loadCallback.controller).removeMessages(5);
        }
        if (this.loadCallback.controller.ready || RewardController.getListener(this.loadCallback.controller) == null) {
            return;
        }
        this.loadCallback.controller.ready = true;
        TextUtils.isEmpty(RewardController.getCachedUnitId(this.loadCallback.controller));
        RewardController.getListener(this.loadCallback.controller).onError(StringDecoder.decodeString(""));
    }
}
