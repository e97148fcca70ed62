/*
 * Handles the report result for a ReadyPostTask, which ReadyListener posts once both the load and
 * ready results have succeeded. A success re-checks the tracker against the ReadyListener's
 * campaign list. If ready, it logs, reports the list and announces play completion once; otherwise
 * it saves campaigns and notifies failure once. A report failure goes straight to save-and-fail
 * with the reason attached, using the same controller flags as the load-side callbacks.
 */
package com.mbridge.msdk.reward.controller;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.reward.adapter.AdLoadTracker;
import com.mbridge.msdk.reward.adapter.RewardAdapter;
import com.mbridge.msdk.reward.report.RewardReporter;
import com.mbridge.msdk.videocommon.model.TrackResult;

final class ReadyPostCallback implements RewardAdapter.ReportCallback {
    public final ReadyPostTask task;

    public ReadyPostCallback(ReadyPostTask readyPostTask) {
        task = readyPostTask;
    }

    @Override
    public final void onReportSuccess(String appId, String unitId, String sessionId, String requestId, String extra, TrackResult trackResult) {
        ReadyListener listener = task.listener;
        AdLoadTracker tracker = listener.tracker;
        // Unlike the load-side callbacks, the list comes from the listener, captured when
        // ReadyListener was built, not from the task.
        if (tracker != null && (tracker.isReady(listener.campaigns, listener.isPlayable, listener.maxCount))) {

            // mClickRecorded may already be set by LoadListener or another report callback, in
            // which case this path does nothing more.
            if (RewardAdController.getNotifier(listener.controller) != null
                    && !listener.controller.mClickRecorded) {

                listener.controller.mClickRecorded = true;

                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));

                RewardReporter.reportCampaignList(
                        RewardAdController.getContext(listener.controller),
                        listener.campaigns, RewardAdController.getUnitId(
                                listener.controller),
                        0L);

                RewardAdController.ListenerNotifier.notifyPlayComplete(
                        RewardAdController.getNotifier(listener.controller),
                        unitId, sessionId);
            }
            // The return keeps a ready result out of the failure path below, even when nothing was
            // notified.
            return;
        }

        // Saving runs on every not-ready result, before the once-only check.
        RewardAdController.saveCampaigns(listener.controller, sessionId,
                RewardAdController.getExcludedCampaigns(listener.controller));
        if (RewardAdController.getNotifier(listener.controller) != null
                && !listener.controller.mRewardShown) {

            listener.controller.mRewardShown = true;

            if (RewardAdController.getCampaigns(listener.controller) != null
                    && RewardAdController.getCampaigns(listener.controller)
                    .size() > 0) {

                // The request-ID notice comes from the ReadyListener's campaign.
                RewardReporter.reportCampaignEvent(
                        (CampaignEx) RewardAdController.getCampaigns(listener.controller)
                                .get(0),
                        RewardAdController.getContext(listener.controller),
                        StringDecoder.decodeString(""),
                        RewardAdController.getUnitId(
                                listener.controller),
                        RewardAdController.isBidding(
                                listener.controller),
                        requestId,
                        listener.campaign
                                .getRequestIdNotice());
            }

            RewardAdController.ListenerNotifier.notifyVideoFail(
                    RewardAdController.getNotifier(
                            listener.controller),
                    StringDecoder.decodeString(""));
        }
    }

    @Override // com.mbridge.msdk.reward.adapter.RewardAdapter$ReportCallback
    public final void onReportFailure(String appId, String unitId, String sessionId, String requestId, String extra, TrackResult trackResult, String reason) {
        RewardAdController controller = task.listener.controller;
        // No readiness check on failure: campaigns are saved every time, then failure is notified
        // at most once.
        RewardAdController.saveCampaigns(controller, sessionId, RewardAdController.getExcludedCampaigns(controller));
        if (RewardAdController.getNotifier(controller) == null || controller.mRewardShown) {
            return;
        }
        controller.mRewardShown = true;
        if (RewardAdController.getCampaigns(controller) != null && RewardAdController.getCampaigns(controller).size() > 0) {
            // The reason goes to both the event and the notifier through TextAppendUtil.append.
            RewardReporter.reportCampaignEvent((CampaignEx) RewardAdController.getCampaigns(controller).get(0), RewardAdController.getContext(controller), TextAppendUtil.append("", new StringBuilder(), reason), RewardAdController.getUnitId(controller), RewardAdController.isBidding(controller), requestId, task.listener.campaign.getRequestIdNotice());
        }
        RewardAdController.ListenerNotifier.notifyVideoFail(RewardAdController.getNotifier(controller), TextAppendUtil.append("", new StringBuilder(), reason));
    }
}
