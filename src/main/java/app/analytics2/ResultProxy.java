/*
 * Client-side Binder stub that sends a result Bundle across processes. onResult writes the bundle
 * into a request parcel and issues transaction code 1 on the binder passed to the constructor,
 * which BinderProxy receives along with a decoded string.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ResultProxy extends BinderProxy implements ResultCallback {
    @Override
    public final void onResult(final Bundle bundle) throws RemoteException {
        final Parcel request = this.obtainRequest();
        ParcelUtils.writeBundle(request, bundle);
        this.transact(1, request);
    }
    
    public ResultProxy(final IBinder binder) {
        super(binder, Constants.StringDecoder.decodeString(""));
    }
}
