/*
 * Extends the base request parameters with device and app details for each request sent through
 * this class. addExtraParams first lets BaseParams add its own values, then puts the OS release,
 * operator, language, version code, orientation, model, brand, app info, network type and subtype,
 * package name, time zone, user agent and screen size, and finally the shared simple params.
 */
package com.mbridge.msdk.videocommon.request;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.params.BaseParams;
import com.mbridge.msdk.foundation.same.net.params.CommonParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.AppInfoUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;

public final class ExtraParamsRequest extends BaseParams {
    public ExtraParamsRequest(Context context) {
        super(context);
    }

    @Override
    public final void addExtraParams(String url, RequestParams requestParams) {
        // Any exception is printed and stops further keys from being added, while the keys already
        // put stay in the parameters.
        try {
            super.addExtraParams(url, requestParams);
            requestParams.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            requestParams.put(StringDecoder.decodeString(""), Build.VERSION.RELEASE);
            requestParams.put(StringDecoder.decodeString(""), DeviceUtils.getOperatorName(this.mContext));
            requestParams.put(StringDecoder.decodeString(""), DeviceUtils.getLanguage(this.mContext));
            // Numeric values are turned into text by appending an empty string before they are
            // put.
            StringBuilder versionCodeText = new StringBuilder();
            versionCodeText.append(DeviceUtils.getVersionCode(this.mContext));
            versionCodeText.append("");
            requestParams.put(StringDecoder.decodeString(""), versionCodeText.toString());
            StringBuilder orientationText = new StringBuilder();
            orientationText.append(DeviceUtils.getOrientation(this.mContext));
            orientationText.append("");
            requestParams.put(StringDecoder.decodeString(""), orientationText.toString());
            requestParams.put(StringDecoder.decodeString(""), DeviceUtils.getModel());
            requestParams.put(StringDecoder.decodeString(""), DeviceUtils.getBrand());
            requestParams.put(StringDecoder.decodeString(""), AppInfoUtils.getAppInfo());
            // The network type is read once and reused both as its own value and to look up the
            // subtype.
            int networkType = DeviceUtils.getNetworkType(this.mContext);
            requestParams.put(StringDecoder.decodeString(""), networkType + "");
            requestParams.put(StringDecoder.decodeString(""), DeviceUtils.getNetworkSubtype(this.mContext, networkType) + "");
            requestParams.put(StringDecoder.decodeString(""), DeviceUtils.getPackageName(this.mContext));
            requestParams.put(StringDecoder.decodeString(""), DeviceUtils.getTimeZone());
            requestParams.put(StringDecoder.decodeString(""), DeviceUtils.getUserAgent());
            requestParams.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            // Screen size is the width, a decoded separator, then the height, so a 1080 by 2340
            // screen gives 1080, the separator, then 2340.
            StringBuilder screenSize = new StringBuilder();
            screenSize.append(DeviceUtils.getScreenWidth(this.mContext));
            screenSize.append(StringDecoder.decodeString(""));
            screenSize.append(DeviceUtils.getScreenHeight(this.mContext));
            requestParams.put(StringDecoder.decodeString(""), screenSize.toString());
            // The shared simple params are added last, after all device fields.
            CommonParams.addSimpleParams(requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
