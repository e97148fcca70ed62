/*
 * Holds thirty-four string constants in the nested ConstantKeys class, each one produced by
 * StringDecoder.decode when that class is initialized. They are static final fields set by a
 * method call rather than literals, so they are not compile-time constants. Callers read them at
 * run time and cannot use them as switch case labels or annotation values.
 */
package com.anythink.basead.db;

import app.measurement.StringDecoder;

public final class Constants {

    /**
     * The nested class is static, so keys are read as Constants.ConstantKeys.CONST_n with no
     * instance. The first read of any field initializes the class, which runs all thirty-four
     * decode calls in declaration order.
     */
    public static final class ConstantKeys {
        public static final String CONST_1 = StringDecoder.decode("");
        public static final String CONST_2 = StringDecoder.decode("");
        public static final String CONST_3 = StringDecoder.decode("");
        public static final String CONST_4 = StringDecoder.decode("");
        public static final String CONST_5 = StringDecoder.decode("");
        public static final String CONST_6 = StringDecoder.decode("");
        public static final String CONST_7 = StringDecoder.decode("");
        public static final String CONST_8 = StringDecoder.decode("");
        public static final String CONST_9 = StringDecoder.decode("");
        public static final String CONST_10 = StringDecoder.decode("");
        public static final String CONST_11 = StringDecoder.decode("");
        public static final String CONST_12 = StringDecoder.decode("");
        public static final String CONST_13 = StringDecoder.decode("");
        public static final String CONST_14 = StringDecoder.decode("");
        public static final String CONST_15 = StringDecoder.decode("");
        public static final String CONST_16 = StringDecoder.decode("");
        public static final String CONST_17 = StringDecoder.decode("");
        public static final String CONST_18 = StringDecoder.decode("");
        public static final String CONST_19 = StringDecoder.decode("");
        public static final String CONST_20 = StringDecoder.decode("");
        public static final String CONST_21 = StringDecoder.decode("");
        public static final String CONST_22 = StringDecoder.decode("");
        public static final String CONST_23 = StringDecoder.decode("");
        public static final String CONST_24 = StringDecoder.decode("");
        public static final String CONST_25 = StringDecoder.decode("");
        public static final String CONST_26 = StringDecoder.decode("");
        public static final String CONST_27 = StringDecoder.decode("");
        public static final String CONST_28 = StringDecoder.decode("");
        public static final String CONST_29 = StringDecoder.decode("");
        public static final String CONST_30 = StringDecoder.decode("");
        public static final String CONST_31 = StringDecoder.decode("");
        public static final String CONST_32 = StringDecoder.decode("");
        public static final String CONST_33 = StringDecoder.decode("");
        public static final String CONST_34 = StringDecoder.decode("");
    }

}
