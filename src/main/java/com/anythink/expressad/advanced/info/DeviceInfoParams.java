package com.anythink.expressad.advanced.info;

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
import com.anythink.expressad.foundation.util.DeviceInfo2;
import com.anythink.expressad.foundation.util.ConfigReader;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoParams {

    public String deviceId;
    public String networkOperator;
    public String networkType;
    public String deviceType;
    public String osName;
    public String osVersion;
    public String networkTypeName;
    public String timezone;
    public String extraParam;
    public String appId;
    public String appKey;
    public String screenWidth;
    public String screenHeight;
    public String orientation;
    public String ppi;
    public String carrierCode;

    public DeviceInfoParams(Context context) {
        deviceType = StringDecoder.decodeString("");

        this.deviceId = DeviceInfo.getAid(context);
        networkOperator = DeviceInfo.getSessionId();
        int type = DeviceInfo2.getNetworkType();
        networkType = String.valueOf(type);
        networkTypeName = DeviceInfo2.getNetworkTypeName(context, type);
        this.timezone = DeviceInfo.getUserAgent();
        this.osName = DeviceInfo2.getDeviceModel();
        this.osVersion = DeviceInfo2.getSdkVersionText();
        appId = AppInfo2.getInstance().getAppKey();
        appKey = AppInfo2.getInstance().getAppId();
        screenWidth = String.valueOf(ConfigReader.getScreenWidth(context));
        screenHeight = String.valueOf(ConfigReader.getScreenHeight(context));
        ppi = String.valueOf(ConfigReader.getDensity(context));

        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = StringDecoder.decodeString("");
        } else {
            orientation = StringDecoder.decodeString("");
        }

        String param = StringDecoder.decodeString("");
        IExHandler exHandlerInstance = SdkManager.getInstance().getExHandlerInstance();
        String str;
        if (exHandlerInstance != null) {
            str = exHandlerInstance.fillCDataParam(param);
            // 替换的结果未被使用
            str.replace(StringDecoder.decodeString(""), "").replace(StringDecoder.decodeString(""), "")
                    .replace(StringDecoder.decodeString(""), "");
        } else {
            str = "";
        }
        if (TextUtils.isEmpty(str)) {
            this.carrierCode = "";
            this.extraParam = "";
            return;
        }
        String[] strings = str.split(StringDecoder.decodeString(""));

        try {
            carrierCode = strings[0];
        } catch (Throwable e) {

        }
        try {
            extraParam = strings[2];
        } catch (Throwable e) {

        }

    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decodeString(""), osName);
            json.put(StringDecoder.decodeString(""), osVersion);
            json.put(StringDecoder.decodeString(""), networkType);
            json.put(StringDecoder.decodeString(""), networkTypeName);
            json.put(StringDecoder.decodeString(""), timezone);
            NetInfo innerGetDeviceInfo2 = SdkManager.getInstance().getDeviceInfo();
            if (innerGetDeviceInfo2 != null) {
                json.put(StringDecoder.decodeString(""), innerGetDeviceInfo2.getType());
                json.put(StringDecoder.decodeString(""), innerGetDeviceInfo2.getName());
                json.put(StringDecoder.decodeString(""), "" + innerGetDeviceInfo2.getCode());
                json.put(StringDecoder.decodeString(""), "" + innerGetDeviceInfo2.getLevel());
            }
            json.put(StringDecoder.decodeString(""), deviceType);
            json.put(Codec.encode(StringDecoder.decodeString("")), carrierCode);
            json.put(StringDecoder.decodeString(""), deviceId);
            json.put(StringDecoder.decodeString(""), networkOperator);
            json.put(StringDecoder.decodeString(""), extraParam);
            json.put(StringDecoder.decodeString(""), appId);
            json.put(StringDecoder.decodeString(""), appKey);
            json.put(StringDecoder.decodeString(""), screenWidth);
            json.put(StringDecoder.decodeString(""), screenHeight);
            json.put(StringDecoder.decodeString(""), orientation);
            json.put(StringDecoder.decodeString(""), ppi);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
