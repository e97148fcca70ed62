/*
 * Holds the app's package name and a key built from a decoded prefix, that name and an empty
 * suffix; the static block refreshes both once when the class loads.
 */
package com.bytedance.sdk.component.storage.database;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import com.bytedance.sdk.component.e.a.SdkContext;

public class AppConfig {

    public static String packageName = StringDecoder.decode("");

    public static String packageScopedKey = TextAppendUtil.concat(
            new StringBuilder().append(StringDecoder.decode("")), AppConfig.packageName, "");

    static {
        initPackageName();
    }

    public static void initPackageName() {
        // With no context set in SdkContext both fields keep their defaults, and a later call
        // recomputes them.
        if (SdkContext.getInstance().getContext() != null) {
            AppConfig.packageName = SdkContext.getInstance().getContext().getPackageName();
            packageScopedKey = TextAppendUtil.concat(
                    new StringBuilder().append(StringDecoder.decode("")), packageName, "");
        }
    }
}
