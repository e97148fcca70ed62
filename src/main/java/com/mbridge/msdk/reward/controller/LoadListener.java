/*
 * Receives the result of a reward ad load and works with ReadyListener, through flags on the
 * controller, to decide when to post follow-up work to the controller's handler. Load and ready
 * results arrive separately: each sets its own flag (mEndcardShown here, mPlayCompleted there),
 * and whichever finds the other's flag already set posts its task. mVideoPlayed lets only one of
 * the two post while it stays set. For non-playable loads, each campaign is either handed to a
 * LoadPostTask or settled at once against the tracker. The mClickRecorded and mRewardShown guards
 * keep each notifier outcome to at most once.
 */
package com.mbridge.msdk.reward.controller;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.reward.adapter.AdLoadTracker;
import com.mbridge.msdk.reward.adapter.RewardAdapter;
import com.mbridge.msdk.reward.report.RewardReporter;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

final class LoadListener implements RewardAdapter.LoadCallback {
    /**
     * Campaign whose request-ID notice is attached to the failure report in onLoadFailure.
     */
    public final CampaignEx campaign;
    public final RewardAdController controller;
    /**
     * Chooses the branch in onLoadSuccess: true waits for the ready callback, false settles each
     * loaded campaign.
     */
    public final boolean isPlayable;
    /**
     * Passed unchanged, with isPlayable, to the tracker's isReady check here and in the post
     * callbacks.
     */
    public final int maxCount;
    /**
     * May be null; a null tracker sends every result down the failure path.
     */
    public final AdLoadTracker tracker;

    public LoadListener(RewardAdController rewardAdController, boolean isPlayable2, CampaignEx campaign, AdLoadTracker loadTracker, int maxCount2) {
        this.controller = rewardAdController;
        this.isPlayable = isPlayable2;
        this.campaign = campaign;
        this.tracker = loadTracker;
        this.maxCount = maxCount2;
    }

