/*
 * Builds campaign event reports as text bodies and sends them on. Each public method checks its
 * inputs, then appends pieces from a CampaignEx (or a list of them), the unit id, the host package
 * name and app info into a StringBuffer. The body goes to the ReportManager singleton when it
 * reports itself enabled; otherwise it goes to postReport. postReport sends the body by HTTP POST
 * to the analytics host and, if the send fails, writes it to the local database as a ReportRecord.
 * Each public method catches Throwable, so an error while building the body ends that report
 * quietly after printing a stack trace.
 */
package com.mbridge.msdk.video.bt.module.report;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.DatabaseManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ReportRecord;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.NetworkClient;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.ImpressionReporter;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.network.ReportCallback;
import com.mbridge.msdk.foundation.same.report.network.ReportNetworkClient;
import com.mbridge.msdk.foundation.same.task.ThreadPools;
import com.mbridge.msdk.foundation.tools.AppInfoUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.videocommon.config2.CacheConfigManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventReporter {

    /**
     * Log tag used both directly here and, through getTag, from the anonymous network callback.
     */
    private static final String TAG = "com.mbridge.msdk.video.bt.module.b.f";

    /**
     * Sends one report body for a unit id without blocking. It returns quietly when no context can
     * be found or when body or unitId is empty. The outcome arrives later in the callback, so the
     * method returns before anyone knows whether the send worked.
     */
    private static void postReport(Context context, final String body, final String unitId) {
        Context appContext = null;
        // When DeviceInfoManager holds a global application context, it replaces the caller's
        // context. The network client and the database helper in the failure path are then built
        // from the same context.
        if (DeviceInfoManager.getInstance().getAppContext() != null) {
            appContext = DeviceInfoManager.getInstance().getAppContext();
        }
        // 全局 Context 存在时优先使用
        if (appContext != null) {
            context = appContext;
        }
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(body) || TextUtils.isEmpty(unitId)) {
            return;
        }
        try {
            final NetworkClient client = new ReportNetworkClient(context);
            // The context is copied into a final local because the anonymous callback and Runnable
            // below can only capture effectively final variables, and context is reassigned above.
            final Context appContext2 = context;
            // ImpressionReporter builds the request parameters from the body, context and unit id.
            // The app id from the cached config is then added under a decoded key, so every direct
            // post carries it.
            RequestParams params = ImpressionReporter.buildParams(body, context, unitId);
            String appID = (CacheConfigManager.getInstance().getCacheConfig().getAppId());
            params.add(StringDecoder.decodeString(""), appID);
            // The first argument is passed as 0 and the target is the analyticsHost read from
            // DomainConfig at call time. The result is delivered only through the ReportCallback
            // methods below.
            client.post(0, DomainConfig.getInstance().analyticsHost, params, new ReportCallback() {
                @Override
                public void onSuccess(String str) {
                    // A successful post only logs the response text; nothing is stored or retried.
                    LogUtils.d(getTag(), str);
                }

                @Override
                public void onFailed(final String message) {
                    // 上报失败时把记录存入数据库
                    ThreadPools.getShortPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The stored record keeps the exact body, the failure time in
                            // milliseconds, state 0, a decoded type and the same host the post was
                            // aimed at. This makes it a full copy of the request that failed.
                            ReportRecord record = new ReportRecord();
                            record.setContent(body);
                            record.setTime(System.currentTimeMillis());
                            record.setState(0);
                            record.setType(StringDecoder.decodeString(""));
                            record.setUrl(DomainConfig.getInstance().analyticsHost);
                            DatabaseHelper dh = DatabaseHelper.getInstance(appContext2);
                            DatabaseManager db = DatabaseManager.getInstance(dh);
                            db.insert(record);
                            // The failure message is logged only after the record has been
                            // inserted.
                            LogUtils.d(getTag(), message);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the client or parameters land here. In that case no
            // callback runs, so nothing is written to the database.
            e.printStackTrace();
            LogUtils.d(TAG, e.getMessage());
        }
    }

    /**
     * 上报单个广告事件；ReportManager 可用时交给它处理，否则直接上报
     */
    public static void reportCampaignEvent(final Context context, final CampaignEx campaignEx, final String unitId,
                                           final int replace) {
        // The whole body build sits inside the try, so a failing getter or encoder drops this
        // event instead of reaching the caller.
        try {
            // A null context or campaign, or an empty unit id, produces no report at all.
            if (context == null || campaignEx == null || TextUtils.isEmpty(unitId)) {
                return;
            }
            // The body is a series of decoded segments, some wrapping a value. The receiver sees
            // them in exactly the order they are appended, so changing the order changes the
            // report.
            StringBuffer bodyBuffer = new StringBuffer();
            bodyBuffer.append(StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + DeviceUtils.getPackageName(context) + StringDecoder
                    .decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + unitId + StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + campaignEx.getId() + StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + replace + StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString(""));
            // The ad type picks one of three decoded segments. For example, 287 takes the first
            // branch, 94 the second, and any other value, 0 included, takes the last.
            if (campaignEx.getAdType() == 287) {
                bodyBuffer.append(StringDecoder.decodeString(""));
            } else if (campaignEx.getAdType() == 94) {
                bodyBuffer.append(StringDecoder.decodeString(""));
            } else {
                bodyBuffer.append(StringDecoder.decodeString(""));
            }
            // The end card URL is appended only when it is non-empty. The one-argument
            // URLEncoder.encode encodes it with the platform default charset.
            String endcardUrl = campaignEx.getendcard_url();
            if (!TextUtils.isEmpty(endcardUrl)) {
                bodyBuffer.append(StringDecoder.decodeString("") + URLEncoder.encode(endcardUrl) + StringDecoder
                        .decodeString(""));
            }
            bodyBuffer.append(StringDecoder.decodeString("") + AppInfoUtils.getAppInfo() + StringDecoder
                    .decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString(""));
            // The request id and notice request id are appended as they are, without URL encoding,
            // so a null getter result appears as the text "null".
            bodyBuffer.append(campaignEx.getRequestId());
            bodyBuffer.append(StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + campaignEx.getRequestIdNotice());
            bodyBuffer.append(StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString(""));
            bodyBuffer.append(campaignEx.getAdSpaceT());
            // Only one path runs: either ReportManager queues the body, or postReport sends it now
            // and keeps it in the database if the send fails.
            if (ReportManager.getInstance().isEnabled()) {
                ReportManager.getInstance().addReport(bodyBuffer.toString());
            } else {
                postReport(context, bodyBuffer.toString(), unitId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报带额外参数的单个广告事件；ReportManager 可用时交给它处理，否则直接上报
     */
    public static void reportCampaignEventWithExtra(final Context context, final CampaignEx campaignEx,
                                                    final String unitId, final String extra, final int replace) {
        try {
            // The same checks as reportCampaignEvent apply, and extra must also be non-empty
            // because it is written into the body.
            if (context == null || campaignEx == null || TextUtils.isEmpty(unitId) | TextUtils.isEmpty(extra)) {
                return;
            }
            StringBuffer bodyBuffer = new StringBuffer();

            bodyBuffer.append(StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + DeviceUtils.getPackageName(context) + StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + unitId + StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + campaignEx.getId() + StringDecoder.decodeString(""));
            // extra is appended twice, once here and again two segments later, each time inside
            // different decoded text.
            bodyBuffer.append(StringDecoder.decodeString("") + extra + StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + replace + StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + extra +
                    StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString(""));
            if (!TextUtils.isEmpty(campaignEx.getendcard_url())) {
                bodyBuffer.append(StringDecoder.decodeString("") + URLEncoder.encode(
                        campaignEx.getendcard_url()) + StringDecoder.decodeString(""));
            }
            bodyBuffer.append(StringDecoder.decodeString("") + AppInfoUtils.getAppInfo() + StringDecoder
                    .decodeString(""));
            // Here the ad-type segment follows the app info, while reportCampaignEvent places it
            // before the end card URL. The two bodies therefore differ in order as well as
            // content.
            if (campaignEx.getAdType() == 287) {
                bodyBuffer.append(StringDecoder.decodeString(""));
            } else if (campaignEx.getAdType() == 94) {
                bodyBuffer.append(StringDecoder.decodeString(""));
            } else {
                bodyBuffer.append(StringDecoder.decodeString(""));
            }

            bodyBuffer.append(StringDecoder.decodeString(""));
            bodyBuffer.append(campaignEx.getRequestId());
            bodyBuffer.append(StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + campaignEx.getRequestIdNotice());
            bodyBuffer.append(StringDecoder.decodeString(""));
            // The ad space value is the last thing appended, so the body ends with it.
            bodyBuffer.append(StringDecoder.decodeString("") + campaignEx.getAdSpaceT());

            if (ReportManager.getInstance().isEnabled()) {
                ReportManager.getInstance().addReport(bodyBuffer.toString());
            } else {
                postReport(context, bodyBuffer.toString(), unitId);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告列表事件；ReportManager 可用时交给它处理，否则直接上报
     */
    public static void reportCampaignListEvent(final Context context, final List<CampaignEx> campaignExes,
                                               final String unitId) {
        try {
            // An empty list is rejected here, so the later get(0) has at least one element to
            // read.
            if (context == null || campaignExes == null || campaignExes.size() <= 0 || TextUtils.isEmpty(unitId)) {
                return;
            }
            StringBuffer bodyBuffer = new StringBuffer();
            bodyBuffer.append(StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + DeviceUtils.getPackageName(context) + StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + unitId + StringDecoder.decodeString(""));
            // Campaign ids are collected in list order. ArrayList.toString gives a bracketed,
            // comma-separated form, for example ids "7" and "9" become "[7, 9]".
            ArrayList<String> adIDList = new ArrayList<>();
            for (int i = 0; i < campaignExes.size(); i++) {
                adIDList.add(campaignExes.get(i).getId());
            }
            bodyBuffer.append(StringDecoder.decodeString("") + adIDList.toString() + StringDecoder
                    .decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString(""));

            // Only the first campaign supplies the shared fields. If that element is null, the
            // body ends after the id list segments but is still reported.
            if (campaignExes.get(0) != null) {
                CampaignEx ca = campaignExes.get(0);
                bodyBuffer.append(
                        StringDecoder.decodeString(""));

                bodyBuffer.append(
                        StringDecoder.decodeString(""));

                // Unlike the single-campaign methods, this appends the numeric ad type itself
                // rather than choosing a segment by its value.
                bodyBuffer.append(StringDecoder.decodeString("") + ca.getAdType() + StringDecoder
                        .decodeString(""));
                bodyBuffer.append(StringDecoder.decodeString("") + AppInfoUtils.getAppInfo() + StringDecoder
                        .decodeString(""));

                bodyBuffer.append(StringDecoder.decodeString(""));
                bodyBuffer.append(ca.getRequestId());
                bodyBuffer.append(StringDecoder.decodeString(""));
                bodyBuffer.append(StringDecoder.decodeString("") + ca.getRequestIdNotice());
                bodyBuffer.append(StringDecoder.decodeString(""));
                bodyBuffer.append(StringDecoder.decodeString(""));
                bodyBuffer.append(ca.getAdSpaceT());

            }
            if (ReportManager.getInstance().isEnabled()) {
                ReportManager.getInstance().addReport(bodyBuffer.toString());
            } else {
                postReport(context, bodyBuffer.toString(), unitId);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用全局 Context 上报单个广告事件
     */
    public static void reportCampaignEventNoContext(CampaignEx campaignEx, String unitId, int replace) {
        try {
            // The context comes only from the global DeviceInfoManager, so this works for callers
            // without a context but reports nothing before that global context is set.
            Context context = DeviceInfoManager.getInstance().getAppContext();
            if (context == null || campaignEx == null || TextUtils.isEmpty(unitId)) {
                return;
            }
            StringBuffer bodyBuffer = new StringBuffer();
            bodyBuffer.append(StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + DeviceUtils.getPackageName(context) + StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + unitId + StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + campaignEx.getId() + StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + replace + StringDecoder.decodeString(""));
            // This variant adds the campaign's mof_tplid value and drops the end card URL used by
            // reportCampaignEvent.
            bodyBuffer.append(StringDecoder.decodeString("") + campaignEx.getMof_tplid() +
                    StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + AppInfoUtils.getAppInfo() + StringDecoder
                    .decodeString(""));
            // As in the list report, the raw ad type number is written into the body.
            bodyBuffer.append(StringDecoder.decodeString("") + campaignEx.getAdType() + StringDecoder
                    .decodeString(""));

            bodyBuffer.append(StringDecoder.decodeString(""));
            bodyBuffer.append(campaignEx.getRequestId());
            bodyBuffer.append(StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + campaignEx.getRequestIdNotice());
            bodyBuffer.append(StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + campaignEx.getAdSpaceT());
            if (ReportManager.getInstance().isEnabled()) {
                ReportManager.getInstance().addReport(bodyBuffer.toString());
            } else {
                postReport(context, bodyBuffer.toString(), unitId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 上报广告列表事件，额外带上 mof_by_list 和首个广告的 mof_tplid
     */
    public static void reportCampaignListEventWithTpl(final Context context, final List<CampaignEx> campaignExes,
                                                      final String unitId, String mof_by_list) {
        try {
            // mof_by_list must be non-empty. It is written as its own segment after the id list.
            if (context == null || campaignExes == null || TextUtils.isEmpty(unitId) | TextUtils.isEmpty(mof_by_list)) {
                return;
            }
            StringBuffer bodyBuffer = new StringBuffer();

            bodyBuffer.append(StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + DeviceUtils.getPackageName(context) + StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + unitId + StringDecoder.decodeString(""));

            String[] adIDList;
            // The ids go into an array sized to the list. Arrays.toString gives the same bracketed
            // form as the list version, for example "[7, 9]".
            adIDList = new String[campaignExes.size()];
            for (int i = 0; i < campaignExes.size(); i++) {
                adIDList[i] = campaignExes.get(i).getId();
            }
            bodyBuffer.append(StringDecoder.decodeString("") + Arrays.toString(adIDList) + StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + mof_by_list + StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString(""));
            bodyBuffer.append(StringDecoder.decodeString("") + AppInfoUtils.getAppInfo() + StringDecoder
                    .decodeString(""));
            // The shared fields, including the first campaign's mof_tplid, come from element 0
            // only when it is non-null.
            if (campaignExes.get(0) != null) {
                CampaignEx ca = campaignExes.get(0);
                bodyBuffer.append(StringDecoder.decodeString("") + ca.getAdType() + StringDecoder
                        .decodeString(""));

                bodyBuffer.append(StringDecoder.decodeString(""));
                bodyBuffer.append(ca.getRequestId());
                bodyBuffer.append(StringDecoder.decodeString(""));
                bodyBuffer.append(StringDecoder.decodeString("") + ca.getRequestIdNotice());
                bodyBuffer.append(StringDecoder.decodeString(""));
                bodyBuffer.append(StringDecoder.decodeString(""));
                bodyBuffer.append(ca.getMof_tplid());
                bodyBuffer.append(StringDecoder.decodeString(""));
                bodyBuffer.append(StringDecoder.decodeString("") + ca.getAdSpaceT());

            }
            if (ReportManager.getInstance().isEnabled()) {
                ReportManager.getInstance().addReport(bodyBuffer.toString());
            } else {
                postReport(context, bodyBuffer.toString(), unitId);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the anonymous callback inside postReport log under the same tag as the rest of the
     * class.
     */
    public static String getTag() {
        return TAG;
    }
}
