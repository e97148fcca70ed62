/*
 * Forwards the outcome of one rewarded interstitial load to an AdViewManager, together with the ad
 * unit id and request tag given at construction. On failure, loadAd gets the response id taken
 * from the error and the tag; on success, storeAndLoad gets the unit id, the ad and the tag.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public final class RewardedLoadCallback extends RewardedInterstitialAdLoadCallback {

    public final AdViewManager adViewManager;
    public final String adUnitId;
    public final String requestTag;

    public RewardedLoadCallback(AdViewManager adViewManager, String adUnitId, String requestTag) {
        this.adViewManager = adViewManager;
        this.adUnitId = adUnitId;
        this.requestTag = requestTag;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        this.adViewManager.loadAd(AdViewManager.extractResponseId(error), this.requestTag);
    }

    @Override
    public final void onAdLoaded(Object loaded) {
        // The result must be a RewardedInterstitialAd; any other type throws ClassCastException
        // here.
        RewardedInterstitialAd ad = (RewardedInterstitialAd) loaded;
        this.adViewManager.storeAndLoad(this.adUnitId, ad, this.requestTag);
    }
}
