/*
 * Collects device, app, screen, network and custom values into public fields at construction and
 * turns them into JSON on demand. The constructor reads each value once from helper classes and
 * SDK managers and splits a custom data string into up to three parts. It then builds extraJson
 * from fields it has already set, so that call must stay last. toJson reads the current network
 * details from SdkManager, then writes the stored fields and an encoded copy of extraJson under
 * decoded key names. Apart from those network details, values are not refreshed after
 * construction.
 */
package com.anythink.expressad.foundation.util;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;

import com.anythink.core.api.IExHandler;
import com.anythink.core.common.adselect.Codec;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.NetInfo;
import com.anythink.core.common.TrackingStateManager;
import com.anythink.expressad.foundation.sdk.AppInfo2;
import com.anythink.expressad.foundation.config.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息类
 */
public class DeviceInfo {

    private static final String keyPrefix = StringDecoder.decodeString("");
    private static final String keySuffix = StringDecoder.decodeString("");

    /**
     * Field initializers run before the constructor body, so these two are set before any
     * constructor assignment.
     */
    public String platformName = DeviceInfo2.getDeviceModel();

    public String platformVersion = DeviceInfo2.getSdkVersionText();

    public String osType;

    public String displayType;

    public String localIp;

    public String deviceId;

    public String networkOperator;

    public int connectionType;

    public String userAgent;

    public String locale;

    public String appId;

    public String appKey;

    public String screenWidth;

    public String screenHeight;

    public String density;

    /** 横屏与竖屏取不同的值 */
    public String orientation;

    public String deviceBrand;
    public String coToken, cpToken, customParam1, customParam2, customParam3;
    public String extraInfo = StringDecoder.decodeString("");
    public JSONObject extraJson;


    public DeviceInfo(Context context) {
        this.deviceId = com.anythink.core.common.adselect.DeviceInfo.getAid(context);
        this.deviceBrand = com.anythink.core.common.adselect.DeviceInfo.getBrand();

        int networkType = DeviceInfo2.getNetworkType();
        // osType holds the number from getNetworkType as a decimal string. displayType is derived
        // from that same reading.
        this.osType = String.valueOf(networkType);

        this.displayType = DeviceInfo2.getNetworkTypeName(context, networkType);
        // localIp receives the value of getUserAgent, while userAgent below receives
        // getDefaultUserAgent.
        this.localIp = com.anythink.core.common.adselect.DeviceInfo.getUserAgent();
        // appId receives AppInfo2's getAppKey value and appKey receives getAppId. toJson writes
        // each field under its own key.
        this.appId = AppInfo2.getInstance().getAppKey();
        this.appKey = AppInfo2.getInstance().getAppId();
        this.screenWidth = String.valueOf(CommonUtils2.getScreenWidth(context));
        this.screenHeight = String.valueOf(CommonUtils2.getScreenHeight(context));
        this.density = String.valueOf(CommonUtils2.getDensity(context));
        // locale holds the toString of AppInfo2's config object.
        this.locale = AppInfo2.getInstance().getConfig().toString();
        this.userAgent = com.anythink.core.common.adselect.DeviceInfo.getDefaultUserAgent();
        // connectionType holds TrackingStateManager's enabled state.
        this.connectionType = TrackingStateManager.getInstance().getEnabledState();

        int ori = context.getResources().getConfiguration().orientation;
        // Only ORIENTATION_LANDSCAPE selects the first value. Portrait, square and undefined all
        // take the second.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            this.orientation = StringDecoder.decodeString("");
        } else {
            this.orientation = StringDecoder.decodeString("");
        }

        IExHandler exHandler = SdkManager.getInstance().getExHandlerInstance();
        String cdataKey = StringDecoder.decodeString("");
        String cdataParam;
        // Without a registered IExHandler, a decoded default is used. The handler's result must be
        // non-null because it is split with no check.
        if (exHandler != null) {
            cdataParam = exHandler.fillCDataParam(cdataKey);
        } else {
            cdataParam = StringDecoder.decodeString("");
        }
        // String.split treats the separator as a regex and drops trailing empty parts. Missing
        // positions become empty strings, so two parts leave customParam3 as "", and parts after
        // the third are ignored.
        String[] params = cdataParam.split(StringDecoder.decodeString(""));
        if (params != null) {
            this.customParam1 = params.length > 0 ? params[0] : "";
            this.customParam2 = params.length > 1 ? params[1] : "";
            this.customParam3 = params.length > 2 ? params[2] : "";
        }

