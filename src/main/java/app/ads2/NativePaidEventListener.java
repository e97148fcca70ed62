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
        AdmobNativeInterstitialAd admobNativeInterstitialAd = this.owner;
        NativeAd nativeAd = this.nativeAd;
        String unitId = this.adUnitId;
        long time = this.loadTime;
        AdInnerCallback adInnerCallback = admobNativeInterstitialAd.callback;
        if (adInnerCallback != null) {
            double valueMicros = (double) adValue.getValueMicros();
            ResponseInfo responseInfo = nativeAd.getResponseInfo();
            AdFormat adFormat = AdFormat.NATIVE;
            double d = (double) 1000000;
            adInnerCallback.reportRevenue(valueMicros / d, responseInfo != null ? responseInfo.getMediationAdapterClassName() : null, adValue.getCurrencyCode(), String.valueOf(adValue.getPrecisionType()), unitId + time, adFormat.name());
        }
    }
}
