/*
 * Binder interface with one call, notifyEvent, which reports an AdEvent together with a string and
 * may throw RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface EventCallback extends IInterface {
	void notifyEvent(AdEvent event, String data) throws RemoteException;
}
