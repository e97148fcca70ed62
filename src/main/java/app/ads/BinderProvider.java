/*
 * Binder interface that returns an IBinder for a given session wrapper handle.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface BinderProvider extends IInterface {
    IBinder getBinder(AdSessionHandle.e0nA wrapper) throws RemoteException;
}
