/*
 * Receives binder transactions and branches on the code. Code 1 carries a binder for a loaded ad,
 * code 2 an int that is read and dropped, and code 3 a zze error. Any other code returns false so
 * the base binder can handle it. The stub casts itself to AppOpenAdLoadListener, so it works only
 * when the concrete object is that subclass, and results go to its callback only when that
 * callback is non-null.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public abstract class AdLoaderStub extends InterfaceBinder implements CallbackListener {
    public AdLoaderStub() {
        super(Strings.decode(""));
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return false;
                }
                // Reads the error with zze.CREATOR; enforceNoDataAvail then checks that the sender
                // wrote nothing beyond it.
                zze error = (zze) BinderUtils.readTyped(parcel, zze.CREATOR);
                BinderUtils.enforceNoDataAvail(parcel);
                AppOpenAdLoadListener appOpenAdLoadListener = (AppOpenAdLoadListener) this;
                if (appOpenAdLoadListener.callback != null) {
                    appOpenAdLoadListener.callback.onAdFailedToLoad(error.zzb());
                }
            } else {
                parcel.readInt();
                BinderUtils.enforceNoDataAvail(parcel);
            }
        } else {
            // A null binder yields a null proxy. Otherwise an in-process AdService found by
            // queryLocalInterface is used directly, and any other binder is wrapped in a
            // RemoteAdProxy.
            IBinder readStrongBinder = parcel.readStrongBinder();
            AdService remoteAdProxy;
            if (readStrongBinder == null) {
                remoteAdProxy = null;
            } else {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(Strings.decode(""));
                remoteAdProxy = queryLocalInterface instanceof AdService ? (AdService) queryLocalInterface : new RemoteAdProxy(readStrongBinder);
            }
            BinderUtils.enforceNoDataAvail(parcel);
            AppOpenAdLoadListener appOpenAdLoadListener2 = (AppOpenAdLoadListener) this;
            if (appOpenAdLoadListener2.callback != null) {
                // The loaded ad is handed over as an AppOpenAdImpl that pairs the proxy with the
                // listener's adUnitId.
                AppOpenAdImpl appOpenAdImpl = new AppOpenAdImpl(remoteAdProxy, appOpenAdLoadListener2.adUnitId);
                appOpenAdLoadListener2.callback.onAdLoaded(appOpenAdImpl);
            }
        }
        parcel2.writeNoException();
        return true;
    }
}
