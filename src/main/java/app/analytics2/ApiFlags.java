/*
 * Holds one flag value, chosen once at class load from the device SDK level.
 */
package app.analytics2;

import android.os.Build;

public final class ApiFlags {
  public static final int sdkFlag;
  static {
    int flag;
    if (Build.VERSION.SDK_INT >= 31) {
      flag = 33554432;
    } else {
      flag = 0;
    }

    sdkFlag = flag;
  }
}
