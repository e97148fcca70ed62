/*
 * Small helpers that read an AdResultInfo to decide what to display: whether it carries app
 * details, and which resource id fits its style type.
 */
package com.anythink.basead.click;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.adselect.ArrayUtils;
import com.anythink.core.common.model.AdResultInfo;

public final class AdUtils {
    /**
     * True when at least one of developer, version or privacy URL is non-empty; TextUtils.isEmpty
     * treats null as empty. For example, only a version of "1.0" gives true.
     */
    public static boolean hasAppInfo(AdResultInfo adResultInfo) {
        return (TextUtils.isEmpty(adResultInfo.getAppDeveloper()) && TextUtils.isEmpty(adResultInfo.getAppVersion()) && TextUtils.isEmpty(adResultInfo.getAppPrivacyUrl())) ? false : true;
    }

    // Style types 1 and 4 use the first resource, all others the second
    public static int getResourceId(Context context, AdResultInfo adResultInfo) {
        int styleType = adResultInfo.getStyleType();
        return (styleType == 1 || styleType == 4) ? ArrayUtils.getIdentifier(context, StringDecoder.decodeString(""), StringDecoder.decodeString("")) : ArrayUtils.getIdentifier(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
    }
}
