/*
 * Binder stub for incoming transactions: code 1 reads a client binder and a wrapped object from
 * the parcel, passes both to loadAd and writes a no-exception reply.
 */
package app.ads;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbt;
import com.google.android.gms.ads.internal.client.zzbu;

public abstract class BinderStub extends InterfaceBinder implements AdLoader4 {
    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i == 1) {
            zzbu client = zzbt.zzac(parcel.readStrongBinder());
            AdSessionHandle.ObjectWrapper wrapper = LogStringHelper.readWrapper(parcel, parcel);
            ((AdLoaderBinder) this).loadAd(client, wrapper);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }

    public BinderStub() {
        super(C.Strings.decodeString(""));
    }
}
