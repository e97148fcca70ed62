package ads;

import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Forwards native ad revenue events to the loader's ad callback. (Its second use, recording an
 * event on the CrashBridge, is app.crash.DeferredRecordEvent.)
 */
public final class AdPaidEventReporter implements OnPaidEventListener {

  public final NativeAdLoader adResponse;
  public final NativeAd nativeAd;
  public final String adUnitId;
  public final long loadTime;

  public AdPaidEventReporter(NativeAdLoader adResponse, NativeAd nativeAd, String adUnitId, long loadTime) {
    this.adResponse = adResponse;
    this.nativeAd = nativeAd;
    this.adUnitId = adUnitId;
    this.loadTime = loadTime;
  }

  @Override
  public void onPaidEvent(AdValue value) {
    NativeAdLoader adLoader = adResponse;
    NativeAd ad = nativeAd;
    AdInnerCallback callback = adLoader.callback;
    if (callback != null) {
      ResponseInfo responseInfo = ad.getResponseInfo();
      String adapterName = responseInfo == null ? null : responseInfo.getMediationAdapterClassName();

      callback.reportRevenue(
          value.getValueMicros() / 1000000.0,
          adapterName,
          value.getCurrencyCode(),
          String.valueOf(value.getPrecisionType()),
          adUnitId + loadTime,
          AdFormat.NATIVE.name());
    }
  }
}
