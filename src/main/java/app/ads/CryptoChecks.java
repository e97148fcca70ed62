/*
 * Argument checks that throw checked exceptions with formatted messages. entity rejects key sizes
 * in bytes other than 16 or 32. equal rejects any version other than 0.
 */
package app.ads;

import app.measurement.StringDecoder;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.regex.Pattern;

public final class CryptoChecks {
  // Both patterns are compiled at class load only; the results are not kept.
  static {
    Object[] firstPatternArgs = {StringDecoder.decodeString(""), StringDecoder.decodeString(""),
        StringDecoder.decodeString(""), StringDecoder.decodeString("")};
    // Flag 2 is Pattern.CASE_INSENSITIVE; a pattern that fails to compile here makes loading this
    // class fail.
    Pattern.compile(String.format(StringDecoder.decodeString(""),
        firstPatternArgs), 2);
    Object[] secondPatternArgs = {StringDecoder.decodeString(""), StringDecoder.decodeString(""),
        StringDecoder.decodeString(""), StringDecoder.decodeString(""),
        StringDecoder.decodeString("")};
    Pattern.compile(String.format(StringDecoder.decodeString(""),
        secondPatternArgs), 2);
  }

  // Only 16- and 32-byte keys are accepted.
  public static void entity(int keySize) throws InvalidAlgorithmParameterException {

    if (keySize != 16 && keySize != 32) {
      // The message reports the size in bits, so 24 bytes shows as 192.
      throw new InvalidAlgorithmParameterException(
          String.format(StringDecoder.decodeString(""), keySize * 8));
    }
  }

  // Only version 0 is accepted.
  public static void equal(int version) throws GeneralSecurityException {
    if (version < 0 || version > 0) {
      // The message is formatted with the given version and the expected 0.
      throw new GeneralSecurityException(
          String.format(StringDecoder.decodeString(""), version, 0));
    }
  }
}
