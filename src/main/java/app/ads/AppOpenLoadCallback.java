/*
 * Hands the result of an app-open ad load back to an AdViewManager. A successful load passes the
 * ad to storeAndLoad along with the ad unit and key given at construction. A failure passes the
 * error's response id and the key to loadAd.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdViewManager eventHandler;
    public final String valueError;
    public final String key;

    public AppOpenLoadCallback(AdViewManager eventHandler, String adUnit, String key) {
        this.eventHandler = eventHandler;
        // The ad unit is kept in the field named valueError and becomes storeAndLoad's first
        // argument.
        this.valueError = adUnit;
        this.key = key;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.eventHandler.loadAd(AdViewManager.extractResponseId(loadAdError), this.key);
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        this.eventHandler.storeAndLoad(this.valueError, appOpenAd, this.key);
    }
}
