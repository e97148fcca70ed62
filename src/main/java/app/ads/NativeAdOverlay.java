/*
 * Registers an ad view and its asset map with the OverlayService found for the view's context,
 * when there is one.
 */
package app.ads;

import android.os.RemoteException;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;

import javax.annotation.Nonnull;

public final class NativeAdOverlay {
    @Nonnull
    public final View view;
    @Nullable
    public final HashMap assets;
    @Nullable
    public final OverlayService service;

    public NativeAdOverlay(ViewEntry viewEntry) {
        View view = viewEntry.view;
        this.view = view;
        HashMap hashMap = viewEntry.extras;
        this.assets = hashMap;
        this.service = OverlayServices.get(view.getContext());
        // Nothing is registered when no service is found or the asset map is empty; the fields are
        // set either way.
        if (this.service == null || hashMap.isEmpty()) {
            return;
        }
        try {
            // The view and map are wrapped before crossing the service boundary; a RemoteException
            // only logs a warning, so construction does not fail on it.
            this.service.register(new OverlayRequest(new ObjectWrapperImpl<>(this.view), new ObjectWrapperImpl<>(this.assets)));
        } catch (RemoteException e) {
            AdLog.warn(Strings.decodeString(""));
        }
    }
}
