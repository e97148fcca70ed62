/*
 * Client side of a binder interface. Each method writes its parcelable argument and then its
 * callback binder into a parcel, and sends it as a transaction: code 3 for loadAdRequest, code 1
 * for fetchAdConfig. The interface descriptor is given to the base class at construction.
 */
package app.ads;

import static app.measurement.StringDecoder.decodeString;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy extends BinderProxyBase implements AdRemoteService {
    public RemoteProxy(IBinder binder) {
        super(binder, decodeString(""));
    }

    @Override
    public final void loadAdRequest(ParcelPayload payload, RemoteFileApi callback) throws RemoteException {
        Parcel data = this.obtainParcel();
        BinderUtils.writeParcelable(data, payload);
        BinderUtils.writeInterface(data, callback);
        this.sendTransaction(3, data);
    }

    @Override
    public final void fetchAdConfig(AdResponseInfo info, RemoteFileApi callback) throws RemoteException {
        Parcel data = this.obtainParcel();
        BinderUtils.writeParcelable(data, info);
        BinderUtils.writeInterface(data, callback);
        this.sendTransaction(1, data);
    }
}
