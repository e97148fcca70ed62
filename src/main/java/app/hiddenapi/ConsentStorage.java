package app.hiddenapi;

import android.os.Build;

/** Whether the platform needs a message handed to the service by binding (Android 8 and later). */
public final class ConsentStorage {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
