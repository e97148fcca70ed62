/*
 * Base callbacks for a ServiceClient connection. A suspension is only logged. A failure is logged
 * and also fails connectionFuture with a zzdvi built from 1. disconnectClient marks the handler as
 * failed and tears the client down while holding lock. connectionBuilder must be set before
 * disconnectClient, which reads it without a null check.
 */
package app.ads;

import android.os.Binder;

import androidx.annotation.NonNull;

import app.rpc.BaseConnectionClient;
import app.measurement.StringTable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.zzdvi;

public abstract class ConnectionHandler implements BaseConnectionClient.ConnectionCallbacks, BaseConnectionClient.ConnectionFailedListener {
    public ServiceClient connectionBuilder;
    public AdEvent connectionClient;

    public boolean connectionFailed = false;
    public final SettableResult connectionFuture = new SettableResult();
    public final Object lock = new Object();

    public boolean stopped = false;

    @Override
    public final void onConnectionSuspended(int i) {
        AdLogger.logError(StringTable.StringDecoder.decodeString(""));
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        AdLogger.logError(StringTable.StringDecoder.decodeString(""));
        this.connectionFuture.setException(new zzdvi(1));
    }

    public final void disconnectClient() {
        synchronized (this.lock) {
            this.connectionFailed = true;
            // Only a connection that is active or in progress is disconnected; the flush runs
            // either way.
            if (this.connectionBuilder.isConnected() || this.connectionBuilder.isConnecting()) {
                this.connectionBuilder.disconnect();
            }
            Binder.flushPendingCommands();
        }
    }
}
