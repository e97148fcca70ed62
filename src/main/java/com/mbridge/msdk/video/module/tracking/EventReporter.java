/*
 * Builds report strings by joining decoded constant fragments with caller values, then delivers
 * each one in one of two ways. If the ReportManager singleton is enabled, the string goes to it;
 * otherwise ImpressionReporter.createParams wraps it and sendReport posts it to DomainConfig's
 * reportUrl. reportUrlArrays, reportEventParams and reportEventDetails each check their own
 * required arguments, build one string and choose the delivery path the same way.
 * reportCampaignState pulls fields from a CampaignEx and forwards them to reportEventParams.
 * Exceptions raised while building or sending are caught and dropped, and the post's outcome is
 * ignored, so callers get no signal of success or failure.
 */
package com.mbridge.msdk.video.module.tracking;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.BaseParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.ImpressionReporter;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.network.ReportCallback;
import com.mbridge.msdk.foundation.same.report.network.ReportNetworkClient;
import com.mbridge.msdk.foundation.tools.HtmlUtils;

/**
 * Holds only static methods and no fields, so calls share no state here beyond the singletons they
 * read.
 */
public final class EventReporter {


    /**
     * Returns without reporting when unitId or adSource is empty or either array is null or empty.
     * requestId and base are not checked, so a null one is appended as the text "null". The output
     * is requestId, adSource, unitId and base, each wrapped in decoded fragments, followed by the
     * joined long-click list and then the joined click list.
     */
    public static void reportUrlArrays(String unitId, String adSource, String requestId, String base, String[] longClickUrlArray, String[] clickUrlArray) {
        try {
            if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(adSource) || longClickUrlArray == null
                    || longClickUrlArray.length == 0 || clickUrlArray == null || clickUrlArray.length == 0) {
                return;
            }
            StringBuilder urlBuilder = new StringBuilder(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(requestId);
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(adSource);
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(unitId);
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(base);
            urlBuilder.append(StringDecoder.decodeString(""));
            StringBuilder sb = new StringBuilder("");
            // Skips empty entries and adds a separator only after an index that is not the last.
            // An empty last entry therefore leaves the separator from the one before: {"a","b",""}
            // gives a, separator, b, separator.
            for (int i = 0; i < longClickUrlArray.length; ++i) {
                String longClickUrl = longClickUrlArray[i];
                if (!TextUtils.isEmpty(longClickUrl)) {
                    sb.append(longClickUrl);
                    if (i < longClickUrlArray.length - 1) {
                        sb.append(StringDecoder.decodeString(""));
                    }
                }
            }
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(sb.toString());
            urlBuilder.append(StringDecoder.decodeString(""));
            StringBuilder endUrls = new StringBuilder("");
            // Same joining rule as the long-click list, applied to the click URLs.
            for (int i = 0; i < clickUrlArray.length; ++i) {
                String endUrl = clickUrlArray[i];
                if (!TextUtils.isEmpty(endUrl)) {
                    endUrls.append(endUrl);
                    if (i < clickUrlArray.length - 1) {
                        endUrls.append(StringDecoder.decodeString(""));
                    }
                }
            }
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(endUrls.toString());
            // When the report manager is enabled it takes the whole string. Otherwise the string
            // is wrapped in request parameters and posted directly, and a null result from
            // createParams drops the report without error.
            if (ReportManager.getInstance().isEnabled()) {
                ReportManager.getInstance().report(urlBuilder.toString());
            } else {
                RequestParams params = ImpressionReporter.createParams(urlBuilder.toString(), DeviceInfoManager.getInstance().getContext(), unitId);
                if (null != params) {
                    sendReport(params);
                }
            }
        } catch (Exception e) {


        }
    }


