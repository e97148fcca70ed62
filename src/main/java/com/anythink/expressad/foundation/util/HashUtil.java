/*
 * Hashes strings with the message digest algorithm named by digestAlgorithm and writes the digest
 * out as hexadecimal text. digestHex is the public entry point: it encodes the string with the
 * platform default charset, digests it, and passes the bytes to toHexLower. digestHexUpper does
 * the same through toHexUpper. digestExtracted instead encodes with a charset whose name is
 * decoded at run time, keeps every second byte that is not 0xFF or 0xFE, and digests those bytes,
 * building the hex with a lookup table.
 */
package com.anythink.expressad.foundation.util;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.expressad.base.AdInfoBase;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class HashUtil implements AdInfoBase {
    /**
     * Resolved once at class load, and every digest method looks up its MessageDigest by this
     * name. If the platform lacks the algorithm, each digest method returns an empty string.
     */
    public static final String digestAlgorithm = StringDecoder.decodeString("");


    public static String digestHex(String src) {
        // TextUtils.isEmpty is true for both null and "", so either comes back unchanged rather
        // than hashed, and a caller can get null back.
        if (TextUtils.isEmpty(src)) {
            return src;
        }
        try {
            MessageDigest messageDigest = MessageDigest
                    .getInstance(digestAlgorithm);
            messageDigest.reset();
            // getBytes() uses the platform default charset, so the bytes hashed depend on that
            // default.
            messageDigest.update(src.getBytes());
            return toHexLower(messageDigest.digest());
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        // Reached only after the algorithm lookup has failed.
        return "";
    }

    /**
     * Unlike digestHex there is no empty check here: "" is digested, and a null src throws
     * NullPointerException, which the NoSuchAlgorithmException handler does not catch.
     */
    private static String digestHexUpper(String src) {
        try {
            MessageDigest messageDigest = MessageDigest
                    .getInstance(digestAlgorithm);
            messageDigest.reset();
            messageDigest.update(src.getBytes());
            return toHexUpper(messageDigest.digest());
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    private static String toHexUpper(byte[] digest) {
        StringBuilder builder = new StringBuilder(2 * digest.length);
        for (byte b : digest) {
            // Masking with 0xf0 before the unsigned shift drops the sign bits added when the byte
            // is promoted to int, so hi stays in 0..15. For example, b = (byte) 0xA5 gives hi 10
            // and lo 5, appended as "a" and "5".
            int hi = (b & 0xf0) >>> 4;
            int lo = b & 0x0f;
            builder.append(Integer.toHexString(hi));
            builder.append(Integer.toHexString(lo));
        }
        // Integer.toHexString yields lowercase digits, so the whole string is upper-cased once, in
        // a fixed locale so the result does not follow the device default. Appending both nibbles
        // keeps leading zeros, so 0x0A becomes "0A" rather than "A".
        return builder.toString().toUpperCase(Locale.US);
    }

    private static byte[] extractEvenBytes(String src) throws UnsupportedEncodingException {
        final int len = src.length();
        // An unsupported charset name throws UnsupportedEncodingException out to the caller.
        byte[] rawBytes = src.getBytes(StringDecoder.decodeString(""));
        StringDecoder.decodeString("");
        toPaddedHex(rawBytes);


        byte[] res = new byte[len];
        // res has one slot per source char. i visits only even indices of rawBytes, while j counts
        // the bytes kept. For example, rawBytes {0x41,0x00,0x42,0x00} with len 2 keeps indices 0
        // and 2, giving {0x41,0x42}.
        int i = 0, j = 0;
        while (i < rawBytes.length) {
            if (rawBytes[i] != (byte) 0xFF && rawBytes[i] != (byte) 0xFE) { // skip FF and FE
                res[j] = rawBytes[i];
                j++;
                // Stops once len bytes are kept. If rawBytes runs out first, the remaining slots
                // of res stay 0.
                if (j == len) {
                    break;
                }
            }
            i += 2;
        }

        StringDecoder.decodeString("");
        toPaddedHex(res);

        return res;
    }

    private static String digestExtracted(String src) {
        try {
            // A null src fails at src.length() inside the try, so null, like an unsupported
            // charset or a missing algorithm, ends in the catch and yields "".
            final int len = src.length();
            byte[] rawBytes = src.getBytes(StringDecoder.decodeString(""));
            StringDecoder.decodeString("");
            toPaddedHex(rawBytes);


            byte[] res = new byte[len];
            int i = 0, j = 0;
            while (i < rawBytes.length) {
                if (rawBytes[i] != (byte) 0xFF && rawBytes[i] != (byte) 0xFE) { // skip FF and FE
                    res[j] = rawBytes[i];
                    j++;
                    if (j == len) {
                        break;
                    }
                }
                i += 2;
            }

            StringDecoder.decodeString("");
            toPaddedHex(res);

            final char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            MessageDigest messagedigest = MessageDigest.getInstance(digestAlgorithm);
            messagedigest.update(res);
            byte[] bytes = messagedigest.digest();
            final int nbBytes = bytes.length;
            char[] result = new char[2 * nbBytes];
            int resultIndex = 0;
            for (byte aByte : bytes) {
                // aByte is promoted to int with sign extension, but each mask keeps only four
                // bits, so every index lies in 0..15. For example, (byte) 0xFF gives 0xF0 >>> 4 =
                // 15 and 0x0F = 15, both 'f'.
                result[resultIndex++] = hex[(0xF0 & aByte) >>> 4];
                result[resultIndex++] = hex[0x0F & aByte];

            }
            return new String(result);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    private static String toHexLower(byte[] digest) {
        StringBuilder builder = new StringBuilder(2 * digest.length);
        for (byte b : digest) {
            int hi = (b & 0xf0) >>> 4;
            int lo = b & 0x0f;
            builder.append(Integer.toHexString(hi));
            builder.append(Integer.toHexString(lo));
        }
        return builder.toString().toLowerCase(Locale.US);
    }

    private static String toPaddedHex(byte[] data) {
        if (null == data) {
            return "";
        }
        if (data.length == 0) {
            return "";
        }
        final int cap = data.length * 2;
        byte[] buf = new byte[cap];

        for (int i = 0; i < cap; i++) {
            buf[i] = '0';
        }


        // The leading zero byte makes BigInteger read data as a positive magnitude. Without it, a
        // first byte of 0x80 or more would give a negative number and a minus sign in the hex.
        byte[] positive = new byte[data.length + 1];
        positive[0] = (byte) 0; // add a zero byte before data
        System.arraycopy(data, 0, positive, 1, data.length);

        BigInteger bigInt = new BigInteger(positive);
        // toString(16) drops leading zeros, so the digits are right-aligned in the '0'-filled
        // buffer. For example, data {0x00,0x0A} gives "a", written at index 3 of a 4-char buffer,
        // yielding "000a".
        String hex = bigInt.toString(16);
        byte[] array = hex.getBytes();
        // fill the buf with hex
        final int baseIndex = cap - array.length;
        for (int i = 0; i < array.length; i++) {
            buf[baseIndex + i] = array[i];
        }

        return new String(buf);
    }

}
