/*
 * Client-side Binder proxy with two calls, each writing one parcelable into a fresh data parcel:
 * code 1 sends a file descriptor and code 2 sends a zzaz payload, neither returning a result.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.zzaz;

public final class ContentProxy extends BinderProxyBase implements RemoteFileApi {
    public ContentProxy(IBinder iBinder) {
        super(iBinder, Strings.Strings.decode(""));
    }

    @Override
    public final void sendFile(ParcelFileDescriptor parcelFileDescriptor) throws RemoteException {
        Parcel data = obtainData();
        BinderUtils.writeParcelable(data, parcelFileDescriptor);
        transactAndReadException(1, data);
    }

    @Override
    public final void dispatchEvent(zzaz payload) throws RemoteException {
        Parcel data = obtainData();
        BinderUtils.writeParcelable(data, payload);
        transactAndReadException(2, data);
    }
}
