/*
 * Adapts internal load results to an app-open load callback. On success, the loaded service is
 * wrapped with the ad unit id in an AppOpenAdImpl. On failure, the internal error is converted to
 * a LoadAdError.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.internal.client.zze;

public final class AppOpenAdLoadListener extends AdLoaderStub {
    @Nullable
    public final AppOpenAd.AppOpenAdLoadCallback callback;
    public final String adUnitId;

    public AppOpenAdLoadListener(AppOpenAd.AppOpenAdLoadCallback callback, String adUnitId) {
        this.callback = callback;
        this.adUnitId = adUnitId;
    }

    /**
     * The integer error variant does nothing; only the other failure path reaches the callback.
     */
    @Override
    public final void zzb(int error) {
    }

    @Override
    public final void setCallback(AdService ad) {
        // The callback is nullable, so both paths do nothing without one.
        if (callback != null) {
            AppOpenAdImpl appOpenAd = new AppOpenAdImpl(ad, adUnitId);
            callback.onAdLoaded(appOpenAd);
        }
    }

    @Override
    public final void setAdListener(zze error) {
        if (callback != null) {
            LoadAdError e = error.zzb();
            callback.onAdFailedToLoad(e);
        }
    }
}
