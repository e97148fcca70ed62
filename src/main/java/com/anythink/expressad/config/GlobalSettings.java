/*
 * Public mutable static defaults for mode, expiry and tag, shared process-wide and reassignable by
 * any caller.
 */
package com.anythink.expressad.config;

import app.measurement.StringDecoder;

public final class GlobalSettings {
    public static int MODE_PRIMARY = 1;
    public static int MODE_SECONDARY = 2;
    public static int DEFAULT_EXPIRE_MS = 21600000; // 6 hours
    public static String DEFAULT_TAG = StringDecoder.decodeString("");
}
