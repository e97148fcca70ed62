/*
 * Turns playback and display events into report calls for the campaign held by the parent handler,
 * and acts only while the inherited active flag is set. Messages 105, 106 and 113 track the native
 * impression. For 106 and 113 it also sends the campaign's notice URL after forcing one query
 * parameter to a fixed value. Codes 109, 110, 111 and 122 go to the parent's update and report
 * methods, and every other code is ignored.
 */
package com.mbridge.msdk.video.module.event.impression;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.net.Uri;
import android.text.TextUtils;

import builders.TextBuilder;

import com.mbridge.msdk.click.pending.ClickReportManager;
import com.mbridge.msdk.click.common.ClickConstants;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.CampaignConstants;
import com.mbridge.msdk.videocommon.config.TemplateEntry;
import com.mbridge.msdk.videocommon.download.CampaignDownloadTask;
import com.mbridge.msdk.video.module.event.EventListener;
import com.mbridge.msdk.video.module.tracking.NativeVideoTracker;

public class NotifyEventHandler extends CampaignEventHandler {
    @Override
    public void onEvent(int msg, Object data) {
        super.onEvent(msg, data);
        if (this.active) {
            // Codes 105, 106 and 113 skip the switch and fall through to the impression tracking
            // below.
            if (msg != 105 && msg != 106) {
                if (msg != 113) {
                    switch (msg) {
                        case 122:
                            reportAdShow();
                            return;
                        case 109:
                            // Code 109 passes 2 to both calls, and 110 passes 1. Code 111 only
                            // reports the video event with 1 and leaves the notice URL alone.
                            updateNoticeUrl(2);
                            reportVideoEvent(2);
                            return;
                        case 110:
                            // Only campaigns whose dynamic template code is 5 call selectCampaign,
                            // which receives the string form of the event data.
                            if (this.campaign != null && this.campaign.getDynamicTempCode() == 5) {
                                selectCampaign(data.toString());
                            }
                            updateNoticeUrl(1);
                            reportVideoEvent(1);
                            return;
                        case 111:
                            reportVideoEvent(1);
                            return;
                        default:
                            return;
                    }
                }
            }
            // Reached for all three fall-through codes, so 105 tracks the impression and stops
            // there, without the notice report.
            NativeVideoTracker.trackImpressionOnce(DeviceInfoManager.getInstance().getAppContext(), this.campaign);
            if (msg != 105) {
                String noticeUrl = this.campaign.getNoticeUrl();
                if (!TextUtils.isEmpty(noticeUrl)) {
                    // If the parameter is absent, a separator, the key and a fixed value are
                    // appended. If it is present, the existing pair, rebuilt from the key and its
                    // parsed query value, is replaced by the key plus a fixed suffix, so the
                    // parameter is not duplicated.
                    if (!noticeUrl.contains(CampaignConstants.noticeParamKey)) {
                        noticeUrl = TextAppendUtil.appendStringAndGet(TextBuilder.newBuilder(noticeUrl).append(StringDecoder.decodeString("XA==")), CampaignConstants.noticeParamKey, "c6w=");
                    } else {
                        String queryParameter = Uri.parse(noticeUrl).getQueryParameter(CampaignConstants.noticeParamKey);
                        noticeUrl = noticeUrl.replace(LogStringHelper.appendAndBuild(new StringBuilder(), CampaignConstants.noticeParamKey, "cw==", queryParameter), CampaignConstants.noticeParamKey + StringDecoder.decodeString("c6w="));
                    }
                }
                // Sends the rewritten URL, or the original value unchanged when the notice URL was
                // empty.
                ClickReportManager.reportUrl(DeviceInfoManager.getInstance().getAppContext(), this.campaign, this.unitId, noticeUrl, true, false, ClickConstants.noticeReportType);
            }
        }
    }

    public NotifyEventHandler(CampaignEx campaign, CampaignDownloadTask downloadTask, TemplateEntry templateEntry, String unitId, String creativeId, EventListener defaultEventHandler, int orientation, boolean hasReward) {
        super(campaign, downloadTask, templateEntry, unitId, creativeId, defaultEventHandler, orientation, hasReward);
    }
}
