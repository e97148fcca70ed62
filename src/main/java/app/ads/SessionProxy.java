package app.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import strings.Strings;

/**
 * Client-side proxy that sends one-way remote calls: an event with two strings and a Bundle goes
 * out as code 3, and a single message as code 2.
 */
public final class SessionProxy extends BinderProxyBase implements RemoteCallback {

    public SessionProxy(IBinder remote) {
        super(remote, Strings.decodeString(""));
    }

    @Override
    public final void notifyEvent(String s, String s2, Bundle data) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(s);
        obtainAndWriteInterfaceToken.writeString(s2);
        // The bundle is written after both strings, so the receiver must read in that order.
        BinderUtils.writeBundle(obtainAndWriteInterfaceToken, data);
        transact(3, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onMessage(String s) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(s);
        transact(2, obtainAndWriteInterfaceToken);
    }
}
