/*
 * Loads a Pangle native ad for the configured id, wraps it in a PangleNativeView, and later shows
 * it as a full page through StartAdPage. Only a successful load fills nativeView, so show can
 * display something only after one; otherwise show reports the ad as hidden. Outcomes go through
 * the inherited callback, read at the moment of each event: load failures as onError, show
 * failures as onAdHidden(true), and a launched page as onAdShown.
 */
package com.cyrito.core.ad.impl.adtype.in.pangle;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.cyrito.core.ad.impl.adtype.view.pangle.PangleNativeView;
import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.core.ad.impl.data.AdError;
import com.cyrito.ui.ad.StartAdPage;
import com.cyrito.utils.throwable.AdThrowable;
import com.cyrito.utils.throwable.CustomThrowable;

import adloader.AdLoader2;

import adconfig.AdConfig;

import adbase.AdResponse;

public final class PangleNativeIntersititalAd extends AdResponse {

    /**
     * This is null until a non-null ad arrives in onAdLoaded, and show treats null as a failed
     * show.
     */
    public PangleNativeView nativeView;

    @Override
    public final void destroy() {
        PangleNativeView nativeViewUtils = this.nativeView;
        if (nativeViewUtils != null) {
            ViewGroup viewGroup = nativeViewUtils.getMediaContainer();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
        }
    }

    @Override
    public final void load(Activity activity) {
        // A null activity ends the call with no callback at all, so neither a load nor an error is
        // reported.
        if (activity == null) {
            return;
        }
        PAGNativeRequest pAGNativeRequest = new PAGNativeRequest();
        PAGNativeAd.loadAd(getConfig().id, pAGNativeRequest, new PAGNativeAdLoadListener() {

            @Override
            public final void onAdLoaded(PAGNativeAd pAGNativeAd) {
                // A null ad from the SDK counts as a failure; when no callback is set, it is
                // dropped silently.
                if (pAGNativeAd == null) {
                    AdInnerCallback adInnerCallback = PangleNativeIntersititalAd.this.callback;
                    if (adInnerCallback != null) {
                        String message = StringDecoder.decodeString("");
                        int code = AdError.NULL_AD.code;
                        adInnerCallback.onError(new CustomThrowable(message));
                        return;
                    }
                    return;
                }
                PangleNativeIntersititalAd pangleNativeInterstitialAd = PangleNativeIntersititalAd.this;
                Context applicationContext = activity.getApplicationContext();
                AdConfig config = PangleNativeIntersititalAd.this.getConfig();
                PangleNativeIntersititalAd pangleNativeInterstitialAd2 = PangleNativeIntersititalAd.this;
                // The callback is passed by its current value, so replacing this.callback after
                // the load does not reach the view.
                pangleNativeInterstitialAd.nativeView = new PangleNativeView(applicationContext, pAGNativeAd, config, pangleNativeInterstitialAd2.callback, new PangleOnAdLoaded(pangleNativeInterstitialAd2));
                PangleNativeIntersititalAd.this.notifyLoaded();
            }

            @Override
            public final void onError(int code, String message) {
                AdInnerCallback adInnerCallback = PangleNativeIntersititalAd.this.callback;
                if (adInnerCallback != null) {
                    // The SDK's code and message are wrapped in an AdThrowable for the caller.
                    adInnerCallback.onError(new AdThrowable(message, code));
                }
            }
        });
    }

    @Override
    public final void show(Object act, int layout) {
        if (act instanceof FragmentActivity) {
            // An activity that is not yet started, or already stopped, gets onAdHidden(true);
            // unlike the other failed shows, the cached entry is not cleared here.
            if (!((FragmentActivity) act).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                AdInnerCallback adInnerCallback = this.callback;
                if (adInnerCallback != null) {
                    adInnerCallback.onAdHidden(true);
                    return;
                }
                return;
            }
            PangleNativeView nativeViewUtils = this.nativeView;
            if (nativeViewUtils != null) {
                // launch gets the view built from the layout id and returns whether the page was
                // started; only then is onAdShown sent.
                if (StartAdPage.launcher.launch((Activity) act, nativeViewUtils.inflateAndBind(layout))) {
                    AdInnerCallback adInnerCallback2 = this.callback;
                    if (adInnerCallback2 != null) {
                        adInnerCallback2.onAdShown();
                        return;
                    }
                    return;
                } else {
                    // A failed launch drops the entry cached under the config's cacheId before
                    // reporting the ad as hidden.
                    AdLoader2.instance.clear(getConfig().cacheId);
                    AdInnerCallback adInnerCallback3 = this.callback;
                    if (adInnerCallback3 != null) {
                        adInnerCallback3.onAdHidden(true);
                        return;
                    }
                    return;
                }
            }
            // This is reached when no ad was loaded and is handled the same as a failed launch.
            AdLoader2.instance.clear(getConfig().cacheId);
            AdInnerCallback adInnerCallback4 = this.callback;
            if (adInnerCallback4 != null) {
                adInnerCallback4.onAdHidden(true);
                return;
            }
            return;
        }
        // Any object that is not a FragmentActivity, including null, is reported as an error
        // rather than as hidden.
        AdInnerCallback adInnerCallback5 = this.callback;
        if (adInnerCallback5 != null) {
            String message = StringDecoder.decodeString("");
            int code = AdError.INVALID_ACTIVITY.code;
            adInnerCallback5.onError(new CustomThrowable(message));
        }
    }
}
