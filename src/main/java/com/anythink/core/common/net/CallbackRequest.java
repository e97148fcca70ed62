/*
 * Sends a request to a caller-supplied URL with an empty payload and, in callback mode, reports
 * the outcome on an OfferInfo. create builds a plain request in mode 0, where both outcome hooks
 * do nothing. createWithCallback sets MODE_CALLBACK and keeps the OfferInfo; parseResponse tags it
 * with a fixed value on success, and onFailure tags it with the platform code and message, before
 * each reports it through AdEventReporter.
 */
package com.anythink.core.common.net;

import app.measurement.StringDecoder;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.model.OfferInfo;

import java.util.Map;

public final class CallbackRequest extends NetworkRequest {
    public static final int MODE_CALLBACK = 1;
    public String value;
    /**
     * 0 means a plain request; only the two-argument constructor changes it.
     */
    public int mode = 0;
    private OfferInfo callback;

    private CallbackRequest(String str) {
        this.value = str;
    }

    public static CallbackRequest create(String str) {
        return new CallbackRequest(str);
    }

    @Override
    public final String getUrl() {
        return this.value;
    }

    public static CallbackRequest createWithCallback(String str, OfferInfo offerInfo) {
        return new CallbackRequest(str, offerInfo);
    }

    @Override
    public final void onFailure(AdError adError) {
        if (MODE_CALLBACK == this.mode) {
            // A failure is reported only when the error code equals the decoded value and an
            // OfferInfo is present; other codes are dropped silently.
            if (!StringDecoder.decodeString("").equals(adError.getCode()) || this.callback == null) {
                return;
            }
            this.callback.setTag(adError.getPlatformCode());
            this.callback.setLabel(adError.getPlatformMSG());
            AdEventReporter.reportBean(this.callback);
        }
    }

    @Override
    public final Object parseResponse(Object obj) {
        // Always returns null, so callers get no parsed body even when the callback is reported.
        if (MODE_CALLBACK == this.mode && this.callback != null) {
            this.callback.setTag(StringDecoder.decodeString(""));
            AdEventReporter.reportBean(this.callback);
        }
        return null;
    }

    @Override
    public final Map<String, String> getTransportType() {
        return null;
    }

    /**
     * Delegates to the one-argument constructor to store the URL, then switches to callback mode.
     */
    private CallbackRequest(String str, OfferInfo offerInfo) {
        this(str);
        this.mode = MODE_CALLBACK;
        this.callback = offerInfo;
    }

    @Override
    public final int buildHeader() {
        return 2;
    }

    @Override
    public final void onError(AdError adError) {
    }

    @Override
    public final boolean isAcceptedCode(int i) {
        return false;
    }

    @Override
    public final byte[] getVersion() {
        return new byte[0];
    }

    @Override
    public final String getCommand() {
        return "";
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
