/*
 * Builds an AdLoader for the configured unit id. NativeAdLoadedListener handles success, and an
 * inline AdListener reports clicks and load failures to the inherited callback. The loaded
 * AdmobNativeView is kept in adNativeLayout; show inflates it with the caller's layout id into a
 * ViewGroup, and destroy tears it down. show and destroy do nothing until a load has succeeded.
 */
package ads;

import app.measurement.StringDecoder;

import adbase.AdResponse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyrito.core.ad.impl.adtype.view.admob.AdmobNativeView;
import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.core.ad.impl.data.AdError;
import com.cyrito.utils.throwable.AdThrowable;
import com.cyrito.utils.throwable.CustomThrowable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Loads, renders and displays AdMob native ads.
 */
public final class NativeAdLoader extends AdResponse {
  /**
   * Set by NativeAdLoadedListener when a load succeeds, and null until then.
   */
  public AdmobNativeView adNativeLayout;

  @Override
  public void load(Activity context) {
    // A null activity ends load without notifying any callback.
    if (context == null) {
      return;
    }
    String adId = getConfig().id;
    AdLoader.Builder builderAdLoader = new AdLoader.Builder(context.getApplicationContext(), adId);
    // Load start time; combined with adId it forms the revenue id for ads from this request.
    long loadTime = System.currentTimeMillis();

    NativeAdLoadedListener adLoadedListener =
        new NativeAdLoadedListener(this, context, adId, loadTime);

    AdListener adListener =
        new AdListener() {
          @Override
          public void onAdClicked() {
            super.onAdClicked();
            AdInnerCallback listener = callback;
            if (listener != null) {
              listener.onAdClicked();
            }
          }

          @Override
          public void onAdFailedToLoad(final LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            AdInnerCallback listener = callback;
            if (listener != null) {
              listener.onAdFailed(new AdThrowable(loadAdError.getMessage(), loadAdError.getCode()));
            }
          }
        };
    // The loader is built and used at once, and no reference to it is kept.
    builderAdLoader
        .forNativeAd(adLoadedListener)
        .withAdListener(adListener)
        .withNativeAdOptions(new NativeAdOptions.Builder().build())
        .build()
        .loadAd(new AdRequest.Builder().build());
  }

  @Override
  public void show(Object containerView, int layoutId) {
    if (containerView instanceof ViewGroup) {
      if (adNativeLayout != null) {
        // Inflates the native layout from layoutId. The result is detached from any earlier
        // parent, because addView rejects a view that already has one.
        View nativeAdContainer = adNativeLayout.inflateAdView(layoutId);
        ViewGroup parent = (ViewGroup) nativeAdContainer.getParent();
        if (parent != null) {
          parent.removeView(nativeAdContainer);
        }

        ViewGroup nativeHost = (ViewGroup) containerView;
        nativeHost.removeAllViews();
        nativeHost.setVisibility(View.VISIBLE);
        nativeHost.addView(nativeAdContainer);

        AdInnerCallback innerCallback = callback;
        if (innerCallback != null) {
          innerCallback.onAdShown();
        }
      }
    } else {
      AdInnerCallback listener = callback;
      if (listener != null) {
        // A container that is not a ViewGroup, null included, is reported through onAdFailed with
        // a CustomThrowable.
        String message = StringDecoder.decodeString("");
        int errorCode = AdError.INVALID_CONTAINER.code;
        listener.onAdFailed(new CustomThrowable(message));
      }
    }
  }

  @Override
  public void destroy() {
    AdmobNativeView nativeLayout = adNativeLayout;
    if (nativeLayout != null) {
      // Media views are cleared before the NativeAd itself is destroyed.
      ViewGroup mediaContainer = nativeLayout.getMediaView();
      if (mediaContainer != null) {
        mediaContainer.removeAllViews();
      }
      nativeLayout.getNativeAd().destroy();
    }
  }

}
