/*
 * Connection callbacks that update a shared AdServiceConnection while holding its lock, then wake
 * every thread waiting on that lock. On connect, the service interface is taken from the client's
 * serviceClient. On suspension, the service is cleared.
 */
package app.ads;

import android.os.Bundle;
import android.os.DeadObjectException;

import androidx.annotation.Nullable;

public final class ServiceConnectionCallbacks implements Checks.BaseConnectionClient.ConnectionCallbacks {

    public final AdServiceConnection client;

    @Override
    public final void onConnectionSuspended(int cause) {
        synchronized (this.client.lock) {
            this.client.service = null;
            // Waiters blocked on the lock wake up and see the cleared service.
            this.client.lock.notifyAll();
        }
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        synchronized (this.client.lock) {
            try {
                AdServiceClient serviceClient = this.client.serviceClient;
                if (serviceClient != null) {
                    // A null serviceClient leaves service unchanged, but waiters are still
                    // notified below.
                    this.client.service = serviceClient.getServiceInterface();
                }
            } catch (DeadObjectException e) {
                AdLog.warn(Strings.decodeString(""), e);
                AdServiceConnection connection = this.client;
                AdServiceConnection.onServiceDied(connection);
            }
            this.client.lock.notifyAll();
        }
    }

    public ServiceConnectionCallbacks(AdServiceConnection client) {
        this.client = client;
    }
}