    @Override
    public final void onLoadSuccess(final String unitId, final String sessionId, final String requestId, CopyOnWriteArrayList<CampaignEx> campaigns) {
        // Set before any branch, so a ready success that arrives later sees the load has finished
        // and can post its own task.
        this.controller.mEndcardShown = true;
        if (!this.isPlayable) {
            // Each campaign is handled on its own, so one load may post several LoadPostTasks or
            // reach the direct outcome several times; the controller flags keep each notification
            // to one.
            Iterator it = campaigns.iterator();

            while (true) {
                if (!it.hasNext()) {
                    break;
                }

                CampaignEx campaign = (CampaignEx) it.next();
                // The direct path is taken when the element is null, has no template mode or
                // template URL, has a URL containing the decoded string, or when there is no
                // handler. For example, with two campaigns where only the second has a usable URL
                // and a handler exists, the first is settled here and a task is posted for the
                // second.
                if (campaign == null
                        || campaign.getRewardTemplateMode() == null
                        || TextUtils.isEmpty(
                        campaign.getRewardTemplateMode().getTemplateUrl())
                        || campaign.getRewardTemplateMode().getTemplateUrl()
                        .contains(
                                StringDecoder.decodeString(""))
                        || RewardAdController.getHandler(this.controller)
                        == null) {

                    // Readiness is checked over the whole list, not just this element.
                    if (this.tracker != null
                            && this.tracker.isReady(campaigns, this.isPlayable,
                            this.maxCount)) {

                        // mClickRecorded makes the list report and play-complete notification
                        // happen once per controller, even if several elements reach this point.
                        if (RewardAdController.getNotifier(
                                this.controller) != null
                                && !this.controller.mClickRecorded) {

                            this.controller.mClickRecorded = true;

                            LogUtils.log(
                                    StringDecoder.decodeString(""),
                                    StringDecoder.decodeString(""));

                            RewardReporter.reportCampaignList(
                                    RewardAdController.getContext(
                                            this.controller),
                                    campaigns,
                                    RewardAdController.getUnitId(
                                            this.controller),
                                    0L);

                            RewardAdController.ListenerNotifier.notifyPlayComplete(
                                    RewardAdController.getNotifier(
                                            this.controller),
                                    unitId, sessionId);
                        }

                    } else {

                        // Not ready: campaigns are saved with the controller's excluded list. This
                        // runs every time, even after the failure notification has gone out.
                        RewardAdController.saveCampaigns(
                                this.controller, sessionId,
                                RewardAdController
                                        .getExcludedCampaigns(
                                                this.controller));

                        if (RewardAdController.getNotifier(
                                this.controller) != null
                                && !this.controller.mRewardShown) {

                            this.controller.mRewardShown = true;

                            LogUtils.log(
                                    StringDecoder.decodeString(""),
                                    StringDecoder.decodeString(""));

                            // The event is reported only when the controller has campaigns and
                            // uses the first one; the notification below is sent either way.
                            if (RewardAdController.getCampaigns(
                                    this.controller) != null
                                    && RewardAdController.getCampaigns(
                                    this.controller).size() > 0) {

                                // Here the request-ID notice is read from the loop element, not
                                // from the field used in onLoadFailure.
                                RewardReporter.reportCampaignEvent(
                                        (CampaignEx) RewardAdController.getCampaigns(
                                                this.controller)
                                                .get(0),
                                        RewardAdController.getContext(
                                                this.controller),
                                        StringDecoder.decodeString(""),
                                        RewardAdController.getUnitId(
                                                this.controller),
                                        RewardAdController.isBidding(
                                                this.controller),
                                        requestId,
                                        campaign.getRequestIdNotice());
                            }

                            RewardAdController.ListenerNotifier.notifyVideoFail(
                                    RewardAdController.getNotifier(
                                            this.controller),
                                    StringDecoder.decodeString(""));
                        }
                    }

                } else {
                    // A usable template URL with a handler present hands the element, the list and
                    // the IDs to a LoadPostTask posted to the controller's handler rather than run
                    // here.
                    RewardAdController.getHandler(this.controller)
                            .post(new LoadPostTask(this, campaign, campaigns,
                                    unitId, sessionId, requestId));
                }
            }
        } else if (this.controller.mPlayCompleted
                && !this.controller.mVideoPlayed
                && RewardAdController.getHandler(this.controller) != null) {

            // Playable loads post only if ready success already set mPlayCompleted. Setting
            // mVideoPlayed first stops ReadyListener.onReadySuccess from posting a ReadyPostTask
            // as well. Otherwise the mEndcardShown flag set above lets ReadyListener post later.
            this.controller.mVideoPlayed = true;
            RewardAdController.getHandler(this.controller).post(
                    new ShowPostTask(this, requestId, unitId, sessionId,
                            campaigns));
        }
    }

    @Override
    public final void onLoadFailure(String unitId, String sessionId, String requestId, CopyOnWriteArrayList<CampaignEx> campaigns, String reason) {
        // Clearing the flag stops a later ready success from posting a task for this failed load.
        this.controller.mEndcardShown = false;
        // Campaigns are saved on every load failure, before the once-only check.
        RewardAdController.saveCampaigns(this.controller, sessionId,
                RewardAdController.getExcludedCampaigns(this.controller));
        // mRewardShown keeps the failure notification to one per controller and is shared with the
        // ready and report callbacks.
        if (RewardAdController.getNotifier(this.controller) != null
                && !this.controller.mRewardShown) {

            this.controller.mRewardShown = true;

            if (RewardAdController.getCampaigns(this.controller) != null
                    && RewardAdController.getCampaigns(this.controller)
                    .size() > 0) {

                // The reason, passed through LogStringHelper.concat, goes into the reported event,
                // while the notifier gets only the decoded string.
                RewardReporter.reportCampaignEvent(
                        (CampaignEx) RewardAdController.getCampaigns(
                                this.controller)
                                .get(0),
                        RewardAdController.getContext(this.controller),
                        LogStringHelper.concat("", reason),
                        RewardAdController.getUnitId(this.controller),
                        RewardAdController.isBidding(this.controller),
                        requestId, this.campaign.getRequestIdNotice());
            }
            RewardAdController.ListenerNotifier.notifyVideoFail(
                    RewardAdController.getNotifier(this.controller),
                    StringDecoder.decodeString(""));
        }
    }
}
