/*
 * Binder stub that unpacks incoming transactions and forwards their payloads to the listener of
 * the StreamReceiverStub it is cast to. Code 1 delivers a file descriptor wrapped as an
 * auto-closing input stream. Code 2 delivers the value read from a zzaz parcelable. Any other code
 * returns false without touching the reply.
 */
package app.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.zzaz;

public abstract class AdsServiceStub extends InterfaceBinder implements FileDescriptorCallback {
    public AdsServiceStub() {
        super(Strings.Decoder.decodeString(""));
    }

    @Override // app.ads.InterfaceBinder
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            android.os.Parcelable.Creator creator = zzaz.CREATOR;
            zzaz readParcelable = (zzaz) BinderUtils.readParcelable(parcel, creator);
            BinderUtils.enforceNoDataAvail(parcel);
            ((StreamReceiverStub) this).callback.listener.zze(readParcelable.zza());
        } else {
            android.os.Parcelable.Creator creator2 = ParcelFileDescriptor.CREATOR;
            ParcelFileDescriptor readParcelable2 = (ParcelFileDescriptor) BinderUtils.readParcelable(parcel, creator2);
            BinderUtils.enforceNoDataAvail(parcel);
            ((StreamReceiverStub) this).callback.listener.zzd(new ParcelFileDescriptor.AutoCloseInputStream(readParcelable2));
        }
        // An empty reply with no exception is written for both handled codes.
        parcel2.writeNoException();
        return true;
    }
}
