/*
 * Holds shared int codes and text values, with no methods. The int fields are compile-time
 * constants written in hex, so callers get their values inlined. Each String field is filled by a
 * StringDecoder.decodeString call that runs once when the class is first initialized.
 */
package com.anythink.expressad.video.dynview.constants;

import app.measurement.StringDecoder;

public final class ViewConstants {

    /**
     * Hex literals equal the decimal numbers in the names: 0x1 is 1, 0x2 is 2 and 0x64 is 100.
     */
    public static final int codeOne = 0x1;
    public static final int codeTwo = 0x2;
    public static final int codeHundred = 0x64;
    /**
     * 0xFFFFFFFF does not fit the positive int range and is read as the two's-complement value -1.
     */
    public static final int codeNegOne = 0xFFFFFFFF;

    /**
     * Same value as codeOne, so the two compare equal.
     */
    public static final int codeFirst = 0x1;
    /**
     * Each literal matches the number in its name: 0x66 is 102, 0xCA is 202, 0x12E is 302, 0x322
     * is 802 and 0x388 is 904.
     */
    public static final int code102 = 0x66;
    public static final int code202 = 0xCA;
    public static final int code302 = 0x12E;
    public static final int code802 = 0x322;
    public static final int code904 = 0x388;

    public static final int codeThree = 0x3;
    public static final int codeFour = 0x4;
    /**
     * 0x194 is 404, 0x2C0 is 704 and 0x1F5 is 501.
     */
    public static final int code404 = 0x194;
    public static final int code704 = 0x2C0;
    public static final int codeFive = 0x5;
    public static final int code501 = 0x1F5;
    public static final int codeZero = 0x0;

    /**
     * These are not compile-time constants because each comes from a method call in static
     * initialization, so they are read at run time and not inlined; an exception thrown there
     * surfaces as an initialization error on first use of the class.
     */
    public static final String textA = StringDecoder.decodeString("");
    public static final String textB = StringDecoder.decodeString("");
    public static final String textC = StringDecoder.decodeString("");
    public static final String textD = StringDecoder.decodeString("");
    public static final String textE = StringDecoder.decodeString("");
    public static final String textF = StringDecoder.decodeString("");
    public static final String textG = StringDecoder.decodeString("");
    public static final String textH = StringDecoder.decodeString("");
    public static final String textI = StringDecoder.decodeString("");
    public static final String textJ = StringDecoder.decodeString("");
    public static final String textK = StringDecoder.decodeString("");
    public static final String textL = StringDecoder.decodeString("");
    public static final String textUpperD = StringDecoder.decodeString("");
    public static final String textUpperE = StringDecoder.decodeString("");
    public static final String textUpperF = StringDecoder.decodeString("");
    public static final String textUpperG = StringDecoder.decodeString("");
    public static final String textUpperH = StringDecoder.decodeString("");
    public static final String textUpperI = StringDecoder.decodeString("");
    public static final String textUpperJ = StringDecoder.decodeString("");
    public static final String textUpperK = StringDecoder.decodeString("");
    public static final String textUpperL = StringDecoder.decodeString("");
    public static final String textUpperM = StringDecoder.decodeString("");
    public static final String textUpperN = StringDecoder.decodeString("");
    public static final String textUpperO = StringDecoder.decodeString("");
    public static final String textUpperP = StringDecoder.decodeString("");
    public static final String textUpperQ = StringDecoder.decodeString("");
    public static final String textUpperR = StringDecoder.decodeString("");
    public static final String textUpperS = StringDecoder.decodeString("");
    public static final String textUpperT = StringDecoder.decodeString("");
    public static final String textUpperU = StringDecoder.decodeString("");
    public static final String textUpperV = StringDecoder.decodeString("");
    public static final String textUpperW = StringDecoder.decodeString("");
    public static final String textUpperX = StringDecoder.decodeString("");
    public static final String textUpperY = StringDecoder.decodeString("");
    public static final String textUpperZ = StringDecoder.decodeString("");

}
