/*
 * Client-side binder proxy that writes each listener call into a Parcel and sends it under a fixed
 * transaction code: 2 for destroy, 3 for setAdUnitId and 4 for setCallback. These codes must match
 * the ones the receiving side dispatches on.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

import util.Strings;

public final class MediationAdapterProxy extends BinderProxyBase implements Listener {
    @Override
    public final void setAdUnitId(String str) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(Strings.decodeString(""));
        transact(3, data);
    }

    @Override
    public final void setCallback(zze error) throws RemoteException {
        Parcel data = obtainData();
        BinderUtils.writeParcelable(data, error);
        transact(4, data);
    }

    @Override
    public final void destroy() throws RemoteException {
        transact(2, obtainData());
    }

    public MediationAdapterProxy(IBinder iBinder) {
        super(iBinder, Strings.decodeString(""));
    }
}
