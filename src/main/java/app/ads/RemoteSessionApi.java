/*
 * Binder interface whose single call takes three object handles and returns an IBinder.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.wrapper.ObjectHandle;

public interface RemoteSessionApi extends IInterface {

	IBinder openSession(ObjectHandle first, ObjectHandle second, ObjectHandle third) throws RemoteException;
}
