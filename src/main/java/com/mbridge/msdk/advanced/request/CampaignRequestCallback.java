/*
 * Turns a JSON response from a campaign request into callbacks for subclasses. onSuccess reads the
 * response status and, depending on requestType, parses the body into a CampaignUnit. It then
 * delivers either the unit's ads with the response headers, or its frames. Empty results and a
 * non-success status become onLoadFailed, and network errors arriving in onError are mapped to
 * onLoadFailed too. setUnitId must be called before a response arrives, because the unit id is
 * passed to the parser.
 */
package com.mbridge.msdk.advanced.request;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.f_2;
import com.mbridge.msdk.foundation.same.net.k_2;
import com.mbridge.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

public abstract class CampaignRequestCallback extends f_2<JSONObject> {

    private static final String EMPTY_STRING = "";

    /**
     * Chooses how onSuccess reads the parsed unit: 0 delivers ads through onCampaignLoaded, and 1
     * delivers frames through onFramesLoaded. Any other value makes onSuccess deliver nothing. As
     * an int field it starts at 0.
     */
    private int requestType;

    /**
     * Unit id handed to CampaignUnit parsing. It stays null until setUnitId is called.
     */
    private String unitId;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onSuccess(k_2<JSONObject> response) {
        super.onSuccess(response);

        // A null response, or one whose c part is null, gets no callback of any kind. In that case
        // the subclass is told of neither success nor failure.
        if (response != null) {
            com.mbridge.msdk.foundation.same.net.e.c_2 baseData = response.c;
            if (baseData != null) {
                if (requestType == 0) {
                    List<com.mbridge.msdk.foundation.same.net.c.b_2> headers = baseData.d;
                    JSONObject body = response.a;
                    int status = body.optInt(StringDecoder.decodeString(""));
                    // Only status 1 counts as success. Any other status is passed straight to
                    // onLoadFailed with a message field read from the body.
                    if (1 == status) {
                        calcRequestTime(System.currentTimeMillis());
                        String string = body.optString(StringDecoder.decodeString(""));
                        CampaignUnit anyCampaignUnit;
                        // A marker field in the body picks the parser: parseV5CampaignUnit when it
                        // equals the expected value, parseCampaignUnit otherwise. Both read the
                        // same nested object.
                        if (StringDecoder.decodeString("").equals(string)) {
                            anyCampaignUnit = CampaignUnit.parseV5CampaignUnit(body.optJSONObject(StringDecoder.decodeString("")), unitId);
                        } else {
                            anyCampaignUnit = CampaignUnit.parseCampaignUnit(body.optJSONObject(StringDecoder.decodeString("")), unitId);
                        }
                        // A success status can still fail here. With status 1 and no ads,
                        // onLoadFailed receives code 1 and the unit's message, or the body's
                        // message field when the unit is null or its message is empty.
                        if (anyCampaignUnit == null || anyCampaignUnit.getAds() == null || anyCampaignUnit.getAds().size() <= 0) {
                            String errorMsg = "";
                            if(anyCampaignUnit != null){
                                errorMsg = anyCampaignUnit.getMsg();
                            }
                            onLoadFailed(status, TextUtils.isEmpty(errorMsg) ? body.optString(StringDecoder.decodeString("")) : errorMsg);
                        }else{
                            // Listeners receive the campaign before saveRequestTime records the ad
                            // count.
                            onCampaignLoaded(headers, anyCampaignUnit);
                            saveRequestTime(anyCampaignUnit.getAds().size());
                        }
                    } else {
                        onLoadFailed(status, body.optString(StringDecoder.decodeString("")));
                    }
                } else if (requestType == 1) {
                    List<com.mbridge.msdk.foundation.same.net.c.b_2> headers = baseData.d;
                    JSONObject body = response.a;
                    int status = body.optInt(StringDecoder.decodeString(""));
                    if (1 == status) {
                        calcRequestTime(System.currentTimeMillis());
                        String string = body.optString(StringDecoder.decodeString(""));
                        CampaignUnit anyCampaignUnit;
                        if (StringDecoder.decodeString("").equals(string)) {
                            anyCampaignUnit = CampaignUnit.parseV5CampaignUnit(body.optJSONObject(StringDecoder.decodeString("")), unitId);
                        } else {
                            anyCampaignUnit = CampaignUnit.parseCampaignUnit(body.optJSONObject(StringDecoder.decodeString("")), unitId);
                        }
                        if (anyCampaignUnit == null || anyCampaignUnit.getListFrames() == null || anyCampaignUnit.getListFrames().size() <= 0) {
                            String errorMsg = "";
                            if(anyCampaignUnit != null){
                                errorMsg = anyCampaignUnit.getMsg();
                            }
                            onLoadFailed(status, TextUtils.isEmpty(errorMsg) ? body.optString(StringDecoder.decodeString("")) : errorMsg);
                        }else{
                            List<Frame> frames = anyCampaignUnit.getListFrames();
                            onFramesLoaded(frames);
                            // The count saved is the number of frames delivered.
                            saveRequestTime(frames.size());
                        }
                    } else {
                        onLoadFailed(status, body.optString(StringDecoder.decodeString("")));
                    }
                }
            }
        }
    }

    public abstract void onFramesLoaded(List<Frame> frames);

    public abstract void onCampaignLoaded(List<com.mbridge.msdk.foundation.same.net.c.b_2> headers, CampaignUnit campaignUnit);

    @Override
    public void onError(com.mbridge.msdk.foundation.same.net.a.a_2 errorBean) {
        // Passes the error bean's code, and a message derived by f.a_2.a, into the same failure
        // callback used for empty or rejected responses.
        onLoadFailed(errorBean.a, com.mbridge.msdk.foundation.same.net.f.a_2.a(errorBean));
    }

    /**
     * Receives two kinds of failure. For server-side failures the code is the body status; for
     * transport errors it comes from the error bean.
     */
    public abstract void onLoadFailed(int code, String message);

    public final void setUnitId(String str) {
        unitId = str;
    }

}
