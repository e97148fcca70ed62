/*
 * Handles a successful AdMob native load for one AdmobNativeInterstitialAd. It wraps the ad in an
 * AdmobNativeView stored on that ad object, attaches a paid-event listener, and then reports the
 * load. Closing the view reports the ad as hidden and notifies the shared NativeAdHolder.
 */
package com.cyrito.core.ad.impl.adtype.in.admob;

import android.app.Activity;

import com.cyrito.core.ad.impl.adtype.view.admob.AdmobNativeView;
import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.ui.ad.NativeAdHolder;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ads2.NativePaidEventListener;

import kotlin.Unit;

public final class AdmobNativeLoadListener implements NativeAd.OnNativeAdLoadedListener {

    public final AdmobNativeInterstitialAd interstitialAd;

    public final Activity activity;

    public final String adUnitId;

    /**
     * This is not used for loading here; it is only passed on to the paid-event listener.
     */
    public final long timeoutMillis;

    public AdmobNativeLoadListener(AdmobNativeInterstitialAd interstitialAd, Activity activity, String adUnitId, long timeoutMillis) {
        this.interstitialAd = interstitialAd;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdmobNativeInterstitialAd admobNativeInterstitialAd = interstitialAd;
        // The view is built with the application context and stored before notifyLoaded below, so
        // it is already set when the load is reported.
        admobNativeInterstitialAd.nativeView = new AdmobNativeView(activity.getApplicationContext(), nativeAd, admobNativeInterstitialAd.getConfig(), () -> {
            // The close button: the ad page goes away
            AdInnerCallback callback = admobNativeInterstitialAd.callback;
            if (callback != null) {
                callback.onAdHidden(false);
            }
            NativeAdHolder.instance.notifyClosed();
            return Unit.INSTANCE;
        });
        nativeAd.setOnPaidEventListener(new NativePaidEventListener(admobNativeInterstitialAd, nativeAd, adUnitId, timeoutMillis));
        admobNativeInterstitialAd.notifyLoaded();
    }
}
