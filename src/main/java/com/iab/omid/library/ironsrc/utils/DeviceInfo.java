/*
 * Gathers three device facts: manufacturer followed by model, SDK level and a fixed OS name.
 * buildDeviceJson writes them into a new JSON object through JsonUtils2.putValue, so a failed put
 * is logged instead of thrown.
 */
package com.iab.omid.library.ironsrc.utils;

import app.bundle.ParamUtils;
import app.measurement.StringDecoder;

import android.os.Build;

import org.json.JSONObject;

public final class DeviceInfo {

    public static String getDeviceModelName() {
        StringBuilder stringBuilder = new StringBuilder();
        // The manufacturer part goes first, and the model is appended directly after it.
        ParamUtils.appendDecoded(stringBuilder, Build.MANUFACTURER, "");
        stringBuilder.append(Build.MODEL);
        return stringBuilder.toString();
    }

    public static String getOsName() {
        return StringDecoder.decodeString("");
    }

    public static String getOsVersion() {
        // The SDK level as a decimal string, e.g. 30 becomes "30".
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static JSONObject buildDeviceJson() {
        JSONObject json = new JSONObject();
        String model = getDeviceModelName();
        JsonUtils2.putValue(json, StringDecoder.decodeString(""), model);
        String version = getOsVersion();
        JsonUtils2.putValue(json, StringDecoder.decodeString(""), version);
        String name = getOsName();
        JsonUtils2.putValue(json, StringDecoder.decodeString(""), name);
        return json;
    }
}
