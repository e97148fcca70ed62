/*
 * Shared base for managers that connect through a CheckedServiceClient and report the outcome
 * through connectionFuture. appContext and looper must be set before the first connect, because
 * the client is built from them. connect and disconnect are synchronized on the instance, so the
 * client is created at most once. A failure or suspension becomes a formatted message that is
 * logged and then set as the exception of the future.
 */
package app.ads;

import android.content.Context;
import android.os.Binder;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.measurement.StringTable;
import app.rpc.BaseConnectionClient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.zzdvi;

import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;

public abstract class BaseConnectionManager implements BaseConnectionClient.ConnectionCallbacks, BaseConnectionClient.ConnectionFailedListener {
    public Context appContext;
    public CheckedServiceClient apiClient;
    public final SettableResult connectionFuture = new SettableResult();
    public boolean destroyed = false;
    public Looper looper;
    public ScheduledExecutorService scheduler;
    public boolean stopRequested = false;

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Locale.US keeps the number formatting the same whatever the device locale is.
        String format = String.format(Locale.US, StringTable.StringDecoder.decodeString(""), new Object[]{connectionResult.F});
        AdLogger.logError(format);
        this.connectionFuture.setException(new zzdvi(format));
    }

    @Override
    public void onConnectionSuspended(int i) {
        String format = String.format(Locale.US, StringTable.StringDecoder.decodeString(""), new Object[]{i});
        AdLogger.logError(format);
        this.connectionFuture.setException(new zzdvi(format));
    }

    /**
     * Creates the client on the first call only; later calls reuse it and just ask it to connect
     * again.
     */
    public final synchronized void connect() {
        if (this.apiClient == null) {
            this.apiClient = new CheckedServiceClient(this.appContext, this.looper, this, this);
        }
        this.apiClient.checkAvailabilityAndConnect();
    }

    public final synchronized void disconnect() {
        // The stop request is recorded even when no client has been created yet.
        this.stopRequested = true;
        if (this.apiClient != null) {
            // Only a connection that is active or still being made is torn down; the flush below
            // runs in both cases.
            if (this.apiClient.isConnected() || this.apiClient.isConnecting()) {
                this.apiClient.disconnect();
            }
            // Sends any binder commands still pending on the current thread to the driver after
            // the disconnect.
            Binder.flushPendingCommands();
        }
    }
}
