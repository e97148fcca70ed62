/*
 * Binder callback interface that takes one RemoteInterfaceMarker response per call.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdResponseListener extends IInterface {
  void onResponse(RemoteInterfaceMarker response) throws RemoteException;
}
