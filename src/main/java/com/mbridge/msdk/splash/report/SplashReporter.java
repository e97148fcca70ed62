/*
 * Sends splash-ad analytics for a CampaignEx along three routes. MRAID ads go to ReportHelper as
 * ReportEntity objects. Other events are built into URL-encoded query strings and posted to the
 * analytics host by a ReportNetworkClient. SplashQueryBuilder queries go to
 * ReportHelper.reportData. Every route except the two MRAID methods first asks the ReportManager
 * singleton whether to cache, and when it says yes the finished string goes into its cache instead
 * of the network, so that singleton is the state these methods share. A separate helper fires a
 * campaign's native-video click tracking URLs through ClickHandler.
 */
package com.mbridge.msdk.splash.report;

import app.measurement.StringDecoder;

import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ReportEntity;
import com.mbridge.msdk.foundation.same.net.params.BaseNetworkClient;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.report.ImpressionReporter;
import com.mbridge.msdk.foundation.same.report.ReportHelper;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.net.ReportCallback;
import com.mbridge.msdk.foundation.same.report.net.ReportNetworkClient;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.splash.params.SplashQueryBuilder;

import java.net.URLEncoder;

public final class SplashReporter {

    /**
     * Reports only MRAID campaigns. size becomes the result code, and the duration is the
     * milliseconds since start time j; for example, j taken 1500 ms earlier gives the duration
     * "1500". str2 becomes the entity's content and str is passed to ReportHelper.reportEntity.
     * Any Exception is caught and printed, so a failed report never reaches the caller.
     */
    public static void reportMraidLoad(Context context, CampaignEx campaignEx, String str, String str2, long j, int size) {
        try {
            if (campaignEx != null && campaignEx.isMraid()) {
                ReportEntity reportEntity = new ReportEntity();
                reportEntity.setRequestId(campaignEx.getRequestId());
                reportEntity.setRequestIdNotice(campaignEx.getRequestIdNotice());
                reportEntity.setCampaignId(campaignEx.getId());
                reportEntity.setResult(size);
                reportEntity.setDuration(String.valueOf(System.currentTimeMillis() - j));
                reportEntity.setReason("");
                reportEntity.setContent(str2);
                reportEntity.setKey(StringDecoder.decodeString(""));
                reportEntity.setReportType(ReportEntity.TYPE_DEFAULT);
                ReportHelper.reportEntity(reportEntity, str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one query string of key/value pairs holding the campaign's request id, request id
     * notice, campaign id, the event value str and the current network type, each value
     * URL-encoded, then caches or posts it. A null campaignEx, or a null value given to
     * URLEncoder.encode, throws inside the try; the catch prints the trace only when
     * MBridgeConstans.DEBUG is set.
     */
    public static void reportEventRequest(CampaignEx campaignEx, String str) {
        try {
            BaseNetworkClient reportNetworkClient = new ReportNetworkClient(DeviceInfoManager.getInstance().getAppContext());
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(URLEncoder.encode(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(URLEncoder.encode(campaignEx.getRequestId(), StringDecoder.decodeString("")));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(URLEncoder.encode(campaignEx.getRequestIdNotice(), StringDecoder.decodeString("")));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(URLEncoder.encode(campaignEx.getId(), StringDecoder.decodeString("")));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(URLEncoder.encode(str, StringDecoder.decodeString("")));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            // The network type is read when the string is built, so a cached report carries the
            // connection type from build time.
            sb.append(URLEncoder.encode(String.valueOf(DeviceUtils.getNetworkType(DeviceInfoManager.getInstance().getAppContext())), StringDecoder.decodeString("")));
            String string = sb.toString();
            // Queue the report while the manager is caching, otherwise send it right away
            if (ReportManager.getInstance().shouldCache()) {
                ReportManager.getInstance().cache(string);
                return;
            }
            // buildParams gets the same str that was encoded into the query, together with the app
            // context.
            RequestParams requestParams = ImpressionReporter.buildParams(string, DeviceInfoManager.getInstance().getAppContext(), str);
            // Posted with method code 0 to DomainConfig's analytics host. Both callbacks only
            // write debug logs, so nothing here retries a failed post.
            reportNetworkClient.post(0, DomainConfig.getInstance().analyticsHost, requestParams, new ReportCallback() {
                public final void onSuccess(String str) {
                    LogUtils.debug("", StringDecoder.decodeString(""));
                }

                public final void onFailed(String str) {
                    LogUtils.debug("", StringDecoder.decodeString(""));
                }
            });
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also limited to MRAID campaigns, but it has no try/catch. str goes both into the entity and
     * to reportEntityWithContext, and the network type is read at call time.
     */
    public static void reportMraidState(String str, CampaignEx campaignEx) {
        if (campaignEx != null && campaignEx.isMraid()) {
            ReportEntity reportEntity = new ReportEntity(StringDecoder.decodeString(""), campaignEx.getId(), campaignEx.getRequestId(), campaignEx.getRequestIdNotice(), str, DeviceUtils.getNetworkType(DeviceInfoManager.getInstance().getAppContext()));
            reportEntity.setReportType(ReportEntity.TYPE_DEFAULT);
            ReportHelper.reportEntityWithContext(reportEntity, DeviceInfoManager.getInstance().getAppContext(), str);
        }
    }

    /**
     * Same layout as reportEventRequest, with one extra encoded value, str2, after str. Bid
     * campaigns get a leading pair with the literal value 1 before everything else.
     */
    public static void reportCampaignEvent(String str, CampaignEx campaignEx, String str2) {
        try {
            BaseNetworkClient reportNetworkClient = new ReportNetworkClient(DeviceInfoManager.getInstance().getAppContext());
            StringBuilder sb = new StringBuilder();
            // The bid marker is the only conditional part of the string, so a non-bid campaign's
            // string starts directly with the first fixed key.
            if (campaignEx.isBidCampaign()) {
                sb.append(StringDecoder.decodeString(""));
                sb.append("1");
                sb.append(StringDecoder.decodeString(""));
            }
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(URLEncoder.encode(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(URLEncoder.encode(campaignEx.getRequestId(), StringDecoder.decodeString("")));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(URLEncoder.encode(campaignEx.getRequestIdNotice(), StringDecoder.decodeString("")));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(URLEncoder.encode(campaignEx.getId(), StringDecoder.decodeString("")));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(URLEncoder.encode(str, StringDecoder.decodeString("")));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(URLEncoder.encode(str2, StringDecoder.decodeString("")));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(URLEncoder.encode(String.valueOf(DeviceUtils.getNetworkType(DeviceInfoManager.getInstance().getAppContext())), StringDecoder.decodeString("")));
            String string = sb.toString();
            // As in reportEventRequest, a cached string returns here, before the network client
            // created above is used.
            if (ReportManager.getInstance().shouldCache()) {
                ReportManager.getInstance().cache(string);
                return;
            }
            RequestParams requestParams = ImpressionReporter.buildParams(string, DeviceInfoManager.getInstance().getAppContext(), str);
            // Both callbacks are empty, so nothing observes the outcome of this post.
            reportNetworkClient.post(0, DomainConfig.getInstance().analyticsHost, requestParams, new ReportCallback() {
                public final void onSuccess(String str) {
                }

                public final void onFailed(String str) {
                }
            });
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a type 2 report with str as the placement. str2 is used both as the slot id and as the
     * argument passed on to ReportHelper.reportData.
     */
    public static void reportSplashEventWithType(CampaignEx campaignEx, String str, String str2) {
        buildAndSendReport(campaignEx, str, 2, str2);
    }

    /**
     * Sends a type 1 report with an empty placement. str is both the slot id and the reportData
     * argument.
     */
    public static void reportSplashEvent(CampaignEx campaignEx, String str) {
        buildAndSendReport(campaignEx, "", 1, str);
    }

    /**
     * Maps campaign fields onto the builder by position: campaign id to setUnitId, request id to
     * setAdSource, request id notice to setFormat, and the bid flag to setSkippable. campaignEx is
     * dereferenced with no null check.
     */
    private static void buildAndSendReport(CampaignEx campaignEx, String str, int size, String str2) {
        sendReport(SplashQueryBuilder.create().setUnitId(campaignEx.getId()).setSlotId(str2).setAdSource(campaignEx.getRequestId()).setFormat(campaignEx.getRequestIdNotice()).setPlacement(str).setType(size).setSkippable(campaignEx.isBidCampaign()), str2);
    }

    /**
     * The extra field is set before the cache-or-send decision, so the built query carries it on
     * both branches. A null builder is silently ignored.
     */
    private static void sendReport(SplashQueryBuilder splashQueryBuilder, String str) {
        if (splashQueryBuilder != null) {
            splashQueryBuilder.setExtra(StringDecoder.decodeString(""));
            if (ReportManager.getInstance().shouldCache()) {
                ReportManager.getInstance().cache(splashQueryBuilder.build());
            } else {
                ReportHelper.reportData(splashQueryBuilder.build(), DeviceInfoManager.getInstance().getAppContext(), str);
            }
        }
    }

    /**
     * Works like sendReport but also stores size as the builder's order. It is public, so callers
     * pass in a builder they prepared themselves.
     */
    public static void sendReportWithType(SplashQueryBuilder splashQueryBuilder, String str, int size) {
        if (splashQueryBuilder != null) {
            splashQueryBuilder.setExtra(StringDecoder.decodeString(""));
            splashQueryBuilder.setOrder(size);
            if (ReportManager.getInstance().shouldCache()) {
                ReportManager.getInstance().cache(splashQueryBuilder.build());
            } else {
                ReportHelper.reportData(splashQueryBuilder.build(), DeviceInfoManager.getInstance().getAppContext(), str);
            }
        }
    }

    public static void triggerNativeVideoClick(Context context, CampaignEx campaignEx) {
        // Fires only when the campaign, its native-video tracking object and its click URL list
        // are all non-null. The campaign's unit id is passed along with the URLs.
        if (!(campaignEx == null || campaignEx.getNativeVideoTracking() == null || campaignEx.getNativeVideoTracking().getClickTrackingUrls() == null)) {
            ClickHandler.fireTrackingUrls(context, campaignEx, campaignEx.getCampaignUnitId(), campaignEx.getNativeVideoTracking().getClickTrackingUrls(), false, false);
        }
    }
}
