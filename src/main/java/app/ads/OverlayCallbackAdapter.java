/*
 * Adapts the zzx callback to AdClickHandler: zzb forwards its int code to reportErrorCode, and zza
 * does nothing.
 */
package app.ads;

import com.google.android.gms.ads.internal.overlay.zzx;

public final class OverlayCallbackAdapter implements zzx {
   public final AdClickHandler owner;

   public OverlayCallbackAdapter(AdClickHandler owner) {
      this.owner = owner;
   }

   @Override
   public final void zzb(int i) {
      this.owner.reportErrorCode(i);
   }

   @Override
   public final void zza(boolean z) {
   }
}
