/*
 * Binder interface with one call that delivers optional ResultData together with the caller's
 * ConnectionCallbacks to the remote side.
 */
package app.rpc;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ServiceCallbacks extends IInterface {
    void sendResult(@NonNull ConnectionCallbacks connectionCallbacks, @Nullable ResultData resultData) throws RemoteException;
}
