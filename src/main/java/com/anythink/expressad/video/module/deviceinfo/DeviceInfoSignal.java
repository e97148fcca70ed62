/*
 * Adds device and app details to the common parameters of a signal request. The parent's
 * parameters go in first. Then come the OS release, package name, version name and code,
 * orientation and an SDK config value, each under a decoded key. When settings are present, an
 * encrypted JSON payload is added as one more parameter. VideoEventReporter.postSignalReport
 * creates one of these with the app context and calls appendCommonParams on its own params before
 * turning them into a query string.
 */
package com.anythink.expressad.video.module.deviceinfo;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.anythink.expressad.foundation.request.sender.RequestParams;
import com.anythink.expressad.foundation.request.sender.RequestSender;
import com.anythink.expressad.foundation.util.DeviceInfo2;
import com.anythink.expressad.foundation.util.EncryptUtils;
import com.anythink.expressad.out.SdkConfig;
import com.anythink.expressad.setting.SettingManager;
import com.anythink.expressad.foundation.sdk.AppInfo2;

import org.json.JSONObject;

public final class DeviceInfoSignal extends RequestSender {
    @Override
    public final void appendCommonParams(String unitId, RequestParams params) {
        // The parent's parameters are put first, and the additions below go into the same params
        // object after them.
        super.appendCommonParams(unitId, params);
        params.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        params.put(StringDecoder.decodeString(""), Build.VERSION.RELEASE);
        params.put(StringDecoder.decodeString(""), DeviceInfo2.getPackageName(context));
        params.put(StringDecoder.decodeString(""), DeviceInfo2.getVersionName(context));
        params.put(StringDecoder.decodeString(""), "" + DeviceInfo2.getVersionCode(context));
        params.put(StringDecoder.decodeString(""), "" + DeviceInfo2.getOrientation(context));
        params.put(StringDecoder.decodeString(""), "");
        params.put(StringDecoder.decodeString(""), SdkConfig.configValue);
        SettingManager.getInstance();
        AppInfo2.getInstance().getAppId();
        // The payload step runs only when settings exist. An empty encryption result returns early
        // without the extra parameter, and an exception is printed rather than thrown, so callers
        // still get every parameter added above.
        if (SettingManager.getSettings() != null) {
            JSONObject json = new JSONObject();

            try {
                if (TextUtils.isEmpty(json.toString())) {
                    return;
                }

                String encrypted = EncryptUtils.encrypt(json.toString());
                if (TextUtils.isEmpty(encrypted)) {
                    return;
                }

                params.put(StringDecoder.decodeString(""), encrypted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public DeviceInfoSignal(Context context) {
        super(context);
    }
}
