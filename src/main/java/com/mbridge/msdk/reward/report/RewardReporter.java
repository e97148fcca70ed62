/*
 * Builds reward-ad event reports as strings that join campaign, network and device fields with
 * decoded literals, then sends them to the analytics host. Each public report method fills a
 * StringBuffer and passes it to ReportManager's queue when that manager says it is ready.
 * Otherwise it posts the string directly through postReport or postReportWithParam, and a direct
 * post that fails is stored as a ReportRecord row on a short-pool thread. uploadStoredReports
 * separately reads entries through HashUtil, formats them into six segments and posts them with a
 * key the caller supplies. The only shared mutable state is the static lastRequestId, which
 * reportCampaignList reads and updates to skip a repeated campaign list.
 */
package com.mbridge.msdk.reward.report;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.DatabaseManager;
import com.mbridge.msdk.foundation.db.HashUtil;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ReportEntry;
import com.mbridge.msdk.foundation.entity.ReportRecord;
import com.mbridge.msdk.foundation.same.CampaignConstants;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.BaseParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.ImpressionReporter;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.network.ReportCallback;
import com.mbridge.msdk.foundation.same.report.network.ReportNetworkClient;
import com.mbridge.msdk.foundation.same.task.ThreadPools;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.videocommon.config2.CacheConfigManager;

import java.util.List;

public class RewardReporter {
    /**
     * Tag used by every LogUtils call in this class; getTag returns it to the anonymous callbacks.
     */
    private static final String TAG = "com.mbridge.msdk.reward.b.a";

    public static String getTag() {
        return TAG;
    }

    // Request id of the last reported campaign list, used to avoid reporting it twice
    private static String lastRequestId = "";

    /**
     * Posts content straight to DomainConfig's analyticsHost with method code 0. It returns
     * silently on a null context or empty content. Request params come from
     * ImpressionReporter.buildParams, plus the cache key from CacheConfigManager under a decoded
     * parameter name. Any exception while building or posting is printed and logged here, so
     * callers never see it.
     */
    private static void postReport(final Context context, final String content) {
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        try {
            BaseParams params = new ReportNetworkClient(context);
            RequestParams requestParams = ImpressionReporter.buildParams(content, context);
            // The cache key is read again on every call, so a changed cache config applies to the
            // next report.
            String key = CacheConfigManager.getInstance().getCacheConfig().getCacheKey();
            requestParams.put(StringDecoder.decodeString(""), key);
            params.post(0, DomainConfig.getInstance().analyticsHost, requestParams, new ReportCallback() {
                @Override
                public void onSuccess(String response) {
                    LogUtils.d(getTag(), response);
                }

                // On failure the content is kept, not dropped. The database insert runs as a task
                // on ThreadPools' short pool instead of inside the network callback.
                @Override
                public void onFailed(final String message) {
                    // Keep the failed report in the database
                    ThreadPools.getShortPool().execute(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // The stored row holds the original report string, the failure
                                    // time in milliseconds, state 0, a decoded type and the
                                    // analytics host. This is enough to post the same content
                                    // again later.
                                    ReportRecord record = new ReportRecord();
                                    record.setContent(content);
                                    record.setTime(System.currentTimeMillis());
                                    record.setState(0);
                                    record.setType(StringDecoder.decodeString(""));
                                    record.setUrl(DomainConfig.getInstance().analyticsHost);
                                    DatabaseManager.getInstance(DatabaseHelper.getInstance(context)).insert(record);
                                    LogUtils.d(getTag(), message);
                                }
                            }
                    );
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, e.getMessage());
        }
    }

