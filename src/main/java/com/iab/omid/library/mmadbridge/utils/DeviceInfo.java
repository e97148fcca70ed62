/*
 * Describes the device as a JSON object: toJson gathers the device name (manufacturer passed
 * through ParamUtils.appendDecoded, then the model appended directly), the API level and an OS
 * value from StringDecoder. Each value is stored under a decoded key through JsonUtils2.putValue,
 * so one failed field is logged and the rest are still written.
 */
package com.iab.omid.library.mmadbridge.utils;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import android.os.Build;

import org.json.JSONObject;

public final class DeviceInfo {

    public static String getDeviceName() {
        StringBuilder builder = new StringBuilder();

        ParamUtils.appendDecoded(builder,android.os.Build.MANUFACTURER, "");

        builder.append(android.os.Build.MODEL);

        return builder.toString();
    }

    public static String getDeviceOs() {
        return StringDecoder.decodeString("");
    }

    public static String getSdkVersion() {
        // The numeric API level becomes its decimal text, for example 33 becomes "33".
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static JSONObject toJson() {
        JSONObject juice = new JSONObject();
        String name = getDeviceName();
        JsonUtils2.putValue(juice, StringDecoder.decodeString(""), name);
        String secName = getSdkVersion();
        JsonUtils2.putValue(juice, StringDecoder.decodeString(""), secName);
        String thrName = getDeviceOs();
        JsonUtils2.putValue(juice, StringDecoder.decodeString(""), thrName);

        return juice;
    }
}
