/*
 * Client-side binder proxy that sends one result-listener call, carrying the callback as a typed
 * object, to a remote binder.
 */
package app.ads;

import android.os.IBinder;
import android.os.RemoteException;

public final class AdListenerProxy extends BinderProxyBase implements IResultListener {
    @Override
    public final void notifyResult(AdsServiceInterface callback) throws RemoteException {
        var data = obtainRequest();
        BinderUtils.writeTypedObject(data, callback);
        // Sent as transaction code 1 through transactNoReply, so no reply parcel is read or
        // recycled here.
        transactNoReply(1, data);
    }

    public AdListenerProxy(IBinder binder) {
        super(binder,
                Strings.decodeString(""));
    }
}
