/*
 * Supplies the device and app attributes added to a request for a unit. addExtraParams first lets
 * BaseParams add its entries. It then puts the OS release, network type, country, screen size,
 * model, brand, app name and version, operator code and name, language, time zone, locale and
 * memory figures. Finally it hands the same map to CommonParams.addSimpleParams.
 */
package com.mbridge.msdk.cache.request;

import measurement.Strings;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.BaseParams;
import com.mbridge.msdk.foundation.same.net.params.CommonParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.AppInfoUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;

/**
 * 设备信息收集请求参数构建类
 */
public final class DeviceInfoRequest extends BaseParams {
    public DeviceInfoRequest(Context context) {
        super(context);
    }

    @Override
    public final void addExtraParams(String unitId, RequestParams params) {
        // The base entries go in first, so the puts below and in CommonParams run on a map that
        // already holds them.
        super.addExtraParams(unitId, params);
        params.put(Strings.decodeString(""), Strings.decodeString(""));
        params.put(Strings.decodeString(""), Build.VERSION.RELEASE);
        params.put(Strings.decodeString(""), DeviceUtils.getNetworkType(mContext));
        params.put(Strings.decodeString(""), DeviceUtils.getCountryCode(mContext));
        // Numeric values are turned into strings by appending an empty literal.
        params.put(Strings.decodeString(""), DeviceUtils.getScreenWidth(mContext) + "");
        params.put(Strings.decodeString(""), DeviceUtils.getScreenHeight(mContext) + "");
        params.put(Strings.decodeString(""), DeviceUtils.getDeviceModel());
        params.put(Strings.decodeString(""), DeviceUtils.getDeviceBrand());
        params.put(Strings.decodeString(""), AppInfoUtils.getAppName());
        params.put(Strings.decodeString(""), AppInfoUtils.getAppVersion());
        // The operator code is read once and also passed to the name lookup, so both parameters
        // describe the same operator.
        int operatorCode = DeviceUtils.getNetworkOperatorCode(mContext);
        params.put(Strings.decodeString(""), operatorCode + "");
        params.put(Strings.decodeString(""), DeviceUtils.getNetworkOperatorName(mContext, operatorCode));
        params.put(Strings.decodeString(""), DeviceUtils.getLanguage(mContext));
        params.put(Strings.decodeString(""), DeviceUtils.getTimeZone());
        params.put(Strings.decodeString(""), DeviceUtils.getSystemLocale());
        params.put(Strings.decodeString(""), Strings.decodeString(""));
        // Total and available memory are joined into one value around a decoded separator.
        params.put(Strings.decodeString(""), DeviceUtils.getTotalMemory(mContext) + Strings.decodeString("") + DeviceUtils.getAvailableMemory(mContext));
        CommonParams.addSimpleParams(params);
    }
}
