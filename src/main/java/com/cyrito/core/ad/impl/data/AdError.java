/*
 * Ad error kinds with fixed codes: code equals the ordinal for every kind except UNKNOWN, which
 * has ordinal 0 and code -1.
 */
package com.cyrito.core.ad.impl.data;

/** The app's own ad error codes. */
public enum AdError {
    UNKNOWN(-1),
    NULL_ACTIVITY(1),
    NO_CONFIG(2),
    CHANNEL_BLOCKED(3),
    LIMITED(4),
    UNSUPPORTED(5),
    UNSUPPORTED_TYPE(6),
    UNSUPPORTED_FORMAT(7),
    LOAD_FAILED(8),
    EMPTY_AD(9),
    NULL_AD(10),
    INVALID_CONTAINER(11),
    INVALID_ACTIVITY(12);

    public final int code;

    AdError(int code) {
        this.code = code;
    }
}
