/*
 * Encrypts and decrypts strings with javax.crypto, emitting ciphertext as Base64 text and decoding
 * Base64 on the way back in. The deprecated encrypt/decrypt pair builds its cipher from a
 * transformation that xorString computes on first use and keeps in a static field.
 * encryptWithIv/decryptWithIv instead use a fixed transformation plus a caller-supplied IV. Every
 * method builds its key from the raw bytes of the secret string and returns null on failure.
 */
package com.bytedance.sdk.component.crypto;

import app.measurement.StringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.component.utils.Logger2;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    /**
     * Filled lazily by whichever of encrypt or decrypt runs first, then reused by both, so the two
     * deprecated methods always agree on the transformation.
     */
    private static String transformation;

    @Deprecated
    public static String encrypt(String plainData, String secretKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(), StringDecoder.decodeString(""));
            // Only the first call pays for the xorString step; later calls find the field
            // non-empty and skip it.
            if (TextUtils.isEmpty(transformation)) {
                transformation = xorString(StringDecoder.decodeString(""));
            }
            Cipher cipher = Cipher.getInstance(transformation);
            // Mode 1 is Cipher.ENCRYPT_MODE; no IV is passed, so the cipher supplies whatever its
            // transformation needs.
            cipher.init(1, secretKeySpec);
            // Flag 0 is Base64.DEFAULT, which inserts line breaks into longer output; decrypt
            // decodes with the same flag.
            return Base64.encodeToString(cipher.doFinal(plainData.getBytes(StringDecoder.decodeString(""))), 0);
        } catch (Throwable t) {
            // Any Throwable, including a null argument, ends here and the caller gets null rather
            // than an exception.
            Logger2.debug(t.getMessage());
            return null;
        }
    }

    public static String decryptWithIv(String encryptedData, String iv, String secretKey) {
        String raw = null;
        // Null or empty input skips all work and returns null.
        if (!TextUtils.isEmpty(encryptedData)) {
            try {
                byte[] encryptedByte = Base64.decode(encryptedData, 0);
                SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(), StringDecoder.decodeString(""));
                Cipher cipher = Cipher.getInstance(StringDecoder.decodeString(""));
                // Mode 2 is Cipher.DECRYPT_MODE; the IV is taken from the string's default-charset
                // bytes, so it must give the length the cipher expects.
                cipher.init(2, secretKeySpec, new IvParameterSpec(iv.getBytes()));
                // The plaintext is rebuilt with the platform default charset.
                raw = new String(cipher.doFinal(encryptedByte));
            } catch (Throwable t) {
                Logger2.error(t.getMessage());
            }
        }
        return raw;
    }

    public static String encryptWithIv(String data, String iv, String secretKey) {
        String result = null;
        // Key construction sits outside the try, so a failure here reaches the caller instead of
        // producing null.
        SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(), StringDecoder.decodeString(""));
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder.decodeString(""));
            cipher.init(1, secretKeySpec, new IvParameterSpec(iv.getBytes()));
            result = Base64.encodeToString(cipher.doFinal(data.getBytes(StringDecoder.decodeString(""))), 0);
        } catch (Throwable t) {
            Logger2.error(t.getMessage());
        }
        return result;
    }

    @Deprecated
    public static String decrypt(String encryptedData, String secretKey) {
        // Null or empty input returns null before any decoding.
        if (TextUtils.isEmpty(encryptedData)) {
            return null;
        }
        try {
            byte[] encryptedByte = Base64.decode(encryptedData, 0);
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(), StringDecoder.decodeString(""));
            if (TextUtils.isEmpty(transformation)) {
                transformation = xorString(StringDecoder.decodeString(""));
            }
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(2, secretKeySpec);
            return new String(cipher.doFinal(encryptedByte));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Restores the string by XOR-ing a few fixed positions with a small mask.
    public static String xorString(String str) {
        // The mask has one slot per character, all zero except three. So byte 4 is XORed with 6,
        // bytes 5 and 6 with 1, and every other byte passes through unchanged.
        int[] key = new int[str.length()];
        key[4] = 6;
        key[5] = 1;
        key[6] = 1;
        return new String(xorBytes(str.getBytes(), key));
    }

    /**
     * Applies the key cyclically through i % key.length. A null or empty input or key returns the
     * same array untouched rather than a copy.
     */
    public static byte[] xorBytes(byte[] original, int[] key) {
        if (original == null || original.length == 0 || key == null || key.length == 0) {
            return original;
        }
        byte[] res = new byte[original.length];
        for (int i = 0; i < original.length; i++) {
            res[i] = (byte) (original[i] ^ key[i % key.length]);
        }
        return res;
    }
}
