/*
 * Reports each paid event of one loaded interstitial to the loader's current callback as revenue,
 * tagged with the mediation adapter, currency, precision and the INTERSTITIAL format name.
 */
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
        AdInnerCallback adInnerCallback = this.owner.callback;
        if (adInnerCallback != null) {
            // Micros are divided as a double, so 2,500,000 micros reports 2.5 in the event's
            // currency.
            double valueMicros = adValue.getValueMicros();
            String mediationAdapterClassName = this.interstitialAd.getResponseInfo().getMediationAdapterClassName();
            // The id argument concatenates unit id and load time, for example "abc" and 123 give
            // "abc123", which tells loads of the same unit apart.
            adInnerCallback.reportRevenue(valueMicros / 1000000, mediationAdapterClassName, adValue.getCurrencyCode(), String.valueOf(adValue.getPrecisionType()), this.adUnitId + this.loadTime, AdFormat.INTERSTITIAL.name());
        }
    }
}
