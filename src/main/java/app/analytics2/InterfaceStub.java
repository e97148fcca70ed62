/*
 * Binder base that registers itself as the local interface for a descriptor and routes incoming
 * calls. System codes are offered to Binder's own handling first. User codes must carry the
 * matching interface token and then go to handleTransaction, which subclasses override.
 */
package app.analytics2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {

    public InterfaceStub(final String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(final int code, final Parcel data, final Parcel parcel, final int trx) throws RemoteException {
        // codes above the last user call transaction are system transactions
        if (code > 16777215) {
            // A system code that Binder does not handle still falls through to handleTransaction,
            // without any interface check.
            if (super.onTransact(code, data, parcel, trx))
                return true;
        } else
            data.enforceInterface(this.getInterfaceDescriptor());

        return handleTransaction(code, data, parcel);
    }

    public boolean handleTransaction(final int code, final Parcel data, final Parcel parcel) throws RemoteException {
        // The base version throws NullPointerException, so a subclass has to override it to handle
        // any call.
        throw null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

}
