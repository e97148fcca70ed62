/*
 * Appends a debug query parameter to URLs only when debug logging and two debug switches on the
 * global manager are all on; otherwise URLs pass through unchanged. The parameter name comes from
 * a Base64-decoded constant cached after first use.
 */
package com.bytedance.sdk.openadsdk.device;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdGlobalManager;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

public class UrlParamUtils {
    private static String paramKey;

    public static boolean isParamEnabled() {
        if (!Logger2.isDebug()) {
            return false;
        }
        return AdGlobalManager.getInstance().isDebugEnabled() && AdGlobalManager.getInstance().isDebugParamEnabled();
    }

    public static String getParamKey() {
        if (TextUtils.isEmpty(paramKey)) {
            // The decoded bytes become a String in the platform default charset and are cached in
            // paramKey; an empty result is decoded again on each call.
            byte[] bytes = Base64.decode(StringDecoder.decodeString(""), Base64.DEFAULT);
            paramKey = new String(bytes);
        }
        return paramKey;
    }

    /**
     * 满足开关条件时为url追加参数
     */
    public static String appendParams(String url) {
        try {
            if (!isParamEnabled()) {
                return url;
            }
            String pkgSig = AdGlobalManager.getInstance().getDebugParamValue();
            if (TextUtils.isEmpty(pkgSig)) {
                return url;
            }

            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            // Two query pairs are appended: the key with the debug value, and one fixed pair. If
            // parsing or building throws, url keeps its original value and is returned unchanged.
            url = Uri.parse(url).buildUpon().appendQueryParameter(getParamKey(), pkgSig)
                    .appendQueryParameter(StringDecoder.decodeString(""), StringDecoder.decodeString("")).toString();
        } catch (Throwable ignoreExp) {
        }
        return url;
    }

    public static boolean isOverrideEnabled() {
        return false;
    }
}
