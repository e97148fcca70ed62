/*
 * Fetches from a URL that carries its own signature. getUrl appends the current time in
 * milliseconds and a hash of that time to a base text from ConfigStrings, using decoded
 * separators. The payload is empty and no headers are set. parseResponse passes a JSONObject
 * through and returns null for anything else.
 */
package com.anythink.core.common.net;

import app.measurement.StringDecoder;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.ConfigStrings;
import com.anythink.core.common.adselect.HashUtil;

import java.util.Map;

import org.json.JSONObject;

public final class TimestampRequest extends NetworkRequest {

    @Override
    public final String getUrl() {
        // The URL is rebuilt on each call, so each call gets a new time and hash. The hash covers
        // only the time: a time of 1234 appends 1234 and then the hash of the text "1234".
        long currentTimeMillis = System.currentTimeMillis();
        String sign = HashUtil.hash(String.valueOf(currentTimeMillis));
        StringBuilder sb = new StringBuilder();
        ConfigStrings.getInstance();
        sb.append(ConfigStrings.getDefaultText1());
        sb.append(StringDecoder.decodeString(""));
        sb.append(currentTimeMillis);
        sb.append(StringDecoder.decodeString(""));
        sb.append(sign);
        return sb.toString();
    }

    @Override
    public final int buildHeader() {
        return 2;
    }

    @Override
    public final Object parseResponse(Object obj) {
        try {
            // A non-JSONObject reply causes a ClassCastException, which returns null; a null reply
            // casts without error and also returns null.
            return (JSONObject) obj;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final void onError(AdError adError) {
    }

    @Override
    public final boolean isAcceptedCode(int i) {
        return false;
    }

    @Override
    public final void onFailure(AdError adError) {
    }

    @Override
    public final Map<String, String> getTransportType() {
        return null;
    }

    @Override
    public final byte[] getVersion() {
        return new byte[0];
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

    @Override
    public final boolean isWrappedResponse() {
        return true;
    }
}
