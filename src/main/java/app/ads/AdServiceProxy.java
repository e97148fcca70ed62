/*
 * Client-side Binder proxy for the ad service. Every method takes a fresh data parcel from
 * obtainData, writes its arguments in a fixed order and sends them under its own transaction code;
 * the remote side tells calls apart only by that code and must read arguments in the same order.
 * Methods with a result use transactWithReply, read the value and recycle the reply, while the
 * others go through transactAndReadException and return nothing.
 */
package app.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdd;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdm;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzl;

public final class AdServiceProxy extends BinderProxyBase implements AdServiceInterface4 {
    public AdServiceProxy(IBinder iBinder) {
        super(iBinder, Strings.Strings.decode(""));
    }

    @Override
    public final Bundle zzb() throws RemoteException {
        // Code 9 returns a Bundle, which is read before the reply is recycled because the parcel
        // must not be touched afterwards.
        Parcel reply = transactWithReply(9, obtainData());
        Bundle bundle = (Bundle) BinderUtils.readParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final zzdn zzc() throws RemoteException {
        Parcel reply = transactWithReply(12, obtainData());
        // Code 12 returns a binder that zzdm.zzb turns into the zzdn interface.
        zzdn zzb = zzdm.zzb(reply.readStrongBinder());
        reply.recycle();
        return zzb;
    }

    @Override
    public final RewardItemInterface zzd() throws RemoteException {
        Parcel reply = transactWithReply(11, obtainData());
        IBinder readStrongBinder = reply.readStrongBinder();
        RewardItemInterface rewardItemInterface = null;
        // A null binder in the reply yields a null result rather than a proxy.
        if (readStrongBinder != null) {
            // If the binder lives in this process, queryLocalInterface hands back the local
            // object; otherwise the raw binder is wrapped in a RewardItemProxy.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(Strings.Strings.decode(""));
            if (queryLocalInterface instanceof RewardItemInterface) {
                rewardItemInterface = (RewardItemInterface) queryLocalInterface;
            } else {
                rewardItemInterface = new RewardItemProxy(readStrongBinder);
            }
        }
        reply.recycle();
        return rewardItemInterface;
    }

    @Override
    public final void zzf(zzl zzl, AdServiceApi adServiceApi) throws RemoteException {
        Parcel data = obtainData();
        BinderUtils.writeParcelable(data, zzl);
        BinderUtils.writeStrongInterface(data, adServiceApi);
        // Code 1 sends the zzl parcelable followed by the api binder.
        transactAndReadException(1, data);
    }

    @Override
    public final void zzg(zzl zzl, AdServiceApi adServiceApi) throws RemoteException {
        Parcel data = obtainData();
        BinderUtils.writeParcelable(data, zzl);
        BinderUtils.writeStrongInterface(data, adServiceApi);
        // Same payload layout as zzf but code 14, so only the code decides which remote operation
        // runs.
        transactAndReadException(14, data);
    }

    @Override
    public final void zzh(boolean z) throws RemoteException {
        Parcel data = obtainData();
        ClassLoader classLoader = BinderUtils.classLoader;
        // The flag travels as an int, 1 for true and 0 for false.
        data.writeInt(z ? 1 : 0);
        transactAndReadException(15, data);
    }

    @Override
    public final void zzi(zzdd zzdd) throws RemoteException {
        Parcel data = obtainData();
        BinderUtils.writeStrongInterface(data, zzdd);
        // Code 8 carries only the zzdd interface binder.
        transactAndReadException(8, data);
    }

    @Override
    public final void zzj(zzdg zzdg) throws RemoteException {
        Parcel data = obtainData();
        BinderUtils.writeStrongInterface(data, zzdg);
        transactAndReadException(13, data);
    }

    @Override
    public final void zzk(AdEventListener2 adEventListener2) throws RemoteException {
        Parcel data = obtainData();
        BinderUtils.writeStrongInterface(data, adEventListener2);
        transactAndReadException(2, data);
    }

    @Override
    public final void zzl(RewardOptionsParcel rewardOptions) throws RemoteException {
        Parcel data = obtainData();
        BinderUtils.writeParcelable(data, rewardOptions);
        // Code 7 carries the options as a parcelable.
        transactAndReadException(7, data);
    }

    @Override
    public final void zzm(AdSessionHandle.IObjectWrapper wrapper) throws RemoteException {
        Parcel data = obtainData();
        BinderUtils.writeStrongInterface(data, wrapper);
        // Code 5 sends the wrapper as a binder.
        transactAndReadException(5, data);
    }
}
