/*
 * Forwards notifyEvent across a binder as transaction 1, writing the EventData first and the
 * string second; the receiver must read them in that order.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteListenerProxy extends BinderProxyBase implements EventCallback {
    public RemoteListenerProxy(IBinder iBinder) {
        super(iBinder, Strings.decode(""));
    }

    @Override // app.ads.EventCallback
    public final void notifyEvent(EventData data, String str) throws RemoteException {
        Parcel parcel = obtainParcel();
        BinderUtils.writeArgument(parcel, data);
        parcel.writeString(str);
        sendTransaction(1, parcel);
    }
}
