/*
 * Builds log strings for the bridge: one for a throwable, carrying the numeric code when it is a
 * BridgeException and 0 otherwise, and one for a message, which in debug mode also carries the
 * message with its first and last characters removed. The debug flag is static and set through
 * setDebug.
 */
package com.bytedance.sdk.component.bridge;

import app.ads.LogStringHelper;

import format.MessageFormatter;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.text.TextUtils;

import builder.TextBuilder;

class LogFormatter {

    private static boolean debug;

    public static String formatThrowable(Throwable t) {
        int errorCode = 0;
        if (t instanceof BridgeException) {
            errorCode = ((BridgeException) t).code;
        }
        return LogStringHelper.appendInt(new StringBuilder().append(StringDecoder.decode("")),
                errorCode, "");
    }

    public static String formatMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return StringDecoder.decode("");
        }
        String info = "";
        String msg = TextAppendUtil.concat("", new StringBuilder(), message);
        if (debug) {
            // Drops exactly one character from each end, so "[abc]" gives "abc".
            info = message.substring(1, message.length() - 1);
        }
        if (!info.isEmpty()) {
            return MessageFormatter.concat("", TextBuilder.of(msg), info, "");
        }
        return LogStringHelper.finish("", TextBuilder.of(msg));
    }

    public static void setDebug(boolean debug) {
        LogFormatter.debug = debug;
    }

    public static String getTag() {
        return "";
    }
}
