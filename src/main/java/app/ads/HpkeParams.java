/*
 * Holds fixed byte constants and helpers for building labelled byte sequences and checking key
 * parameters. The prefixes are big-endian integers made by intToBytes. aeadEncrypt and aeadRaw
 * join HKDF_INFO, a prefix, a UTF-8 label and the input into one array. validateParams and
 * mapCurveId turn unsupported numeric ids into GeneralSecurityException.
 */
package app.ads;

import app.core.Labels;
import app.text.Strings;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

public final class HpkeParams {
    /**
     * PREFIX_LEGACY is a single zero byte; the rest are two bytes wide, e.g. PREFIX_32 is {0x00,
     * 0x20} and PREFIX_18 is {0x00, 0x12}.
     */
    public static final byte[] PREFIX_LEGACY = intToBytes(1, 0);
    public static final byte[] PREFIX_32 = intToBytes(2, 32);
    public static final byte[] PREFIX_16 = intToBytes(2, 16);
    public static final byte[] PREFIX_17 = intToBytes(2, 17);
    public static final byte[] PREFIX_18 = intToBytes(2, 18);
    public static final byte[] PREFIX_1 = intToBytes(2, 1);
    public static final byte[] PREFIX_2 = intToBytes(2, 2);
    public static final byte[] PREFIX_3 = intToBytes(2, 3);
    public static final byte[] PREFIX_ALT1 = intToBytes(2, 1);
    public static final byte[] PREFIX_ALT2 = intToBytes(2, 2);
    public static final byte[] PREFIX_ALT3 = intToBytes(2, 3);
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final byte[] INFO_BYTES;
    public static final byte[] SALT_BYTES;
    public static final byte[] HKDF_INFO;

    static {
        String s = Strings.decode("");
        Charset charset = CharsetConstants.UTF_8;
        INFO_BYTES = s.getBytes(charset);
        SALT_BYTES = Strings.decode("").getBytes(charset);
        HKDF_INFO = Strings.decode("").getBytes(charset);
    }

    /**
     * Checks run in order (key algorithm, then derivation, then cipher), and the first value of 1
     * or 2 throws with a message naming it. Any other combination returns normally.
     */
    public static void validateParams(KeyFormat keyTemplate) throws GeneralSecurityException {
        if (keyTemplate.getKeyAlgorithm() == 2 || keyTemplate.getKeyAlgorithm() == 1) {
            String num = Labels.nameOf(keyTemplate.getKeyAlgorithm());
            String message = Strings.decode("").concat(num);
            throw new GeneralSecurityException(message);
        }
        if (keyTemplate.getDerivationAlgorithm() != 2 && keyTemplate.getDerivationAlgorithm() != 1) {
            if (keyTemplate.getCipherAlgorithm() != 2 && keyTemplate.getCipherAlgorithm() != 1) {
                return;
            }
            int cipher = keyTemplate.getCipherAlgorithm();
            String name;
            if (cipher == 2) {
                name = Strings.decode("");
            } else if (cipher == 3) {
                name = Strings.decode("");
            } else if (cipher == 4) {
                name = Strings.decode("");
            } else if (cipher == 5) {
                name = Strings.decode("");
            } else {
                name = Strings.decode("");
            }
            String message = Strings.decode("").concat(name);
            throw new GeneralSecurityException(message);
        }
        int derivation = keyTemplate.getDerivationAlgorithm();
        String name;
        if (derivation == 2) {
            name = Strings.decode("");
        } else if (derivation == 3) {
            name = Strings.decode("");
        } else if (derivation == 4) {
            name = Strings.decode("");
        } else if (derivation == 5) {
            name = Strings.decode("");
        } else {
            name = Strings.decode("");
        }
        String message = Strings.decode("").concat(name);
        throw new GeneralSecurityException(message);
    }

    public static byte[] aeadEncrypt(String label, byte[] input, byte[] prefix, int length) throws GeneralSecurityException {
        // The result is a 2-byte big-endian length, then HKDF_INFO, prefix, label bytes and input;
        // with length 32 it starts 0x00 0x20.
        return AdModel.concat(intToBytes(2, length), HKDF_INFO, prefix, label.getBytes(CharsetConstants.UTF_8), input);
    }

    public static byte[] aeadRaw(String label, byte[] input, byte[] prefix) throws GeneralSecurityException {
        // Same layout as aeadEncrypt without the leading length field.
        return AdModel.concat(HKDF_INFO, prefix, label.getBytes(CharsetConstants.UTF_8), input);
    }

    public static int mapCurveId(int value) throws GeneralSecurityException {
        // Only inputs 4, 5 and 6 map to 1, 2 and 3; any other value, including 2 or 3, throws.
        int offset = value - 2;
        if (offset == 2) {
            return 1;
        }
        if (offset == 3) {
            return 2;
        }
        if (offset == 4) {
            return 3;
        }
        throw new GeneralSecurityException(Strings.decode(""));
    }

    // Big-endian encoding of value into byteLength bytes.
    public static byte[] intToBytes(int byteLength, int value) {
        byte[] bArr = new byte[byteLength];
        int i = 0;
        while (true) {
            if (i >= byteLength) {
                break;
            }
            // Byte i takes bits from position (byteLength-1-i)*8. For byteLength 2 and value
            // 0x0120, i=0 shifts by 8 to give 0x01 and i=1 gives 0x20. Bits above byteLength*8 are
            // dropped.
            bArr[i] = (byte) ((value >> (((byteLength - i) - 1) * 8)) & 255);
            i++;
        }
        return bArr;
    }
}
