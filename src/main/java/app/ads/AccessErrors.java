/*
 * Reports whether a throwable means permission denied: only an ErrnoException whose errno is
 * EACCES counts, so null or any other exception gives false.
 */
package app.ads;

import android.system.ErrnoException;
import android.system.OsConstants;

import androidx.annotation.Nullable;

public final class AccessErrors {
    public static boolean isPermissionDenied(Throwable throwable) {
        return isEaccesError(throwable);
    }

    private static boolean isEaccesError(@Nullable Throwable exception) {
        return exception instanceof ErrnoException && ((ErrnoException) exception).errno == OsConstants.EACCES;
    }
}
