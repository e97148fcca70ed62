package com.com.bytedance.overseas.sdk.b;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.c_2;
import com.bytedance.sdk.openadsdk.core.n_2;

/**
 * Singleton that caches a string value in memory and in the SDK's key-value storage.
 */
public class a_2 {

    private static volatile a_2 b;
    private String a = "";

    /**
     * Private constructor to prevent direct instantiation.
     */
    private a_2() {
    }

    /**
     * Get the singleton instance.
     * @return the instance of a_2.
     */
    public static a_2 a() {
        if (b == null) {
            synchronized (a_2.class) {
                if (b == null) {
                    b = new a_2();
                }
            }
        }
        return b;
    }

    /**
     * Get the cached value, or an empty string if the SDK setting does not allow it.
     * @return the cached string.
     */
    public String b() {
        if (!n_2.d().z(StringDecoder.decodeString(""))) {
            return "";
        }

        // Check if we have a stored value in memory cache
        String stored = a;
        if (!TextUtils.isEmpty(stored)) {
            return stored;
        }

        // Try to load from SDK preferences if not in memory
        String loaded = c_2.a(n_2.a())
                .b(StringDecoder.decodeString(""), "");
        a = loaded;
        return loaded;
    }

    /**
     * Set the in-memory cached value.
     * @param newValue the new string to cache.
     */
    public void b(String newValue) {
        this.a = newValue;  // Update memory cache
    }

    /**
     * Store value in the SDK's key-value storage. Empty values are ignored.
     * @param newValue the new string to store.
     */
    public static void a(String newValue) {
        if (!TextUtils.isEmpty(newValue)) {
            c_2.a(n_2.a())
                    .a(StringDecoder.decodeString(""), newValue);
        }
    }

}
