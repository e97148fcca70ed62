/*
 * Runs when AdMob delivers a native ad. It stores an AdmobNativeView for the ad on the owning
 * NativeAdLoader, attaches an AdPaidEventReporter carrying this load's unit id and start time,
 * then tells the loader the ad has loaded.
 */
package ads;

import android.app.Activity;

import com.cyrito.core.ad.impl.adtype.view.admob.AdmobNativeView;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Converts the loaded native ad into the app's internal ad view and wires its paid-event reporting.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

  public final NativeAdLoader adResponse;
  public final Activity context;
  public final String adUnitId;
  public final long loadTime;

  public NativeAdLoadedListener(NativeAdLoader adResponse, Activity context, String adUnitId, long loadTime) {
    this.adResponse = adResponse;
    this.context = context;
    this.adUnitId = adUnitId;
    this.loadTime = loadTime;
  }

  @Override
  public void onNativeAdLoaded(NativeAd nativeAd) {
    NativeAdLoader adLoader = adResponse;
    // Stored before notifyLoaded, so adNativeLayout is already set when the loader reports the
    // load.
    adLoader.adNativeLayout =
        new AdmobNativeView(context.getApplicationContext(), nativeAd, adLoader.getConfig());
    nativeAd.setOnPaidEventListener(new AdPaidEventReporter(adLoader, nativeAd, adUnitId, loadTime));
    adLoader.notifyLoaded();
  }
}