    /**
     * Same flow as postReport, but it also requires a non-empty requestParam, which becomes the
     * third argument of buildParams. Callers pass the request id from reportCampaignState or the
     * unit id from reportCampaignList. The failure path stores the same fields as postReport.
     */
    private static void postReportWithParam(final Context context, final String content, final String requestParam) {
        if (context == null || TextUtils.isEmpty(content) || TextUtils.isEmpty(requestParam)) {
            return;
        }
        try {
            BaseParams params = new ReportNetworkClient(context);
            RequestParams requestParams = ImpressionReporter.buildParams(content, context, requestParam);
            String key = CacheConfigManager.getInstance().getCacheConfig().getCacheKey();
            requestParams.put(StringDecoder.decodeString(""), key);
            params.post(0,
                    DomainConfig.getInstance().analyticsHost,
                    requestParams, new ReportCallback() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtils.d(getTag(), response);
                        }

                        @Override
                        public void onFailed(final String message) {
                            // Keep the failed report in the database
                            ThreadPools.getShortPool().execute(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            ReportRecord record = new ReportRecord();
                                            record.setContent(content);
                                            record.setTime(System.currentTimeMillis());
                                            record.setState(0);
                                            record.setType(StringDecoder.decodeString(""));
                                            record.setUrl(DomainConfig.getInstance().analyticsHost);
                                            DatabaseManager.getInstance(DatabaseHelper.getInstance(context)).insert(record);
                                            LogUtils.d(getTag(), message);
                                        }
                                    }

                            );
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, e.getMessage());
        }
    }

    /**
     * Reports a campaign status event only when context, unitId and networkType are all non-empty.
     * Fields go in this order: a leading literal, the availability flag, the current time, the
     * campaign id and ad type (only with a campaign), the device network type, networkType and its
     * cacheMap value, the two CampaignConstants values when set, a close marker, URL and time
     * sections, unitId, and the template type. Any Throwable is printed and swallowed.
     */
    public static void reportCampaignStatus(CampaignEx ca, Context context, String unitId, String networkType, boolean close, String currentUrl, String currentTimeone) {
        try {
            if (context != null && !TextUtils.isEmpty(unitId) && !TextUtils.isEmpty(networkType)) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(StringDecoder.decodeString(""));
                try {
                    // If AdUtils.isAvailable throws, the availability field is just left out and
                    // the rest of the report is still built.
                    boolean available = AdUtils.isAvailable(context);
                    buffer.append(StringDecoder.decodeString("") + String.valueOf(available) + StringDecoder.decodeString(""));
                } catch (Exception e) {

                }
                buffer.append(StringDecoder.decodeString("") + System.currentTimeMillis() + StringDecoder.decodeString(""));
                if (ca != null) {
                    buffer.append(StringDecoder.decodeString("") + ca.getId() + StringDecoder.decodeString(""));
                    buffer.append(StringDecoder.decodeString("") + ca.getAdType() + StringDecoder.decodeString(""));
                }

                buffer.append(StringDecoder.decodeString("") + DeviceUtils.getNetworkType(context) + StringDecoder.decodeString(""));

                buffer.append(StringDecoder.decodeString("") + networkType + StringDecoder.decodeString(""));
                // networkType was already checked as non-empty in the guard above, so this branch
                // always runs in this method.
                if (!TextUtils.isEmpty(networkType)) {
                    String str = DeviceInfoManager.cacheMap.get(networkType);
                    // A missing cacheMap entry becomes an empty string, so the field is still
                    // written, just with no value, and never as the text "null".
                    if (str == null) {
                        str = "";
                    }
                    buffer.append(StringDecoder.decodeString("") + str + StringDecoder.decodeString(""));
                }

                if (!TextUtils.isEmpty(CampaignConstants.firstValue)) {
                    buffer.append(StringDecoder.decodeString("") + CampaignConstants.firstValue + StringDecoder.decodeString(""));
                }
                if (!TextUtils.isEmpty(CampaignConstants.secondValue)) {
                    buffer.append(StringDecoder.decodeString("") + CampaignConstants.secondValue + StringDecoder.decodeString(""));
                }

                // close picks one of two decoded literals, so exactly one close marker is written
                // in either case.
                if (close) {
                    buffer.append(StringDecoder.decodeString(""));
                } else {
                    buffer.append(StringDecoder.decodeString(""));
                }

                // currentUrl is wrapped between two decoded literals, and the whole section is
                // left out when it is empty.
                if (!TextUtils.isEmpty(currentUrl)) {
                    buffer.append(StringDecoder.decodeString(""));
                    buffer.append(currentUrl);
                    buffer.append(StringDecoder.decodeString(""));
                }

                if (!TextUtils.isEmpty(currentUrl)) {
                    buffer.append(StringDecoder.decodeString(""));
                    buffer.append(currentTimeone);
                    buffer.append(StringDecoder.decodeString(""));
                }
                // unitId is appended with no closing literal. The optional template section that
                // may follow starts with its own prefix.
                buffer.append(StringDecoder.decodeString("") + unitId);
                if (ca != null && ca.getRewardTemplateMode() != null) {
                    try {
                        // getTemplateType returns -1 when it finds no template, and then the
                        // section is left out. Exceptions here are ignored so the report is still
                        // sent.
                        int type = getTemplateType(ca, ca.getRewardTemplateMode().getTemplateUrl());
                        if (type != -1) {
                            buffer.append(StringDecoder.decodeString(""));
                            buffer.append(type);
                        }
                    } catch (Exception e) {

                    }
                }
                // When ReportManager is ready, the string is only queued there. No direct post and
                // no failure storage happen in this class for that path.
                if (ReportManager.getInstance().isReady()) {
                    ReportManager.getInstance().enqueue(buffer.toString());
                } else {
                    postReport(context, buffer.toString());
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Returns a template id, preferring the campaign's mof template URL and falling back to the
     * type argument. For example, a campaign with an empty mof URL yields
     * AdUtils.getTemplateId(type). It returns -1 for a null campaign, and also when AdUtils
     * throws, after logging the message.
     */
    private static int getTemplateType(CampaignEx ca, String type) {
        int result = -1;
        if (ca == null) {
            return result;
        }
        try {
            if (!TextUtils.isEmpty(ca.getMof_template_url())) {
                result = AdUtils.getTemplateId(ca.getMof_template_url());
            } else {
                result = AdUtils.getTemplateId(type);
            }
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }
        return result;
    }


    /**
     * Builds the same fields in the same order as reportCampaignStatus and adds the campaign's ad
     * space value at the end. The template lookup has no inner try here, so anything thrown while
     * reading the template URL ends the whole report in the outer catch.
     */
    public static void reportCampaignEvent(CampaignEx ca, Context context, String unitId, String networkType, boolean close, String currentUrl, String currentTimeone) {
        try {
            if (context != null && !TextUtils.isEmpty(unitId) && !TextUtils.isEmpty(networkType)) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(StringDecoder.decodeString(""));
                try {
                    boolean available = AdUtils.isAvailable(context);
                    buffer.append(StringDecoder.decodeString("") + String.valueOf(available) + StringDecoder.decodeString(""));
                } catch (Exception e) {

                }
                buffer.append(StringDecoder.decodeString("") + System.currentTimeMillis() + StringDecoder.decodeString(""));
                if (ca != null) {
                    buffer.append(StringDecoder.decodeString("") + ca.getId() + StringDecoder.decodeString(""));
                    buffer.append(StringDecoder.decodeString("") + ca.getAdType() + StringDecoder.decodeString(""));
                }

                buffer.append(StringDecoder.decodeString("") + DeviceUtils.getNetworkType(context) + StringDecoder.decodeString(""));

                buffer.append(StringDecoder.decodeString("") + networkType + StringDecoder.decodeString(""));
                if (!TextUtils.isEmpty(networkType)) {
                    String str = DeviceInfoManager.cacheMap.get(networkType);
                    if (str == null) {
                        str = "";
                    }
                    buffer.append(StringDecoder.decodeString("") + str + StringDecoder.decodeString(""));
                }

                if (!TextUtils.isEmpty(CampaignConstants.firstValue)) {
                    buffer.append(StringDecoder.decodeString("") + CampaignConstants.firstValue + StringDecoder.decodeString(""));
                }
                if (!TextUtils.isEmpty(CampaignConstants.secondValue)) {
                    buffer.append(StringDecoder.decodeString("") + CampaignConstants.secondValue + StringDecoder.decodeString(""));
                }

                if (close) {
                    buffer.append(StringDecoder.decodeString(""));
                } else {
                    buffer.append(StringDecoder.decodeString(""));
                }

                if (!TextUtils.isEmpty(currentUrl)) {
                    buffer.append(StringDecoder.decodeString(""));
                    buffer.append(currentUrl);
                    buffer.append(StringDecoder.decodeString(""));
                }

                if (!TextUtils.isEmpty(currentUrl)) {
                    buffer.append(StringDecoder.decodeString(""));
                    buffer.append(currentTimeone);
                    buffer.append(StringDecoder.decodeString(""));
                }
                buffer.append(StringDecoder.decodeString("") + unitId);
                if (ca != null && ca.getRewardTemplateMode() != null) {
                    int type = getTemplateType(ca, ca.getRewardTemplateMode().getTemplateUrl());
                    if (type != -1) {
                        buffer.append(StringDecoder.decodeString(""));
                        buffer.append(type);
                    }
                }
                // The ad space value comes after the template section and is written only when a
                // campaign is given.
                if (ca != null) {
                    buffer.append(StringDecoder.decodeString(""));
                    buffer.append(ca.getAdSpaceT());
                }
                if (ReportManager.getInstance().isReady()) {
                    ReportManager.getInstance().enqueue(buffer.toString());
                } else {
                    postReport(context, buffer.toString());
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * A variant that drops the availability flag and the current-time field, and takes the event
     * time from the caller. It writes both network fields before the campaign fields. It also
     * falls back to the campaign's request ids when the caller's URL or time strings are empty.
     * The guard, the ReportManager hand-off and the direct post are the same as in the other event
     * methods.
     */
    public static void reportCampaignEventWithTime(CampaignEx ca, Context context, String unitId, String networkType, boolean close, String currentUrl, String currentTimeone, long time) {
        try {
            if (context != null && !TextUtils.isEmpty(unitId) && !TextUtils.isEmpty(networkType)) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(StringDecoder.decodeString(""));
                buffer.append(StringDecoder.decodeString("") + DeviceUtils.getNetworkType(context) + StringDecoder.decodeString(""));
                buffer.append(StringDecoder.decodeString("") + networkType + StringDecoder.decodeString(""));
                if (ca != null) {
                    buffer.append(StringDecoder.decodeString("") + ca.getId() + StringDecoder.decodeString(""));
                    buffer.append(StringDecoder.decodeString("") + ca.getAdType() + StringDecoder.decodeString(""));
                }
                if (!TextUtils.isEmpty(networkType)) {
                    String str = DeviceInfoManager.cacheMap.get(networkType);
                    if (str == null) {
                        str = "";
                    }
                    buffer.append(StringDecoder.decodeString("") + str + StringDecoder.decodeString(""));
                }

                if (!TextUtils.isEmpty(CampaignConstants.firstValue)) {
                    buffer.append(StringDecoder.decodeString("") + CampaignConstants.firstValue + StringDecoder.decodeString(""));
                }
                if (!TextUtils.isEmpty(CampaignConstants.secondValue)) {
                    buffer.append(StringDecoder.decodeString("") + CampaignConstants.secondValue + StringDecoder.decodeString(""));
                }
                if (close) {
                    buffer.append(StringDecoder.decodeString(""));
                } else {
                    buffer.append(StringDecoder.decodeString(""));
                }

                // When currentUrl is empty, a section holding the campaign's request id is written
                // in its place, if one exists. When both are empty, neither section appears.
                if (!TextUtils.isEmpty(currentUrl)) {
                    buffer.append(StringDecoder.decodeString(""));
                    buffer.append(currentUrl);
                    buffer.append(StringDecoder.decodeString(""));
                } else if (ca != null && !TextUtils.isEmpty(ca.getRequestId())) {
                    buffer.append(StringDecoder.decodeString(""));
                    buffer.append(ca.getRequestId());
                    buffer.append(StringDecoder.decodeString(""));
                }

                // Unlike the other two event methods, this section is guarded by currentTimeone
                // itself. When that is empty it falls back to the campaign's notice request id.
                if (!TextUtils.isEmpty(currentTimeone)) {
                    buffer.append(StringDecoder.decodeString(""));
                    buffer.append(currentTimeone);
                    buffer.append(StringDecoder.decodeString(""));
                } else if (ca != null && !TextUtils.isEmpty(ca.getRequestIdNotice())) {
                    buffer.append(StringDecoder.decodeString(""));
                    buffer.append(ca.getRequestIdNotice());
                    buffer.append(StringDecoder.decodeString(""));
                }
                // The caller's time is appended as a plain decimal long right after a decoded
                // literal. For example, time 1500 adds the digits 1500 just before the unitId
                // section.
                buffer.append(StringDecoder.decodeString(""));
                buffer.append(time);
                buffer.append(StringDecoder.decodeString("") + unitId);
                if (ca != null && ca.getRewardTemplateMode() != null) {
                    try {
                        int type = getTemplateType(ca, ca.getRewardTemplateMode().getTemplateUrl());
                        if (type != -1) {
                            buffer.append(StringDecoder.decodeString(""));
                            buffer.append(type);
                        }
                    } catch (Exception e) {

                    }
                }
                if (ReportManager.getInstance().isReady()) {
                    ReportManager.getInstance().enqueue(buffer.toString());
                } else {
                    postReport(context, buffer.toString());
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Reports a campaign state only when context, campaign and requestId are all present. It
     * writes the time, campaign id, network type, requestId, an rtins section for campaigns
     * AdUtils.isRtinsCampaign accepts, a bid or non-bid marker, both campaign request ids, the ad
     * space value and the template type. The direct fallback passes requestId as the extra request
     * parameter.
     */
    public static void reportCampaignState(Context context, CampaignEx ca, String requestId) {
        try {
            if (context != null && ca != null && !TextUtils.isEmpty(requestId)) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(StringDecoder.decodeString(""));
                buffer.append(StringDecoder.decodeString("") + System.currentTimeMillis() + StringDecoder.decodeString(""));
                buffer.append(StringDecoder.decodeString("") + ca.getId() + StringDecoder.decodeString(""));
                buffer.append(StringDecoder.decodeString("") + DeviceUtils.getNetworkType(context) + StringDecoder.decodeString(""));
                buffer.append(StringDecoder.decodeString("") + requestId + StringDecoder.decodeString(""));
                if (AdUtils.isRtinsCampaign(ca)) {
                    buffer.append(StringDecoder.decodeString(""));
                    buffer.append(ca.getRtinsType());
                    buffer.append(StringDecoder.decodeString(""));
                }
                // Exactly one of the two decoded markers is written, chosen by isBidCampaign.
                if (ca.isBidCampaign()) {
                    buffer.append(StringDecoder.decodeString(""));
                } else {
                    buffer.append(StringDecoder.decodeString(""));
                }
                // These campaign values are concatenated without any checks, so a null value shows
                // up as the text "null" in the report.
                buffer.append(StringDecoder.decodeString("") + ca.getRequestId() + StringDecoder.decodeString(""));
                buffer.append(StringDecoder.decodeString("") + ca.getRequestIdNotice() + StringDecoder.decodeString(""));
                buffer.append(StringDecoder.decodeString("") + ca.getAdSpaceT());
                if (ca.getRewardTemplateMode() != null) {
                    try {
                        int type = getTemplateType(ca, ca.getRewardTemplateMode().getTemplateUrl());
                        if (type != -1) {
                            buffer.append(StringDecoder.decodeString(""));
                            buffer.append(type);
                        }
                    } catch (Exception e) {

                    }
                }
                if (ReportManager.getInstance().isReady()) {
                    ReportManager.getInstance().enqueue(buffer.toString());
                } else {
                    postReportWithParam(context, buffer.toString(), requestId);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Reports one campaign list for a unit, or skips it as a repeat. The first campaign's request
     * id is compared with lastRequestId, and a match returns before anything is built. An empty
     * list writes the header and then returns without sending. Exceptions are printed only in
     * debug mode.
     */
    public static void reportCampaignList(final Context context, final List<CampaignEx> campaignExes, final String unitId, final long startTime) {
        // Logs startTime under a decoded tag before any argument checks.
        LogUtils.i(StringDecoder.decodeString(""), StringDecoder.decodeString("") + startTime);
        if (context == null || campaignExes == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(unitId)) {
                if (campaignExes.size() > 0) {
                    String requestId = campaignExes.get(0).getRequestId();
                    // lastRequestId starts empty, so the first list after startup is never skipped
                    // as a repeat.
                    if (!TextUtils.isEmpty(RewardReporter.lastRequestId)) {
                        if (requestId.equals(RewardReporter.lastRequestId)) {
                            return;
                        }
                    }
                    // The id is stored before the report is built. If building fails later, the
                    // same request id is still treated as reported on the next call.
                    RewardReporter.lastRequestId = requestId;
                }

                StringBuffer buffer = new StringBuffer();
                buffer.append(StringDecoder.decodeString(""));
                buffer.append(StringDecoder.decodeString(""));
                buffer.append(StringDecoder.decodeString(""));
                buffer.append(StringDecoder.decodeString("") + System.currentTimeMillis() + StringDecoder.decodeString(""));
                buffer.append(StringDecoder.decodeString(""));
                buffer.append(DeviceUtils.getNetworkType(context));


                buffer.append(StringDecoder.decodeString(""));
                buffer.append(StringDecoder.decodeString(""));
                buffer.append(unitId);
                buffer.append(StringDecoder.decodeString(""));
                buffer.append(StringDecoder.decodeString(""));
                buffer.append(startTime);
                buffer.append(StringDecoder.decodeString(""));
                // Only a non-empty list reaches the campaign sections and the send. An empty list
                // returns in the else branch.
                if (campaignExes.size() > 0) {

                    buffer.append(StringDecoder.decodeString(""));
                    StringBuilder rt = new StringBuilder(StringDecoder.decodeString(""));
                    // Each campaign id goes into buffer, followed by a decoded separator, while
                    // its rtins type goes into rt. The bid marker is decided by the last campaign
                    // alone. For example, campaigns a, b and c give the ids a, b and c each
                    // followed by the separator, then c's marker.
                    for (int i = 0; i < campaignExes.size(); i++) {
                        CampaignEx ca = campaignExes.get(i);
                        if (i < campaignExes.size() - 1) {
                            buffer.append(ca.getId());
                            buffer.append(StringDecoder.decodeString(""));
                            rt.append(ca.getRtinsType());
                            rt.append(StringDecoder.decodeString(""));
                        } else {
                            buffer.append(ca.getId());
                            buffer.append(StringDecoder.decodeString(""));
                            rt.append(ca.getRtinsType());
                            rt.append(StringDecoder.decodeString(""));

                            if (ca.isBidCampaign()) {
                                buffer.append(StringDecoder.decodeString(""));
                            } else {
                                buffer.append(StringDecoder.decodeString(""));
                            }
                        }
                    }
                    // The collected rtins types come after all ids and the bid marker, as one
                    // block.
                    buffer.append(rt);
                    // The request id and template type are taken from the first campaign only and
                    // stand for the whole list.
                    CampaignEx ca = campaignExes.get(0);
                    if (ca != null) {
                        buffer.append(StringDecoder.decodeString(""));
                        buffer.append(ca.getRequestId());
                        buffer.append(StringDecoder.decodeString(""));
                        if (ca.getRewardTemplateMode() != null) {
                            int type = getTemplateType(ca, ca.getRewardTemplateMode().getTemplateUrl());
                            if (type != -1) {
                                buffer.append(StringDecoder.decodeString(""));
                                buffer.append(type);
                                buffer.append(StringDecoder.decodeString(""));
                            }
                        }
                    }
                    String requestIds = "";
                    String adSpaceTs = "";
                    // Notice request ids and ad space values are joined with separators only
                    // between items. For example, two campaigns give n1, then a separator, then
                    // n2, with nothing after the last item.
                    for (int i = 0; i < campaignExes.size(); i++) {
                        requestIds = requestIds + campaignExes.get(i).getRequestIdNotice();
                        adSpaceTs = adSpaceTs + campaignExes.get(i).getAdSpaceT();
                        if (i < campaignExes.size() - 1) {
                            requestIds = requestIds + StringDecoder.decodeString("");
                            adSpaceTs = adSpaceTs + StringDecoder.decodeString("");
                        }
                    }
                    buffer.append(StringDecoder.decodeString(""));
                    buffer.append(requestIds);
                    buffer.append(StringDecoder.decodeString(""));
                    buffer.append(StringDecoder.decodeString(""));
                    buffer.append(adSpaceTs);
                } else {
                    return;
                }
                if (ReportManager.getInstance().isReady()) {
                    ReportManager.getInstance().enqueue(buffer.toString());
                } else {
                    // The direct fallback uses unitId as the extra parameter for buildParams.
                    postReportWithParam(context, buffer.toString(), unitId);
                }
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads stored report entries. It returns early on a null context, an empty previousKey, a
     * null HashUtil or a count of zero or less. Six entry lists are read by decoded keys and
     * formatted by matching ReportEntry formatters. The non-empty segments are joined in order one
     * to six, and the result is posted with previousKey as the extra parameter.
     */
    public static void uploadStoredReports(final Context context, String previousKey) {
        if (context == null) {
            return;
        }
        try {
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
            HashUtil hashUtil = HashUtil.getInstance(databaseHelper);
            if (TextUtils.isEmpty(previousKey) || hashUtil == null || hashUtil.count() <= 0) {
                return;
            }
            List<ReportEntry> head = hashUtil.getEntries(StringDecoder.decodeString(""));
            List<ReportEntry> segment1s = hashUtil.getEntries(StringDecoder.decodeString(""));
            List<ReportEntry> segment3s = hashUtil.getEntries(StringDecoder.decodeString(""));
            List<ReportEntry> segment4s = hashUtil.getEntries(StringDecoder.decodeString(""));
            List<ReportEntry> segment5s = hashUtil.getEntries(StringDecoder.decodeString(""));
            List<ReportEntry> tailList = hashUtil.getEntries(StringDecoder.decodeString(""));
            String segment1 = ReportEntry.formatSegment1(segment1s);
            // Segment two is formatted from the first list read (head), yet it is placed after
            // segment one in the joined text.
            String segment2 = ReportEntry.formatSegment2(head);
            String segment3 = ReportEntry.formatSegment3(segment3s);
            String segment4 = ReportEntry.formatSegment4(segment4s);
            String segment5 = ReportEntry.formatSegment5(segment5s);
            String segment6 = ReportEntry.formatSegment6(tailList);
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(segment1)) {
                builder.append(segment1);
            }
            if (!TextUtils.isEmpty(segment2)) {
                builder.append(segment2);
            }
            if (!TextUtils.isEmpty(segment3)) {
                builder.append(segment3);
            }
            if (!TextUtils.isEmpty(segment4)) {
                builder.append(segment4);
            }
            if (!TextUtils.isEmpty(segment5)) {
                builder.append(segment5);
            }
            if (!TextUtils.isEmpty(segment6)) {
                builder.append(segment6);
            }
            // contents stays null when every segment is empty, and the method then returns without
            // any network call.
            String contents = null;
            if (!TextUtils.isEmpty(builder.toString())) {
                contents = builder.toString();
            }
            if (TextUtils.isEmpty(contents)) {
                return;
            }
            if (TextUtils.isEmpty(contents) || TextUtils.isEmpty(previousKey)) {
                return;
            }
            try {
                BaseParams params = new ReportNetworkClient(context);
                RequestParams requestParams = ImpressionReporter.buildParams(contents, context, previousKey);
                String key = CacheConfigManager.getInstance().getCacheConfig().getCacheKey();
                requestParams.put(StringDecoder.decodeString(""), key);
                params.post(0,
                        DomainConfig.getInstance().analyticsHost,
                        requestParams, new ReportCallback() {
                            @Override
                            public void onSuccess(String response) {
                                LogUtils.d(getTag(), response);
                            }

                            @Override
                            public void onFailed(String message) {
                                LogUtils.d(getTag(), message);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
