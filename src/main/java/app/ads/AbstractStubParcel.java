/*
 * Binder stub that turns incoming transactions into listener calls: code 1 reads one string,
 * checks the parcel was fully consumed and passes the string to onResult; code 2 calls onComplete.
 */
package app.ads;

import android.os.Parcel;
import android.os.RemoteException;

import app.measurement.StringTable;

public abstract class AbstractStubParcel extends ParcelableBase implements StringResultListener {
    public static final int VERSION = 0;

    public AbstractStubParcel() {
        super(StringTable.StringDecoder.decodeString(""));
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel data, Parcel reply) throws RemoteException {
        if (i == 1) {
            String value = data.readString();
            ParcelChecks.checkFullyRead(data);
            onResult(value);
        } else if (i != 2) {
            // Codes other than 1 and 2 are reported as unhandled by returning false, and nothing
            // is written to the reply.
            return false;
        } else {
            onComplete();
        }
        // Both handled codes send an empty success reply so the remote caller's transaction does
        // not see an exception.
        reply.writeNoException();
        return true;
    }
}
