/*
 * Binder proxy for an event service with two calls. logEvent sends the event name under
 * transaction code 1, and flush sends an empty parcel under code 2.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.measurement.StringTable;

public final class EventServiceProxy extends BinderProxyBase implements EventServiceInterface {

    public EventServiceProxy(IBinder binder) {
        super(binder, StringTable.StringDecoder.decodeString(""));
    }

    @Override
    public final void logEvent(String eventName) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(eventName);
        transact(1, parcel);
    }

    @Override
    public final void flush() throws RemoteException {
        transact(2, obtainParcel());
    }
}
