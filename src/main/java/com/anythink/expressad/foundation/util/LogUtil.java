/*
 * Holds one public switch per log level plus private helpers that check a switch before building a
 * prefixed message. The static initializer runs once at class load and clears every switch when
 * SdkConfig.DEBUG is false; in debug builds the declared defaults stand, with toast and dump off
 * and the rest on. Each level helper returns at once when its switch is off, then tests a
 * condition before passing its first string to withPrefix. Because the switches are public and
 * mutable, other code can change them after the initializer has run.
 */
package com.anythink.expressad.foundation.util;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.anythink.expressad.SdkConfig;

/**
 * @Description 日志打印封装方法
 */

public final class LogUtil {

    /**
     * Decoded once at class load and prepended by withPrefix to every non-empty message.
     */
    private final static String prefix = StringDecoder.decodeString("");

    public static boolean infoEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean debugEnabled = true;
    public static boolean errorEnabled = true;
    public static boolean verboseEnabled = true;
    public static boolean toastEnabled = false;
    public static boolean printEnabled = true;
    public static boolean dumpEnabled = false;

    static {
        // In a non-debug build every flag starts false, toast and dump included, before any helper
        // can read it.
        if (!SdkConfig.DEBUG) {
            infoEnabled = false;
            warnEnabled = false;
            debugEnabled = false;
            errorEnabled = false;
            verboseEnabled = false;
            toastEnabled = false;
            printEnabled = false;
            dumpEnabled = false;
        }
    }

    private LogUtil() {
    }

    /**
     * The test is on msg2, not on the string that gets prefixed, so an empty msg2 suppresses msg1
     * even when msg1 has text. The warn, debug and error helpers follow the same rule.
     */
    private static void infoIf(final String msg1, String msg2) {
        if (!infoEnabled) {
            return;
        }
        if (!TextUtils.isEmpty(msg2)) {
            withPrefix(msg1);
        }
    }

    private static void warnIf(final String msg1, String msg2) {
        if (!warnEnabled) {
            return;
        }
        if (!TextUtils.isEmpty(msg2)) {
            withPrefix(msg1);
        }
    }

    private static void debugIf(final String msg1, String msg2) {
        if (!debugEnabled) {
            return;
        }
        if (!TextUtils.isEmpty(msg2)) {
            withPrefix(msg1);
        }
    }

    private static void errorIf(final String msg1, String msg2) {
        if (!errorEnabled) {
            return;
        }
        if (!TextUtils.isEmpty(msg2)) {
            withPrefix(msg1);
        }
    }

    /**
     * Verbose differs from the other levels because msg2 only has to be non-null, so an empty msg2
     * still passes.
     */
    private static void verboseIf(String msg1, String msg2) {
        if (!verboseEnabled) {
            return;
        }
        if (msg2 != null) {
            withPrefix(msg1);
        }
    }

    private static void verboseIf(final String msg1, String msg2, Throwable tr) {
        if (!verboseEnabled) {
            return;
        }
        if (msg2 != null) {
            withPrefix(msg1);
        }
    }

    /**
     * The Throwable overloads ignore tr and apply the same test as their two-string forms.
     */
    private static void infoIf(final String msg1, String msg2, Throwable tr) {
        if (!infoEnabled) {
            return;
        }
        if (!TextUtils.isEmpty(msg2)) {
            withPrefix(msg1);
        }
    }

    private static void warnIf(final String msg1, String msg2, Throwable tr) {
        if (!warnEnabled) {
            return;
        }
        if (!TextUtils.isEmpty(msg2)) {
            withPrefix(msg1);
        }
    }

    private static void debugIf(final String msg1, String msg2, Throwable tr) {
        if (!debugEnabled) {
            return;
        }
        if (!TextUtils.isEmpty(msg2)) {
            withPrefix(msg1);
        }
    }

    private static void errorIf(final String msg1, String msg2, Throwable tr) {
        if (!errorEnabled) {
            return;
        }
        if (!TextUtils.isEmpty(msg2)) {
            withPrefix(msg1);
        }
    }

    /**
     * Here the Throwable is the condition: a null tr skips, whatever msg1 holds.
     */
    private static void errorIf(final String msg1, Throwable tr) {
        if (!errorEnabled) {
            return;
        }
        if (tr != null) {
            withPrefix(msg1);
        }
    }

    @SuppressWarnings("unused")
    private static void showToast(Context context, String toast) {
        // The declared default and the static initializer both leave toastEnabled false, so a
        // toast appears only after other code sets the flag to true.
        if (toastEnabled) {
            Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Null or empty input is returned as given, so null stays null and a bare prefix is never
     * produced.
     */
    private static String withPrefix(String string) {
        if (!TextUtils.isEmpty(string)) {
            string = prefix + string;
        }
        return string;
    }

}
