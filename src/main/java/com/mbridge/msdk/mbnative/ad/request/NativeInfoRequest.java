/*
 * Fills a RequestParams with device and app facts for an ad request. These include the OS release,
 * language, app version name and code, orientation, model, brand, app info, network type and name,
 * operator, time zone, CPU ABI and screen size. The base class adds its parameters first. The
 * entries here follow, and shared common, app-id and personalized parameters from CommonParams are
 * appended last.
 */
package com.mbridge.msdk.mbnative.ad.request;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.BaseNetParams;
import com.mbridge.msdk.foundation.same.net.params.CommonParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.AppInfoUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;

public final class NativeInfoRequest extends BaseNetParams {
    public NativeInfoRequest(Context context) {
        super(context);
    }

    @Override
    public final void addExtraParams(String url, RequestParams requestParams) {
        // The entries below go into the same params object after the base class has added its own.
        super.addExtraParams(url, requestParams);
        RequestParams requestParams2 = requestParams;
        requestParams2.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        requestParams2.put(StringDecoder.decodeString(""), Build.VERSION.RELEASE);
        requestParams2.put(StringDecoder.decodeString(""), DeviceUtils.getLanguage(this.mContext));
        requestParams2.put(StringDecoder.decodeString(""), DeviceUtils.getAppVersionName(this.mContext));
        // Numeric values become strings through StringBuilder; for example, version code 42 is put
        // as "42".
        requestParams2.put(StringDecoder.decodeString(""), new StringBuilder().append(DeviceUtils.getAppVersionCode(this.mContext)).toString());
        requestParams2.put(StringDecoder.decodeString(""), new StringBuilder().append(DeviceUtils.getOrientation(this.mContext)).toString());
        requestParams2.put(StringDecoder.decodeString(""), DeviceUtils.getModel());
        requestParams2.put(StringDecoder.decodeString(""), DeviceUtils.getBrand());
        requestParams2.put(StringDecoder.decodeString(""), "");
        requestParams2.put(StringDecoder.decodeString(""), AppInfoUtils.getAppInfo());
        // The network type is read once and reused, so the numeric type and its name describe the
        // same reading.
        int networkType = DeviceUtils.getNetworkType(this.mContext);
        requestParams2.put(StringDecoder.decodeString(""), new StringBuilder().append(networkType).toString());
        requestParams2.put(StringDecoder.decodeString(""), new StringBuilder().append(DeviceUtils.getNetworkTypeName(this.mContext, networkType)).toString());
        requestParams2.put(StringDecoder.decodeString(""), DeviceUtils.getOperatorName(this.mContext));
        requestParams2.put(StringDecoder.decodeString(""), DeviceUtils.getTimeZone());
        requestParams2.put(StringDecoder.decodeString(""), DeviceUtils.getCpuAbi());
        requestParams2.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // Width, a decoded separator and height are joined into a single value.
        requestParams2.put(StringDecoder.decodeString(""), new StringBuilder().append(DeviceUtils.getScreenWidth(this.mContext)).append(StringDecoder.decodeString("")).append(DeviceUtils.getScreenHeight(this.mContext)).toString());

        // These three calls come after all device fields, in the order common, app id,
        // personalized.
        CommonParams.addBaseParams(requestParams2, this.mContext);
        CommonParams.addAppIdParam(requestParams2);
        CommonParams.addPersonalizedParams(requestParams2);
    }
}
