/*
 * Holds one shared, static array of decoded key names and a marker object, both built when the
 * class is first loaded. InfoBuilder reads the array through getKeys in its constructor and later
 * hands it to StorageChecker.getInfoForKeys, so the order and content of this array decide which
 * entries that info object is asked for. The marker carries no state.
 */
package com.ironsource.environment.keys;

import app.measurement.StringDecoder;

/**
 * Key names passed to the storage checker when building the info object.
 */
public final class KeyNames {

    /**
     * Created once at class load through the public byte constructor, whose argument is discarded,
     * so the 0 here has no effect on the object.
     */
    public static final Marker MARKER = new Marker((byte) 0);
    /**
     * Each entry is decoded once, at class initialisation, and the array is never rebuilt
     * afterwards; editing, adding or reordering entries changes the keys every InfoBuilder sends
     * to the storage checker.
     */
    public static final String[] KEYS = {
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString("")
    };

    /**
     * Has no fields, so every instance is indistinguishable from any other.
     */
    public static final class Marker {
        private Marker() {}

        /**
         * Delegates to the private constructor; any byte value gives the same result.
         */
        public Marker(byte ignored) {
            this();
        }
    }

    /**
     * Returns the shared array itself rather than a copy, so a write to an element by one caller
     * is seen by KEYS and by every later caller, including InfoBuilder instances already holding
     * it.
     */
    public static final String[] getKeys() {
        return KEYS;
    }
}
