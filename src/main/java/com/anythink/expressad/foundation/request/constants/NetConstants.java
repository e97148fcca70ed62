/*
 * Holds shared network settings: a 30000 ms (30 s) request timeout, a retry count of 0, and five
 * key strings that are decoded once, when the class is initialized.
 */
package com.anythink.expressad.foundation.request.constants;

import app.measurement.StringDecoder;

public final class NetConstants {


    public static final int TIMEOUT_MS = 30000; // 默认30s
    public static final int DEFAULT_RETRY_COUNT = 0;

    public static final String CONFIG_KEY_A = StringDecoder.decodeString("");
    public static final String CONFIG_KEY_B = StringDecoder.decodeString("");
    public static final String CONFIG_KEY_C = StringDecoder.decodeString("");
    public static final String CONFIG_KEY_D = StringDecoder.decodeString("");
    public static final String CONFIG_KEY_E = StringDecoder.decodeString("");
}
