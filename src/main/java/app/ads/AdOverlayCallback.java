/*
 * Connects an overlay service to an AdOverlayManager and a shared CallbackHolder. setImmersive
 * only stores a flag, and initialize reads it when it shows the overlay, so the flag must be set
 * before initialize to take effect. Ad listeners are stored on the same holder after a thread
 * check, and the manager's video controller is handed out only behind a flag.
 */
package app.ads;

import android.app.Activity;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzbu;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdn;

public final class AdOverlayCallback extends ServiceStub {
    public boolean immersive = false;
    public final AdOverlayManager overlayManager;
    public final zzbu adsManager;
    public final CallbackHolder callbackHolder;

    @Override
    public final void initialize(AdSessionHandle.IObjectWrapper wrapper, AdCallbackInterface callback) {
        // A RemoteException from either step is logged and swallowed, so callers see a normal
        // return.
        try {
            callbackHolder.adCallback.set(callback);
            // The wrapper must hold an Activity: any other object makes this cast throw
            // ClassCastException, which is not caught here.
            overlayManager.show((Activity) AdSessionHandle.ObjectWrapperImpl.unwrap(wrapper), immersive);
        } catch (RemoteException e) {
            AdLogger.logError(Strings.decodeString(""), e);
        }
    }

    @Override
    public final void setAdListener(zzdg adListener) {
        // The thread check runs before the null test, so it applies even when no holder exists.
        ThreadChecks.checkNotMainThread(Strings.decodeString(""));
        CallbackHolder adsBase = callbackHolder;
        if (adsBase != null) {
            adsBase.adListener.set(adListener);
        }
    }

    // The video controller is only exposed while its feature flag is enabled.
    @Override
    @Nullable
    public final zzdn getVideoController() {
        if ((Boolean) zzba.zzc().e0nA(AdSettingsKt.videoControllerFlag)) {
            return overlayManager.videoController;
        }
        return null;
    }

    public AdOverlayCallback(AdOverlayManager overlayManager, zzbu adsManager, CallbackHolder callbackHolder) {
        this.overlayManager = overlayManager;
        this.adsManager = adsManager;
        this.callbackHolder = callbackHolder;
    }

    @Override
    public final void setImmersive(boolean immersive) {
        // Later changes do not alter an overlay that is already shown.
        this.immersive = immersive;
    }
}
