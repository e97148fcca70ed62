/*
 * Binder-style callback interface reporting an integer status change and a completion event.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface IStatusListener extends IInterface {

    void onStatusChanged(int status) throws RemoteException;

    void onComplete() throws RemoteException;

}
