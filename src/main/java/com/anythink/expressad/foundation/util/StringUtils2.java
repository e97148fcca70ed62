/*
 * Blank checks: isBlank is true for null, for a string equal to a runtime-decoded constant, or for
 * one that is empty after trim; isNotBlank is its negation.
 */
package com.anythink.expressad.foundation.util;

import app.measurement.StringDecoder;

public final class StringUtils2 {
    private final static String NAME = StringDecoder.decodeString("");

    public static boolean isBlank(String pattern) {
        if (pattern == null) {
            return true;
        }
        if (StringDecoder.decodeString("").equals(pattern)) {
            return true;
        }
        // trim strips only characters up to U+0020, so "\t " is blank but a non-breaking space is
        // not.
        if (pattern.trim().equals("")) {
            return true;
        }
        return false;
    }

    public static boolean isNotBlank(String pattern) {
        return !isBlank(pattern);
    }

}
