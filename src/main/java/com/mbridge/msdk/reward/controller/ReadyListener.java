/*
 * Receives the ready result for a reward ad and pairs it with LoadListener's load result through
 * controller flags. A success records mPlayCompleted and posts a ReadyPostTask only if the load
 * has already succeeded and neither side has posted yet. A failure clears that flag, saves
 * campaigns and notifies failure at most once.
 */
package com.mbridge.msdk.reward.controller;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.reward.adapter.AdLoadTracker;
import com.mbridge.msdk.reward.adapter.RewardAdapter;
import com.mbridge.msdk.reward.report.RewardReporter;

import java.util.concurrent.CopyOnWriteArrayList;

final class ReadyListener implements RewardAdapter.ReadyCallback {
    public final CampaignEx campaign;
    public final RewardAdController controller;
    /**
     * The list handed on to ReadyPostCallback's readiness check.
     */
    public final CopyOnWriteArrayList campaigns;
    public final boolean isPlayable;
    public final int maxCount;
    public final AdLoadTracker tracker;

    public ReadyListener(RewardAdController rewardAdController, CampaignEx campaignEx, CopyOnWriteArrayList campaigns, AdLoadTracker loadTracker, boolean isPlayable, int maxCount) {
        controller = rewardAdController;
        campaign = campaignEx;
        this.campaigns = campaigns;
        tracker = loadTracker;
        this.isPlayable = isPlayable;
        this.maxCount = maxCount;
    }

    @Override
    public final void onReadySuccess(String unitId, String sessionId, String requestId, String extra) {
        controller.mPlayCompleted = true;
        // mEndcardShown is set by LoadListener on load success. If the load has not finished yet,
        // LoadListener posts instead when it later sees mPlayCompleted.
        if (controller.mEndcardShown && !controller.mVideoPlayed && RewardAdController.getHandler(controller) != null) {
            // Set before posting, so LoadListener's playable branch will not post a ShowPostTask
            // as well.
            controller.mVideoPlayed = true;
            RewardAdController.getHandler(controller).post(new ReadyPostTask(this, requestId, unitId, sessionId));
        }
    }

    @Override // com.mbridge.msdk.reward.adapter.RewardAdapter$ReadyCallback
    public final void onReadyFailure(String unitId, String sessionId, String requestId, String extra, String reason) {
        RewardAdController.saveCampaigns(controller, sessionId, RewardAdController.getExcludedCampaigns(controller));
        // Cleared so a load success that arrives later does not post a task.
        controller.mPlayCompleted = false;
        if (RewardAdController.getNotifier(controller) == null || controller.mRewardShown) {
            return;
        }
        controller.mRewardShown = true;
        if (RewardAdController.getCampaigns(controller) != null && RewardAdController.getCampaigns(controller).size() > 0) {
            RewardReporter.reportCampaignEvent((CampaignEx) RewardAdController.getCampaigns(controller).get(0), RewardAdController.getContext(controller), LogStringHelper.concat("", reason), RewardAdController.getUnitId(controller), RewardAdController.isBidding(controller), requestId, campaign.getRequestIdNotice());
        }
        RewardAdController.ListenerNotifier.notifyVideoFail(RewardAdController.getNotifier(controller), StringDecoder.decodeString(""));
    }
}
