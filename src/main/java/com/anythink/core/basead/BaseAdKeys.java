/*
 * Holds sixteen string key constants in a nested holder class. Each one is produced once, when the
 * class is initialized, by passing a literal through StringDecoder.decodeString.
 */
package com.anythink.core.basead;

import app.measurement.StringDecoder;

public final class BaseAdKeys {

    /**
     * The fields are static final, so their decode calls run once, when AdKeyConstants is first
     * initialized. Reading a key later costs only a field access.
     */
    public static final class AdKeyConstants {
        public static final String keyName1 = StringDecoder.decodeString("");
        public static final String keyName2 = StringDecoder.decodeString("");
        public static final String keyName3 = StringDecoder.decodeString("");
        public static final String keyName4 = StringDecoder.decodeString("");
        public static final String keyName5 = StringDecoder.decodeString("");
        public static final String keyName6 = StringDecoder.decodeString("");
        public static final String keyName7 = StringDecoder.decodeString("");
        public static final String keyName8 = StringDecoder.decodeString("");
        public static final String keyName9 = StringDecoder.decodeString("");
        public static final String keyName10 = StringDecoder.decodeString("");
        public static final String keyName11 = StringDecoder.decodeString("");
        public static final String keyName12 = StringDecoder.decodeString("");
        public static final String keyName13 = StringDecoder.decodeString("");
        public static final String keyName14 = StringDecoder.decodeString("");
        public static final String keyName15 = StringDecoder.decodeString("");
        public static final String keyName16 = StringDecoder.decodeString("");
    }
}
