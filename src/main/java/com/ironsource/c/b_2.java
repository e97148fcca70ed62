/*
 * Static accessors for SDK identity strings. a returns the SDKUtils version and b a static field
 * of com.ironsource.sdk.e.a.a_2, each checked for null first; c returns a fixed decoded string.
 */
package com.ironsource.c;

import app.measurement.StringDecoder;

import com.ironsource.sdk.utils.SDKUtils;

import dots.CommonHelpers;

public final class b_2 {
    public static String c() {
        return StringDecoder.decodeString("");
    }

    public static String a() {
        String sdkVersion = SDKUtils.getSDKVersion();
        CommonHelpers.checkNotNullExpressionValue(sdkVersion, StringDecoder.decodeString(""));
        return sdkVersion;
    }

    public static String b() {
        String value = com.ironsource.sdk.e.a.a_2.a;
        CommonHelpers.checkNotNullExpressionValue(value, StringDecoder.decodeString(""));
        return value;
    }
}
