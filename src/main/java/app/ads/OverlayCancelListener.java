/*
 * Forwards a dialog cancel to the held overlay by calling its zzb(). A null overlay makes the
 * cancel do nothing.
 */
package app.ads;

import android.content.DialogInterface;

import com.google.android.gms.ads.internal.overlay.zzl;

public final class OverlayCancelListener implements DialogInterface.OnCancelListener {
   public final zzl listener;

   public OverlayCancelListener(zzl listener) {
      this.listener = listener;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      zzl overlay = this.listener;
      if (overlay != null) {
         overlay.zzb();
      }

   }
}
