/*
 * Relays show events to the app's MBSplashShowListener while reporting impressions, failures and
 * some dismissals. It also flips the controller's public bidding flag, so getRequestToken returns
 * the bid loader's request id after a successful show. Each instance is bound to one campaign;
 * SplashController creates one per shown campaign and hands it to the bid loader and the pop view.
 */
package com.mbridge.msdk.splash.controller;

import app.measurement.StringDecoder;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.ImpressionReporter;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.splash.params.SplashQueryBuilder;
import com.mbridge.msdk.splash.report.SplashReporter;

public final class SplashShowCallback {
    private SplashController controller;
    private CampaignEx campaign;
    private MBSplashShowListener listener;

    public SplashShowCallback(SplashController controller, MBSplashShowListener listener, CampaignEx campaign) {
        this.controller = controller;
        this.listener = listener;
        this.campaign = campaign;
    }

    /**
     * Sets bidding, then reports an impression whose status text carries the controller's timeout,
     * clickable as 1 or 0, and countdown. The listener is told only after the report.
     */
    public final void onShowSuccess(final MBridgeIds ids) {
        if (this.controller != null) {
            this.controller.bidding = true;
        }
        StringBuffer zoomStatus = new StringBuffer().append(StringDecoder.decodeString("")).append(this.controller.getTimeout())
                .append(StringDecoder.decodeString("")).append(StringDecoder.decodeString("")).append(this.controller.isClickable() ? 1 : 0)
                .append(StringDecoder.decodeString("")).append(StringDecoder.decodeString("")).append(this.controller.getCountdown()).append(StringDecoder.decodeString(""));
        ImpressionReporter.reportImpression(DeviceInfoManager.getInstance().getAppContext(), this.campaign, ids.getUnitId(), zoomStatus.toString());
        if (this.listener != null) {
            this.listener.onShowSuccessed(ids);
        }
    }

    public final void onAdClicked(MBridgeIds ids) {
        if (this.listener != null) {
            this.listener.onAdClicked(ids);
        }
    }

    /**
     * Clears bidding and reports the failure with the same message the listener then receives.
     */
    public final void onShowFailed(MBridgeIds ids, String msg) {
        if (this.controller != null) {
            this.controller.bidding = false;
        }
        ImpressionReporter.reportShowFailed(DeviceInfoManager.getInstance().getAppContext(), this.campaign, ids.getUnitId(), msg);
        if (this.listener != null) {
            this.listener.onShowFailed(ids, msg);
        }
    }

    /**
     * Forwards the dismissal first, then clears bidding. Only types 4, 5 and 6 are reported. A
     * null campaign sends a null query, and reporting errors are swallowed and printed only in
     * debug builds.
     */
    public final void onDismiss(MBridgeIds ids, int type) {
        if (this.listener != null) {
            this.listener.onDismiss(ids, type);
        }
        if (this.controller != null) {
            this.controller.bidding = false;
        }
        if (type == 6 || type == 4 || type == 5) {
            CampaignEx campaign = this.campaign;
            String unitId = ids.getUnitId();
            try {
                SplashReporter.reportDismiss(campaign != null
                        ? SplashQueryBuilder.newBuilder().setUnitId(unitId).setRequestId(campaign.getRequestId())
                        .setRequestIdNotice(campaign.getRequestIdNotice()).setCampaignId(campaign.getId())
                        .setCreativeId("" + campaign.getCreativeId()).setBidCampaign(campaign.isBidCampaign()) : null, unitId, type);
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Forwards the tick unchanged. Nothing is reported.
     */
    public final void onAdTick(MBridgeIds ids, long timeout) {
        if (this.listener != null) {
            this.listener.onAdTick(ids, timeout);
        }
    }

    /**
     * The listener gets only the ids. Percent, action type and time reach only the impression
     * status text, and a reporting error is printed only in debug builds.
     */
    public final void onZoomOutPlayStart(MBridgeIds ids, int actionType, int zoomOutPercent, int zoomOutTime) {
        if (this.listener != null) {
            this.listener.onZoomOutPlayStart(ids);
        }
        CampaignEx campaign = this.campaign;
        String unitId = ids.getUnitId();
        try {
            String zoomStatus = StringDecoder.decodeString("") + zoomOutPercent + StringDecoder.decodeString("") + actionType
                    + StringDecoder.decodeString("") + zoomOutTime + StringDecoder.decodeString("");
            ImpressionReporter.reportImpression(DeviceInfoManager.getInstance().getAppContext(), campaign, unitId, zoomStatus);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
