/*
 * Loads and shows an interstitial ad through the ad SDK using the placement from the inherited
 * config. The load method creates the ad with the application context, attaches a listener that
 * reports results back through this loader, starts loading and keeps the ad for showing. The show
 * method displays the ad only on a FragmentActivity that is at least STARTED and only when the ad
 * is ready. Otherwise it finishes or fails through the callback.
 */
package interstitial;

import app.measurement.StringDecoder;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.anythink.interstitial.api.ATInterstitial;
import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.utils.throwable.CustomThrowable;

import adloader.AdLoader2;

import adbase.AdResponse;

public final class InterstitialAdLoader extends AdResponse {
    /**
     * Null until load runs with a non-null activity; each load replaces it with a new ad.
     */
    public ATInterstitial interstitial;

    @Override
    public void load(Activity activity) {
        // A null activity does nothing at all, and no callback is invoked.
        if (activity != null) {
            String adPlacementId = getConfig().id;
            long start = System.currentTimeMillis();
            ATInterstitial interstitialAd = new ATInterstitial(activity.getApplicationContext(), getConfig().id);
            // The listener gets the ad, this loader and the start time directly, so events that
            // arrive before the field below is set still reach the right objects.
            interstitialAd.setAdListener(new InterstitialAdListener(interstitialAd, this, adPlacementId, start));
            interstitialAd.load();
            this.interstitial = interstitialAd;
        }
    }

    @Override
    public void show(Object content, int limit) {
        // Content that is not a FragmentActivity is reported as a failure, not a finish.
        if (content instanceof FragmentActivity fragmentActivity) {
            // Only show while the activity's lifecycle has reached the required state
            if (fragmentActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                // A missing or unready ad clears the cache entry and finishes with true instead of
                // showing.
                if (interstitial != null && interstitial.isAdReady()) {
                    ATInterstitial interstitial = this.interstitial;
                    if (interstitial != null) {
                        // The cast holds because content already matched FragmentActivity above.
                        interstitial.show((Activity) content);
                    } else {
                        AdLoader2.instance.clear(getConfig().cacheId);
                        AdInnerCallback adInnerCallback = this.callback;
                        if (adInnerCallback != null) {
                            adInnerCallback.onAdFinished(true);
                        }
                    }
                } else {
                    AdLoader2.instance.clear(getConfig().cacheId);
                    AdInnerCallback adInnerCallback = this.callback;
                    if (adInnerCallback != null) {
                        adInnerCallback.onAdFinished(true);
                    }
                }
            } else {
                // When the activity is not yet started, the ad finishes with true but its cache
                // entry is kept, unlike the unready-ad branch.
                AdInnerCallback adInnerCallback = this.callback;
                if (adInnerCallback != null) {
                    adInnerCallback.onAdFinished(true);
                }
            }
        } else {
            AdInnerCallback adInnerCallback = this.callback;
            if (adInnerCallback != null) {
                adInnerCallback.onAdFailed(new CustomThrowable(StringDecoder.decodeString("")));
            }
        }
    }

    @Override
    public void destroy() {
    }
}
