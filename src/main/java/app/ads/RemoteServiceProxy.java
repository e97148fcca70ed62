/*
 * Client-side Binder proxy for a results callback. onResults writes the list as a typed list and
 * sends transaction code 1. onError writes the message string and sends code 2.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class RemoteServiceProxy extends BinderProxyBase implements ResultsCallback {
    public RemoteServiceProxy(IBinder iBinder) {
        super(iBinder, Strings.decodeString(""));
    }

    @Override
    public final void onResults(List list) throws RemoteException {
        Parcel obtain = obtainRequest();
        obtain.writeTypedList(list);
        transact(1, obtain);
    }

    @Override
    public final void onError(String str) throws RemoteException {
        Parcel obtain = obtainRequest();
        obtain.writeString(str);
        transact(2, obtain);
    }
}
