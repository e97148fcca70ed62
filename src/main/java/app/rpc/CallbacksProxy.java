/*
 * Binder proxy for ServiceCallbacks. sendResult writes the interface token, the callbacks' binder,
 * an int 1 and the result data, sends transaction 46 synchronously and rethrows any exception the
 * remote side reported.
 */
package app.rpc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import app.binder.BaseStub;
import app.measurement.StringTable;

public final class CallbacksProxy implements ServiceCallbacks {
    public final IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void sendResult(ConnectionCallbacks connectionCallbacks, @Nullable ResultData resultData) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(StringTable.decodeString(""));
            // The cast requires connectionCallbacks to be a BaseStub; any other implementation
            // throws ClassCastException here.
            obtain.writeStrongBinder((BaseStub) connectionCallbacks);
            obtain.writeInt(1);
            RequestCreator.writeRequestToParcel(resultData, obtain, 0);
            this.remote.transact(46, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    public CallbacksProxy(IBinder iBinder) {
        this.remote = iBinder;
    }
}
