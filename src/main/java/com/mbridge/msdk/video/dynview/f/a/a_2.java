/*
 * Handles the JSON reply of an ad request and routes it to one of two abstract callbacks that
 * subclasses supply. On success it reads a result code, and code 1 leads to parsing into a
 * CampaignUnit, with the V5 parser or the regular parser chosen by a string field. A parsed unit
 * that holds ads goes to a(List, CampaignUnit), together with the provider list taken from the
 * response body. Every other outcome, including network errors arriving through onError, ends in
 * a(int, String).
 */
package com.mbridge.msdk.video.dynview.f.a;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.model.b_2;
import com.mbridge.msdk.foundation.same.net.core.c_2;
import com.mbridge.msdk.foundation.same.net.f_2;
import com.mbridge.msdk.foundation.same.net.k_2;

import java.util.List;

import org.json.JSONObject;

/**
 * 广告请求回调
 */
public abstract class a_2 extends f_2<JSONObject> {

    /**
     * Passed unchanged as the second argument to whichever campaign-unit parser runs.
     */
    private String b;
    // 仅为 0 时解析响应
    private int a;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onSuccess(k_2<JSONObject> response) {
        super.onSuccess(response);
        // Nothing reaches either callback when the response or its body c is null, or when a is
        // nonzero, so the request then ends silently.
        if (response != null && response.c != null && a == 0) {
            c_2 responseBody = response.c;
            List<b_2> list = responseBody.d;
            JSONObject object = response.a;
            int code = object.optInt(StringDecoder.decodeString(""));
            if (1 == code) {
                // calcRequestTime runs before parsing, so it is called even when the reply turns
                // out to hold no ads.
                calcRequestTime(System.currentTimeMillis());
                //解析广告数据
                // 是否为v5 模版

                CampaignUnit campaignUnit = null;

                String templateKey = object.optString(StringDecoder.decodeString(""));
                if (StringDecoder.decodeString("").equals(templateKey)) {
                    campaignUnit = CampaignUnit.parseV5CampaignUnit(object.optJSONObject(StringDecoder.decodeString("")), b);
                } else {
                    campaignUnit = CampaignUnit
                            .parseCampaignUnit(object.optJSONObject(StringDecoder.decodeString("")), b);
                }
                // Success needs a parsed unit with at least one ad; saveRequestTime then receives
                // the ad count, e.g. 3 for three ads.
                if (campaignUnit != null && campaignUnit.getAds() != null && campaignUnit.getAds().size() > 0) {
                    a(list, campaignUnit);
                    saveRequestTime(campaignUnit.getAds().size());
                } else {
                    // An empty result goes to the error callback with code still 1; the message
                    // comes from the unit, or from a JSON field when the unit gives none.
                    String message = campaignUnit != null ? campaignUnit.getMsg() : null;
                    if (TextUtils.isEmpty(message)) {
                        message = object.optString(StringDecoder.decodeString(""));
                    }
                    a(code, message);
                }
            } else {
                String errorMessage = object.optString(StringDecoder.decodeString(""));
                a(code, errorMessage);
            }
        }
    }

    @Override
    public void onError(com.mbridge.msdk.foundation.same.net.a.a_2 requestError) {
        // The code comes straight from the request error, and the message is built from it by a
        // shared helper.
        int code = requestError.a;
        String msg = com.mbridge.msdk.foundation.same.net.f.a_2.a(requestError);
        a(code, msg);
    }

    public abstract void a(int code, String message);

    public abstract void a(List<b_2> providerList, CampaignUnit campaignUnit);

}
