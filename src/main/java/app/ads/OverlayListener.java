/*
 * Forwards the zzz overlay callback zzg to zzb on the wrapped component's adUnit. The adUnit field
 * is read at call time, so a unit replaced after construction is the one that gets called.
 */
package app.ads;

import com.google.android.gms.ads.internal.overlay.zzz;

public final class OverlayListener implements zzz {
    public final AdComponent component;

    public OverlayListener(AdComponent adComponent) {
        this.component = adComponent;
    }

    @Override // com.google.android.gms.ads.internal.overlay.zzz
    public final void zzg() {
        this.component.adUnit.zzb();
    }
}
