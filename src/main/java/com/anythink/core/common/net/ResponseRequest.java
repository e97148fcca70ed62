/*
 * Resends a request described by a CacheKey. Its label holds JSON whose top-level keys become
 * headers, kind is returned by buildHeader, prefix is the URL, and the payload is empty. Only 2xx
 * status codes are accepted, isRetryable is true, and the response and errors are ignored.
 */
package com.anythink.core.common.net;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.model.CacheKey;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class ResponseRequest extends NetworkRequest {
    public CacheKey response;

    public ResponseRequest(CacheKey cacheKey) {
        this.response = cacheKey;
    }

    @Override
    public final Map<String, String> getTransportType() {
        // A label that is null or not JSON yields an empty header map; values go through
        // optString, so a nested object is sent as its JSON text.
        String str = this.response.label;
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

    @Override
    public final int buildHeader() {
        return this.response.kind;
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
        // Example: 200 and 204 are accepted, while 199, 301 and 404 are rejected.
        return i >= 200 && i < 300;
    }

    @Override
    public final String getUrl() {
        return this.response.prefix;
    }

    @Override
    public final void onFailure(AdError adError) {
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
}
