/*
 * Holds version byte arrays and maps one to a decoded label, comparing arrays by content with
 * Arrays.equals.
 */
package profile.support;

import app.measurement.StringDecoder;

import java.util.Arrays;

public final class ProfileVersions {
  public static final byte[] VERSION_010 = {48, 49, 48, 0};
  public static final byte[] VERSION_009 = {48, 48, 57, 0};
  public static final byte[] VERSION_005 = {48, 48, 53, 0};
  public static final byte[] VERSION_002 = {48, 48, 50, 0};
  public static final byte[] VERSION_001 = {48, 48, 49, 0};
  public static final byte[] VERSION_001_ALT = {48, 48, 49, 0};
  public static final byte[] VERSION_015 = {48, 49, 53, 0};

  public static String describeVersion(byte[] version) {
      // VERSION_001 and VERSION_005 decode the same string. VERSION_001_ALT holds the same bytes
      // as VERSION_001, so it matches this branch too. Any other array, null included, gets the
      // second label.
      if (Arrays.equals(version, VERSION_001)) {
      return StringDecoder.decodeString("cA==");
    } else {
      return Arrays.equals(version, VERSION_005) ? StringDecoder.decodeString("cA==") :
              StringDecoder.decodeString("Vw==");
    }
  }
}
