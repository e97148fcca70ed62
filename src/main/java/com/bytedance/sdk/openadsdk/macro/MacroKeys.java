/*
 * Builds one key by joining twelve decoded segments in a fixed order. getKey caches nothing, so
 * every call decodes all twelve segments again.
 */
package com.bytedance.sdk.openadsdk.macro;

import app.measurement.StringDecoder;

/**
 * 拼接得到一个由多段组成的字符串。
 */
public class MacroKeys {
    public static String getKey() {
        return StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("")
                + StringDecoder.decodeString("");
    }
}
