/*
 * Routes IronSource ad requests. init(Activity) starts the SDK and, on the main thread, hooks it
 * to that activity's lifecycle, while init(Application) does nothing. Interstitials are always
 * refused. Native or splash requests go to a new IronNativeLoader or IronSplashLoader only when
 * the config's ad format matches the decoded value. Refusals are thrown to the caller as a
 * CustomThrowable, not sent through the callback.
 */
package com.cyrito.core.ad.impl.adtype.initialization.iron;

import app.measurement.StringDecoder;

import text.StringUtils2;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.cyrito.core.ad.abs.AbsAdLoader;
import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.core.ad.impl.data.AdError;
import com.cyrito.utils.throwable.CustomThrowable;
import com.ironsource.mediationsdk.IronSource;

import kotlin.jvm.internal.Intrinsics;

import adconfig.AdConfig;

import ironnative.IronNativeLoader;

import ironsplash.IronSplashLoader;

public final class IronPlatform extends AbsAdLoader {

    @Override
    public final void init(Application application) {
    }

    @Override
    public final void init(Activity act) {
        // When the decoded value is blank, neither the SDK init nor the lifecycle hook happens.
        if (!StringUtils2.isBlank(StringDecoder.decodeString(""))) {
            IronSource.init(act, StringDecoder.decodeString(""));
            // Lifecycle observers must be added on the main thread; posting also defers the hook
            // until after init returns.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (act instanceof FragmentActivity) {
                    ((FragmentActivity) act).getLifecycle().addObserver(new IronPlatform$init$1$1(act));
                }
            });
        }
    }

    @Override
    public final void loadInterstitialAd(Activity act, AdConfig config, AdInnerCallback callback) {
        String message = StringDecoder.decodeString("");
        int code = AdError.UNSUPPORTED.code;
        throw sneakyThrow(new CustomThrowable(message));
    }

    @Override
    public final void loadNativeAd(Activity act, AdConfig config, AdInnerCallback callback) {
        // areEqual is null-safe, so a null adFormat is refused like any other mismatch.
        if (!Intrinsics.areEqual(config.adFormat, StringDecoder.decodeString(""))) {
            String message = StringDecoder.decodeString("");
            int code = AdError.UNSUPPORTED.code;
            throw sneakyThrow(new CustomThrowable(message));
        }
        new IronNativeLoader().load(act, config, callback);
    }

    @Override
    public final void loadSplashAd(Activity act, AdConfig config, AdInnerCallback callback) {
        if (!Intrinsics.areEqual(config.adFormat, StringDecoder.decodeString(""))) {
            String message = StringDecoder.decodeString("");
            int code = AdError.UNSUPPORTED.code;
            throw sneakyThrow(new CustomThrowable(message));
        }
        new IronSplashLoader().load(act, config, callback);
    }

    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op and T is inferred as unchecked at the call sites, so the
        // throwable propagates unchanged without a throws clause.
        throw (T) thrown;
    }
}
