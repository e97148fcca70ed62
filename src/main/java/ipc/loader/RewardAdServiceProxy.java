/*
 * Client-side binder proxy that packs four calls into Parcels and sends them over an IBinder with
 * fixed transaction codes 7, 4, 2 and 8. Each method writes its arguments in a fixed order, which
 * the remote side must read in the same order. Each reply goes to IiKaXw_2.xQ to produce a
 * RemoteService. The interface descriptor is passed to the base constructor.
 */
package ipc.loader;

import app.measurement.StringDecoder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.RemoteService;
import binder.BaseProxy;
import binder.ParcelHelper;

public final class RewardAdServiceProxy extends BaseProxy {
    public RewardAdServiceProxy(IBinder iBinder) {
        super(iBinder, StringDecoder.decodeString(""));
    }

    public final RemoteService configureAdSession(RemoteService remoteService, String str, boolean z, long j) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, remoteService);
        parcel.writeString(str);
        // The boolean travels as an int, 1 for true and 0 for false.
        parcel.writeInt(z ? 1 : 0);
        parcel.writeLong(j);
        return com.anythink.basead.ui.IiKaXw_2.xQ(transact(7, parcel));
    }

    public final RemoteService requestAdInfo(RemoteService remoteService, String str, int i) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, remoteService);
        parcel.writeString(str);
        parcel.writeInt(i);
        return com.anythink.basead.ui.IiKaXw_2.xQ(transact(4, parcel));
    }

    public final RemoteService prepareAd(RemoteService remoteService, String str, int i) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, remoteService);
        parcel.writeString(str);
        parcel.writeInt(i);
        return com.anythink.basead.ui.IiKaXw_2.xQ(transact(2, parcel));
    }

    /**
     * Same layout as prepareAd plus a trailing second RemoteService, sent under code 8.
     */
    public final RemoteService showAdWithListener(RemoteService remoteService, String str, int i, RemoteService remoteService2) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, remoteService);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelHelper.writeInterface(parcel, remoteService2);
        return com.anythink.basead.ui.IiKaXw_2.xQ(transact(8, parcel));
    }
}
