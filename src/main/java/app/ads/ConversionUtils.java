/*
 * Small static helpers for hex parsing, display scaling and string emptiness checks.
 */
package app.ads;

import android.util.DisplayMetrics;

public final class ConversionUtils {
  public static byte[] hexStringToBytes(String hex) {
    int len = hex.length();
    // Each byte needs two digits, so odd lengths are rejected; "1f" gives 1 << 4 plus 15, byte 31,
    // and "ff" gives 255, stored as -1.
    if (len % 2 != 0) {
      throw new IllegalArgumentException(Strings.Decoder.decodeString(""));
    }
    byte[] bytes = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
      int halfIdx = i / 2;
      int high = Character.digit(hex.charAt(i), 16);
      int low = Character.digit(hex.charAt(i + 1), 16);
      bytes[halfIdx] = (byte) ((high << 4) + low);
    }
    return bytes;
  }

  /** Characters for converting between byte arrays and hex strings. */

  public static final char[] HEX_CHARS =
      Strings.Decoder.decodeString("").toCharArray();

  public static long dpToPx(double dp, DisplayMetrics metrics) {
    // Divides by density and rounds: 3.0 at density 2.0 gives 1.5, rounded to 2.
    return Math.round(dp / metrics.density);
  }

  public static boolean isNullOrEmpty(String str) {
    return str == null || str.isEmpty();
  }
}
