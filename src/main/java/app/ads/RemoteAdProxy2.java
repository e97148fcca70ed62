/*
 * Client-side binder proxy for RemoteAdapter. Each method writes its arguments into a parcel from
 * obtainData and sends it with a fixed transaction code: 1 for launchIntent, 2 for sendMetadata
 * and 3 for reportClosed. These codes must match the service's dispatch.
 */
package app.ads;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteAdProxy2 extends BinderProxyBase implements RemoteAdapter {
    public RemoteAdProxy2(IBinder binder) {
        super(binder, text.Strings.decodeString(""));
    }

    @Override
    public final void sendMetadata(app.ads.IObjectWrapper objectWrapper, String key, String value) throws RemoteException {
        Parcel data = obtainData();
        // The order of wrapper, key and value must match the order in which the other side reads
        // them.
        BinderUtils.writeInterface(data, objectWrapper);
        data.writeString(key);
        data.writeString(value);
        this.transact(2, data);
    }

    @Override
    public final void launchIntent(Intent intent) throws RemoteException {
        Parcel data = obtainData();
        BinderUtils.writeParcelable(data, intent);
        this.transact(1, data);
    }

    @Override
    public final void reportClosed() throws RemoteException {
        // Sends no arguments; the parcel holds only what obtainData writes.
        this.transact(3, obtainData());
    }
}
