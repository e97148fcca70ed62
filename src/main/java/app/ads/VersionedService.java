/*
 * Binder interface that reports a service identifier string and an integer version.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface VersionedService extends IInterface {
    String getIdentifier() throws RemoteException;

    int getVersion() throws RemoteException;
}
