/*
 * Adapts a native-ad-loaded listener to the callback stub. Each result is wrapped in a new
 * NativeAdWrapper and passed to the listener.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdListenerAdapter extends CallbackStub2 {
  public final NativeAd.OnNativeAdLoadedListener listener;

  public NativeAdListenerAdapter(NativeAd.OnNativeAdLoadedListener l) {
    this.listener = l;
  }

  public final void notifyResult(AdsServiceInterface ad) {
    this.listener.onNativeAdLoaded(new NativeAdWrapper(ad));
  }
}
