/*
 * Adds device, app and network fields to an outgoing splash request by overriding addExtraParams.
 * The parent's additions are applied first, then the fields set in this method, then the shared
 * base, app id and personalized groups from CommonParams.
 */
package com.mbridge.msdk.splash.request;

import builders.IntAppender;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.BaseRequestParams;
import com.mbridge.msdk.foundation.same.net.params.CommonParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.AppInfoUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;

public final class SplashDeviceParamsRequest extends BaseRequestParams {
    public final void addExtraParams(String str, RequestParams requestParams) {
        super.addExtraParams(str, requestParams);
        requestParams.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // The OS version comes from Build.VERSION.RELEASE. Most of the following values are read
        // through the inherited mContext, which the constructor passes to the parent.
        requestParams.put(StringDecoder.decodeString(""), Build.VERSION.RELEASE);
        requestParams.put(StringDecoder.decodeString(""), DeviceUtils.getLanguage(mContext));
        requestParams.put(StringDecoder.decodeString(""), DeviceUtils.getPackageName(mContext));
        requestParams.put(StringDecoder.decodeString(""), String.valueOf(DeviceUtils.getVersionCode(mContext)));
        requestParams.put(StringDecoder.decodeString(""), String.valueOf(DeviceUtils.getOrientation(mContext)));
        requestParams.put(StringDecoder.decodeString(""), DeviceUtils.getModel());
        requestParams.put(StringDecoder.decodeString(""), DeviceUtils.getBrand());
        requestParams.put(StringDecoder.decodeString(""), "");
        requestParams.put(StringDecoder.decodeString(""), AppInfoUtils.getDeviceId());
        // The network type is read once and reused, so the type value and the detail value derived
        // from it describe the same reading.
        int o = DeviceUtils.getNetworkType(mContext);
        requestParams.put(StringDecoder.decodeString(""), String.valueOf(o));
        requestParams.put(StringDecoder.decodeString(""), String.valueOf(DeviceUtils.getNetworkTypeInfo(mContext, o)));
        requestParams.put(StringDecoder.decodeString(""), DeviceUtils.getVersionName(mContext));
        requestParams.put(StringDecoder.decodeString(""), DeviceUtils.getTimeZone());
        requestParams.put(StringDecoder.decodeString(""), DeviceUtils.getUserAgent());
        requestParams.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // Screen size is sent as a single value: IntAppender appends the width to a fresh
        // StringBuilder and the height is appended after it.
        String screenKey = StringDecoder.decodeString("");
        StringBuilder builder = new StringBuilder();
        IntAppender.append(builder, DeviceUtils.getScreenWidth(mContext), "");
        requestParams.put(screenKey, builder.append(DeviceUtils.getScreenHeight(mContext)).toString());
        requestParams.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // The common base, app id and personalized parameter groups are added last, after every
        // device field.
        CommonParams.addBaseParams(requestParams, mContext);
        CommonParams.addAppIdParam(requestParams);
        CommonParams.addPersonalizedParams(requestParams);
    }

    public SplashDeviceParamsRequest(Context context) {
        super(context);
    }
}
