/*
 * Static null helpers: one returns a fallback in place of a null value; the other logs the given
 * message as an API error and returns false when the value is null, and true otherwise.
 */
package com.ironsource.mediationsdk.c;

import app.measurement.StringDecoder;

import com.ironsource.mediationsdk.logger.IronLog;

import dots.CommonHelpers;

public final class a_2 {
    static {
        // The instance built here is discarded.
        new a_2();
    }

    private a_2() {
    }

    public static final <T> T a(T value, T fallback) {
        return value == null ? fallback : value;
    }

    public static final boolean a(Object value, String message) {
        CommonHelpers.checkNotNullParameter(message, StringDecoder.decodeString(""));
        StringDecoder.decodeString("");
        if (value == null) {
            /*sdk error log*/
            IronLog.API.error(message);
            return false;
        }

        return true;
    }
}
