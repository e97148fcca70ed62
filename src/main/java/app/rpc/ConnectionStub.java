/*
 * Binder stub that receives connection results and passes them to its ClientStub subclass, which
 * holds the BaseConnectionClient. Code 1 sends a status, a broker binder and a hint bundle to
 * onPostInitialized. Code 3 carries a ResolveResult instead: the stub stores it on the client, may
 * update the shared telemetry parameters, and passes the result's version on. Code 2 is read and
 * logged, and any other code returns false as not handled.
 */
package app.rpc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.binder.BaseStub;
import app.binder.ParcelHelper;
import app.measurement.StringTable;

public abstract class ConnectionStub extends BaseStub implements ConnectionCallbacks {

    @Override
    public final boolean onTransact(int transactionCode, Parcel inParcel, Parcel outParcel) throws RemoteException {

        if (transactionCode != 1) {
            if (transactionCode != 2) {
                if (transactionCode != 3) return false;

                int connectionStatus = inParcel.readInt();
                IBinder serviceBroker = inParcel.readStrongBinder();
                ResolveResult resolveResult = (ResolveResult) ParcelHelper.readTypedObject(inParcel, ResolveResult.CREATOR);
                ParcelHelper.enforceNoDataAvail(inParcel);

                // The cast assumes the concrete subclass is ClientStub; any other subclass throws
                // ClassCastException for codes 1 and 3.
                ClientStub client = (ClientStub) this;
                BaseConnectionClient baseClient = client.client;

                Preconditions.checkNotNull(baseClient, StringTable.decodeString(""));
                Preconditions.checkNotNull(resolveResult);

                // Stored on the client before onPostInitialized is called.
                baseClient.connectionInfo = resolveResult;
                if (baseClient.usesClientTelemetry()) {

                    ResolveRequest resolveRequest = resolveResult.request;
                    TelemetryManager telemetryManager = TelemetryManager.getInstance();
                    ConnectionParams params = resolveRequest == null ? null : resolveRequest.params;

                    // Keep the newest telemetry parameters, falling back to the defaults
                    synchronized (telemetryManager) {
                        // Missing params reset currentInfo to DEFAULT even when a newer version is
                        // stored. Present params replace currentInfo only when none is stored or
                        // the incoming version is strictly higher. For example, stored 3 with
                        // incoming 5 is replaced, while stored 3 with incoming 3 is kept.
                        if (params == null) {
                            params = TelemetryManager.DEFAULT;
                            telemetryManager.currentInfo = params;
                        } else {
                            ConnectionParams current = telemetryManager.currentInfo;
                            if (current == null || current.version < params.version) {
                                telemetryManager.currentInfo = params;
                            }
                        }
                    }
                }
                client.onPostInitialized(connectionStatus, serviceBroker, resolveResult.version);

                outParcel.writeNoException();
                return true;
            }

            int connectionStatus = inParcel.readInt();
            Bundle connectionHint = (Bundle) ParcelHelper.readTypedObject(inParcel, Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(inParcel);
            // A new Exception is created only so the log carries a stack trace; code 2 is still
            // acknowledged with writeNoException.
            Exception exception = new Exception();
            Log.wtf(StringTable.decodeString(""), StringTable.decodeString(""), exception);
        } else {

            int connectionStatus = inParcel.readInt();
            IBinder serviceBroker = inParcel.readStrongBinder();
            Bundle connectionHint = (Bundle) ParcelHelper.readTypedObject(inParcel, Bundle.CREATOR);
            ParcelHelper.enforceNoDataAvail(inParcel);

            ClientStub client = (ClientStub) this;
            client.onPostInitialized(connectionStatus, serviceBroker, connectionHint);
        }

        outParcel.writeNoException();
        return true;
    }

    public ConnectionStub() {
        super(StringTable.decodeString(""));
    }
}
