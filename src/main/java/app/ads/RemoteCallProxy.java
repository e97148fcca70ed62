/*
 * Binder client side of IStatusListener. The descriptor is passed to the base class, onComplete
 * sends transaction 1 with an empty parcel, and onStatusChanged sends transaction 2 carrying the
 * status int. These codes must match what the receiving side expects.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.measurement.Strings;

public final class RemoteCallProxy extends BinderProxyBase implements IStatusListener {
  public RemoteCallProxy(IBinder iBinder) {
    super(iBinder, Strings.decodeString(""));
  }

  @Override
  public final void onComplete() throws RemoteException {
    sendTransaction(1, obtainParcel());
  }

  @Override
  public final void onStatusChanged(int i) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeInt(i);
    sendTransaction(2, parcel);
  }
}
