/*
 * Binder-style IInterface with two remote calls, one passing a message string and one
 * argument-free ping.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface MessageListener extends IInterface {
    void reportMessage(String str) throws RemoteException;

    void ping() throws RemoteException;
}
