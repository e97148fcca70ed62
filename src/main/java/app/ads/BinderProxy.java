/*
 * Client-side Binder proxy that writes three object wrappers into a parcel, sends them as
 * transaction code 1 and returns the IBinder read from the reply.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import strings.Strings;
import app.ads.IObjectWrapper;

public final class BinderProxy extends BinderProxyBase implements IBinderProvider {

    public BinderProxy(IBinder remote) {
        super(remote, Strings.decodeString(""));
    }

    @Override
    public final IBinder obtainBinder(
            IObjectWrapper value,
            IObjectWrapper adInfo,
            IObjectWrapper viewContainer) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        // The wrappers are written in argument order, so the receiving side must read value,
        // adInfo, then viewContainer.
        BinderUtils.writeValue(obtainAndWriteInterfaceToken, value);
        BinderUtils.writeValue(obtainAndWriteInterfaceToken, adInfo);
        BinderUtils.writeValue(obtainAndWriteInterfaceToken, viewContainer);
        Parcel transactWithReply = transactWithReply(1, obtainAndWriteInterfaceToken);
        // The binder is read before the reply is recycled, since a recycled parcel must not be
        // read again.
        IBinder readStrongBinder = transactWithReply.readStrongBinder();
        transactWithReply.recycle();
        return readStrongBinder;
    }
}
