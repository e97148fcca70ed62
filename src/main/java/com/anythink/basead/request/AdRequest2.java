/*
 * Builds a request for one ad unit whose details are copied from an AdUnitInfo at construction,
 * and checks the reply before passing it on. getUrl picks the endpoint. getVersion turns
 * getCommand into the payload bytes. getCommand serializes getBody and needsEncryption, each
 * passed through Codec.encode, next to the unit and request ids. notifySuccess accepts a reply
 * only when it parses as a JSON object whose named field is non-empty, and reports one of three
 * error codes otherwise.
 */
package com.anythink.basead.request;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.ConfigStrings;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.adselect.Codec;
import com.anythink.core.common.adselect.DeviceInfo;
import com.anythink.core.common.model.AdUnitInfo;
import com.anythink.core.common.net.ConfigJsonBuilder;
import com.anythink.core.common.net.NetworkRequest;
import com.applovin.impl.mediation.XRJkd_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequest2 extends NetworkRequest {

    public String requestId;
    public String unitId;
    public String placementId;
    public int sourceType;
    public int sourceFormat;
    public String sessionId;
    public String callbackUrl;

    /**
     * Fields are copied once, so later reassignments on detail are not seen by this request.
     */
    public AdRequest2(AdUnitInfo detail) {
        this.requestId = detail.requestId;
        this.unitId = detail.unitId;
        this.placementId = detail.placementId;
        this.sourceType = detail.sourceType;
        this.sourceFormat = detail.sourceFormat;
        this.sessionId = detail.sessionId;
        this.callbackUrl = detail.callbackUrl;
    }

    @Override
    public final void notifySuccess(int transId, Object data) {
        // Each failure path returns before super.notifySuccess. A null reply gives -10001. A
        // missing or empty named field gives -10002; for example "{}" makes optString return "". A
        // parse failure or any other throw gives -99999.
        if (data == null) {
            notifyError(transId, -10001, StringDecoder.decode(""), ErrorCode.getErrorCode(StringDecoder.decode(""), "", ""));
            return;
        }
        JSONObject res;
        try {
            res = new JSONObject(data.toString());
            String error = res.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(error)) {
                notifyError(transId, -10002, StringDecoder.decode(""), ErrorCode.getErrorCode(StringDecoder.decode(""), "", data.toString()));
                return;
            }
        } catch (Throwable th) {
            notifyError(transId, -99999, StringDecoder.decode(""), ErrorCode.getErrorCode(StringDecoder.decode(""), "", data.toString()));
            return;
        }
        // The base class receives the parsed JSONObject, not the raw data object.
        super.notifySuccess(transId, res);
    }

    @Override
    public final String getBaseUrl() {
        return null;
    }

    @Override
    public final String getBaseHeader() {
        return null;
    }

    @Override
    public final String getUrl() {
        // A non-empty callbackUrl from the ad unit overrides the configured endpoint; a null or
        // empty one falls back to ConfigStrings.
        if (!TextUtils.isEmpty(callbackUrl)) {
            return callbackUrl;
        } else {
            // The instance returned here is discarded; the URL comes from the static getter on the
            // next line.
            ConfigStrings.getInstance();
            return ConfigStrings.getConfigText1();
        }
    }

    @Override
    public final String getSignKey() {
        return null;
    }

    @Override
    public final Map<String, String> getTransportType() {
        HashMap<String, String> transportType = new HashMap<>();
        transportType.put(XRJkd_2.xQ("", transportType, StringDecoder.decode(""), ""),
                StringDecoder.decode(""));
        return transportType;
    }

    @Override
    public final byte[] getVersion() {
        try {
            // If encoding with the named charset throws, the platform default charset is used.
            // That fallback calls getCommand a second time, so the body is rebuilt.
            return getCommand().getBytes(StringDecoder.decode(""));
        } catch (Exception e) {
        }
        return getCommand().getBytes();
    }

    @Override
    public final String getCommand() {
        HashMap<String, Object> map = new HashMap<>();
        // The body and the needsEncryption object go in as Codec-encoded strings, while unitId and
        // requestId go in as plain values.
        map.put(StringDecoder.decode(""), Codec.encode(getBody().toString()));
        map.put(StringDecoder.decode(""), Codec.encode(needsEncryption().toString()));
        map.put(StringDecoder.decode(""), unitId);
        map.put(StringDecoder.decode(""), requestId);
        return new JSONObject(map).toString();
    }

    @Override
    public final int buildHeader() {
        return 1;
    }

    @Override
    public final int getFlags() {
        return 2;
    }

    @Override
    public final Object parseResponse(Object response) {
        return response;
    }

    @Override
    public final boolean isAcceptedCode(int code) {
        return false;
    }

    @Override
    public final Map<String, Object> getCustomParams() {
        return null;
    }

    @Override
    public final void onFailure(AdError errorCode) {

    }

    @Override
    public final void onError(AdError errorCode) {

    }

    @Override
    public final Context getContext() {
        return null;
    }


    @Override
    public final JSONObject getBody() {
        // Fields are added to the base body in order. Any exception stops further additions, but
        // the partly filled object is still returned.
        JSONObject jsonObject = super.getBody();

        try {
            jsonObject.put(StringDecoder.decode(""), SdkManager.getInstance().getAppId());
            jsonObject.put(StringDecoder.decode(""), placementId);
            jsonObject.put(StringDecoder.decode(""), SdkManager.getInstance().getTokenForKey(placementId));
            jsonObject.put(StringDecoder.decode(""), sourceType);
            jsonObject.put(StringDecoder.decode(""), this.sourceFormat);

            String oaid = SdkManager.getInstance().getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                jsonObject.put(StringDecoder.decode(""), oaid);
            }

            // With no cached Android id, the device id is stored as the Android id and sent in its
            // place, so the next request finds it non-empty.
            String aid = SdkManager.getInstance().getAndroidId();
            if (!TextUtils.isEmpty(aid)) {
                jsonObject.put(StringDecoder.decode(""), aid);
            } else {
                SdkManager.getInstance().setAndroidId(SdkManager.getInstance().getDeviceId());
                jsonObject.put(StringDecoder.decode(""), SdkManager.getInstance().getDeviceId());
            }

            // Density is gated on the same ex-handler check that gates the uptime field in
            // needsEncryption.
            if (SdkManager.getInstance().getExHandlerInstance() != null) {
                jsonObject.put(StringDecoder.decode(""), DeviceInfo.getDensity(SdkManager.getInstance().getAppContext()));
            }

            JSONObject config = ConfigJsonBuilder.buildConfig(this.placementId);
            // Per-placement config is nested only when buildConfig returns a non-null object.
            if (config != null) {
                jsonObject.put(StringDecoder.decode(""), config);
            }
        } catch (Exception ignore) {
        }
        return jsonObject;
    }

    @Override
    public final JSONObject needsEncryption() {
        // Only JSONException is caught here; any other exception leaves this method.
        JSONObject jsonObject = super.needsEncryption();
        try {
            if (SdkManager.getInstance().getExHandlerInstance() != null) {
                jsonObject.put(StringDecoder.decode(""), DeviceInfo.getUptime());
            }
        } catch (JSONException e) {
        }

        return jsonObject;
    }
}
