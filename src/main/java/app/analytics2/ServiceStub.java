/*
 * Binder stub that turns incoming transactions into calls on this object, which must be an
 * EventListenerAdapter. Code 1 reads two strings, a Bundle and a long in that order and delivers
 * an event. Code 2 replies with an int result, and any other code returns false.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import app.measurement.StringDecoder;

public abstract class ServiceStub extends InterfaceStub implements EventDispatcher {
    public ServiceStub() {
        super(StringDecoder.decodeString(""));
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            int result = ((EventListenerAdapter) this).getResult();
            // The no-exception marker must come before the int, in the order the caller reads the
            // reply.
            parcel2.writeNoException();
            parcel2.writeInt(result);
        } else {
            String readString = parcel.readString();
            String readString2 = parcel.readString();
            Bundle bundle = (Bundle) ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
            long readLong = parcel.readLong();
            ParcelUtils.enforceNoDataAvail(parcel);
            ((EventListenerAdapter) this).onEventReceived(readString, readString2, bundle, readLong);
            parcel2.writeNoException();
        }
        return true;
    }
}
