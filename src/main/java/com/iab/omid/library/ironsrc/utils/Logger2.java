/*
 * Two logging helpers gated on the flag com.iab.omid.library.ironsrc.a_2.a and on message content.
 */
package com.iab.omid.library.ironsrc.utils;

import app.measurement.StringDecoder;

import android.text.TextUtils;

public final class Logger2 {
    public static void logMessage(String message) {
        if (com.iab.omid.library.ironsrc.a_2.a) {
            if (!TextUtils.isEmpty(message)) {
                StringDecoder.decodeString("");
            }

        }
    }

    public static void logException(String message, Exception exception) {
        // && binds tighter than ||, so a non-null exception passes even when the flag is off or
        // the message is empty.
        if (com.iab.omid.library.ironsrc.a_2.a && !TextUtils.isEmpty(message) || exception != null) {
            StringDecoder.decodeString("");
        }
    }
}