    /**
     * Requires the first four string arguments to be non-empty. unUseCount, base, errorUrl and
     * trafficStock are appended unchecked, the int as decimal text. The output order differs from
     * the parameter order: adSource, requestId, requestid, unUseCount, unitid, base, errorUrl,
     * trafficStock, each preceded by decoded fragments.
     */
    private static void reportEventParams(String unitid, String adSource, String requestId, String requestid, int unUseCount, String base, String errorUrl, String trafficStock) {
        try {
            if (TextUtils.isEmpty(unitid) || TextUtils.isEmpty(adSource) || TextUtils.isEmpty(requestId) || TextUtils.isEmpty(requestid)) {
                return;
            }
            StringBuilder urlBuilder = new StringBuilder(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(adSource);
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(requestId);
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(requestid);
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(unUseCount);
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(unitid);
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(base);
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(errorUrl);
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(StringDecoder.decodeString(""));
            urlBuilder.append(trafficStock);
            // Same delivery choice as reportUrlArrays, with unitid as the unit for the parameters.
            if (ReportManager.getInstance().isEnabled()) {
                ReportManager.getInstance().report(urlBuilder.toString());
            } else {
                RequestParams params = ImpressionReporter.createParams(urlBuilder.toString(), DeviceInfoManager.getInstance().getContext(), unitid);
                if (null != params) {
                    sendReport(params);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Create and send a report.
     */
    public static void reportCampaignState(String base, CampaignEx campaign, int errorUrl, String trafficStock) {
        // Nothing is reported for an empty base or a null campaign. Past this check, the finally
        // block calls reportEventParams whether or not reading the campaign fields failed.
        if (TextUtils.isEmpty(base) || campaign == null) {
            return;
        }

        String adSource = null;
        String requestId = null;
        String requestid = null;
        String loadUrl = null;
        String templateId = null;

        try {
            // A null or empty result from any of these three getters also stops the report,
            // because reportEventParams rejects empty values in the slots these three fill.
            adSource = campaign.getRequestId();
            requestId = campaign.getId();
            requestid = campaign.getRequestIdNotice();

            // Template data is optional. Without a reward template mode, loadUrl and templateId
            // stay empty strings, and loadUrl is filled only from non-empty content after
            // HtmlUtils.filter with a decoded argument.
            CampaignEx.RewardTemplateMode m = campaign.getRewardTemplateMode();
            loadUrl = "";
            templateId = "";
            if (m != null) {
                String content = m.getContent();
                templateId = String.valueOf(m.getTemplateId());
                if (!TextUtils.isEmpty(content)) {
                    loadUrl = HtmlUtils.filter(content, StringDecoder.decodeString(""));
                }
            }
        } catch (Exception e) {
            // empty values make reportEventParams skip the report
            adSource = "";
            requestId = "";
            requestid = "";
            loadUrl = "";
            templateId = "";
        } finally {
            // Arguments are positional. base fills reportEventParams' unitid slot, the request id
            // fills adSource, getId fills requestId, the notice id fills requestid and errorUrl
            // fills unUseCount. trafficStock, loadUrl and templateId fill base, errorUrl and
            // trafficStock.
            reportEventParams(base, adSource, requestId, requestid, errorUrl, trafficStock, loadUrl, templateId);
        }

    }

    /**
     * Requires unitId, adSource, extra and responseContent. errorType, errorUrl, requestId and
     * requestUrl may be null, in which case they are appended as "null". The output order is
     * adSource, extra, responseContent, errorType, unitId, errorUrl, requestId, requestUrl.
     */
    public static void reportEventDetails(String unitId, String adSource, String requestId, String errorType, String errorUrl, String extra, String requestUrl, String responseContent) {
        try {
            if (TextUtils.isEmpty(unitId) || TextUtils.isEmpty(adSource) || TextUtils.isEmpty(extra) || TextUtils.isEmpty(responseContent)) {
                return;
            }
            StringBuilder baseUrl = new StringBuilder(StringDecoder.decodeString(""));
            baseUrl.append(StringDecoder.decodeString(""));
            baseUrl.append(adSource);
            baseUrl.append(StringDecoder.decodeString(""));
            baseUrl.append(StringDecoder.decodeString(""));
            baseUrl.append(extra);
            baseUrl.append(StringDecoder.decodeString(""));
            baseUrl.append(StringDecoder.decodeString(""));
            baseUrl.append(responseContent);
            baseUrl.append(StringDecoder.decodeString(""));
            baseUrl.append(StringDecoder.decodeString(""));
            baseUrl.append(errorType);
            baseUrl.append(StringDecoder.decodeString(""));
            baseUrl.append(StringDecoder.decodeString(""));
            baseUrl.append(unitId);
            baseUrl.append(StringDecoder.decodeString(""));
            baseUrl.append(StringDecoder.decodeString(""));
            baseUrl.append(errorUrl);
            baseUrl.append(StringDecoder.decodeString(""));
            baseUrl.append(StringDecoder.decodeString(""));
            baseUrl.append(requestId);
            baseUrl.append(StringDecoder.decodeString(""));
            baseUrl.append(StringDecoder.decodeString(""));
            baseUrl.append(requestUrl);
            // Same delivery choice as the other builders, keyed by unitId.
            if (ReportManager.getInstance().isEnabled()) {
                ReportManager.getInstance().report(baseUrl.toString());

            } else {
                RequestParams params = ImpressionReporter.createParams(baseUrl.toString(), DeviceInfoManager.getInstance().getContext(), unitId);
                if (null != params) {
                    sendReport(params);
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Sending the report.
     */
    private static void sendReport(RequestParams params) {
        // Returns for null params; the shown callers already skip null, so this only matters for
        // new callers.
        if (null == params) {
            return;
        }

        //Sending the report
        try {
            // A new network client is created for every report, bound to the shared device
            // context.
            BaseParams client = new ReportNetworkClient(DeviceInfoManager.getInstance().getContext());
            // If the settings chain fails, the exception is caught below and this report is
            // dropped without being posted.
            String adSourceId = com.mbridge.msdk.videocommon.config2.CacheConfigManager.getInstance().getSetting().getAdSourceId();
            params.add(StringDecoder.decodeString(""), adSourceId);
            // Both callbacks do nothing, so a failed post is neither retried nor logged.
            client.post(0, DomainConfig.getInstance().reportUrl, params, new ReportCallback() {
                @Override
                public final void onSuccess(String response) {
                }

                @Override
                public final void onFailed(String reason) {
                }
            });
        } catch (Exception e) {

        }
    }

}
