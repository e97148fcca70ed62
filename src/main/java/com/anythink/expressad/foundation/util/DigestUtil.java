/*
 * Computes lowercase hex digests of files with one shared MessageDigest, created in the static
 * initializer from a decoded algorithm name. digestFile memory-maps the whole file read-only,
 * feeds it to the digest and converts the result to two hex characters per byte. It is
 * synchronized because the shared digest keeps state between update and digest. Any failure,
 * including a digest that could not be created, yields "".
 */
package com.anythink.expressad.foundation.util;

import app.measurement.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    private static String constantText = StringDecoder.decodeString("");
    public static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Stays null if the algorithm is unavailable; digestFile then throws internally and returns
     * "".
     */
    public static MessageDigest digest = null;

    static {
        try {
            digest = MessageDigest.getInstance(StringDecoder.decodeString(""));
        } catch (NoSuchAlgorithmException e) {
            System.err.println(DigestUtil.class.getName() + StringDecoder.decodeString(""));
            e.printStackTrace();
        }
    }

    private static String digestFromPath(String str) throws IOException {
        return digestFile(new File(str));
    }

    public static synchronized String digestFile(File file) throws IOException {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            FileChannel ch = in.getChannel();
            // Maps the entire file at once; a file too large to map throws, and the catch turns
            // that into "".
            MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            digest.update(byteBuffer);
            // digest() also resets the shared instance, so the next call starts from a clean
            // state.
            byte[] hash = digest.digest();
            return toHexString(hash, hash.length);
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    private static String toHexString(byte[] abyte0) {
        return toHexString(abyte0, abyte0.length);
    }

    /**
     * Reads the first length bytes; a length beyond the array would throw.
     */
    private static String toHexString(byte[] input, int length) {
        StringBuffer stringbuffer = new StringBuffer(length * 2);
        int high = 0 + length;
        for (int i = 0; i < high; i++) {
            appendHexByte(input[i], stringbuffer);
        }
        return stringbuffer.toString();
    }

    private static void appendHexByte(byte b, StringBuffer stringbuffer) {
        // For byte 0xA7 (-89), masking with 0xf0 keeps 0xA0 despite sign extension, and shifting
        // gives 10, or 'a'. The low nibble gives '7', so the output is "a7".
        char c = HEX_DIGITS[(b & 0xf0) >> 4];
        char c1 = HEX_DIGITS[b & 0xf];
        stringbuffer.append(c).append(c1);
    }
}
