/*
 * Turns the JSON response of a splash campaign request into one of three subclass callbacks:
 * onAdsLoaded, onFramesLoaded or onRequestFailed. The mode field picks the path. In mode 0, a
 * status-1 response is parsed into a CampaignUnit on the main thread pool and the result is posted
 * to the main handler. In mode 1, parsing happens synchronously and frames are delivered. A non-1
 * status, a unit with no ads or frames, and a network error reported through onError all end in
 * onRequestFailed. unitId must be set before the response arrives, because parsing reads it.
 */
package com.mbridge.msdk.splash.request;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.NetCallback;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.error.NetError;
import com.mbridge.msdk.foundation.same.net.model.NameValuePair;
import com.mbridge.msdk.foundation.same.net.util.ErrorMessages;
import com.mbridge.msdk.foundation.same.task.ThreadPools;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

public abstract class SplashCampaignRequest extends NetCallback<JSONObject> {
    private static final String logTag = "";
    /**
     * Java's default of 0 selects the ad path and 1 the frame path; any other value makes
     * onSuccess deliver nothing.
     */
    private int mode;
    private String unitId;

    public abstract void onAdsLoaded(List<NameValuePair> list, CampaignUnit campaignUnit);

    public abstract void onFramesLoaded(List<Frame> list);

    public abstract void onRequestFailed(int i, String str);

    /**
     * Static accessor that lets the anonymous Runnable in onSuccess read the enclosing request's
     * unitId.
     */
    public static String getUnitId(SplashCampaignRequest splashCampaignRequest) {
        return splashCampaignRequest.unitId;
    }

    public final void setUnitId(String str) {
        this.unitId = str;
    }

    public void onPreExecute() {
        super.onPreExecute();
    }

    public void onSuccess(NetResponse<JSONObject> netResponse) {
        List<Frame> listFrames;
        super.onSuccess(netResponse);
        // A null response or null body falls through without any callback, so subclasses hear
        // nothing in that case.
        if (netResponse != null) {
            String str = null;
            if (netResponse.body != null) {
                int i = this.mode;
                if (i == 0) {
                    List<NameValuePair> list = netResponse.body.headers;
                    JSONObject jSONObject = netResponse.result;
                    int optInt = jSONObject.optInt(StringDecoder.decodeString(""));
                    // Status 1 is the only success value. Any other code goes straight to
                    // onRequestFailed with the message field.
                    if (1 == optInt) {
                        // The request time is recorded as soon as the status is known to be good,
                        // before parsing starts.
                        calcRequestTime(System.currentTimeMillis());
                        final String optString = jSONObject.optString(StringDecoder.decodeString(""));
                        final List list2 = list;
                        final JSONObject jSONObject2 = jSONObject;
                        final int i2 = optInt;
                        // Parse the campaign unit in the background, then deliver it on the main thread
                        Runnable parseTask = new Runnable() {
                            public final void run() {
                                // A string field of the response chooses between
                                // parseV5CampaignUnit and parseCampaignUnit; either one gets a
                                // data object and unitId.
                                CampaignUnit campaignUnit = StringDecoder.decodeString("").equals(optString) ? CampaignUnit.parseV5CampaignUnit(jSONObject2.optJSONObject(StringDecoder.decodeString("")), SplashCampaignRequest.getUnitId(SplashCampaignRequest.this)) : CampaignUnit.parseCampaignUnit(jSONObject2.optJSONObject(StringDecoder.decodeString("")), SplashCampaignRequest.getUnitId(SplashCampaignRequest.this));
                                final CampaignUnit campaignUnit2 = campaignUnit;
                                final List list = list2;
                                final JSONObject jSONObject = jSONObject2;
                                final int i = i2;
                                Runnable deliverTask = new Runnable() {
                                    public final void run() {
                                        // This failure still reports code i, which is the success
                                        // status 1. For example, status 1 with an empty ad list
                                        // yields onRequestFailed(1, msg).
                                        if (campaignUnit2 == null || campaignUnit2.getAds() == null || campaignUnit2.getAds().size() <= 0) {
                                            String msg = campaignUnit2 == null ? null : campaignUnit2.getMsg();
                                            // The unit's own message is preferred; the top-level
                                            // message field is used only when that one is null or
                                            // empty.
                                            if (TextUtils.isEmpty(msg)) {
                                                msg = jSONObject.optString(StringDecoder.decodeString("o+3W"));
                                            }
                                            SplashCampaignRequest.this.onRequestFailed(i, msg);
                                            return;
                                        }
                                        SplashCampaignRequest.this.onAdsLoaded(list, campaignUnit2);
                                        // saveRequestTime gets the number of ads delivered and
                                        // runs only after onAdsLoaded returns.
                                        SplashCampaignRequest.this.saveRequestTime(campaignUnit2.getAds().size());
                                    }
                                };
                                ThreadPools.getMainHandler().post(deliverTask);
                            }
                        };
                        // Parsing leaves the calling thread, so in mode 0 the callbacks that
                        // follow parsing run on the main thread, while a bad status is reported on
                        // the calling thread.
                        ThreadPools.getMainPool().execute(parseTask);
                    } else {
                        onRequestFailed(optInt, jSONObject.optString(StringDecoder.decodeString("")));
                    }
                } else if (i == 1) {
                    List<NameValuePair> list3 = netResponse.body.headers;
                    JSONObject jSONObject3 = netResponse.result;
                    int optInt2 = jSONObject3.optInt(StringDecoder.decodeString(""));
                    if (1 == optInt2) {
                        calcRequestTime(System.currentTimeMillis());
                        // Mode 1 parses on the calling thread, using the same parser choice as
                        // mode 0.
                        CampaignUnit parseV5CampaignUnit = StringDecoder.decodeString("").equals(jSONObject3.optString(StringDecoder.decodeString(""))) ? CampaignUnit.parseV5CampaignUnit(jSONObject3.optJSONObject(StringDecoder.decodeString("")), this.unitId) : CampaignUnit.parseCampaignUnit(jSONObject3.optJSONObject(StringDecoder.decodeString("")), this.unitId);
                        // Success here needs at least one frame; any ads in the unit are not
                        // looked at on this path.
                        if (parseV5CampaignUnit == null || parseV5CampaignUnit.getListFrames() == null || parseV5CampaignUnit.getListFrames().size() <= 0) {
                            if (parseV5CampaignUnit != null) {
                                str = parseV5CampaignUnit.getMsg();
                            }
                            if (TextUtils.isEmpty(str)) {
                                str = jSONObject3.optString(StringDecoder.decodeString(""));
                            }
                            onRequestFailed(optInt2, str);
                            return;
                        }
                        listFrames = parseV5CampaignUnit.getListFrames();
                        onFramesLoaded(listFrames);
                        // saveRequestTime gets the number of frames delivered.
                        saveRequestTime(listFrames.size());
                        return;
                    }
                    onRequestFailed(optInt2, jSONObject3.optString(StringDecoder.decodeString("")));
                }
            }
        }
    }

    /**
     * The NetError code is logged and forwarded with a message looked up from the error, so
     * subclasses receive transport errors and server rejections through the same onRequestFailed.
     */
    public void onError(NetError netError) {
        LogUtils.error(logTag, StringDecoder.decodeString("") + netError.errorCode);
        onRequestFailed(netError.errorCode, ErrorMessages.getErrorMessage(netError));
    }
}
