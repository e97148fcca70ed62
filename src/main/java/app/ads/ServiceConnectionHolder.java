/*
 * Holds a Context and a nullable service client guarded by one lock. The static disconnect
 * releases the client under that lock and clears the reference, so a second call does nothing. It
 * then flushes pending binder commands.
 */
package app.ads;

import android.content.Context;
import android.os.Binder;

import androidx.annotation.Nullable;

import javax.annotation.concurrent.GuardedBy;

public final class ServiceConnectionHolder {
    @GuardedBy("lock")
    public boolean bound;
    @Nullable
    @GuardedBy("lock")
    public AdServiceClient connection;
    public final Object lock = new Object();
    public final Context context;

    public static void disconnect(ServiceConnectionHolder holder) {
        synchronized (holder.lock) {
            if (holder.connection == null) {
                return;
            }
            holder.connection.disconnect();
            holder.connection = null;
            Binder.flushPendingCommands();
        }
    }

    public ServiceConnectionHolder(Context context) {
        this.context = context;
    }
}
