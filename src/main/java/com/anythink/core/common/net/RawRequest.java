/*
 * Fetches a fixed, decoded URL with no headers and no payload, and returns the response as its
 * toString text. Every other hook returns null, false, 0 or an empty array, and the error
 * callbacks do nothing.
 */
package com.anythink.core.common.net;

import app.measurement.StringDecoder;

import android.content.Context;

import com.anythink.core.api.AdError;

import java.util.Map;

public final class RawRequest extends NetworkRequest {


    @Override
    public final int buildHeader() {
        return 0;
    }

    @Override
    public final Object parseResponse(Object obj) {
        // There is no null check, so a null response throws NullPointerException here instead of
        // returning null.
        return obj.toString();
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
        // The URL is decoded again on every call rather than being stored.
        return StringDecoder.decodeString("");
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
}
