/*
 * Interstitial load callback that reports results back to an AdViewManager. On success it passes
 * the ad unit id, the loaded ad and the placement id to storeAndLoad. On failure it calls loadAd
 * with an id extracted from the error and the placement id.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadListener extends InterstitialAdLoadCallback {

    public final AdViewManager adViewManager;
    public final String adUnitId;
    public final String placementId;

    public InterstitialLoadListener(AdViewManager adViewManager, String adUnitId, String placementId) {
        this.adViewManager = adViewManager;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // The failure path does not use adUnitId; the id taken from the error goes in its place.
        this.adViewManager.loadAd(
                AdViewManager.extractResponseId(loadAdError),
                placementId);
    }

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        adViewManager.storeAndLoad(adUnitId, interstitialAd, placementId);
    }
}
