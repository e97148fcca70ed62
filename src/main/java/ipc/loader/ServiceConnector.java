/*
 * Binder proxy with two calls that share one argument layout: a RemoteService, a string, an int
 * and a second RemoteService. They differ only in transaction code, 3 for playAd and 2 for
 * prepareAd, and each reply becomes a RemoteService through IiKaXw_2.xQ.
 */
package ipc.loader;

import app.measurement.StringDecoder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.RemoteService;
import binder.BaseProxy;
import binder.ParcelHelper;

public final class ServiceConnector extends BaseProxy {
    public ServiceConnector(IBinder iBinder) {
        super(iBinder, StringDecoder.decodeString(""));
    }

    public final RemoteService playAd(RemoteService remoteService, String str, int i, RemoteService remoteService2) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, remoteService);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelHelper.writeInterface(parcel, remoteService2);
        return com.anythink.basead.ui.IiKaXw_2.xQ(transact(3, parcel));
    }

    /**
     * Parcels carry no types, so the write order must match the order the service reads; swapping
     * the two interfaces would not be detected here.
     */
    public final RemoteService prepareAd(RemoteService remoteService, String str, int i, RemoteService remoteService2) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, remoteService);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelHelper.writeInterface(parcel, remoteService2);
        return com.anythink.basead.ui.IiKaXw_2.xQ(transact(2, parcel));
    }
}
