/*
 * Passes a loaded ad on to the public listener, wrapping each result in a UnifiedNativeAdImpl
 * before calling onUnifiedNativeAdLoaded.
 */
package app.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class UnifiedNativeAdListenerAdapter extends CallbackStub2 {
  public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

  public UnifiedNativeAdListenerAdapter(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
    this.listener = listener;
  }

  @Override
  public final void notifyResult(AdsServiceInterface nativeAd) {
    listener.onUnifiedNativeAdLoaded(new UnifiedNativeAdImpl(nativeAd));
  }
}
