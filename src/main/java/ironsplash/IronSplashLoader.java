/*
 * Loads and shows an ironSource LevelPlay interstitial through the SDK's static interstitial
 * calls. load installs a listener that turns SDK events into calls on the base's callback, then
 * starts the load. show checks that it got an Activity and shows the ad only if the SDK reports
 * one ready. The listener is set through a static call rather than being held by this object.
 */
package ironsplash;

import app.measurement.StringDecoder;

import android.app.Activity;

import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.core.ad.impl.data.AdError;
import com.cyrito.utils.throwable.AdThrowable;
import com.cyrito.utils.throwable.CustomThrowable;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import adbase.AdResponse;

/** An ironSource interstitial, shown over the activity. */
public final class IronSplashLoader extends AdResponse {
    @Override
    public final void load(Activity activity) {
        if (activity == null) {
            return;
        }
        long loadTime = System.currentTimeMillis();
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                notifyLoaded();
            }

            @Override
            public void onAdLoadFailed(IronSourceError error) {
                if (callback != null) {
                    callback.onAdFailed(new AdThrowable(error.getErrorMessage(), error.getErrorCode()));
                }
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                // Opening both reports revenue, keyed by the placement id plus the load time, and
                // signals shown. onAdShowSucceeded adds nothing after that.
                AdInnerCallback listener = callback;
                if (listener != null) {
                    listener.reportRevenue(adInfo.getRevenue(), adInfo.getAdNetwork(), null,
                            adInfo.getPrecision(), getConfig().id + loadTime, adInfo.getAdUnit());
                    listener.onAdShown();
                }
            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
            }

            @Override
            public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                // A failed show reports hidden with true, the same signal that show sends when no
                // ad is ready. A normal close sends false.
                if (callback != null) {
                    callback.onAdHidden(true);
                }
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                if (callback != null) {
                    callback.onAdHidden(false);
                }
            }
        });
        IronSource.loadInterstitial();
    }

    @Override
    public final void show(Object activity, int layoutId) {
        // The target must be an Activity, although the static show call below does not take it.
        if (!(activity instanceof Activity)) {
            if (callback != null) {
                String message = StringDecoder.decodeString("");
                int code = AdError.INVALID_ACTIVITY.code;
                callback.onAdFailed(new CustomThrowable(message));
            }
            return;
        }
        // An ad that is not ready is reported as hidden with true, not as a failure.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        } else if (callback != null) {
            callback.onAdHidden(true);
        }
    }
}
