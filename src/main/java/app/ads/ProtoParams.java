/*
 * Static helpers that map numeric enum values from key parameters onto internal type codes and
 * algorithm names, and that validate key parameters. Unsupported values raise
 * GeneralSecurityException or NoSuchAlgorithmException, and value 1 raises
 * IllegalArgumentException.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

/** Conversion and validation helpers for key parameters. */
public final class ProtoParams {
    public static int toSignatureType(int hash) throws GeneralSecurityException {
        // The mapping shifts by two: hash 3 gives 1, 4 gives 2 and 5 gives 3. Hash 1 is rejected
        // as an argument error, and any other value fails with hash - 2 appended to the message.
        switch (hash - 2) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                if (hash == 1) {
                    throw new IllegalArgumentException(Strings.Decoder.decodeString(""));
                }
                throw new GeneralSecurityException(
                        Strings.Decoder.decodeString("").concat(Integer.toString(hash - 2)));
        }
    }

    public static int toHashType(int curveType) throws GeneralSecurityException {
        // Curve types 4, 5 and 6 map to 1, 2 and 3. Value 1 is rejected as an argument error, and
        // any other value fails with curveType - 2 in the message.
        switch (curveType - 2) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                if (curveType == 1) {
                    throw new IllegalArgumentException(Strings.Decoder.decodeString(""));
                }
                throw new GeneralSecurityException(
                        Strings.Decoder.decodeString("").concat(Integer.toString(curveType - 2)));
        }
    }

    public static void validateParams(KeyInfoProto params) throws GeneralSecurityException {
        // Checks run in a fixed order: hash type, then algorithm name, then status, then curve.
        // The first failure stops validation.
        EcUtil.validateHashType(toHashType(params.getParams().getHashType()));
        toAlgorithmName(params.getParams().getAlgorithm());
        // A status of 2 is rejected even when every parameter is valid.
        if (params.getStatus() == 2) {
            throw new GeneralSecurityException(Strings.Decoder.decodeString(""));
        }
        CurveValidator.validate(params.getKeyInfo().getInstance());
    }

    public static String toAlgorithmName(int parameter) throws NoSuchAlgorithmException {
        // Parameters 3 to 7 each map to a name; any other value fails with the code from
        // ErrorCodes.
        switch (parameter - 2) {
            case 1:
                return Strings.Decoder.decodeString("");
            case 2:
                return Strings.Decoder.decodeString("");
            case 3:
                return Strings.Decoder.decodeString("");
            case 4:
                return Strings.Decoder.decodeString("");
            case 5:
                return Strings.Decoder.decodeString("");
            default:
                throw new NoSuchAlgorithmException(
                        Strings.Decoder.decodeString("").concat(Integer.toString(ErrorCodes.toCode(parameter))));
        }
    }
}
