/*
 * Binder interface for a remote peer that receives text messages, and events made of an app id, an
 * event id and a Bundle of parameters.
 */
package app.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface {

  void onMessage(String text) throws RemoteException;

  void notifyEvent(String appId, String eventId, Bundle params) throws RemoteException;
}
