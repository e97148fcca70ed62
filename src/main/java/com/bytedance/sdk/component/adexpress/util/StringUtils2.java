package com.bytedance.sdk.component.adexpress.util;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.AdExpressFeatures;

public class StringUtils2 {

    // True when the value equals one of the two encoded constants.
    public static boolean matches(String s) {
        return TextUtils.equals(s, StringDecoder.decodeString(""))
                || TextUtils.equals(s, StringDecoder.decodeString(""));
    }

    public static boolean isEnabledAndMatches(String s) {
        return AdExpressFeatures.isEnabled() && matches(s);
    }
}
