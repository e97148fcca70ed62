/*
 * Wraps Android Base64 decoding and encoding. When z is true the flags are URL-safe, no padding
 * and no wrap. When z is false the only flag is no-wrap.
 */
package app.ads;

import android.util.Base64;

public final class Base64Util {

    public static byte[] decodeBase64(String str, boolean z) throws IllegalArgumentException {
        byte[] decode = Base64.decode(str, true != z ? 2 : 11);
        // Empty input decodes to an empty array. A non-empty input that decodes to nothing is
        // rejected.
        if (decode.length != 0 || str.length() <= 0) {
            return decode;
        }
        String decodeString = Strings.decodeString("");
        throw new IllegalArgumentException(decodeString.concat(str));
    }

    public static String encodeBase64(byte[] bArr, boolean z) {
        return Base64.encodeToString(bArr, true != z ? 2 : 11);
    }
}
