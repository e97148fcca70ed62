package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.gms.ads.internal.util.zzcb;

/**
 * Helper that checks whether activities can handle an {@link Intent} and
 * whether a permission is granted.
 */
public final class IntentResolver2 {

    /** Context used to access the {@link PackageManager}. */
    public final Context context;

    public IntentResolver2(final Context context) {
        NullChecks.checkNotNull(context, Strings.decode(""));
        this.context = context;
    }

    /**
     * Returns {@code true} if at least one activity on this device can
     * handle {@code intent}.
     */
    public boolean canResolve(final Intent intent) {
        NullChecks.checkNotNull(intent, Strings.decode(""));
        return !this.context.getPackageManager()
                .queryIntentActivities(intent, 0)
                .isEmpty();
    }

    /**
     * Returns {@code true} if the check passes and the calling process holds
     * the permission.
     */
    public boolean hasPermission() {
        if ((Boolean) zzcb.zza(this.context, ExternalStorageCheck.INSTANCE)) {
            final Packages.PackageWrapper pkg = Packages.PackageHelper.get(this.context);
            if (pkg.context.checkCallingOrSelfPermission(
                    Strings.decode("")) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns {@code true} if an activity can handle an intent with the
     * given action and type.
     */
    public boolean canHandleSend() {
        final Intent sendIntent = new Intent(Strings.decode(""))
                .setType(Strings.decode(""))
;
        return this.canResolve(sendIntent);
    }
}
