/*
 * Callback interface that delivers one text message to a listener on each onMessage call.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdMessageListener extends IInterface {
    void onMessage(String message) throws RemoteException;
}
