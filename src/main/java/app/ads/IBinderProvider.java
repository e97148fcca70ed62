/*
 * Binder interface with one remote call that turns three wrapped objects into an IBinder.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBinderProvider extends IInterface {
    IBinder obtainBinder(IObjectWrapper context, IObjectWrapper appInfo, IObjectWrapper callback) throws RemoteException;
}
