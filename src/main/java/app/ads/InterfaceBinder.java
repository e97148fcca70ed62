/*
 * A base binder that attaches itself under a descriptor and routes calls to dispatchTransaction,
 * which subclasses override.
 */
package app.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceBinder extends Binder implements IInterface {
  public boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
    throw null;
  }

  public InterfaceBinder(String str) {
    attachInterface(this, str);
  }

  @Override
  public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
    // Codes above 16777215 (Binder.LAST_CALL_TRANSACTION) go to Binder's own handling first. User
    // codes must carry the matching interface token, or enforceInterface throws.
    if (i > 16777215) {
      if (super.onTransact(i, parcel, parcel2, i2)) {
        return true;
      }
    } else {
      parcel.enforceInterface(getInterfaceDescriptor());
    }
    return dispatchTransaction(i, parcel, parcel2);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }
}
