/*
 * Binder interface that reports a wrapped result and whether a connection is up.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface ConnectionStatus extends IInterface {
    AdSessionHandle.ObjectWrapper getResult() throws RemoteException;

    boolean isConnected() throws RemoteException;
}
