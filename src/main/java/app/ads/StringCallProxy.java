package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import strings.Strings;

/**
 * Client-side proxy with two one-way calls: reportMessage sends a string as code 1, and ping
 * sends, as code 2, a parcel holding only what obtainParcel puts in it.
 */
public final class StringCallProxy extends BinderProxyBase implements MessageListener {

    public StringCallProxy(IBinder remote) {
        super(remote, Strings.decodeString(""));
    }

    @Override
    public final void reportMessage(String message) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(message);
        transact(1, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void ping() throws RemoteException {
        transact(2, obtainParcel());
    }
}
