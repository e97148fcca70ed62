/*
 * Turns a string into an uppercase hexadecimal digest using one shared MessageDigest created when
 * the class loads. The algorithm and charset are named by decoded strings. toHex does the
 * byte-to-text step and can also be used on its own.
 */
package com.bykv.vk.openvk.component.video.api.util;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    private static final char[] hexDigits = new char[]{
            '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'
    };

    private static MessageDigest createDigest() {
        try {
            return MessageDigest.getInstance(StringDecoder.decodeString(""));
        } catch (NoSuchAlgorithmException e) {
            // Leaves the shared digest null, which makes hash return an empty string for every
            // input.
            return null;
        }
    }

    private static final MessageDigest digest = createDigest();

    public static String hash(String input) {
        if (digest == null || TextUtils.isEmpty(input)) {
            return "";
        }
        byte[] data = input.getBytes(Charset.forName(StringDecoder.decodeString("")));
        byte[] bytes;
        // MessageDigest keeps internal state between calls, so calls on the shared instance are
        // serialized on the class lock.
        synchronized (DigestUtils.class) {
            bytes = digest.digest(data);
        }
        return toHex(bytes);
    }

    public static String toHex(byte[] d) {
        if (d == null || d.length == 0) {
            // Returns null, not an empty string, for null or zero-length input.
            return null;
        }
        char[] cs = new char[d.length << 1];
        int i = 0;
        for (byte b : d) {
            // Emits the high nibble, then the low nibble. For byte -1 the mask gives 0xF0, which
            // shifts to 15, so the pair is "FF".
            cs[i++] = hexDigits[(b & 0xf0) >> 4];
            cs[i++] = hexDigits[b & 0xf];
        }
        return new String(cs);
    }

    private DigestUtils() {
    }
}
