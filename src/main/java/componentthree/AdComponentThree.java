/*
 * Ad loader for the PAGSdk platform. init starts the SDK with its app id. Interstitial and
 * full-screen requests both go through loadNative, which loads a PangleNativeIntersititalAd when
 * the config's format matches the one format it supports. Native and splash requests, and any
 * other format, throw a CustomThrowable instead of reporting through the callback, so the caller
 * has to catch it.
 */
package componentthree;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.app.Application;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.cyrito.core.ad.abs.AbsAdLoader;
import com.cyrito.core.ad.impl.adtype.in.pangle.PangleNativeIntersititalAd;
import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.core.ad.impl.data.AdError;
import com.cyrito.utils.throwable.CustomThrowable;

import kotlin.jvm.internal.Intrinsics;

import adconfig.AdConfig;

/** The Pangle platform: its native ads, shown full screen. */
public final class AdComponentThree extends AbsAdLoader {
    @Override
    public final void init(Application application) {
        // Passes null as the init callback, so nothing here learns whether the SDK started.
        PAGSdk.init(application, new PAGConfig.Builder().appId(StringDecoder.decodeString("")).build(), null);
    }

    @Override
    public final void loadInterstitialAd(Activity activity, AdConfig adConfig, AdInnerCallback callback) {
        loadNative(activity, adConfig, callback);
    }

    @Override
    public final void loadFullScreenAd(Activity activity, AdConfig adConfig, AdInnerCallback callback) {
        loadNative(activity, adConfig, callback);
    }

    @Override
    public final void loadNativeAd(Activity activity, AdConfig adConfig, AdInnerCallback callback) {
        throw sneakyThrow(unsupported());
    }

    @Override
    public final void loadSplashAd(Activity activity, AdConfig adConfig, AdInnerCallback callback) {
        throw sneakyThrow(unsupported());
    }

    private void loadNative(Activity activity, AdConfig adConfig, AdInnerCallback callback) {
        // Intrinsics.areEqual is null-safe, so a config with no format falls to the unsupported
        // branch instead of raising a NullPointerException.
        if (Intrinsics.areEqual(adConfig.adFormat, StringDecoder.decodeString(""))) {
            new PangleNativeIntersititalAd().load(activity, adConfig, callback);
        } else {
            throw sneakyThrow(unsupported());
        }
    }

    /**
     * Builds the error that each unsupported path throws, carrying the message string.
     */
    private static CustomThrowable unsupported() {
        String message = StringDecoder.decodeString("");
        int code = AdError.UNSUPPORTED.code;
        return new CustomThrowable(message);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged even
        // when it is checked. The declared RuntimeException return type lets callers write throw
        // sneakyThrow(...), so the compiler sees the branch end.
        throw (T) thrown;
    }
}
