/*
 * Reports whether the current Android user is still locked, and caches a positive unlock in
 * unlockDone so later calls skip the system query. Below API 24, unlockDone starts true and
 * isUserLocked always returns false. The first real check uses double-checked locking on the class
 * with a volatile flag. The UserManager is fetched lazily and dropped once the user is unlocked or
 * after a NullPointerException.
 */
package app.analytics2;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

import constants.StringDecoder;

public final class UserUnlockChecker {
    public static UserManager userManager;
    public static volatile boolean unlockDone = !isApiSupported();

    public static boolean isUserLocked(Context context) {
        if (isApiSupported() && !unlockDone) {
            synchronized (UserUnlockChecker.class) {
                if (!unlockDone) {
                    boolean unlocked = false;
                    // a NullPointerException from UserManager drops the cached instance and retries once
                    for (int attempt = 1; attempt <= 2; attempt++) {
                        if (userManager == null) {
                            userManager = context.getSystemService(UserManager.class);
                        }
                        UserManager manager = userManager;
                        if (manager == null) {
                            // Without a UserManager, the user is treated as unlocked.
                            unlocked = true;
                            break;
                        }
                        try {
                            // A user that is not running also counts as unlocked.
                            unlocked = manager.isUserUnlocked() || !manager.isUserRunning(android.os.Process.myUserHandle());
                        } catch (NullPointerException e) {
                            StringDecoder.decodeString("");
                            StringDecoder.decodeString("");
                            userManager = null;
                            continue;
                        }
                        if (unlocked) {
                            userManager = null;
                        }
                        break;
                    }
                    // If both attempts threw, unlocked stays false, so the call reports locked and
                    // leaves unlockDone unset, and the next call queries again.
                    if (unlocked) {
                        unlockDone = true;
                    }
                    return !unlocked;
                }
            }
        }
        return false;
    }

    public static boolean isApiSupported() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
