/*
 * Connection client for a measurement service that supplies a descriptor, a class name and a
 * minimum APK version to BaseConnectionClient and passes 93 to its constructor. It turns a bound
 * IBinder into an IMeasurementService: a local interface that implements IMeasurementService is
 * used directly, and any other binder is wrapped in RemoteServiceProxy.
 */
package app.measurement;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.rpc.BaseConnectionClient;

public final class ServiceClient extends BaseConnectionClient {
    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields a null interface rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(Strings.decodeString(""));
        return queryLocalInterface instanceof IMeasurementService ? (IMeasurementService) queryLocalInterface : new RemoteServiceProxy(iBinder);
    }

    public ServiceClient(Context context, Looper looper, BaseConnectionClient.ConnectionCallbacks connectionCallbacks, BaseConnectionClient.ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 93, connectionCallbacks, connectionFailedListener);
    }

    @Override
    @NonNull
    public final String getServiceDescriptor() {
        return Strings.decodeString("");
    }

    @Override
    @NonNull
    public final String getServiceClassName() {
        return Strings.decodeString("");
    }

    @Override
    public final int getMinApkVersion() {
        // The base client uses this minimum version when deciding whether to connect.
        return 12451000;
    }
}
