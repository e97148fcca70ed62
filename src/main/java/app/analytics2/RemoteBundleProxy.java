/*
 * Binder client for a remote Bundle exchange: sendBundle writes the Bundle into a request parcel,
 * sends it as transaction code 1 through BinderProxy and reads a Bundle back from the reply.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import strings.StringDecoder;

public final class RemoteBundleProxy extends BinderProxy implements RemoteService {
    public RemoteBundleProxy(IBinder iBinder) {
        super(iBinder, StringDecoder.decodeString(""));
    }

    @Override // app.analytics2.RemoteService
    public final Bundle sendBundle(Bundle bundle) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBundle(obtainRequest, bundle);
        Parcel transactForResult = transactForResult(1, obtainRequest);
        Bundle bundle2 = (Bundle) ParcelUtils.readParcelable(transactForResult, Bundle.CREATOR);
        // Recycled only after the Bundle has been read out of it.
        transactForResult.recycle();
        return bundle2;
    }
}
