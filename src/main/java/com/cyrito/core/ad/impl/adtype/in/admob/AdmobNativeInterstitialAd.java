/*
 * AdMob native ad that is loaded through an AdLoader and shown full screen by launching
 * StartAdPage with an inflated AdmobNativeView. load reports clicks and load failures to callback
 * and hands the loaded ad to AdmobNativeLoadListener. show then needs a started FragmentActivity
 * and a nativeView, and destroy releases the view's media and the native ad.
 */
package com.cyrito.core.ad.impl.adtype.in.admob;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.cyrito.core.ad.impl.adtype.view.admob.AdmobNativeView;
import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.core.ad.impl.data.AdError;
import com.cyrito.ui.ad.StartAdPage;
import com.cyrito.utils.throwable.AdThrowable;
import com.cyrito.utils.throwable.CustomThrowable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import adbase.AdResponse;

import adloader.AdLoader2;

/** An AdMob native ad shown full screen on the native ad page. */
public final class AdmobNativeInterstitialAd extends AdResponse {
    /**
     * show and destroy both check this for null first, so a show made before it is set ends in
     * onAdHidden(true).
     */
    public AdmobNativeView nativeView;

    @Override
    public final void load(Activity activity) {
        // With no activity the load returns at once and no callback is called.
        if (activity == null) {
            return;
        }
        String adUnitId = getConfig().id;
        long loadTime = System.currentTimeMillis();
        // The loader takes the application context, while the activity, the unit id and the
        // request time go to the native ad listener.
        new AdLoader.Builder(activity.getApplicationContext(), adUnitId)
                .forNativeAd(new AdmobNativeLoadListener(this, activity, adUnitId, loadTime))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        // callback is read into a local once, so the null check and the call see
                        // the same object.
                        AdInnerCallback listener = callback;
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        AdInnerCallback listener = callback;
                        if (listener != null) {
                            listener.onAdFailed(new AdThrowable(loadAdError.getMessage(), loadAdError.getCode()));
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    @Override
    public final void show(Object activity, int layoutId) {
        // A host that is not a FragmentActivity has no lifecycle to check, so show fails through
        // onAdFailed.
        if (!(activity instanceof FragmentActivity)) {
            if (callback != null) {
                String message = StringDecoder.decodeString("");
                int code = AdError.INVALID_ACTIVITY.code;
                callback.onAdFailed(new CustomThrowable(message));
            }
            return;
        }
        // A host below STARTED does not get the ad, and the callback hears onAdHidden(true) rather
        // than a failure.
        if (!((FragmentActivity) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            if (callback != null) {
                callback.onAdHidden(true);
            }
            return;
        }
        if (nativeView != null && StartAdPage.launcher.launch((Activity) activity, nativeView.inflateAdView(layoutId))) {
            if (callback != null) {
                callback.onAdShown();
            }
        } else {
            // When no view is loaded or the launcher declines, the cached ad under the config's
            // cacheId is cleared from AdLoader2 before onAdHidden(true) is called.
            AdLoader2.instance.clear(getConfig().cacheId);
            if (callback != null) {
                callback.onAdHidden(true);
            }
        }
    }

    @Override
    public final void destroy() {
        AdmobNativeView view = nativeView;
        if (view != null) {
            ViewGroup mediaContainer = view.getMediaContainer();
            if (mediaContainer != null) {
                mediaContainer.removeAllViews();
            }
            view.getNativeAd().destroy();
        }
    }
}
