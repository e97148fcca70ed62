/*
 * Converts a code string into an int based on a caller-supplied default by testing the string
 * against a chain of decoded literals and prefixes. The first test that matches decides the
 * result. One branch reads four digits out of the string itself, and every other branch adds an
 * offset to the default, grouped into bands starting at 600, 700 and 800. If nothing matches, the
 * input is empty, or parsing fails, the default comes back unchanged, and the class holds no
 * state, so calls are independent.
 */
package com.mbridge.msdk.codeparser;

import app.measurement.StringDecoder;

import android.text.TextUtils;

public final class CodeParser {
    
    /**
     * Maps a code string to a numeric code based on the given default;
     * returns the default when nothing matches.
     */
    public static int parseLevelCode(int d, String code) {
        // Any exception thrown below is caught and logged, so the method never throws; d keeps
        // whatever value it had when the exception occurred.
        try {
            // Null and empty both return the default before any decoding or matching takes place.
            if (TextUtils.isEmpty(code)) {
                return d;
            }
            // This prefix branch is tested first, so a code that both starts with this prefix and
            // equals a later literal is handled here; the length guard of more than 16 characters
            // keeps substring(11, 15) in range.
            if (code
                .startsWith(
                    StringDecoder.decode(""))
                && code.length() > 16) {
                // Characters at index 11 through 14 replace the default rather than adding to it;
                // if they are not an integer, parseInt throws, the catch logs it, and d is
                // returned as passed in.
                d = Integer.parseInt(code.substring(11, 15));
            } else if (code.equals(
                StringDecoder.decode(""))) {
                // Each remaining branch adds 600 plus its rank within the band to d, so with a
                // default of 0 a code matching this branch yields 601 and one matching the third
                // yields 603; a very large default can overflow int and wrap.
                d = d + 600 + 1;
            } else if (code.equals(
                StringDecoder.decode(""))) {
                d = d + 600 + 2;
            } else if (code.equals(
                StringDecoder.decode(""))) {
                d = d + 600 + 3;
            } else if (code
                .equals(
                    StringDecoder.decode(""))
                || code
                    .equals(
                        StringDecoder.decode(""))) {
                // Two different literals share one result here, so both produce d + 604.
                d = d + 600 + 4;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 600 + 5;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 600 + 6;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 600 + 7;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 600 + 8;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 600 + 9;
            } else if (code
                .startsWith(
                    StringDecoder.decode(""))) {
                // Prefix tests are mixed in with exact tests, so reordering branches can change
                // which offset a code receives.
                d = d + 600 + 10;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 600 + 11;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 600 + 12;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 600 + 13;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 600 + 14;
            } else if (code.equals(
                StringDecoder.decode(""))) {
                d = d + 600 + 15;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 600 + 16;
            } else if (code
                .startsWith(
                    StringDecoder.decode(""))) {
                d = d + 600 + 17;
            } else if (code.equals(
                StringDecoder.decode(""))) {
                // A second band begins here, with offsets of 700 plus a rank from 1 to 10, so a
                // default of 5 matching this branch gives 706.
                d = d + 700 + 1;
            } else if (code
                .startsWith(
                    StringDecoder.decode(""))) {
                d = d + 700 + 2;
            } else if (code
                .equals(
                    StringDecoder.decode(""))
                || code
                    .equals(
                        StringDecoder.decode(""))) {
                d = d + 700 + 3;
            } else if (code
                .startsWith(
                    StringDecoder.decode(""))) {
                d = d + 700 + 4;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 700 + 5;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 700 + 6;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 700 + 7;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 700 + 8;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 700 + 9;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 700 + 10;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                // The third band uses 800 plus a rank from 1 to 12.
                d = d + 800 + 1;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 800 + 2;
            } else if (code
                .startsWith(
                    StringDecoder.decode(""))) {
                d = d + 800 + 3;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 800 + 4;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 800 + 5;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 800 + 6;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 800 + 7;
            } else if (code
                .startsWith(
                    StringDecoder.decode(""))
                || code
                    .startsWith(
                        StringDecoder.decode(""))) {
                // Either of two prefixes maps to d + 808.
                d = d + 800 + 8;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 800 + 9;
            } else if (code.startsWith(
                StringDecoder.decode(""))) {
                d = d + 800 + 10;
            } else if (code
                .equals(
                    StringDecoder.decode(""))) {
                d = d + 800 + 11;
            } else if (code.startsWith(
                StringDecoder.decode(""))) {
                // Last branch; a code that falls through every test leaves d as the caller
                // supplied it.
                d = d + 800 + 12;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }
}
