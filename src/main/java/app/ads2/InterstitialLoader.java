/*
 * Loads a Google Mobile Ads interstitial for the unit id in the inherited config and later shows
 * it on a started FragmentActivity, reporting outcomes through the inherited callback. load stores
 * the ad and attaches an InterstitialPaidEventListener and an InterstitialContentCallback before
 * calling notifyLoaded, so show must follow a successful load to display anything. When show
 * cannot display the ad, it reports onAdHidden(true) or onAdFailed to a set callback rather than
 * throwing.
 */
package app.ads2;

import app.measurement.StringDecoder;

import adloader.AdLoader2;

import adbase.AdResponse;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.utils.throwable.AdThrowable;
import com.cyrito.utils.throwable.CustomThrowable;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoader extends AdResponse {
    public InterstitialAd interstitialAd;

    @Override
    public final void load(Activity activity) {
        // A null activity returns at once, without loading or notifying the callback.
        if (activity != null) {
            String adUnitId = getConfig().id;
            // Load start time, captured here and joined to the unit id by the paid listener as a
            // per-load key.
            long currentTimeMillis = System.currentTimeMillis();
            AdRequest request = new AdRequest.Builder().build();
            InterstitialAd.load(activity.getApplicationContext(), adUnitId, request, new InterstitialAdLoadCallback() {
                @Override
                public final void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    AdInnerCallback adInnerCallback = InterstitialLoader.this.callback;
                    if (adInnerCallback != null) {
                        // The SDK error's message and code are wrapped into an AdThrowable.
                        adInnerCallback.onAdFailed(new AdThrowable(loadAdError.getMessage(), loadAdError.getCode()));
                    }
                }

                @Override
                public final void onAdLoaded(InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    interstitialAd.setOnPaidEventListener(new InterstitialPaidEventListener(InterstitialLoader.this, interstitialAd, adUnitId, currentTimeMillis));
                    // The ad is stored and its content callback set before notifyLoaded, so
                    // anything reacting to the notification can already call show.
                    InterstitialLoader.this.interstitialAd = interstitialAd;
                    interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(InterstitialLoader.this));
                    InterstitialLoader.this.notifyLoaded();
                }
            });
        }
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void show(Object container, int layoutId) {
        if (container instanceof FragmentActivity) {
            // A FragmentActivity below STARTED, for example one stopped in the background, is not
            // shown to; the attempt is reported as a hidden ad.
            if (!((FragmentActivity) container).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                AdInnerCallback adInnerCallback = this.callback;
                if (adInnerCallback != null) {
                    adInnerCallback.onAdHidden(true);
                    return;
                }
                return;
            }
            InterstitialAd interstitialAd2 = this.interstitialAd;
            if (interstitialAd2 != null) {
                interstitialAd2.show((Activity) container);
            } else {
                AdLoader2.instance.clear(getConfig().cacheId);
                AdInnerCallback adInnerCallback2 = this.callback;
                if (adInnerCallback2 != null) {
                    adInnerCallback2.onAdHidden(true);
                }
            }
        } else {
            // Containers other than FragmentActivity cannot show an interstitial, so this is
            // reported as a failure rather than a hide.
            AdInnerCallback adInnerCallback3 = this.callback;
            if (adInnerCallback3 != null) {
                String message = StringDecoder.decodeString("");
                adInnerCallback3.onAdFailed(new CustomThrowable(message));
            }
        }
    }
}
