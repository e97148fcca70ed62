/*
 * Process-wide holder that passes a native ad view and a close callback between the code that
 * launches the ad and the screen that shows it.
 */
package com.cyrito.ui.ad;

import android.view.View;

import java.lang.ref.WeakReference;

public final class NativeAdHolder {

    public static final AdCacheKey Companion = new AdCacheKey();

    public static final NativeAdHolder instance;

    /**
     * Held weakly, so the view can be collected if nothing else references it before the ad screen
     * reads it.
     */
    public WeakReference<View> adView;
    public INativeIntCallback closeCallback;

    static {
        // The single holder is created inside AdSingletons and copied here when this class
        // initialises.
        AdSingletons singletons = AdSingletons.INSTANCE;
        instance = AdSingletons.HOLDER;
    }

    /**
     * Does nothing if no callback has been set.
     */
    public final void notifyClosed() {
        INativeIntCallback nativeIntCallback = this.closeCallback;
        if (nativeIntCallback != null) {
            nativeIntCallback.onAdClosed();
        }
    }

    public static final class AdCacheKey {
    }

    public static final class AdSingletons {
        public static final AdSingletons INSTANCE = new AdSingletons();
        public static final NativeAdHolder HOLDER = new NativeAdHolder();
    }
}
