/*
 * Handles the binder that a BaseConnectionClient receives for one connection attempt. canResolve
 * accepts the binder only if its interface descriptor matches the client's expected descriptor. It
 * then wraps the binder with createServiceInterface and moves the client to state 4 before calling
 * onConnected. onFailure passes a failed ConnectionResult to the client's failure listener, if one
 * is set, and records it on the client.
 */
package app.rpc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

import app.measurement.StringTable;

public final class Advertisement extends ConnectTask {
    /**
     * May be null, but canResolve runs it through Preconditions.checkNotNull before using it.
     */
    @Nullable
    public final IBinder binder;
    public final BaseConnectionClient client2;

    public Advertisement(BaseConnectionClient baseConnectionClient, int i, IBinder iBinder, Bundle bundle) {
        super(baseConnectionClient, i, bundle);
        this.client2 = baseConnectionClient;
        this.binder = iBinder;
    }

    @Override
    public final void onFailure(ConnectionResult connectionResult) {
        BaseConnectionClient.ConnectionFailedListener connectionFailedListener = this.client2.connectionFailedListener;
        if (connectionFailedListener != null) {
            connectionFailedListener.onConnectionFailed(connectionResult);
        }
        // The failure is recorded even when no listener is registered.
        this.client2.recordConnectionFailure(connectionResult);
    }

    @Override
    public final boolean canResolve() {

        String descriptor;

        try {
            IBinder binder = this.binder;
            Preconditions.checkNotNull(binder);
            // A RemoteException while reading the descriptor makes canResolve return false instead
            // of propagating.
            descriptor = binder.getInterfaceDescriptor();
        } catch (RemoteException e) {
            StringTable.decodeString("");
            StringTable.decodeString("");
            return false;
        }

        if (!this.client2.getServiceDescriptor().equals(descriptor)) {
            this.client2.getServiceDescriptor();
            StringTable.decodeString("");
            StringTable.decodeString("");
            StringTable.decodeString("");
            return false;
        }
        IBinder binder = this.binder;
        IInterface createServiceInterface = this.client2.createServiceInterface(binder);
        if (createServiceInterface != null) {

            // The move to 4 happens only from state 2 or state 3. If the client is in any other
            // state, the new interface is dropped and false is returned.
            if (BaseConnectionClient.setStateIfCurrent(this.client2, 2, 4, createServiceInterface) || BaseConnectionClient.setStateIfCurrent(this.client2, 3, 4, createServiceInterface)) {
                // Clears the earlier failure now that the connection has succeeded.
                this.client2.connectionResult = null;
                Bundle connectionHint = this.client2.getConnectionHint();
                BaseConnectionClient.ConnectionCallbacks connectionCallbacks = this.client2.connectionCallbacks;
                if (connectionCallbacks != null) {
                    connectionCallbacks.onConnected(connectionHint);
                }
                return true;
            }
        }
        return false;
    }
}
