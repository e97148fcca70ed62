/*
 * Forwards each revenue event from one AdView to the callback of the BannerAdLoader that created
 * it. The loader's callback is read when each event arrives, so a callback set or cleared after
 * loading is the one used.
 */
package ads;

import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Listens for banner ad revenue events and forwards them to the loader's ad callback.
 */

public final class BannerPaidEventListener implements OnPaidEventListener {
    public final BannerAdLoader adResponse;
    public final AdView adView;
    public final String adUnitId;
    public final long loadTime;

    public BannerPaidEventListener(BannerAdLoader adResponse, AdView adView, String adUnitId, long loadTime) {
        this.adResponse = adResponse;
        this.adView = adView;
        this.adUnitId = adUnitId;
        this.loadTime = loadTime;
    }

    @Override
    public void onPaidEvent(AdValue value) {
        AdInnerCallback callback = adResponse.callback;
        if (callback != null) {
            ResponseInfo responseInfo = adView.getResponseInfo();
            String adapterName = responseInfo == null ? null : responseInfo.getMediationAdapterClassName();
            // Micros are divided by 1,000,000, so 750,000 becomes 0.75. The adapter name is null
            // when the view has no response info, and the id is adUnitId followed by loadTime.
            callback.reportRevenue(
                    value.getValueMicros() / 1000000.0,
                    adapterName,
                    value.getCurrencyCode(),
                    String.valueOf(value.getPrecisionType()),
                    adUnitId + loadTime,
                    AdFormat.BANNER.name());
        }
    }
}
