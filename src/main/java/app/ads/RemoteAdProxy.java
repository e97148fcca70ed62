/*
 * Client side of AdService over a remote binder. Each method fills a parcel from obtainParcel with
 * its arguments and sends it under a fixed transaction code: 4 for loadAd, 7 for setListener, 6
 * for setImmersiveMode and 5 for getVideoController. Only getVideoController waits for a reply
 * parcel, so the codes and the order of writes must match the receiving stub.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdm;
import com.google.android.gms.ads.internal.client.zzdn;

public final class RemoteAdProxy extends BinderProxyBase implements AdService {
    public RemoteAdProxy(IBinder iBinder) {
        super(iBinder, Strings.decode(""));
    }

    @Override // app.ads.AdService
    public final void loadAd(eC.e0nA wrapper, AdCallbackInterface callback) throws RemoteException {
        Parcel parcel = obtainParcel();
        BinderUtils.writeArgument(parcel, wrapper);
        BinderUtils.writeArgument(parcel, callback);
        sendTransaction(4, parcel);
    }

    @Override // app.ads.AdService
    public final void setListener(zzdg listener) throws RemoteException {
        Parcel parcel = obtainParcel();
        BinderUtils.writeArgument(parcel, listener);
        sendTransaction(7, parcel);
    }

    @Override // app.ads.AdService
    public final void setImmersiveMode(boolean z11) throws RemoteException {
        Parcel parcel = obtainParcel();
        ClassLoader classLoader = BinderUtils.classLoader;
        // The boolean travels as an int, 1 for true and 0 for false.
        parcel.writeInt(z11 ? 1 : 0);
        sendTransaction(6, parcel);
    }

    @Override // app.ads.AdService
    public final zzdn getVideoController() throws RemoteException {
        // The reply's strong binder is turned into a controller by zzdm.zzb before the reply
        // parcel is recycled, so it must not be read after this method returns.
        Parcel parcel = transactForReply(5, obtainParcel());
        zzdn controller = zzdm.zzb(parcel.readStrongBinder());
        parcel.recycle();
        return controller;
    }
}
