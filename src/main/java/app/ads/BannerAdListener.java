/*
 * Reports the outcome of loading one banner back to its AdViewManager. A failure passes on the
 * response id taken from the error. A success passes the ad unit id and the loaded AdView. Both
 * outcomes carry the request id given at construction.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {
    public final AdViewManager owner;
    public final String adUnitId;
    public final AdView adView;
    public final String requestId;

    public BannerAdListener(AdViewManager adViewManager, String adUnitId, AdView adView, String requestId) {
        this.owner = adViewManager;
        this.adUnitId = adUnitId;
        this.adView = adView;
        this.requestId = requestId;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.owner.loadAd(AdViewManager.extractResponseId(loadAdError), this.requestId);
    }

    @Override
    public final void onAdLoaded() {
        this.owner.storeAndLoad(this.adUnitId, this.adView, this.requestId);
    }
}
