/*
 * Holds fourteen string constants whose values are decoded once, when the class is initialised.
 */
package com.anythink.expressad.mbbanner.common;

import app.measurement.StringDecoder;

public final class BannerKeys {

    /**
     * Each value comes from a method call, so these are not compile-time constants. They cannot
     * serve as switch case labels or annotation values, and reading one triggers class
     * initialisation.
     */
    public static final String keyA = StringDecoder.decodeString("");
    public static final String keyB = StringDecoder.decodeString("");
    public static final String keyC = StringDecoder.decodeString("");

    public static final String keyD = StringDecoder.decodeString("");
    public static final String keyE = StringDecoder.decodeString("");

    public static final String keyF = StringDecoder.decodeString("");
    public static final String keyG = StringDecoder.decodeString("");

    public static final String keyH = StringDecoder.decodeString("");
    public static final String keyI = StringDecoder.decodeString("");
    public static final String keyJ = StringDecoder.decodeString("");

    public static final String keyK = StringDecoder.decodeString("");

    public static final String keyL = StringDecoder.decodeString("");

    public static final String keyM = StringDecoder.decodeString("");

    public static final String keyN = StringDecoder.decodeString("");
}
