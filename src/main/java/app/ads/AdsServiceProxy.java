/*
 * Client-side binder proxy for the ad loader listener callbacks. Each callback builds a fresh
 * parcel through the base class, writes its arguments, and sends the parcel with a fixed
 * transaction code. The codes are impression 1, ready 3, started 4, failed 5, opened 6, result 7,
 * left 8, progress 9 and clicked 11. The receiving stub must use the same codes and read the
 * arguments in the same order.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdsServiceProxy extends BinderProxyBase implements AdLoaderListener {
    public AdsServiceProxy(IBinder iBinder) {
        super(iBinder, Text.Strings.decode(""));
    }

    @Override
    public final void onAdClicked(Dynamic.ObjectHandle objectParcel) throws RemoteException {
        Parcel data = newParcel();
        // The object handle always goes first, so the receiver can read it before any other
        // argument.
        BinderUtils.writeInterface(data, objectParcel);
        // The codes do not follow the declaration order, so changing one misroutes this callback
        // on the remote side.
        send(11, data);
    }

    @Override
    public final void onAdOpened(Dynamic.ObjectHandle objectParcel) throws RemoteException {
        Parcel data = newParcel();
        BinderUtils.writeInterface(data, objectParcel);
        send(6, data);
    }

    @Override
    public final void onAdFailed(Dynamic.ObjectHandle objectParcel) throws RemoteException {
        Parcel data = newParcel();
        BinderUtils.writeInterface(data, objectParcel);
        send(5, data);
    }

    @Override
    public final void onAdResult(Dynamic.ObjectHandle objectParcel, LabelEntry targetingParcel) throws RemoteException {
        Parcel data = newParcel();
        BinderUtils.writeInterface(data, objectParcel);
        // The targeting entry follows the handle, and the reader must unparcel the two in this
        // order.
        BinderUtils.writeObject(data, targetingParcel);
        send(7, data);
    }

    @Override
    public final void onAdImpression(Dynamic.ObjectHandle objectParcel) throws RemoteException {
        Parcel data = newParcel();
        BinderUtils.writeInterface(data, objectParcel);
        send(1, data);
    }

    @Override
    public final void onAdLeft(Dynamic.ObjectHandle objectParcel) throws RemoteException {
        Parcel data = newParcel();
        BinderUtils.writeInterface(data, objectParcel);
        send(8, data);
    }

    @Override
    public final void onAdProgress(Dynamic.ObjectHandle objectParcel, int i) throws RemoteException {
        Parcel data = newParcel();
        BinderUtils.writeInterface(data, objectParcel);
        // The progress int is appended after the handle.
        data.writeInt(i);
        send(9, data);
    }

    @Override
    public final void onAdReady(Dynamic.ObjectHandle objectParcel) throws RemoteException {
        Parcel data = newParcel();
        BinderUtils.writeInterface(data, objectParcel);
        send(3, data);
    }

    @Override
    public final void onAdStarted(Dynamic.ObjectHandle objectParcel) throws RemoteException {
        Parcel data = newParcel();
        BinderUtils.writeInterface(data, objectParcel);
        send(4, data);
    }

}
