/*
 * Receives interstitial ad events from the ad SDK and forwards them to the loader's callback. The
 * callback is read from the loader at each event, so a callback set or replaced after loading is
 * the one notified, and a null callback silently drops the event. A load counts as successful only
 * when the ad reports ready. SDK errors become throwables, and a video error clears the cached
 * entry before the ad is finished.
 */
package interstitial;

import app.measurement.StringDecoder;

import adreport.ReportAdInfoKt;

import adloader.AdLoader2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.utils.throwable.AdThrowable;
import com.cyrito.utils.throwable.CustomThrowable;

public final class InterstitialAdListener implements ATInterstitialListener {
    /**
     * The same ad instance this listener is registered on, checked for readiness when a load
     * completes.
     */
    public final ATInterstitial interstitial;
    public final InterstitialAdLoader loader;
    public final String placementId;
    /**
     * Time in milliseconds when loading began; it is combined with the placement id to form the
     * report key.
     */
    public final long startTime;

    public InterstitialAdListener(ATInterstitial interstitial, InterstitialAdLoader loader, String placementId, long startTime) {
        this.interstitial = interstitial;
        this.loader = loader;
        this.placementId = placementId;
        this.startTime = startTime;
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        AdInnerCallback adInnerCallback = loader.callback;
        if (adInnerCallback != null) {
            adInnerCallback.onAdClicked();
        }
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        AdInnerCallback callback = loader.callback;
        if (callback != null) {
            // Close finishes the ad with false, while the video error path below passes true.
            callback.onAdFinished(false);
        }
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        // Without an SDK error object the failure is reported as a generic CustomThrowable.
        if (adError == null) {
            AdInnerCallback adInnerCallback = loader.callback;
            if (adInnerCallback != null) {
                adInnerCallback.onAdFailed(new CustomThrowable(StringDecoder.decodeString("")));
            }
        } else {
            AdInnerCallback adInnerCallback = loader.callback;
            if (adInnerCallback != null) {
                String desc = adError.getDesc();
                // The SDK code is parsed as a decimal integer, so a non-numeric code throws
                // NumberFormatException out of this callback instead of reporting the failure.
                int code = Integer.parseInt(adError.getCode());
                adInnerCallback.onAdFailed(new AdThrowable(desc, code));
            }
        }
    }

    @Override
    public void onInterstitialAdLoaded() {
        // The load callback alone is not trusted; if the ad is not ready, the load is reported as
        // a failure instead.
        if (interstitial.isAdReady()) {
            loader.notifyLoaded();
        } else {
            AdInnerCallback adInnerCallback = loader.callback;
            if (adInnerCallback != null) {
                adInnerCallback.onAdFailed(new CustomThrowable(StringDecoder.decodeString("")));
            }
        }
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        // Ad details are reported only when present, but onAdShown below is called in either case.
        if (atAdInfo != null) {
            ReportAdInfoKt.reportAdInfo(
                    atAdInfo,
                    loader.callback,
                    placementId + startTime
            );
        }
        AdInnerCallback adInnerCallback = loader.callback;
        if (adInnerCallback != null) {
            adInnerCallback.onAdShown();
        }
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        // The cached entry for this config is cleared before the callback, so a later request does
        // not reuse this ad.
        AdLoader2.instance.clear(loader.getConfig().cacheId);
        AdInnerCallback adInnerCallback = loader.callback;
        if (adInnerCallback != null) {
            adInnerCallback.onAdFinished(true);
        }
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

    }
}
