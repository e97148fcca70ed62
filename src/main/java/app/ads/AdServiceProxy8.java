/*
 * Binder proxy that puts each call into a fresh parcel from the base class, writes the call's
 * single argument and sends the parcel with a fixed transaction code: 1 for the callback
 * interface, 2 for the integer code and 3 for the parcelable.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

import app.measurement.StringDecoder;

public final class AdServiceProxy8 extends BinderProxyBase implements CallbackListener {
    @Override
    public final void setCallback(final AdService service) throws RemoteException {
        final Parcel parcel = this.obtainParcel();
        BinderUtils.writeInterface(parcel, service);
        this.transact(1, parcel);
    }

    @Override
    public final void setAdListener(final zze adError) throws RemoteException {
        final Parcel parcel = this.obtainParcel();
        BinderUtils.writeParcelable(parcel, adError);
        this.transact(3, parcel);
    }

    /**
     * Transaction codes 2 and 3 do not follow method order, so the remote side must map these same
     * numbers.
     */
    @Override
    public final void setErrorCode(final int code) throws RemoteException {
        final Parcel parcel = this.obtainParcel();
        parcel.writeInt(code);
        this.transact(2, parcel);
    }

    public AdServiceProxy8(final IBinder binder) {
        super(binder, StringDecoder.decode(""));
    }
}
