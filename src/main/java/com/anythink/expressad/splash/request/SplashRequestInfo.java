/*
 * Gathers device, app, screen and extension-handler values into public string fields when
 * constructed. toJsonObject writes them into one JSON object for a splash request, together with
 * network details read at that moment. Everything except those network details is a snapshot taken
 * in the constructor.
 */
package com.anythink.expressad.splash.request;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.anythink.core.api.IExHandler;
import com.anythink.core.common.adselect.Codec;
import com.anythink.core.common.adselect.DeviceInfo;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.NetInfo;
import com.anythink.expressad.foundation.sdk.AppInfo2;
import com.anythink.expressad.foundation.util.CommonUtils2;
import com.anythink.expressad.foundation.util.DeviceInfo2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏请求信息
 */

public final class SplashRequestInfo {

    /**
     * Field initialisers run before the constructor body, so these are set even though the
     * constructor never touches them.
     */
    public String systemVersion = DeviceInfo2.getDeviceModel();

    public String deviceId = DeviceInfo2.getSdkVersionText();

    public String appKey;

    public String appId;

    /**
     * 设备的分辨率
     */
    public String screenWidth;
    public String screenHeight;
    public String density;

    /**
     * 设备的屏幕方向
     */
    public String orientation;

    public String language;

    public String imei;

    public String appVersionTag = StringDecoder.decodeString("");

    public String networkType;

    public String apiLevel;

    public String displayMetrics;

    /**
     * 自定义参数
     */
    public String customParam;

    /**
     * 自定义参数
     */
    public String customParamTwo;

    public SplashRequestInfo(Context context) {

        imei = DeviceInfo.getAid(context);
        networkType = DeviceInfo.getSessionId();
        int networkTypeValue = DeviceInfo2.getNetworkType();
        // The same network-type number is stored as text and also passed to the name lookup, so
        // both fields describe one reading.
        apiLevel = String.valueOf(networkTypeValue);
        displayMetrics = DeviceInfo2.getNetworkTypeName(
                context, networkTypeValue);
        language = DeviceInfo.getUserAgent();

        appId = AppInfo2.getInstance().getAppKey();
        appKey = AppInfo2.getInstance().getAppId();

        // 分辨率
        screenWidth = String.valueOf(CommonUtils2.getScreenWidth(context));
        screenHeight = String.valueOf(CommonUtils2.getScreenHeight(context));
        density = String.valueOf(CommonUtils2.getDensity(context));

        // orientation  屏幕方向
        int orient = context.getResources().getConfiguration().orientation;
        // Any orientation other than landscape, including portrait or undefined, gets the second
        // value.
        if (orient == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = StringDecoder.decodeString("");
        } else {
            orientation = StringDecoder.decodeString("");
        }

        // custom param
        String custom = StringDecoder.decodeString("");
        // Stays empty when no handler is registered, which leaves both custom parameters empty.
        String handlerValue = "";
        IExHandler handler = SdkManager.getInstance().getExHandlerInstance();
        if (handler != null) {
            handlerValue = handler.fillCDataParam(custom);
            handlerValue.replace(StringDecoder.decodeString(""), "").replace(StringDecoder.decodeString(""), "").replace(StringDecoder.decodeString(""), "");
        }

        if (TextUtils.isEmpty(handlerValue)) {
            customParam = "";
            customParamTwo = "";
        } else {
            // Missing pieces leave a field null. A value with no separator splits into one
            // element, so customParam gets the whole value and the out-of-range read for
            // customParamTwo is swallowed. org.json drops a null value on put, so toJsonObject
            // then omits that key.
            String[] splitString = handlerValue.split(StringDecoder.decodeString(""));

            try {
                customParam = splitString[0];
            } catch (Throwable e) {
            }
            try {
                customParamTwo = splitString[2];
            } catch (Throwable e) {
            }
        }
    }

    public final JSONObject toJsonObject() {
        // A JSONException stops the remaining puts, and the partly filled object is still
        // returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decodeString(""), systemVersion);
            jsonObject.put(StringDecoder.decodeString(""), deviceId);
            jsonObject.put(StringDecoder.decodeString(""), apiLevel);
            jsonObject.put(StringDecoder.decodeString(""), displayMetrics);
            jsonObject.put(StringDecoder.decodeString(""), language);

            // Network details are read at serialisation, not at construction; with no device info,
            // these four keys are left out. Latitude and longitude are turned into strings.
            NetInfo deviceInfo = SdkManager.getInstance().getDeviceInfo();
            if (deviceInfo != null) {
                jsonObject.put(StringDecoder.decodeString(""), deviceInfo.getIpAddress());
                jsonObject.put(StringDecoder.decodeString(""), deviceInfo.getCarrierName());
                jsonObject.put(StringDecoder.decodeString(""), deviceInfo.getLatitude() + "");
                jsonObject.put(StringDecoder.decodeString(""), deviceInfo.getLongitude() + "");
            }

            jsonObject.put(StringDecoder.decodeString(""), appVersionTag);
            // Only this key passes through Codec.encodeKey before use.
            jsonObject.put(Codec.encodeKey(StringDecoder.decodeString("")), customParam);
            jsonObject.put(StringDecoder.decodeString(""), imei);
            jsonObject.put(StringDecoder.decodeString(""), networkType);
            jsonObject.put(StringDecoder.decodeString(""), customParamTwo);
            jsonObject.put(StringDecoder.decodeString(""), appId);
            jsonObject.put(StringDecoder.decodeString(""), appKey);
            jsonObject.put(StringDecoder.decodeString(""), screenWidth);
            jsonObject.put(StringDecoder.decodeString(""), screenHeight);
            jsonObject.put(StringDecoder.decodeString(""), orientation);
            jsonObject.put(StringDecoder.decodeString(""), density);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

}