        // These are copies of the AppConstants statics at construction time, so later changes
        // there are not seen.
        this.coToken = AppConstants.coToken;
        this.cpToken = AppConstants.cpToken;
        this.networkOperator = DeviceInfo2.getDeviceInfoHash();
        // buildDeviceJson reads customParam1–3 and deviceId, so it must run after they are
        // assigned.
        this.extraJson = buildDeviceJson();
    }

    /**
     * Numeric values made with "" + are stored as strings, while others go in as returned. Two
     * keys pass through Codec.encodeKey. A JSONException is swallowed, leaving only the entries
     * put before the failure. Always returns an object, so extraJson is non-null after
     * construction.
     */
    private JSONObject buildDeviceJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decodeString(""), "" + DeviceInfo2.getReserved());
            obj.put(StringDecoder.decodeString(""), "" + DeviceInfo2.getTotalMemoryMb());
            obj.put(StringDecoder.decodeString(""), DeviceInfo2.getAvailMemoryMb());
            obj.put(StringDecoder.decodeString(""), DeviceInfo2.getSupportedAbis());
            obj.put(Codec.encodeKey(StringDecoder.decodeString("")), customParam1);
            obj.put(Codec.encodeKey(StringDecoder.decodeString("")), customParam2);
            obj.put(StringDecoder.decodeString(""), customParam3);
            obj.put(StringDecoder.decodeString(""), deviceId);

        } catch (JSONException e) {
        }
        return obj;
    }

    /**
     * 转换成 Json
     *
     * @return Json
     */
    public JSONObject toJson() {
        // The four network keys appear only when SdkManager returns a NetInfo. Type and subtype
        // numbers are written as strings. org.json removes a key that is put with a null value, so
        // null fields leave their keys out. On a JSONException the stack trace is printed and the
        // partly filled object is returned.
        JSONObject obj = new JSONObject();

        try {
            obj.put(StringDecoder.decodeString(""), platformName);
            obj.put(StringDecoder.decodeString(""), platformVersion);
            obj.put(StringDecoder.decodeString(""), osType);
            obj.put(StringDecoder.decodeString(""), displayType);
            obj.put(StringDecoder.decodeString(""), localIp);

            // Read fresh on every toJson call, unlike the other fields.
            NetInfo networkInfo = com.anythink.core.common.config.SdkManager.getInstance().getDeviceInfo();


            if (networkInfo != null) {
                obj.put(StringDecoder.decodeString(""), networkInfo.getTypeName());
                obj.put(StringDecoder.decodeString(""), networkInfo.getSubtypeName());
                obj.put(StringDecoder.decodeString(""), "" + networkInfo.getType());
                obj.put(StringDecoder.decodeString(""), "" + networkInfo.getSubtype());
            }
            obj.put(StringDecoder.decodeString(""), userAgent);
            obj.put(StringDecoder.decodeString(""), extraInfo);
            obj.put(Codec.encodeKey(StringDecoder.decodeString("")), customParam1);
            obj.put(StringDecoder.decodeString(""), deviceId);
            obj.put(StringDecoder.decodeString(""), deviceBrand);
            obj.put(StringDecoder.decodeString(""), customParam3);
            obj.put(StringDecoder.decodeString(""), appId);
            obj.put(StringDecoder.decodeString(""), appKey);
            obj.put(StringDecoder.decodeString(""), screenWidth);
            obj.put(StringDecoder.decodeString(""), screenHeight);
            obj.put(StringDecoder.decodeString(""), orientation);
            obj.put(StringDecoder.decodeString(""), density);
            obj.put(StringDecoder.decodeString(""), coToken);
            obj.put(StringDecoder.decodeString(""), cpToken);
            obj.put(StringDecoder.decodeString(""), locale);
            obj.put(StringDecoder.decodeString(""), networkOperator);
            obj.put(StringDecoder.decodeString(""), connectionType);
            obj.put(StringDecoder.decodeString(""), EncryptUtils.encode(extraJson.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;

    }

}
