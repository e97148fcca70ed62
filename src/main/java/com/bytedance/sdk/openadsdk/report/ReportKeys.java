/*
 * Builds one key string from fourteen decoded pieces and a shorter one from five, with no caching.
 */
package com.bytedance.sdk.openadsdk.report;

import app.measurement.StringDecoder;

public class ReportKeys {
    /**
     * Decodes and joins fourteen pieces in a fixed order on every call, so each call builds a new
     * string.
     */
    public static String getEndpointKey() {
        return StringDecoder.decodeString("") + StringDecoder.decodeString("")
                + StringDecoder.decodeString("") + StringDecoder.decodeString("")
                + StringDecoder.decodeString("") + StringDecoder.decodeString("") + StringDecoder.decodeString("")
                + StringDecoder.decodeString("") + StringDecoder.decodeString("") + StringDecoder.decodeString("")
                + StringDecoder.decodeString("") + StringDecoder.decodeString("")
                + StringDecoder.decodeString("") + StringDecoder.decodeString("");
    }

    /**
     * Five pieces decoded and joined in order; the result is separate from getEndpointKey() and
     * shares no state with it.
     */
    public static String getShortEndpointKey() {
        return StringDecoder.decodeString("") + StringDecoder.decodeString("") + StringDecoder.decodeString("")
                + StringDecoder.decodeString("") + StringDecoder.decodeString("");
    }
}
