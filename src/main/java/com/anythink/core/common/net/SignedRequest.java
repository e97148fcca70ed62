/*
 * Sends a signed, compressed request to a URL taken from ConfigStrings. getBody adds the app id
 * and current time to the superclass body. getCommand gzips that body into a parameter map, signs
 * the sorted parameters with the app key and returns the map as JSON, and getVersion turns that
 * text into payload bytes. The response is passed through unchanged, and getBaseHeader and
 * getSignKey expose the app id and app key.
 */
package com.anythink.core.common.net;

import app.measurement.StringDecoder;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.ConfigStrings;
import com.anythink.core.common.adselect.Codec;
import com.anythink.core.common.adselect.HashUtil;
import com.anythink.core.common.config.SdkManager;
import com.applovin.impl.mediation.XRJkd_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class SignedRequest extends NetworkRequest {

    @Override
    public final Map<String, String> getTransportType() {
        HashMap<String, String> map = new HashMap<>();
        map.put(XRJkd_2.xQ("", map, StringDecoder.decodeString(""), ""), StringDecoder.decodeString(""));
        return map;
    }

    @Override
    public final byte[] getVersion() {
        try {
            // Uses the decoded charset name, and falls back to the platform default charset if
            // getBytes throws.
            return this.getCommand().getBytes(StringDecoder.decodeString(""));
        } catch (Exception e) {
            return this.getCommand().getBytes();
        }
    }

    @Override
    public final JSONObject getBody() {
        JSONObject body = super.getBody();
        try {
            body.put(StringDecoder.decodeString(""), SdkManager.getInstance().getAppId());
            // The time is read on every call, and getCommand calls getBody each time, so each
            // payload carries a fresh time and therefore a new signature.
            body.put(StringDecoder.decodeString(""), System.currentTimeMillis());
        } catch (Exception ignored) {}
        return body;
    }

    @Override
    public final String getCommand() {
        Map<String, String> map = new HashMap<>();
        // The body is rebuilt and compressed here, so any superclass body change is covered by the
        // signature.
        String gzipCompress = Codec.gzipCompress((getBody()).toString());
        map.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        map.put(StringDecoder.decodeString(""), gzipCompress);
        ArrayList arrayList = new ArrayList(map.size());
        arrayList.addAll(map.keySet());
        // Sorting the keys keeps the signed string independent of HashMap order. Example: keys b
        // and a always join as a first, with the separator placed only between pairs.
        Collections.sort(arrayList);
        StringBuilder sb = new StringBuilder();
        for (Object o : arrayList) {
            String str = (String) o;
            if (sb.length() > 0)
                sb.append(StringDecoder.decodeString(""));
            sb.append(str);
            sb.append(StringDecoder.decodeString(""));
            sb.append(map.get(str));
        }
        // Sign the sorted parameters together with the app key
        String sign = HashUtil.hash(SdkManager.getInstance().getAppKey() + sb.toString());
        try {
            // The signature is added after the string is built, so it is not part of what it
            // signs; an encoding failure leaves the map unsigned but still returned.
            map.put(StringDecoder.decodeString(""), URLEncoder.encode(sign, StringDecoder.decodeString("")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return (new JSONObject(map)).toString();
    }

    @Override
    public final int buildHeader() {
        return 1;
    }

    @Override
    public final Object parseResponse(Object obj) {
        return obj;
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
        ConfigStrings.getInstance();
        return ConfigStrings.getDefaultText2();
    }

    @Override
    public final void onFailure(AdError adError) {

    }

    @Override
    public final String getBaseHeader() {
        return SdkManager.getInstance().getAppId();
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final String getSignKey() {
        return SdkManager.getInstance().getAppKey();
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
