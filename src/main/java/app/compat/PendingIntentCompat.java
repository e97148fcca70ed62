/*
 * Works out once, when the class is loaded, which PendingIntent flag requests a mutable intent on
 * the running device.
 */
package app.compat;

import android.app.PendingIntent;
import android.os.Build;

public final class PendingIntentCompat {
    public static final int mutableFlag;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mutableFlag = PendingIntent.FLAG_MUTABLE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.CODENAME.length() == 1 && Build.VERSION.CODENAME.charAt(0) >= 'S' && Build.VERSION.CODENAME.charAt(0) <= 'Z') {
            // Pre-release builds report the previous SDK level with a letter codename
            mutableFlag = PendingIntent.FLAG_MUTABLE;
        } else {
            // Below S there is no mutable flag, and a value of 0 adds no bits when ORed into other
            // flags.
            mutableFlag = 0;
        }
    }
}
