/*
 * Reports each paid event of a native ad owned by an AdmobNativeInterstitialAd to that owner's
 * current callback as revenue under the NATIVE format name, skipping the report when no callback
 * is set.
 */
package app.ads2;

import com.cyrito.core.ad.impl.adtype.in.admob.AdmobNativeInterstitialAd;
import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativePaidEventListener implements OnPaidEventListener {

    public final AdmobNativeInterstitialAd owner;

    public final NativeAd nativeAd;

    public final String adUnitId;

    public final long loadTime;

    public NativePaidEventListener(AdmobNativeInterstitialAd admobNativeInterstitialAd, NativeAd nativeAd, String adUnitId, long loadTime) {
        this.owner = admobNativeInterstitialAd;
        this.nativeAd = nativeAd;
        this.adUnitId = adUnitId;
        this.loadTime = loadTime;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AdInnerCallback adInnerCallback = this.owner.callback;
        if (adInnerCallback != null) {
            double valueMicros = adValue.getValueMicros();
            // The response info may be null here; the adapter name is then passed as null instead
            // of failing.
            ResponseInfo responseInfo = this.nativeAd.getResponseInfo();
            // Revenue is micros over 1,000,000, and the id is unit id plus load time, as in the
            // interstitial listener.
            adInnerCallback.reportRevenue(valueMicros / 1000000, responseInfo != null ? responseInfo.getMediationAdapterClassName() : null, adValue.getCurrencyCode(), String.valueOf(adValue.getPrecisionType()), this.adUnitId + this.loadTime, AdFormat.NATIVE.name());
        }
    }
}
