/*
 * Holds seven public string constants, each computed once at class load by
 * StringDecoder.decodeString. The class is final and declares no methods, so it only carries these
 * values.
 */
package com.anythink.expressad.foundation.constants;

import app.measurement.StringDecoder;

public final class CacheKeys {
    public static final String constA = StringDecoder.decodeString("");
    public static final String constB = StringDecoder.decodeString("");
    public static final String constC = StringDecoder.decodeString("");
    public static final String constD = StringDecoder.decodeString("");
    public static final String constE = StringDecoder.decodeString("");
    public static final String constF = StringDecoder.decodeString("");
    public static final String constG = StringDecoder.decodeString("");
}
