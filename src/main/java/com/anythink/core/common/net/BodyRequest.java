/*
 * Replays a stored request held in a RequestError. The message string is parsed as JSON to supply
 * headers, the detail string becomes the payload, status is returned by buildHeader and
 * adSourceName is the URL. The payload is gzipped when the message contains a marker string, and a
 * flag field is added to it unless cancel has first cleared versionFlag. Responses are discarded,
 * errors are ignored, and isRetryable reports true.
 */
package com.anythink.core.common.net;

import app.measurement.StringDecoder;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.model.RequestError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class BodyRequest extends NetworkRequest {
    /**
     * Starts true; once cancel sets it false, any later getVersion call omits the flag field from
     * the payload.
     */
    public boolean versionFlag = true;
    public RequestError requestData;

    public BodyRequest(RequestError requestError) {
        this.requestData = requestError;
    }

    @Override
    public final Map<String, String> getTransportType() {
        // Each top-level key becomes a header with its optString value; a null message or one that
        // is not valid JSON yields an empty map.
        String str = this.requestData.message;
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(str);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                hashMap.put(next, jsonObject.optString(next));
            }
        } catch (Exception e) {
        }
        return hashMap;
    }

    @Override
    public final boolean isRetryable() {
        return true;
    }

    public final void cancel() {
        this.versionFlag = false;
    }

    @Override
    public final byte[] getVersion() {
        boolean useGzip;
        String str = this.requestData.message;
        // The body is compressed when the message carries the matching marker
        if (str != null && str.contains(StringDecoder.decodeString(""))) {
            useGzip = true;
        } else {
            useGzip = false;
        }
        // A detail that fails to parse leaves jsonObject null, so an empty array is returned
        // whether or not gzip was chosen.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(this.requestData.detail);
            if(this.versionFlag){
                jsonObject.put(StringDecoder.decodeString(""), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (useGzip) {
            if (jsonObject != null) {
                return gzip(jsonObject.toString());
            }
            return new byte[0];
        } else if (jsonObject != null) {
            // The uncompressed path encodes with the platform default charset.
            return jsonObject.toString().getBytes();
        } else {
            return new byte[0];
        }
    }

    public final RequestError getRequestData(){
        return this.requestData;
    }

    @Override
    public final int buildHeader() {
        // The stored status is passed straight through as the header mode.
        return this.requestData.status;
    }

    @Override
    public final Object parseResponse(Object obj) {
        return null;
    }

    @Override
    public final void onError(AdError adError) {
    }

    @Override
    public final boolean isAcceptedCode(int i) {
        return false;
    }

    @Override
    public final String getUrl() {
        return this.requestData.adSourceName;
    }

    @Override
    public final void onFailure(AdError adError) {
    }

    @Override
    public final String getBaseHeader() {
        return null;
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final String getSignKey() {
        return null;
    }

    @Override
    public final String getBaseUrl() {
        return null;
    }

    @Override
    public final Map<String, Object> getCustomParams() {
        return null;
    }
}
