/*
 * Lazily builds one SimpleDateFormat from a decoded pattern and the locale that is the default at
 * the first call, then returns that same shared instance on every later call.
 */
package com.ralnevan.insight.util;

import app.measurement.StringDecoder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatHolder {
    private static DateFormat dateFormat;

    public static DateFormat getDateFormat() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringDecoder.decodeString(""), Locale.getDefault());
        }
        return dateFormat;
    }
}
