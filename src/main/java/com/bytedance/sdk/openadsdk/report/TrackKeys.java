/*
 * Assembles a key part from fourteen decoded pieces and a shorter part from five, decoding them
 * anew on every call.
 */
package com.bytedance.sdk.openadsdk.report;

import app.measurement.StringDecoder;

public class TrackKeys {
    /**
     * The fourteen decoded pieces are joined in source order, so changing their order changes the
     * resulting key.
     */
    public static String getKeyPart() {
        return StringDecoder.decodeString("") + StringDecoder.decodeString("")
                + StringDecoder.decodeString("") + StringDecoder.decodeString("")
                + StringDecoder.decodeString("") + StringDecoder.decodeString("") + StringDecoder.decodeString("")
                + StringDecoder.decodeString("") + StringDecoder.decodeString("") + StringDecoder.decodeString("")
                + StringDecoder.decodeString("") + StringDecoder.decodeString("")
                + StringDecoder.decodeString("") + StringDecoder.decodeString("");
    }

    /**
     * Joins five decoded pieces each time it is called; nothing is stored between calls.
     */
    public static String getShortKeyPart() {
        return StringDecoder.decodeString("") + StringDecoder.decodeString("") + StringDecoder.decodeString("")
                + StringDecoder.decodeString("") + StringDecoder.decodeString("");
    }
}
