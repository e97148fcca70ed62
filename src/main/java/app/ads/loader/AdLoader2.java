/*
 * Routes each ad request to a concrete loader by matching the config's adFormat against a decoded
 * format name. Each slot accepts one format, except interstitial, which accepts two. Every load
 * method compares, then either hands the same activity, config and callback to a newly created
 * loader or throws a CustomThrowable for an unsupported format. Throwables raised here reach the
 * caller as exceptions, not through the callback. init only starts the Google Mobile Ads SDK.
 */
package app.ads.loader;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.app.Application;

import com.cyrito.core.ad.abs.AbsAdLoader;
import com.cyrito.core.ad.impl.adtype.in.admob.AdmobNativeInterstitialAd;
import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.utils.throwable.CustomThrowable;
import com.google.android.gms.ads.MobileAds;

import kotlin.jvm.internal.Intrinsics;

import ads.BannerAdLoader;
import ads.NativeAdLoader;

import app.ads2.InterstitialLoader;

import adconfig.AdConfig;

public final class AdLoader2 extends AbsAdLoader {
    @Override
    public final void loadNativeAd(Activity activity, AdConfig adConfig, AdInnerCallback adInnerCallback) {
        try {
            // Intrinsics.areEqual is null-safe, so a null adFormat simply fails the match and
            // falls through to the throw.
            if (Intrinsics.areEqual(adConfig.adFormat, StringDecoder.decodeString(""))) {
                new BannerAdLoader().load(activity, adConfig, adInnerCallback);
            } else {
                String message = StringDecoder.decodeString("");
                throw new CustomThrowable(message);
            }
        } catch (Throwable th) {
            // Catches both the CustomThrowable thrown just above and anything the delegate throws,
            // and rethrows it unchanged.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void loadFullScreenAd(Activity activity, AdConfig adConfig, AdInnerCallback adInnerCallback) {
        try {
            if (Intrinsics.areEqual(adConfig.adFormat, StringDecoder.decodeString(""))) {
                new AdmobNativeInterstitialAd().load(activity, adConfig, adInnerCallback);
            } else {
                String message = StringDecoder.decodeString("");
                throw new CustomThrowable(message);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void loadInterstitialAd(Activity activity, AdConfig adConfig, AdInnerCallback adInnerCallback) {
        try {
            String adFormat = adConfig.adFormat;
            // The two formats are checked in order, the first match wins, and each branch returns
            // right after delegating.
            if (Intrinsics.areEqual(adFormat, StringDecoder.decodeString(""))) {
                new NativeAdLoader().load(activity, adConfig, adInnerCallback);
                return;
            } else if (Intrinsics.areEqual(adFormat, StringDecoder.decodeString(""))) {
                new AdmobNativeInterstitialAd().load(activity, adConfig, adInnerCallback);
                return;
            } else {
                String message = StringDecoder.decodeString("");
                throw new CustomThrowable(message);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void loadSplashAd(Activity activity, AdConfig adConfig, AdInnerCallback adInnerCallback) {
        try {
            if (Intrinsics.areEqual(adConfig.adFormat, StringDecoder.decodeString(""))) {
                new InterstitialLoader().load(activity, adConfig, adInnerCallback);
            } else {
                String message = StringDecoder.decodeString("");
                throw new CustomThrowable(message);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void init(Application application) {
        // Starts the Google Mobile Ads SDK with the application context; this overload takes no
        // completion listener, so callers get no signal when initialization finishes.
        MobileAds.initialize(application);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(th), and no value
        // is ever returned.
        throw (T) thrown;
    }
}
