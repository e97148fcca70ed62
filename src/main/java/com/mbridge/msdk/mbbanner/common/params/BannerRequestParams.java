/*
 * Builds the parameter set for a banner ad request by adding device, network, locale, screen and
 * app details to a RequestParams. The parent ExtraParamsRequest adds its own entries first. Every
 * key here, and several fixed values, come from StringDecoder at runtime. The shared base, app-id
 * and personalized parameters from CommonParams are appended last.
 */
package com.mbridge.msdk.mbbanner.common.params;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.CommonParams;
import com.mbridge.msdk.foundation.same.net.params.ExtraParamsRequest;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.AppInfoUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;

/**
 * banner请求参数
 */
public final class BannerRequestParams extends ExtraParamsRequest {
    public BannerRequestParams(Context paramContext) {
        super(paramContext);
    }

    @Override
    public final void addExtraParams(String paramString, RequestParams params) {
        // The parent's entries are written into the same params object before any of the
        // banner-specific ones below.
        super.addExtraParams(paramString, params);
        params.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        params.put(StringDecoder.decodeString(""), Build.VERSION.RELEASE);
        params.put(StringDecoder.decodeString(""), DeviceUtils.getNetworkType(this.mContext));
        params.put(StringDecoder.decodeString(""), DeviceUtils.getNetworkOperator(this.mContext));
        // Screen width and height are ints, so they are turned into strings by concatenating with
        // an empty string before being stored.
        params.put(StringDecoder.decodeString(""), "" + DeviceUtils.getScreenWidth(this.mContext));
        params.put(StringDecoder.decodeString(""), "" + DeviceUtils.getScreenHeight(this.mContext));
        params.put(StringDecoder.decodeString(""), DeviceUtils.getCountryCode());
        params.put(StringDecoder.decodeString(""), DeviceUtils.getTimeZone());
        params.put(StringDecoder.decodeString(""), "");
        params.put(StringDecoder.decodeString(""), AppInfoUtils.getAppVersionName());
        // Orientation is read once and used twice: as its own entry and as the input to the
        // density lookup, so the two values describe the same screen state.
        int orientation = DeviceUtils.getOrientation(this.mContext);
        params.put(StringDecoder.decodeString(""), "" + orientation);
        params.put(StringDecoder.decodeString(""), "" + DeviceUtils.getScreenDensity(this.mContext, orientation));
        params.put(StringDecoder.decodeString(""), DeviceUtils.getUserAgent(this.mContext));
        params.put(StringDecoder.decodeString(""), DeviceUtils.getDeviceBrand());
        params.put(StringDecoder.decodeString(""), DeviceUtils.getDeviceModel());
        params.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // Total and free storage are joined into a single value, with a decoded separator placed
        // between the two figures.
        params.put(StringDecoder.decodeString(""),
                DeviceUtils.getStorageTotal(this.mContext) + StringDecoder.decodeString("") + DeviceUtils.getStorageFree(this.mContext));
        params.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // CommonParams runs after all device fields, so its base, app-id and personalized entries
        // are added last.
        CommonParams.addBaseParams(params, this.mContext);
        CommonParams.addAppIdParam(params);
        CommonParams.addPersonalizedParams(params);
    }
}
