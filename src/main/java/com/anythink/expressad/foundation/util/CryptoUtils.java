/*
 * Derives a key and IV from a digest of a decoded string when the class loads, then encrypts or
 * decrypts strings with them as Base64 text. The first 32 digest bytes become the key and the next
 * 16 the IV, so the digest must be at least 48 bytes long. If it is shorter, arraycopy throws, the
 * exception is caught and the arrays keep their initial contents. Only the one-argument encrypt is
 * public. The cipher helpers print the stack trace and return null on any failure. A
 * CipherProvider is registered before each encryption.
 */
package com.anythink.expressad.foundation.util;

import app.measurement.StringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

    private static final String defaultSeed = StringDecoder.decodeString("");

    /**
     * Shared by both default-key methods. initKeys overwrites them in place, so every later call
     * to encrypt(String) or decrypt(String) uses the new values.
     */
    private static byte[] keyBytes = new byte[32];
    private static byte[] ivBytes = new byte[16];

    static {
            String keyStr = StringDecoder.decodeString("");
        // An empty decoded string skips the derivation entirely.
        if (!TextUtils.isEmpty(keyStr)) {
            try {
                // 由摘要的前 32 字节得到 KEY，随后 16 字节得到 IV
                MessageDigest digest = MessageDigest.getInstance(StringDecoder.decodeString(""));
                // getBytes uses the platform default charset, so the derived key depends on that
                // charset for non-ASCII input.
                byte[] bytes = digest.digest(keyStr.getBytes());
                System.arraycopy(bytes, 0, keyBytes, 0, 32);
                System.arraycopy(bytes, 32, ivBytes, 0, 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使用默认 KEY 和 IV 加密
     *
     * @param clearText 明文
     * @return 密文
     */
    public static String encrypt(String clearText) {
        return encrypt(clearText, keyBytes, ivBytes);
    }

    private static void initKeys(String key) {
        // A null or empty key returns early and leaves the current key and IV unchanged, because
        // TextUtils.isEmpty is true for both.
        if (TextUtils.isEmpty(key)) return;
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decodeString(""));
            byte[] bytes = digest.digest(key.getBytes());
            System.arraycopy(bytes, 0, keyBytes, 0, 32);
            System.arraycopy(bytes, 32, ivBytes, 0, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static byte[] hex2Bytes(String hexString) {
        // Reads each character pair as one byte through Integer.decode with a decoded prefix. An
        // odd length drops the last character because length / 2 rounds down, so "ABC" yields one
        // byte, from "AB".
        hexString = hexString.trim().replace(" ", "").toUpperCase(Locale.US);
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = Integer.decode(StringDecoder.decodeString("") + hexString.substring(i * 2, i * 2 + 1) + hexString.substring(i * 2 + 1, i * 2 + 2)).byteValue();
        }
        return bytes;
    }

    /**
     * 加密
     *
     * @param clear 明文
     * @param key   KEY
     * @param iv    IV
     * @return 密文
     */
    private static String encrypt(String clear, byte[] key, byte[] iv) {
        try {
            IvParameterSpec ivspec = new IvParameterSpec(iv);
            SecretKeySpec skeySpec = new SecretKeySpec(key, StringDecoder.decodeString(""));

            // Security.addProvider returns -1 and changes nothing when a provider of the same name
            // is already installed, so repeated encryptions do not stack providers.
            Security.addProvider(new CipherProvider());
            Cipher cipher = Cipher.getInstance(StringDecoder.decodeString(""));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivspec);
            byte[] encrypted = cipher.doFinal(clear.getBytes());
            // Base64.DEFAULT wraps the output with line breaks every 76 characters and ends it
            // with a newline.
            byte[] bytes = Base64.encode(encrypted, Base64.DEFAULT);
            return new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final class CipherProvider extends Provider {
        public CipherProvider() {
                // The name, info text and both property entries come from decoded strings, and the
                // version is 1.0.
                super(StringDecoder.decodeString(""), 1.0, StringDecoder.decodeString(""));
                put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }
    }


    /**
     * 解密
     *
     * @param encrypted 密文
     * @param key       KEY
     * @param iv        IV
     * @return 明文
     */
    private static String decrypt(String encrypted, byte[] key, byte[] iv) {
        try {
            IvParameterSpec ivspec = new IvParameterSpec(iv);
            SecretKeySpec skeySpec = new SecretKeySpec(key, StringDecoder.decodeString(""));

            Cipher cipher = Cipher.getInstance(StringDecoder.decodeString(""));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivspec);
            // Base64.decode with DEFAULT accepts the line-wrapped text that encrypt produces.
            // Malformed Base64, a wrong key or bad padding all end in the catch and return null.
            byte[] original = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
            return new String(original);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 字节数组转十六进制字符串
     *
     * @param b 字节数组
     * @return 十六进制字符串
     */
    private static String byte2hex(byte[] b) {
        String h = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF maps negative bytes to 0–255, so byte -1 becomes 255 and then
            // "ff". Results are appended in array order.
            String temp = Integer.toHexString(b[i] & 0xFF);
            if (temp.length() == 1) {
                h = h + "" + temp;
            } else {
                h = h + temp;
            }
        }
        return h;
    }

    /**
     * 使用默认 KEY 和 IV 解密
     *
     * @param encrypted 密文
     * @return 明文
     */
    private static String decrypt(String encrypted) {
        // Uses the shared arrays, so it follows any change made by initKeys.
        return decrypt(encrypted, keyBytes, ivBytes);
    }


}
