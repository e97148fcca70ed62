/*
 * Holds four values that serve one of two roles, chosen by the constructor used. In the first role
 * it listens for native ad revenue, converts it from micros and passes it to the loader's
 * callback. In the second it waits for a ValueSource and records a named event with stored details
 * on the CrashBridge it yields. Each instance must be used only in its constructor's role, since
 * each method casts the shared fields to that role's types.
 */
package ads;

import app.crash.CrashBridge;
import events.EventDetails;

import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

import deferred.DeferredValue;
import deferred.ValueSource;

/**
 * Forwards native ad revenue events to the loader's ad callback, or records an event on the
 * CrashBridge once it becomes available.
 */
public final class AdPaidEventReporter implements OnPaidEventListener, DeferredValue.Callback {

  // A NativeAdLoader for paid events, a String for recorded events.
  public final Object adResponse;
  // A NativeAd for paid events, an EventDetails for recorded events.
  public final Object nativeAd;
  public final String adUnitId;
  public final long loadTime;

  /**
   * Recording role: eventName goes into adResponse and details into nativeAd, and onAvailable
   * casts them back to those types.
   */
  public AdPaidEventReporter(String adUnitId, String eventName, long loadTime, EventDetails details) {
    this.adUnitId = adUnitId;
    this.adResponse = eventName;
    this.loadTime = loadTime;
    this.nativeAd = details;
  }

  public AdPaidEventReporter(NativeAdLoader adResponse, NativeAd nativeAd, String adUnitId, long loadTime) {
    this.adResponse = adResponse;
    this.nativeAd = nativeAd;
    this.adUnitId = adUnitId;
    this.loadTime = loadTime;
  }

  @Override
  public void onPaidEvent(AdValue value) {
    NativeAdLoader adLoader = (NativeAdLoader) adResponse;
    NativeAd ad = (NativeAd) nativeAd;
    AdInnerCallback callback = adLoader.callback;
    if (callback != null) {
      ResponseInfo responseInfo = ad.getResponseInfo();
      String adapterName = responseInfo == null ? null : responseInfo.getMediationAdapterClassName();

      // Revenue is micros divided by 1,000,000, so 2,500,000 reports as 2.5. The id is adUnitId
      // with loadTime appended as text, so "unit" and 1700 give "unit1700".
      callback.reportRevenue(
          value.getValueMicros() / 1000000.0,
          adapterName,
          value.getCurrencyCode(),
          String.valueOf(value.getPrecisionType()),
          adUnitId + loadTime,
          AdFormat.NATIVE.name());
    }
  }

  @Override
  public void onAvailable(ValueSource provider) {
    // The value from provider.get() must be a CrashBridge, or this cast throws.
    CrashBridge firebaseAnalytics = (CrashBridge) provider.get();
    firebaseAnalytics.recordEvent(adUnitId, (String) adResponse, loadTime, (EventDetails) nativeAd);
  }
}
