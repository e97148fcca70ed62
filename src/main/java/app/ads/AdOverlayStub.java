/*
 * Turns incoming binder transactions into calls on abstract ad event callbacks that a subclass
 * implements. For each code it reads any arguments from the parcel in order, checks the parcel
 * after reading, invokes the callback, and only then writes an empty success reply.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public abstract class AdOverlayStub extends ParcelableBase implements AdEventListener2 {
    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        // Codes 1 to 7 are handled. Any other code returns false without touching the reply
        // parcel.
        if (i == 1) {
            onAdImpression();
        } else if (i == 2) {
            onAdClosed();
        } else if (i == 3) {
            VersionedService service;
            IBinder readStrongBinder = parcel.readStrongBinder();
            if (readStrongBinder == null) {
                service = null;
            } else {
                // A binder from this process that yields a VersionedService is used as is. Any
                // other binder is wrapped in AdBinderProxy, and a null binder passes null to
                // onAdLoaded.
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(Strings.Strings.decodeString(""));
                if (queryLocalInterface instanceof VersionedService) {
                    service = (VersionedService) queryLocalInterface;
                } else {
                    service = new AdBinderProxy(readStrongBinder);
                }
            }
            BinderUtils.checkNoDataAvail(parcel);
            onAdLoaded(service);
        } else if (i == 4) {
            int readInt = parcel.readInt();
            BinderUtils.checkNoDataAvail(parcel);
            onErrorCode(readInt);
        } else if (i == 5) {
            zze errorInfo = (zze) BinderUtils.readParcelable(parcel, zze.CREATOR);
            BinderUtils.checkNoDataAvail(parcel);
            onAdMetadata(errorInfo);
        } else if (i == 6) {
            onAdOpened();
        } else if (i != 7) {
            return false;
        } else {
            onAdClicked();
        }
        parcel2.writeNoException();
        return true;
    }

    public AdOverlayStub() {
        super(Strings.Strings.decodeString(""));
    }
}
