/*
 * Splits an identifier string into one or two parts and wraps them in a HeaderInterceptor. It
 * returns null when the string is empty, splits into more than two parts, or yields an empty part.
 */
package app.consent;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.measurement.StringTable;

public final class AppIdParser
{

  @Nullable
  public static HeaderInterceptor parseIdentifier(Context context, String id)
  {
    if (TextUtils.isEmpty(id)) {
      return null;
    }
    // A limit of -1 keeps trailing empty parts, so a string ending in the separator gives two
    // parts with an empty second one.
    String[] split = id.split(StringTable.decode(""), -1);
    String appId, pubId;
    switch (split.length) {
      case 2:
        appId = split[0];
        pubId = split[1];
        break;
      case 1:
        // a single part is paired with a value derived from the package name
        appId = String.valueOf(context.getPackageName()).concat(StringTable.decode(""));
        pubId = split[0];
        break;
      default:
        return null;
    }
    // Rejects inputs such as a leading separator, which splits into an empty first part.
    if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pubId)) {
      return null;
    }
    return new HeaderInterceptor(appId, pubId);
  }

}
