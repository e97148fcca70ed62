/*
 * Ad loader for the ATSDK platform. init starts the SDK with its id pair, and each load method
 * picks a concrete ad class by the config's format string. Native requests load a TopOnBannerAd.
 * Interstitial requests load a TopOnNativeAd or an AtNativeInterstitialAd, depending on which of
 * two formats matches. Full-screen requests load an AtNativeInterstitialAd and splash requests an
 * InterstitialAdLoader. Any format that a method does not list is thrown as a CustomThrowable
 * instead of being passed to the callback.
 */
package componenttwo;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.app.Application;

import app.ads.topon.TopOnBannerAd;
import app.ads.topon.TopOnNativeAd;

import com.anythink.core.api.ATSDK;
import com.cyrito.core.ad.abs.AbsAdLoader;
import com.cyrito.core.ad.impl.adtype.in.topon.AtNativeInterstitialAd;
import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.core.ad.impl.data.AdError;
import com.cyrito.utils.throwable.CustomThrowable;

import kotlin.jvm.internal.Intrinsics;

import adconfig.AdConfig;

import interstitial.InterstitialAdLoader;

/** The TopOn platform: its banner, native, native full-screen and interstitial ads. */
public final class AdComponentTwo extends AbsAdLoader {
    @Override
    public final void init(Application application) {
        ATSDK.init(application, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
    }

    @Override
    public final void loadNativeAd(Activity activity, AdConfig adConfig, AdInnerCallback callback) {
        if (Intrinsics.areEqual(adConfig.adFormat, StringDecoder.decodeString(""))) {
            new TopOnBannerAd().load(activity, adConfig, callback);
        } else {
            throw sneakyThrow(unsupported());
        }
    }

    @Override
    public final void loadInterstitialAd(Activity activity, AdConfig adConfig, AdInnerCallback callback) {
        String format = adConfig.adFormat;
        // The two formats are checked in order, so the first match wins; an unmatched or null
        // format reaches the throw.
        if (Intrinsics.areEqual(format, StringDecoder.decodeString(""))) {
            new TopOnNativeAd().load(activity, adConfig, callback);
        } else if (Intrinsics.areEqual(format, StringDecoder.decodeString(""))) {
            new AtNativeInterstitialAd().load(activity, adConfig, callback);
        } else {
            throw sneakyThrow(unsupported());
        }
    }

    @Override
    public final void loadFullScreenAd(Activity activity, AdConfig adConfig, AdInnerCallback callback) {
        if (Intrinsics.areEqual(adConfig.adFormat, StringDecoder.decodeString(""))) {
            // Full-screen requests and the second interstitial format share
            // AtNativeInterstitialAd, so a change to that class affects both paths.
            new AtNativeInterstitialAd().load(activity, adConfig, callback);
        } else {
            throw sneakyThrow(unsupported());
        }
    }

    @Override
    public final void loadSplashAd(Activity activity, AdConfig adConfig, AdInnerCallback callback) {
        if (Intrinsics.areEqual(adConfig.adFormat, StringDecoder.decodeString(""))) {
            new InterstitialAdLoader().load(activity, adConfig, callback);
        } else {
            throw sneakyThrow(unsupported());
        }
    }

    private static CustomThrowable unsupported() {
        String message = StringDecoder.decodeString("");
        int code = AdError.UNSUPPORTED_FORMAT.code;
        return new CustomThrowable(message);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable passes through unchanged and undeclared, checked
        // exceptions included.
        throw (T) thrown;
    }
}
