/*
 * Keeps one wrapper per preferences name over Android SharedPreferences, opened in private mode
 * from the application context, and reads or removes string values while swallowing any error.
 */
package com.bytedance.sdk.openadsdk.device;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 简单的SharedPreferences工具类
 * </p>
 */
public class PrefsCache {

    /**
     * Instances are cached by name for the life of the process; a null or empty name is mapped to
     * one decoded default name before lookup.
     */
    private static Map<String, PrefsCache> instances = new HashMap<String, PrefsCache>();

    private SharedPreferences prefs;

    private PrefsCache(String name, Context context) {
        // With a null context prefs stays null in the cached instance; getString then returns
        // defValue and remove does nothing, since their catch blocks absorb the failure.
        if (context != null) {
            prefs = context.getApplicationContext().getSharedPreferences(name,
                    Context.MODE_PRIVATE);
        }
    }

    public static PrefsCache getInstance(String name, Context context) {
        if (TextUtils.isEmpty(name)) {
            name = StringDecoder.decodeString("");
        }

        PrefsCache prefsCache = instances.get(name);
        if (prefsCache == null) {
            prefsCache = new PrefsCache(name, context);
            instances.put(name, prefsCache);
        }
        return prefsCache;
    }

    public String getString(String key, String defValue) {
        try {
            return prefs.getString(key, defValue);
        } catch (Throwable e) {
            // ignore
        }
        return defValue;
    }

    public void remove(String key) {
        try {
            // apply writes asynchronously, so the removal is visible in memory at once but may not
            // be on disk yet.
            prefs.edit().remove(key).apply();
        } catch (Throwable e) {
            // ignore
        }
    }
}
