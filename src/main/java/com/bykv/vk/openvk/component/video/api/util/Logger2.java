/*
 * Gates log calls on shared static switches: an enabled flag, a priority threshold compared
 * against the android.util.Log constants, and an optional tag that is merged into titles. enable
 * and disable flip the flag and also reset the threshold, so a custom setLevel call must come
 * after them to last.
 */
package com.bykv.vk.openvk.component.video.api.util;

import app.measurement.StringDecoder;

import android.text.TextUtils;
import android.util.Log;

public class Logger2 {

    /**
     * An empty tag makes withTag return titles unchanged.
     */
    private static String tag = "";
    /**
     * Starts at INFO while logging is off. enable lowers it to DEBUG and disable raises it to
     * ASSERT.
     */
    private static int level = Log.INFO;

    private static boolean enabled = false;

    public static void setTag(String t) {
        tag = t;
    }

    public static void disable() {
        enabled = false;
        setLevel(Log.ASSERT);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setLevel(int l) {
        level = l;
    }

    public static void enable() {
        enabled = true;
        setLevel(Log.DEBUG);
    }

    public static void info(String message) {
        if (!enabled) {
            return;
        }
        // Delegates with a decoded default title, so the enabled check runs a second time in the
        // two-argument overload.
        info(StringDecoder.decodeString(""), message);
    }

    public static void debug(String title, String message, Throwable th) {
        if (!enabled) return;
        // Stops only when there is neither a message nor a throwable; either one alone is enough
        // to continue.
        if (message == null && th == null) {
            return;
        }
        // Log priorities rise from DEBUG through INFO and ERROR to ASSERT. A lower threshold
        // therefore lets more calls through, and at ASSERT none of these level checks pass.
        if (level <= Log.DEBUG) {
            title = withTag(title);
        }
    }

    public static void debug(String title, String message) {
        if (!enabled) return;
        if (message == null) {
            return;
        }
        if (level <= Log.DEBUG) {
            title = withTag(title);
        }
    }

    public static void info(String title, String message) {
        if (!enabled) return;
        if (message == null) {
            return;
        }
        if (level <= Log.INFO) {
            title = withTag(title);
        }
    }

    public static void error(String title, String message) {
        if (!enabled) return;
        if (message == null) {
            return;
        }
        if (level <= Log.ERROR) {
            title = withTag(title);
        }
    }

    public static void info(String title, String message, Throwable th) {
        if (!enabled) return;
        if (message == null && th == null) {
            return;
        }
        if (level <= Log.INFO) {
            title = withTag(title);
        }
    }

    private static String withTag(String title) {
        if (TextUtils.isEmpty(tag)) {
            return title;
        }
        // Concatenates everything into one string and passes it as a single argument, so joinArgs
        // adds exactly one trailing space.
        return joinArgs(StringDecoder.decodeString("") + tag + StringDecoder.decodeString("") + title + StringDecoder.decodeString(""));
    }

    public static void infoArgs(String tag, Object... args) {
        if (!enabled) {
            return;
        }
        if (args == null) {
            return;
        }
        if (level <= Log.INFO) {
            tag = withTag(tag);
            String message = joinArgs(args);
        }
    }

    private static String joinArgs(Object... args) {
        if (args == null || args.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object arg : args) {
            // A null argument is replaced by a decoded placeholder rather than skipped.
            if (arg == null) {
                builder.append(StringDecoder.decodeString(""));
            } else {
                builder.append(arg.toString());
            }
            // Every argument, including the last, is followed by a space, so ("a", 1) gives "a 1
            // ".
            builder.append(" ");
        }
        return builder.toString();
    }

    public static void error(String title, String message, Throwable tr) {
        if (!enabled) {
            return;
        }
        if (message == null && tr == null) {
            return;
        }
        if (level <= Log.ERROR) {
            title = withTag(title);
        }
    }

}
