/*
 * Watches app-op activity for the given ops from API level 30 on, by registering an
 * OpActiveListener bound to this instance with AppOpsManager on the supplied executor. The state
 * fields start inactive, with changedAt at -1.
 */
package app.ads;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class AppOpsWatcher {
    /**
     * Two op names, each from a decoded string; the constructor watches its ops argument instead
     * of this array.
     */
    public static final String[] WATCHED_OPS = {Strings.Strings.decode(""), Strings.Strings.decode("")};
    public long activeSince = 0;
    public long changedAt = -1;
    public boolean isActive = false;
    public long lastCheck = 0;

    public AppOpsWatcher(@NonNull Context context, @NonNull Executor executor, @NonNull String[] ops) {
        // startWatchingActive with an executor exists only from API 30, so earlier versions return
        // before touching the system service.
        if (Build.VERSION.SDK_INT < 30) {
            return;
        }
        OpActiveListener listener = new OpActiveListener(this);
        // NoSuchMethodError and IllegalArgumentException are swallowed, leaving the watcher
        // unregistered rather than failing construction.
        try {
            ((AppOpsManager) context.getSystemService(Strings.Strings.decode(""))).startWatchingActive(ops, executor, listener);
        } catch (NoSuchMethodError | IllegalArgumentException unused) {
        }
    }
}
