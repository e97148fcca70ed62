/*
 * Assembles the JSON body of an ad request from device and app facts and SDK state.
 * getRequestParams starts from getDeviceParams, adds the app id, then copies every key from
 * getExtraParams over it, so an extra key replaces a device key or the app id key of the same
 * name. The static constants are the JSON keys. The value stored under each is decided by the put
 * that uses it, not by the constant's name. Both builders catch their own exceptions, so a partly
 * filled object is returned instead of an error.
 */
package com.anythink.core.common.adselect;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.IExHandler;
import com.anythink.core.basead.deeplink.DeepLinkUtils;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.adsource.AdConfig;
import com.anythink.core.adsource.SettingsLoader;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestParams {

    /**
     * Each key is decoded once when the class loads and shared by every request.
     */
    public static final String osType = StringDecoder.decodeString("");

    public static final String osVersion = StringDecoder.decodeString("");

    public static final String deviceModel = StringDecoder.decodeString("");

    public static final String screenSize = StringDecoder.decodeString("");

    public static final String networkType = StringDecoder.decodeString("");

    public static final String ipAddress = StringDecoder.decodeString("");

    public static final String language = StringDecoder.decodeString("");

    public static final String timeZone = StringDecoder.decodeString("");

    public static final String appVersion = StringDecoder.decodeString("");

    public static final String batteryLevel = StringDecoder.decodeString("");

    public static final String carrier = StringDecoder.decodeString("");

    public static final String userAgent = StringDecoder.decodeString("");

    public static final String storageInfo = StringDecoder.decodeString("");

    public static final String apiVersion = StringDecoder.decodeString("");

    public static final String sdkBuild = StringDecoder.decodeString("");

    public static final String deviceId = StringDecoder.decodeString("");

    public static final String packageName = StringDecoder.decodeString("");

    public static final String sdkName = StringDecoder.decodeString("");

    public static final String appName = StringDecoder.decodeString("");

    public static final String requestType = StringDecoder.decodeString("");

    public static final String consentStatus = StringDecoder.decodeString("");

    public static final String memoryInfo = StringDecoder.decodeString("");

    public static final String appKey = StringDecoder.decodeString("");

    public static final String userId = StringDecoder.decodeString("");

    public static final String gaid = StringDecoder.decodeString("");

    public static final String sdkVersionCode = StringDecoder.decodeString("");

    public static final String extraInfo = StringDecoder.decodeString("");

    public static JSONObject getRequestParams() {
        JSONObject params = getDeviceParams();
        JSONObject extraParams = getExtraParams();
        try {
            // The app id is added before the merge, so a same-named extra key overrides it.
            params.put(StringDecoder.decodeString(""), SdkManager.getInstance().getAppId());
            Iterator<String> it = extraParams.keys();
            while (it.hasNext()) {
                String key = it.next();
                // opt copies each value as stored. A JSONException stops the merge and skips the
                // remaining keys, but the object is still returned.
                params.put(key, extraParams.opt(key));
            }
        } catch (JSONException e) {
        }

        return params;
    }

    private static JSONObject getDeviceParams() {
        JSONObject apiParams = new JSONObject();
        Context context = SdkManager.getInstance().getAppContext();
        try {
            // osType and requestType are always written as the constant 1.
            apiParams.put(osType, 1);
            apiParams.put(osVersion, DeviceInfo.getOsVersion());
            apiParams.put(deviceModel, DeviceInfo.getSdkVersion());
            apiParams.put(screenSize, DeviceInfo.getPackageName(context));
            apiParams.put(networkType, DeviceInfo.getVersionName(context));
            apiParams.put(ipAddress, DeviceInfo.getVersionCode(context));
            apiParams.put(language, DeviceInfo.getBrand());
            apiParams.put(timeZone, DeviceInfo.getModel());
            apiParams.put(appVersion, DeviceInfo.getScreenSize(context));
            // The network type is appended to "" so it is stored as a string, not a number.
            apiParams.put(batteryLevel, DeviceInfo.getNetworkType(context) + "");
            apiParams.put(carrier, DeviceInfo.getMnc(context));
            apiParams.put(userAgent, DeviceInfo.getMcc(context));
            apiParams.put(storageInfo, DeviceInfo.getLanguage(context));
            apiParams.put(apiVersion, DeviceInfo.getTimeZone());
            apiParams.put(sdkBuild, AdUtils.getDefaultValue());
            apiParams.put(deviceId, DeviceInfo.getAppVersionName(context));
            apiParams.put(sdkName, DeviceInfo.getUserAgent());
            apiParams.put(appName, DeviceInfo.getOrientation(context));
            apiParams.put(requestType, 1);
            // The two user parameters are only added when non-empty, so their keys are missing
            // from the request otherwise.
            if (!TextUtils.isEmpty(SdkManager.getInstance().getUserIdParam())) {
                apiParams.put(appKey, SdkManager.getInstance().getUserIdParam());
            }
            if (!TextUtils.isEmpty(SdkManager.getInstance().getUserGroupParam())) {
                apiParams.put(userId, SdkManager.getInstance().getUserGroupParam());
            }
            apiParams.put(gaid, SdkManager.getInstance().getDeviceId());
            apiParams.put(sdkVersionCode, SdkManager.getInstance().getSessionToken());
        } catch (Exception e) {
        }
        return apiParams;
    }


    private static JSONObject getExtraParams() {
        Context context = SdkManager.getInstance().getAppContext();
        JSONObject extraParams = new JSONObject();
        // adConfig can be null here, in which case the settings string stays empty and the AID is
        // sent.
        AdConfig adConfig = DeepLinkUtils.queryAdConfig(SettingsLoader.load(context));
        try {
            String setting = "";
            if (adConfig != null) {
                setting = adConfig.getPlacementId();
            }

            // The AID is sent unless the settings explicitly turn it off
            boolean useAid = true;
            // The AID is turned off only when the settings parse as a JSON object whose flag key
            // is present, not null, and not 1. For example, a flag of 0 turns it off and a flag of
            // 1 keeps it. A non-numeric flag reads as 0 through optInt and turns it off. A missing
            // flag or unparseable settings keep it.
            if (!TextUtils.isEmpty(setting)) {
                try {
                    JSONObject outerSet = new JSONObject(setting);
                    if (!outerSet.isNull(StringDecoder.decodeString(""))
                            && outerSet.optInt(StringDecoder.decodeString("")) != 1) {
                        useAid = false;
                    }

                } catch (Exception ignored) {
                }
            }

            extraParams.put(consentStatus, useAid ? DeviceInfo.getAid(context) : "");
            extraParams.put(memoryInfo, DeviceInfo.getSessionId());
            IExHandler exHandler = SdkManager.getInstance().getExHandlerInstance();
            if (exHandler != null) {
                // The handler receives adConfig even when it is null. The decoded pair written
                // after it replaces any value the handler put under the same key.
                exHandler.fillRequestData(extraParams, adConfig);
                extraParams.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            } else {
                extraParams.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
            String packageName = DeviceInfo.getInstallerPackageName2(context);
            // A missing installer package is stored as "" so the key is always present.
            extraParams.put(extraInfo, TextUtils.isEmpty(packageName) ? "" : packageName);
        } catch (Exception e) {

        }
        return extraParams;
    }

}
