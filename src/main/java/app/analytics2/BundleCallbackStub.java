/*
 * Binder stub that handles only transaction code 1. It reads a Bundle from the request parcel,
 * hands it to deliverBundle and writes an empty success reply.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import app.measurement.StringTable;

public abstract class BundleCallbackStub extends InterfaceStub implements ResultCallback {
    public BundleCallbackStub() {
        super(StringTable.StringDecoder.decodeString(""));
    }

    @Override // app.analytics2.InterfaceStub
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        // Returning false tells the binder layer that this stub did not handle the code.
        if (i != 1) {
            return false;
        }
        Bundle bundle = (Bundle) ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
        ParcelUtils.enforceInterface(parcel);
        ((BundleFuture) this).deliverBundle(bundle);
        parcel2.writeNoException();
        return true;
    }
}
