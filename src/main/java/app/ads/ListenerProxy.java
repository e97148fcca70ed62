/*
 * Client-side binder proxy that sends three requests to a remote service. Each request has its own
 * transaction code: 1 for loadNativeAd, 2 for requestBannerSignals and 3 for requestSignals. Each
 * method takes a parcel from the base class, writes its arguments in a fixed order through
 * BinderUtils and calls transact. The remote side reads by code and by position, so changing a
 * code or the write order breaks the exchange. The interface token is given to the base
 * constructor.
 */
package app.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ListenerProxy extends BinderProxyBase implements BundleRequestService {
    public ListenerProxy(IBinder iBinder) {
        super(iBinder, Strings.Strings.decodeString(""));
    }

    @Override
    public final void loadNativeAd(final String str, final Bundle bundle, final ServiceInterface2 serviceInterface2) throws RemoteException {
        // loadNativeAd writes the string first, then the bundle, then the callback.
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        BinderUtils.writeBundle(parcel, bundle);
        BinderUtils.writeCallback(parcel, serviceInterface2);
        transact(1, parcel);
    }

    @Override
    public final void requestBannerSignals(Bundle bundle, ServiceInterface2 serviceInterface2) throws RemoteException {
        // Only the bundle and the callback are written, so this call and requestSignals differ on
        // the wire only by transaction code.
        Parcel obtainParcel = obtainParcel();
        BinderUtils.writeBundle(obtainParcel, bundle);
        BinderUtils.writeCallback(obtainParcel, serviceInterface2);
        transact(2, obtainParcel);
    }

    @Override
    public final void requestSignals(Bundle bundle, ServiceInterface2 serviceInterface2) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        BinderUtils.writeBundle(obtainParcel, bundle);
        BinderUtils.writeCallback(obtainParcel, serviceInterface2);
        transact(3, obtainParcel);
    }
}
