/*
 * Stores and reads a small timestamped record in the multi-process preferences proxy, under the
 * single store name from getCacheKey. saveCacheEntry writes the current time and two strings, and
 * the getters each read one value back. Every call swallows throwables, so reads fall back to null
 * or 0, and writes or clears can fail silently.
 */
package com.bytedance.sdk.openadsdk.device;

import app.measurement.StringDecoder;

import com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSpProxy;

public class MultiProcCache {
    public static String getCachedString() {
        String string = null;
        try {
            string = MultiProcessSpProxy.getString(getCacheKey(), StringDecoder.decodeString(""), null);
        } catch (Throwable th) {
        }
        return string;
    }

    /**
     * Writes three separate values, not as one unit. If one put throws, the remaining puts are
     * skipped, so readers may see a new timestamp next to old strings.
     */
    public static void saveCacheEntry(String string, String string2) {
        try {
            MultiProcessSpProxy.putLong(getCacheKey(), StringDecoder.decodeString(""), Long.valueOf(System.currentTimeMillis()));
            MultiProcessSpProxy.putString(getCacheKey(), StringDecoder.decodeString(""), string);
            MultiProcessSpProxy.putString(getCacheKey(), StringDecoder.decodeString(""), string2);
        } catch (Throwable th) {
        }
    }

    public static String getSecondaryString() {
        String string = null;
        try {
            string = MultiProcessSpProxy.getString(getCacheKey(), StringDecoder.decodeString(""), null);
        } catch (Throwable th) {
        }
        return string;
    }

    /**
     * Returns 0 both when no time was stored and when the read throws.
     */
    public static long getCachedLong() {
        long j = 0;
        try {
            j = MultiProcessSpProxy.getLong(getCacheKey(), StringDecoder.decodeString(""), 0L);
        } catch (Throwable th) {
        }
        return j;
    }

    /**
     * Removes every value under the store name, so the getters then return their defaults of null
     * or 0.
     */
    public static void clearCache() {
        try {
            MultiProcessSpProxy.clearValues(getCacheKey());
        } catch (Throwable th) {
        }
    }

    private static String getCacheKey() {
        return StringDecoder.decodeString("");
    }
}
