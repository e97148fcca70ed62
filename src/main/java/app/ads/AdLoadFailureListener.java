/*
 * Ad listener that, when a load fails, asks its AdViewManager to load again for the same ad unit,
 * passing the response id taken from the error.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoadFailureListener extends AdListener {
   public final String adUnitId;
   public final AdViewManager owner;

   public AdLoadFailureListener(AdViewManager owner, String adUnitId) {
      this.owner = owner;
      this.adUnitId = adUnitId;
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      this.owner.loadAd(AdViewManager.extractResponseId(error), this.adUnitId);
   }
}
