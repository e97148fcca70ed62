/*
 * Holds shared int codes and string keys for the common package: two limit flags valued 1 and 2,
 * GDPR states numbered 0 to 3, a run of negative status codes from -1 down to -9, two highlight
 * flags, and a set of string keys. Each string key is produced by StringDecoder when the class
 * initializes. The negative codes occupy a range disjoint from the GDPR values.
 */
package com.anythink.core.common;

import app.measurement.StringDecoder;

/**
 * Every member is static. The int fields are compile-time constants, so reading one does not
 * initialize the class. Only reading a String field runs the static initializers.
 */
public final class CommonConstants {

    /**
     * The two limit values are 1 and 2, leaving 0 distinguishable from both.
     */
    public static final int NO_LIMIT = 1;

    public static final int LIMITED = 2;

    /**
     * Every status code from -1 down to -9 is below zero, so none can equal a GDPR value from 0 to
     * 3, and one int can be compared against both sets without ambiguity.
     */
    public final static int TRACKING_UNAVAILABLE = -1;

    /**
     * The GDPR states run 0 through 3 in steps of one, so a value v is one of them exactly when 0
     * <= v <= 3.
     */
    public final static int GDPR_AUTHORIZED = 0;

    public final static int GDPR_NOT_AUTHORIZED = 1;

    public final static int GDPR_REFUSED = 2;

    public final static int GDPR_UNKNOWN = 3;

    public final static int TRACKING_NOT_DETERMINED = -2;

    public final static int SDK_INITIALIZING = -3;

    public final static int SDK_INITIALIZED = -4;

    public final static int ONLY_DEFAULT_DATA_KEY = -5;

    public final static int ONLY_DEFAULT_CALLER_KEY = -6;

    public final static int ONLY_CUSTOM_KEYS = -7;

    public final static int OAID_IN_DEFAULT = -8;

    public final static int COPY_MODE_NONE = -9;

    /**
     * 0 marks enabled and 1 disabled. These values overlap NO_LIMIT and the GDPR values, so a 1
     * means something only relative to the field it is compared with.
     */
    public static final int HIGHLIGHT_DISABLED = 1;

    public static final int HIGHLIGHT_ENABLED = 0;

    /**
     * Each key is filled by its own decodeString call during class initialization, in declaration
     * order. The first read of any KEY_ field runs all of these calls, and if one throws,
     * initialization of the whole class fails.
     */
    public static final String KEY_R = StringDecoder.decodeString("");
    public static final String KEY_S = StringDecoder.decodeString("");
    public static final String KEY_T = StringDecoder.decodeString("");
    public static final String KEY_U = StringDecoder.decodeString("");
    public static final String KEY_V = StringDecoder.decodeString("");
    public static final String KEY_W = StringDecoder.decodeString("");
    public static final String KEY_X = StringDecoder.decodeString("");
    public static final String KEY_Y = StringDecoder.decodeString("");
    public static final String KEY_Z = StringDecoder.decodeString("");

    public static final String KEY_UPPER_A = StringDecoder.decodeString("");
    public static final String KEY_UPPER_B = StringDecoder.decodeString("");
    public static final String KEY_UPPER_C = StringDecoder.decodeString("");

    public static final String KEY_D = StringDecoder.decodeString("");
    public static final String KEY_E = StringDecoder.decodeString("");
    public static final String KEY_F = StringDecoder.decodeString("");
    public static final String KEY_G = StringDecoder.decodeString("");
    public static final String KEY_H = StringDecoder.decodeString("");
    public static final String KEY_I = StringDecoder.decodeString("");
    public static final String KEY_J = StringDecoder.decodeString("");
    public static final String KEY_K = StringDecoder.decodeString("");
    public static final String KEY_L = StringDecoder.decodeString("");
    public static final String KEY_M = StringDecoder.decodeString("");
    public static final String KEY_N = StringDecoder.decodeString("");
    public static final String KEY_O = StringDecoder.decodeString("");
    public static final String KEY_P = StringDecoder.decodeString("");
    public static final String KEY_Q = StringDecoder.decodeString("");

    public static final String KEY_UPPER_R = StringDecoder.decodeString("");
    public static final String KEY_UPPER_S = StringDecoder.decodeString("");
    public static final String KEY_UPPER_T = StringDecoder.decodeString("");
    public static final String KEY_UPPER_U = StringDecoder.decodeString("");
    public static final String KEY_UPPER_V = StringDecoder.decodeString("");
    public static final String KEY_UPPER_W = StringDecoder.decodeString("");
    public static final String KEY_UPPER_X = StringDecoder.decodeString("");
    public static final String KEY_UPPER_Y = StringDecoder.decodeString("");
    public static final String KEY_UPPER_Z = StringDecoder.decodeString("");

    /**
     * The two-letter keys follow the same rule: decoded once at initialization and fixed
     * afterwards because the fields are final.
     */
    public static final String KEY_AA = StringDecoder.decodeString("");
    public static final String KEY_AB = StringDecoder.decodeString("");
    public static final String KEY_AC = StringDecoder.decodeString("");
    public static final String KEY_AD = StringDecoder.decodeString("");
    public static final String KEY_AE = StringDecoder.decodeString("");
    public static final String KEY_AF = StringDecoder.decodeString("");
    public static final String KEY_AG = StringDecoder.decodeString("");
    public static final String KEY_AH = StringDecoder.decodeString("");
    public static final String KEY_AI = StringDecoder.decodeString("");
    public static final String KEY_AJ = StringDecoder.decodeString("");
    public static final String KEY_AK = StringDecoder.decodeString("");
    public static final String KEY_AL = StringDecoder.decodeString("");
    public static final String KEY_AM = StringDecoder.decodeString("");
    public static final String KEY_AN = StringDecoder.decodeString("");
    public static final String KEY_AO = StringDecoder.decodeString("");
    public static final String KEY_AP = StringDecoder.decodeString("");

}
