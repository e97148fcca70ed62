/*
 * Holds a fixed set of string constants and a factory for KeyValuePair. Each constant is produced
 * once by StringDecoder.decodeString when the class is initialized. Callers read the constants
 * directly, and newKeyValuePair simply wraps its two arguments in a new pair.
 */
package com.anythink.basead.model;

import app.measurement.StringDecoder;

/**
 * Final class with only static members. The 39 constants are computed in declaration order during
 * static initialization, so an exception thrown by decodeString surfaces as an
 * ExceptionInInitializerError on first use of the class.
 */
public final class AdConstants {

    /**
     * The upper-named constants run from upperA to upperM (13 values) and the lower-named ones
     * from lowerA to lowerZ (26). Look up the decoded value rather than inferring it from the
     * letter.
     */
    public static final String upperA = StringDecoder.decodeString("");
    public static final String upperB = StringDecoder.decodeString("");
    public static final String upperC = StringDecoder.decodeString("");
    public static final String upperD = StringDecoder.decodeString("");
    public static final String upperE = StringDecoder.decodeString("");
    public static final String upperF = StringDecoder.decodeString("");
    public static final String upperG = StringDecoder.decodeString("");
    public static final String upperH = StringDecoder.decodeString("");
    public static final String upperI = StringDecoder.decodeString("");
    public static final String upperJ = StringDecoder.decodeString("");
    public static final String upperK = StringDecoder.decodeString("");
    public static final String upperL = StringDecoder.decodeString("");
    public static final String upperM = StringDecoder.decodeString("");
    public static final String lowerA = StringDecoder.decodeString("");
    public static final String lowerB = StringDecoder.decodeString("");
    public static final String lowerC = StringDecoder.decodeString("");
    public static final String lowerD = StringDecoder.decodeString("");
    public static final String lowerE = StringDecoder.decodeString("");
    public static final String lowerF = StringDecoder.decodeString("");
    public static final String lowerG = StringDecoder.decodeString("");
    public static final String lowerH = StringDecoder.decodeString("");
    public static final String lowerI = StringDecoder.decodeString("");
    public static final String lowerJ = StringDecoder.decodeString("");
    public static final String lowerK = StringDecoder.decodeString("");
    public static final String lowerL = StringDecoder.decodeString("");
    public static final String lowerM = StringDecoder.decodeString("");
    public static final String lowerN = StringDecoder.decodeString("");
    public static final String lowerO = StringDecoder.decodeString("");
    public static final String lowerP = StringDecoder.decodeString("");
    public static final String lowerQ = StringDecoder.decodeString("");
    public static final String lowerR = StringDecoder.decodeString("");
    public static final String lowerS = StringDecoder.decodeString("");
    public static final String lowerT = StringDecoder.decodeString("");
    public static final String lowerU = StringDecoder.decodeString("");
    public static final String lowerV = StringDecoder.decodeString("");
    public static final String lowerW = StringDecoder.decodeString("");
    public static final String lowerX = StringDecoder.decodeString("");
    public static final String lowerY = StringDecoder.decodeString("");
    public static final String lowerZ = StringDecoder.decodeString("");


    /**
     * Performs no validation: a null key or value is stored as given, and every call returns a
     * distinct object even for equal arguments.
     */
    public static KeyValuePair newKeyValuePair(String key, String value) {
        return new KeyValuePair(key, value);
    }


}
