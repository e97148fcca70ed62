/*
 * Binds to a remote ad service through the zzc base class, passing it the unwrapped context, the
 * constant 123 and the caller's connection callbacks. Once connected, xQ turns the raw binder into
 * an AdServiceProxy, and getServiceInterface casts the base class's service object back to that
 * proxy type. isFeatureAvailable combines a settings flag with the features the connected service
 * advertises.
 */
package app.ads;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzc;
import com.google.android.gms.ads.zzg;

public final class AdServiceClient extends zzc {
    public AdServiceClient(Context context, Looper looper, DebugLog.BaseConnectionClient.ConnectionCallbacks connectionCallbacks,
            DebugLog.BaseConnectionClient.ConnectionFailedListener connectionFailedListener) {
        super(SafeContextWrapper.unwrap(context), looper, 123, connectionCallbacks, connectionFailedListener);
    }

    /**
     * Returns whether the feature flag is on and the service reports the required feature.
     */
    public final boolean isFeatureAvailable() {
        AdIdHolder.Feature[] availableFeatures = this.getAvailableFeatures();
        // The flag value is unboxed, so the setting must hold a Boolean.
        boolean result = (Boolean) zzba.zzc().e0nA(AdSettingsKt.serviceFeatureFlag);
        // Both conditions must hold: the flag must be true and zzg.zza must appear among the
        // reported features; either failing gives false.
        if (result && ContextHolder.ArrayUtils.contains(availableFeatures, zzg.zza)) {
            return true;
        }

        return false;
    }

    @Override
    public final IInterface xQ(IBinder iBinder) {
        AdServiceProxy proxy;
        // A null binder yields a null proxy rather than an exception.
        if (iBinder == null) {
            proxy = null;
        } else {
            // queryLocalInterface returns the in-process implementation when there is one; it is
            // reused only if it is already an AdServiceProxy, otherwise a new proxy wraps the
            // binder.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(Strings.decode(""));
            proxy = queryLocalInterface instanceof AdServiceProxy
                    ? (AdServiceProxy) queryLocalInterface
                    : new AdServiceProxy(iBinder);
        }

        return proxy;
    }

    @Override
    public final String XRJkd() {
        return Strings.decode("");
    }

    @Override
    public final String b() {
        return Strings.decode("");
    }

    @Override
    public final AdIdHolder.Feature[] getApiFeatures() {
        return zzg.zzb;
    }

    public final AdServiceProxy getServiceInterface() throws DeadObjectException {
        // The cast relies on the service object having been built by xQ above.
        return (AdServiceProxy) super.getService();
    }
}
