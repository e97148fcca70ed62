/*
 * Builds a JSON description of the device from android.os.Build. It stores a name made from the
 * manufacturer and model, the SDK level as text and a platform name, each under its own decoded
 * key through JsonUtils2.putObject.
 */
package com.iab.omid.library.applovin.utils;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import android.os.Build;

import org.json.JSONObject;

public final class DeviceInfo
{
    public static String getDeviceName() {
        // The manufacturer goes through ParamUtils.appendDecoded into the builder, and the model
        // is appended after it unchanged.
        final StringBuilder append = new StringBuilder();
        ParamUtils.appendDecoded(append, Build.MANUFACTURER, "");
        return append.append(Build.MODEL).toString();
    }
    
    public static String getPlatformName() {
        return StringDecoder.decodeString("");
    }
    
    public static String getSdkVersion() {
        // The API level is written as decimal text, so level 33 becomes "33".
        return Integer.toString(Build.VERSION.SDK_INT);
    }
    
    public static JSONObject getDeviceInfoJson() {
        final JSONObject object = new JSONObject();
        final String deviceName = getDeviceName();
        final String decodeString = StringDecoder.decodeString("");
        JsonUtils2.putObject(object, decodeString, deviceName);
        final String sdkVersion = getSdkVersion();
        final String decodeString2 = StringDecoder.decodeString("");
        JsonUtils2.putObject(object, decodeString2, sdkVersion);
        final String platformName = getPlatformName();
        final String decodeString3 = StringDecoder.decodeString("");
        JsonUtils2.putObject(object, decodeString3, platformName);
        return object;
    }
}
