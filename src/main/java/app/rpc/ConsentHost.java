/*
 * Binder stub for AccountCallbacks whose concrete subclass must be CertificateHash. Code 1 replies
 * with the subclass's RemoteService as a strong interface, code 2 replies with its int value, and
 * any other code returns false.
 */
package app.rpc;

import android.os.Parcel;
import android.os.RemoteException;

import app.apiutil.CertificateHash;
import app.binder.BaseStub;
import app.binder.ParcelHelper;
import app.ipc.RemoteService;
import app.measurement.StringTable;

public abstract class ConsentHost extends BaseStub implements AccountCallbacks {
    /**
     * Set to 0 in a static initializer and not read anywhere in this class.
     */
    public static final int VERSION;

    static {
        VERSION = 0;
    }

    @Override
    public final boolean onTransact(int transactionCode, Parcel inParcel, Parcel outParcel) throws RemoteException {

        if (transactionCode == 1) {
            RemoteService sCert = ((CertificateHash) this).getRemoteService();
            outParcel.writeNoException();
            ParcelHelper.writeStrongInterface(outParcel, sCert);
        } else if (transactionCode == 2) {
            int hashCode = ((CertificateHash) this).value;
            outParcel.writeNoException();
            outParcel.writeInt(hashCode);
        } else {
            return false;
        }

        return true;
    }

    public ConsentHost() {
        super(StringTable.decodeString(""));
    }

}
