package app.ads2;

import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialPaidEventListener implements OnPaidEventListener {

    public final InterstitialLoader owner;

    public final InterstitialAd interstitialAd;

    public final String adUnitId;

    public final long loadTime;

    public InterstitialPaidEventListener(InterstitialLoader interstitialLoader, InterstitialAd interstitialAd, String adUnitId, long loadTime) {
        this.owner = interstitialLoader;
        this.interstitialAd = interstitialAd;
        this.adUnitId = adUnitId;
        this.loadTime = loadTime;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        InterstitialLoader interstitialLoader = this.owner;
        InterstitialAd interstitialAd = this.interstitialAd;
        String unitId = this.adUnitId;
        long time = this.loadTime;
        AdInnerCallback adInnerCallback = interstitialLoader.callback;
        if (adInnerCallback != null) {
            double valueMicros = (double) adValue.getValueMicros();
            String mediationAdapterClassName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
            AdFormat adFormat = AdFormat.INTERSTITIAL;
            double d = (double) 1000000;
            adInnerCallback.reportRevenue(valueMicros / d, mediationAdapterClassName, adValue.getCurrencyCode(), String.valueOf(adValue.getPrecisionType()), unitId + time, adFormat.name());
        }
    }
}
