/*
 * Sends report events for advanced-ad campaigns. Each method builds a payload from a campaign or a
 * prepared report object, then checks b_2.a().c(). When that check is true the payload goes to
 * b_2.a().a. Otherwise it is sent through the c_2 report helpers, or posted over the network with
 * the context from a_2.d().f(). No state is kept between calls, and reportMraid and
 * reportCampaignUrl catch their own exceptions.
 */
package com.mbridge.msdk.advanced.report;

import app.measurement.StringDecoder;

import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.a_2;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.m;
import com.mbridge.msdk.foundation.same.net.params.d_2;
import com.mbridge.msdk.foundation.same.report.b_2;
import com.mbridge.msdk.foundation.same.report.c_2;
import com.mbridge.msdk.foundation.same.report.e;
import com.mbridge.msdk.foundation.tools.t_2;

import java.net.URLEncoder;

public final class AdvancedReporter {

    /**
     * report mraid events
     */
    public static void reportMraid(Context context, CampaignEx campaignEx, String unitId, String impIndex, long startTime, int type) {
        try {
            // Null or non-MRAID campaigns produce no report. The whole body sits in a try, so a
            // failing getter or reporter call is printed and never reaches the caller.
            if (campaignEx != null && campaignEx.isMraid()) {
                m report = new m();
                report.k(campaignEx.getRequestId());
                report.l(campaignEx.getRequestIdNotice());
                report.n(campaignEx.getId());
                report.d(type);
                // Elapsed time in milliseconds since startTime, stored as text. For example, a
                // startTime taken 1500 ms before this line gives "1500".
                report.q(String.valueOf(System.currentTimeMillis() - startTime));
                report.f("");
                report.p(impIndex);
                report.h(StringDecoder.decodeString(""));
                // Marks the record with the constant m.a before it is handed to c_2.b together
                // with the unit id.
                report.a(m.a);
                c_2.b(report, unitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null reportData is ignored. Otherwise one field is set through reportData.a, and
     * reportData.b() is sent either to the b_2 singleton, when its c() check is true, or through
     * c_2.a with the context from a_2.d().f() and the unit id. Exceptions are not caught here.
     */
    public static void reportCommonEvent(com.mbridge.msdk.advanced.common.c_2 reportData, String unitId) {
        if (reportData != null) {
            reportData.a(StringDecoder.decodeString(""));
            if (b_2.a().c()) {
                b_2.a().a(reportData.b());
            } else {
                c_2.a(reportData.b(), a_2.d().f(), unitId);
            }
        }
    }

    /**
     * Runs the same steps as reportCommonEvent. Nothing in this method tracks earlier calls, so
     * each call sends the payload again.
     */
    public static void reportCommonEventOnce(com.mbridge.msdk.advanced.common.c_2 reportData, String unitId) {
        if (reportData != null) {
            reportData.a(StringDecoder.decodeString(""));
            if (b_2.a().c()) {
                b_2.a().a(reportData.b());
            } else {
                c_2.a(reportData.b(), a_2.d().f(), unitId);
            }
        }
    }

    /**
     * Builds a text payload of URL-encoded values: the request id, the notice request id, the
     * campaign id, campaignUrl, the unit id, and the integer from t_2.o for the current context.
     * Bid campaigns get an extra leading piece carrying the value 1.
     */
    public static void reportCampaignUrl(String campaignUrl, CampaignEx campaign, String unitId) {
        try {
            com.mbridge.msdk.foundation.same.net.g.b_2 params = new com.mbridge.msdk.foundation.same.report.d.a_2(a_2.d().f());
            StringBuilder urlBuilder = new StringBuilder();
            // A null campaign throws here. The catch below absorbs it and nothing is sent.
            if (campaign.isBidCampaign()){
                urlBuilder.append(StringDecoder.decodeString(""));
                urlBuilder.append(1);
                urlBuilder.append(StringDecoder.decodeString(""));
            }
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(URLEncoder.encode(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            // URLEncoder.encode throws NullPointerException for a null value. A missing id, URL or
            // unit id therefore ends the build in the catch block, and nothing is reported.
            urlBuilder.append(URLEncoder.encode(campaign.getRequestId(), StringDecoder.decodeString("")));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(URLEncoder.encode(campaign.getRequestIdNotice(), StringDecoder.decodeString("")));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(URLEncoder.encode(campaign.getId(), StringDecoder.decodeString("")));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(URLEncoder.encode(campaignUrl, StringDecoder.decodeString("")));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(URLEncoder.encode(unitId, StringDecoder.decodeString("")));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(URLEncoder.encode(String.valueOf(t_2.o(a_2.d().f())), StringDecoder.decodeString("")));
            // Same branch as in reportCommonEvent. The b_2 channel takes the finished string;
            // otherwise e.a turns it, with campaignUrl, into request parameters and the payload is
            // posted.
            if (b_2.a().c()){
                b_2.a().a(urlBuilder.toString());
            } else {
                d_2 mRequestParams = e.a(urlBuilder.toString(), a_2.d().f(), campaignUrl);
                // Both callbacks are empty, so neither success nor failure of the post reaches the
                // caller.
                params.post(0, com.mbridge.msdk.foundation.same.net.f.d_2.a().a, mRequestParams, new com.mbridge.msdk.foundation.same.report.d.b_2() {
                    @Override
                    public final void onSuccess(String tag) {

                    }

                    @Override
                    public final void onFailed(String errorMsg) {
                    }
                });
            }
        } catch (Exception e) {
            // Errors are printed only when MBridgeConstans.DEBUG is set; otherwise they are
            // dropped without output.
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
