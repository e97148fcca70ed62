/*
 * Client-side binder proxy in which each getter makes one remote call, named by a fixed
 * transaction code, with a parcel from obtainParcel, and then takes a single result from the
 * reply. Results come back as a Bundle, as binder interfaces wrapped by asInterface-style helpers,
 * or through xQ. Each getter declares RemoteException for a failed transaction.
 */
package app.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdp;
import com.google.android.gms.ads.internal.client.zzdq;

public final class AdServiceProxy3 extends BinderProxyBase {
    public AdServiceProxy3(IBinder iBinder) {
        super(iBinder, Strings.decodeString(""));
    }

    public final Bundle getExtras() throws RemoteException {
        Parcel transact = transact(15, obtainParcel());
        // The Bundle is read out before recycle, because a recycled parcel returns to the pool and
        // must not be read again.
        Bundle bundle = (Bundle) BinderUtils.readParcelable(transact, Bundle.CREATOR);
        transact.recycle();
        return bundle;
    }

    public final AdMetadata getVideoController() throws RemoteException {
        Parcel transact = transact(19, obtainParcel());
        // The reply carries a strong binder, which the helper turns into the AdMetadata interface
        // the caller uses.
        AdMetadata asInterface = AdMetadataBinder.asInterface(transact.readStrongBinder());
        transact.recycle();
        return asInterface;
    }

    public final AdSessionHandle.IObjectWrapper getNativeAdView() throws RemoteException {
        Parcel transact = transact(18, obtainParcel());
        // For codes 18, 20 and 21 the whole reply parcel is passed to xQ rather than a value being
        // read here.
        AdSessionHandle.IObjectWrapper wrapper = com.anythink.basead.ui.IiKaXw_2.xQ(transact);
        return wrapper;
    }

    public final ImageCallback getAdLoader() throws RemoteException {
        Parcel transact = transact(5, obtainParcel());
        ImageCallback asInterface = BinderAdapter.asInterface(transact.readStrongBinder());
        transact.recycle();
        return asInterface;
    }

    public final zzdq getAppSettings() throws RemoteException {
        Parcel transact = transact(17, obtainParcel());
        zzdq appSettings = zzdp.zzb(transact.readStrongBinder());
        transact.recycle();
        return appSettings;
    }

    public final AdSessionHandle.IObjectWrapper getBannerView() throws RemoteException {
        Parcel transact = transact(20, obtainParcel());
        AdSessionHandle.IObjectWrapper wrapper = com.anythink.basead.ui.IiKaXw_2.xQ(transact);
        return wrapper;
    }

    public final AdSessionHandle.IObjectWrapper getInterstitialView() throws RemoteException {
        Parcel transact = transact(21, obtainParcel());
        AdSessionHandle.IObjectWrapper wrapper = com.anythink.basead.ui.IiKaXw_2.xQ(transact);
        return wrapper;
    }
}
