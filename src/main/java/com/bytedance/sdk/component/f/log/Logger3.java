/*
 * Gated logging helpers plus a character-wise XOR routine. Output happens only when enabled is
 * set, the message is non-null and the level threshold allows it.
 */
package com.bytedance.sdk.component.f.log;

import android.util.Log;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.utils.Logger2;

public class Logger3 {
    private static boolean enabled;

    private static int level = Log.INFO;

    public static void log(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (msg == null) {
            return;
        }

        // With the default INFO level this check fails, so log emits nothing until level is
        // VERBOSE.
        if (level <= Log.VERBOSE) {
            Logger2.error(tag);
        }
    }

    public static void info(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (msg == null) {
            return;
        }
        if (level <= Log.INFO) {
            Logger2.error(tag);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String msg) {
        log(StringDecoder.decodeString(""), msg);
    }

    public static String xorDecode(final String s) {
        char[] arr = s.toCharArray();
        // Each char is XORed with its index, so the first char is unchanged and running the method
        // twice returns the input.
        for (int i = 0; i < arr.length; i++) {
            arr[i] = (char) (arr[i] ^ i);
        }
        return new String(arr);
    }
}
