/*
 * Sends banner telemetry in one of two ways. reportBannerEvent builds a query string from the
 * campaign's notice request id, request id, campaign id, the unit id, the template URL and the
 * current screen orientation, URL-encoding each value. When ReportManager reporting is enabled,
 * the query is queued there; otherwise it is posted straight to the analytics host through a
 * ReportNetworkClient. reportCallback makes the same queue-or-send choice for a query produced by
 * a BannerRequestBuilder. Both methods take the application context from the DeviceInfoManager
 * singleton.
 */
package com.mbridge.msdk.mbbanner.common.report;

import app.measurement.StringDecoder;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.BaseParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.ImpressionReporter;
import com.mbridge.msdk.foundation.same.report.ReportHelper;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.network.ReportCallback;
import com.mbridge.msdk.foundation.same.report.network.ReportNetworkClient;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.mbbanner.common.request.BannerRequestBuilder;

import java.net.URLEncoder;

public final class BannerReporter {

    public static void reportBannerEvent(String unitId, CampaignEx campaignEx, String templateUrl) {
        try {
            // The client is created up front but is only used in the direct-post branch at the
            // end.
            BaseParams baseParams = new ReportNetworkClient(DeviceInfoManager.getInstance().getAppContext());
            StringBuilder urlBuilder = new StringBuilder("");
            // Bid campaigns get an extra leading segment carrying the literal value 1, ahead of
            // the fields shared by all campaigns.
            if (campaignEx.isBidCampaign()) {
                urlBuilder.append(StringDecoder.decodeString(""));
                urlBuilder.append(1);
                urlBuilder.append(StringDecoder.decodeString(""));
            }
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            // Each field follows the same pattern: decoded separator and key fragments, then the
            // URL-encoded value. Encoding keeps characters such as & or = inside a value, for
            // example in the template URL, from splitting the query.
            urlBuilder.append(URLEncoder.encode(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            // URLEncoder.encode throws NullPointerException for a null value. A null id or URL
            // therefore ends up in the catch block, and nothing is sent.
            urlBuilder.append(URLEncoder.encode(campaignEx.getRequestIdNotice(), StringDecoder.decodeString("")));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(URLEncoder.encode(campaignEx.getRequestId(), StringDecoder.decodeString("")));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(URLEncoder.encode(campaignEx.getId(), StringDecoder.decodeString("")));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(URLEncoder.encode(unitId, StringDecoder.decodeString("")));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(URLEncoder.encode(templateUrl, StringDecoder.decodeString("")));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(URLEncoder.encode(String.valueOf(DeviceUtils.getOrientation(DeviceInfoManager.getInstance().getAppContext())), StringDecoder.decodeString("")));

            // The early return stops a queued event from also being posted directly.
            if (ReportManager.getInstance().isReportEnabled()) {
                ReportManager.getInstance().addToQueue(urlBuilder.toString());
                return;
            }

            RequestParams requestParams = ImpressionReporter
                    .buildParams(urlBuilder.toString(), DeviceInfoManager.getInstance().getAppContext(), unitId);
            // Both callbacks are empty, so the result of the post is ignored and no retry happens.
            baseParams.post(0, DomainConfig.getInstance().analyticsHost, requestParams, new ReportCallback() {
                @Override
                public final void onFailed(String s) {
                    // empty
                }

                @Override
                public final void onSuccess(String s) {
                    // empty
                }
            });
        } catch (Exception e) {
            // Every exception during building or sending is swallowed; the stack trace is printed
            // only when MBridgeConstans.DEBUG is set.
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null builder sends nothing. setExtra runs before buildQuery so that the extra value is
     * included in the query whichever branch is taken.
     */
    public static void reportCallback(BannerRequestBuilder builder, String unitId) {
        if (builder != null) {
            builder.setExtra(StringDecoder.decodeString(""));
            if (ReportManager.getInstance().isReportEnabled()) {
                ReportManager.getInstance().addToQueue(builder.buildQuery());
            } else {
                ReportHelper.sendReport(builder.buildQuery(), DeviceInfoManager.getInstance().getAppContext(), unitId);
            }
        }
    }
}
