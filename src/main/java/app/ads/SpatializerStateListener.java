/*
 * Listens for Android Spatializer state changes and reacts the same way to availability changes
 * and to enablement changes: it calls ZM7k() on the owner given to the constructor. Neither the
 * Spatializer argument nor the new boolean value is passed on, so the owner gets no state with the
 * call.
 */
package app.ads;

import android.media.Spatializer;

public final class SpatializerStateListener implements Spatializer.OnSpatializerStateChangedListener {
    public final com.google.android.gms.internal.ads.K3pPNh_2 owner;

    @Override
    public final void onSpatializerAvailableChanged(Spatializer spatializer,
            boolean z) {
        com.google.android.gms.internal.ads.K3pPNh_2 owner = this.owner;
        com.google.android.gms.internal.ads.w_2 defaults = com.google.android.gms.internal.ads.K3pPNh_2.ZM7k;
        owner.ZM7k();
    }

    @Override
    public final void onSpatializerEnabledChanged(Spatializer spatializer, boolean z) {
        com.google.android.gms.internal.ads.K3pPNh_2 owner = this.owner;
        com.google.android.gms.internal.ads.w_2 defaults = com.google.android.gms.internal.ads.K3pPNh_2.ZM7k;
        owner.ZM7k();
    }

    public SpatializerStateListener(com.google.android.gms.internal.ads.K3pPNh_2 nh_2) {
        this.owner = nh_2;
    }
}
