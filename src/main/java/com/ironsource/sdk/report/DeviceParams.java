/*
 * Gathers device, app and session identifiers into one static map that the events library reads
 * through getParams. The constructor fills the map from DeviceInfo and a Config and passes most
 * text values through SDKUtils.encodeString. putEncoded later adds one more encoded entry.
 */
package com.ironsource.sdk.report;

import app.measurement.Strings;

import android.content.Context;

import com.ironsource.d.AdvertisingIdUtils;
import com.ironsource.events.ParamsProvider;
import com.ironsource.sdk.utils.DeviceInfo;
import com.ironsource.sdk.utils.SDKUtils;

import java.util.HashMap;
import java.util.Map;

public final class DeviceParams implements ParamsProvider {
    /**
     * The map is static, so every DeviceParams instance shares and overwrites it; building a
     * second instance replaces the earlier values key by key.
     */
    public static HashMap<String, Object> params = new HashMap<>();

    public static void putEncoded(String value) {
        params.put(Strings.decodeString(""), SDKUtils.encodeString(value));
    }

    public DeviceParams(Config config, byte data) {
        Context context = config.context;
        DeviceInfo deviceInfo = DeviceInfo.get(context);
        params.put(Strings.decodeString(""), SDKUtils.encodeString(deviceInfo.deviceId));
        params.put(Strings.decodeString(""), SDKUtils.encodeString(deviceInfo.deviceModel));
        // The tracking-limit value and the advertising id are stored as returned, without
        // encoding.
        params.put(Strings.decodeString(""), deviceInfo.limitAdTracking);
        params.put(Strings.decodeString(""), SDKUtils.encodeString(deviceInfo.manufacturer));
        params.put(Strings.decodeString(""), SDKUtils.encodeString(deviceInfo.brand));
        params.put(Strings.decodeString(""), SDKUtils.encodeString(context.getPackageName()));
        params.put(Strings.decodeString(""), SDKUtils.encodeString(config.appUserId));
        params.put(Strings.decodeString(""), SDKUtils.encodeString(config.appKey));
        params.put(Strings.decodeString(""), SDKUtils.encodeString(SDKUtils.getSDKVersion()));
        params.put(Strings.decodeString(""), SDKUtils.encodeString(config.sessionToken));
        params.put(Strings.decodeString(""), Strings.decodeString(""));
        params.put(Strings.decodeString(""), Strings.decodeString(""));
        Context context1 = config.context;
        params.put(Strings.decodeString(""), AdvertisingIdUtils.getAdvertisingId(context1));
    }

    @Override
    public final Map<String, Object> getParams() {
        // Returns the live map rather than a copy, so later putEncoded calls show up in maps
        // already handed out.
        return params;
    }

    /**
     * Settings filled in by the caller and read once by the constructor; context is needed for
     * DeviceInfo and for the advertising id.
     */
    public static final class Config {
        public String appKey;
        public String appUserId;
        public Context context;
        public String sessionToken;
    }
}
