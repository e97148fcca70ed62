/*
 * Gates logging on LibraryConfig.enabled and on non-empty input; when a condition holds, each
 * method calls StringDecoder.decodeString and does nothing with its result.
 */
package com.iab.omid.library.mmadbridge.utils;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.iab.omid.library.mmadbridge.LibraryConfig;

public final class DebugLog {

    public static void logDebug(String debug) {

        if (LibraryConfig.enabled && !TextUtils.isEmpty(debug)) {
            StringDecoder.decodeString("");
        }
    }

    public static void logError(String subject, Exception e) {
        if (LibraryConfig.enabled && !TextUtils.isEmpty(subject) || e != null) {
            StringDecoder.decodeString("");
        }
    }
}
