/*
 * Derives a device identifier by hashing a secure-settings value and caches it for the process. A
 * fixed fallback string is hashed instead when that value is missing or the build matches known
 * fingerprint, model, manufacturer, brand-and-device or product patterns.
 */
package app.consent;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.measurement.StringTable;

/**
 * Utility to calculate the device id
 */
public final class DeviceIds
{

  public static @Nullable
  String cachedId;

  /**
   * Synchronized, so concurrent first calls compute only once. Any computed string is cached,
   * including an empty one, so compute never runs again.
   */
  public static synchronized String getDeviceId(Context context)
  {
    if (cachedId == null)
      cachedId = compute(context);

    return cachedId;
  }

  private static String compute(Context context)
  {
    ContentResolver resolver = context.getContentResolver();
    String secureSetting = resolver == null ? null : Settings.Secure.getString(resolver, StringTable.decode(""));
    if (secureSetting == null || matchesKnownBuild())
      secureSetting = StringTable.decode("");

    // The digest lookup is retried up to three times when the algorithm is reported missing; after
    // that, an empty string is returned.
    for (int i = 0; i < 3; i++)
      try {
        MessageDigest md = MessageDigest.getInstance(StringTable.decode(""));
        // getBytes uses the platform default charset, so the hash depends on it for non-ASCII
        // values.
        md.update(secureSetting.getBytes());
        // A signum of 1 makes BigInteger read the digest bytes as a non-negative number, so the
        // formatted result carries no minus sign.
        return String.format(StringTable.decode(""), new BigInteger(1, md.digest()));

      } catch (NoSuchAlgorithmException ignored) {
        // try again, up to three times

      } catch (ArithmeticException ignored) {
        // An arithmetic failure stops the attempts at once instead of retrying.
        break;
      }

    return "";
  }

  /**
   * Returns true as soon as any one build property matches. The brand and device checks count only
   * when both match.
   */
  public static boolean matchesKnownBuild()
  {
    String fingerprint = Build.FINGERPRINT;
    if (fingerprint.startsWith(StringTable.decode("")) || fingerprint.startsWith(StringTable.decode("")))
      return true;

    String model = Build.MODEL;
    if (model.contains(StringTable.decode("")) || model.contains(StringTable.decode("")) ||
        model.contains(StringTable.decode("")) ||
        model.contains(StringTable.decode("")) || Build.MANUFACTURER.contains(StringTable.decode("")) ||
        (Build.BRAND.startsWith(StringTable.decode("")) && Build.DEVICE.startsWith(StringTable.decode(""))) ||
        StringTable.decode("").equals(Build.PRODUCT))
      return true;

    return false;
  }
}
