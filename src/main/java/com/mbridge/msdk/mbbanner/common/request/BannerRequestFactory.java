/*
 * Builds the RequestParams for a banner ad request by filling key/value pairs from device
 * identifiers, the ad unit, the template and ad type, and fields of BannerRequestParams. Every
 * pair goes through HeaderUtils.addHeaderIfValid, and placement id and custom param are added only
 * when they are non-empty.
 */
package com.mbridge.msdk.mbbanner.common.request;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.util.HeaderUtils;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.mbbanner.common.util.BannerUtils;

public class BannerRequestFactory {

    private static final String emptyValue = "";

    /**
     * params must not be null, since its getters are called without a check.
     */
    public static RequestParams buildBannerRequest(boolean isRmbRequest, Context context, String adUnitId, String templateId, int adType, BannerRequestParams params) {
        // Despite its name, this holds the advertising id, not the ad unit id; the unit id is
        // added separately below.
        String headerAdUnitId = com.mbridge.msdk.foundation.controller.DeviceInfoManager.getInstance().getAdvertisingId();
        // Fingerprint: the MD5 of the advertising id directly concatenated with the cached
        // identifier; for example, ids "a" and "b" hash the string "ab".
        String headerFingerprint = SameMD5.getMD5(com.mbridge.msdk.foundation.controller.DeviceInfoManager.getInstance().getAdvertisingId() + com.mbridge.msdk.foundation.controller.DeviceInfoManager.getInstance().getCachedIdentifier());
        String headerUserAgent = com.mbridge.msdk.foundation.tools.AdUtils.getUserAgent(context, adUnitId);
        // Campaign deduplication key built from the unit id and a fixed second argument; it is
        // sent under RequestParams.appKey.
        String headerCampaign = com.mbridge.msdk.foundation.same.campaign.CampaignDedupHelper.buildKey(adUnitId, StringDecoder.decodeString(""));

        String headerCloseIds = BannerUtils.getCloseIds(adUnitId);
        RequestParams requestParams = new RequestParams();
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decodeString(""), headerAdUnitId);
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decodeString(""), adUnitId);
        // The placement id is optional and is left out when it is null or empty.
        if (!TextUtils.isEmpty(params.getPlacementId())) {
            HeaderUtils.addHeaderIfValid(requestParams, MBridgeConstans.PLACEMENT_ID, params.getPlacementId());
        }
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decodeString(""), headerFingerprint);
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // The user agent goes under RequestParams.sessionKey and the template id under
        // RequestParams.userKey; the key constants, not the variable names, decide where each
        // value lands.
        HeaderUtils.addHeaderIfValid(requestParams, RequestParams.sessionKey, headerUserAgent);
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        HeaderUtils.addHeaderIfValid(requestParams, RequestParams.userKey, templateId);
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // Numbers become strings through + "", so an ad type of 0 is sent as "0" rather than left
        // out, unlike in BannerRequestBuilder.
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decodeString(""), adType + "");
        HeaderUtils.addHeaderIfValid(requestParams, RequestParams.appKey, headerCampaign);
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decodeString(""), headerCloseIds);

        // Request mode and refresh time are always passed on; a refresh time of 0 is sent as "0".
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decodeString(""), params.getRequestMode() + "");
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decodeString(""), params.getRefreshTime() + "");
        // The custom param is added only when it is non-empty; appending "" leaves the string
        // unchanged.
        if (!TextUtils.isEmpty(params.getCustomParam())) {
            HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decodeString(""), params.getCustomParam() + "");
        }
        return requestParams;
    }
}
