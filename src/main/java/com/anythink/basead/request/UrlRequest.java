/*
 * Sends a bodyless request to a URL fixed at construction, optionally with a user-agent header.
 * The constructor replaces every match of a decoded pattern in the URL with the ua argument, or
 * with "" when ua is null. getTransportType adds the device user agent only when includeDeviceInfo
 * is set and returns null otherwise.
 */
package com.anythink.basead.request;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.common.adselect.DeviceInfo;
import com.anythink.core.common.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

public final class UrlRequest extends NetworkRequest {

    public boolean includeDeviceInfo;
    public String url2;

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
        return url2;
    }

    @Override
    public final String getSignKey() {
        return null;
    }

    @Override
    public final Map<String, String> getTransportType() {
        // When includeDeviceInfo is true but the user agent is empty, an empty map is returned
        // rather than null.
        if (includeDeviceInfo) {
            Map<String, String> transportType = new HashMap<>();
            String userAgent = DeviceInfo.getUserAgent();
            if (!TextUtils.isEmpty(userAgent)) {
                transportType.put(StringDecoder.decode(""), userAgent);
            }
            return transportType;
        } else {
            return null;
        }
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
    public final int buildHeader() {
        return 2;
    }

    @Override
    public final Object parseResponse(Object response) {
        return null;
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

    public UrlRequest(String url, String ua, boolean includeDevice) {
        this.includeDeviceInfo = includeDevice;
        // url must be non-null. replaceAll reads the pattern as a regex and ua as a replacement
        // string, so a $ or \ in ua is treated as a group reference or escape.
        this.url2 = url.replaceAll(StringDecoder.decode(""), ua == null ? "" : ua);
    }
}
