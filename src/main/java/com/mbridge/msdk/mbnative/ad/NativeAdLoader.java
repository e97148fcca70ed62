/*
 * Front end for loading and tracking native ads. Callers supply load and tracking listeners, then
 * call initController to build a NativeController from them. Loads, clicks and view registration
 * are then forwarded to that controller. The click, register and load methods return without
 * effect while no controller exists, and getSessionId yields an empty string then. Every load goes
 * through one private path that refuses a new request while the listener reports a load in
 * progress, and that refusal is delivered as an error on the main thread. Static preload and cache
 * clearing work without any controller.
 */
package com.mbridge.msdk.mbnative.ad;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.CacheUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.mbnative.callback.NativeLoadListener;
import com.mbridge.msdk.mbnative.controller.NativeController;
import com.mbridge.msdk.mbnative.controller.NativePreloader;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.NativeListener.NativeTrackingListener;

import java.util.List;
import java.util.Map;

public class NativeAdLoader {
    /**
     * Bound to the main Looper in both constructors, so error callbacks posted through it run on
     * the UI thread.
     */
    private Handler handler;
    private NativeController controller;
    private NativeLoadListener loadListener;
    private NativeTrackingListener trackingListener;

    public NativeAdLoader(NativeLoadListener nativeLoadListener, NativeTrackingListener nativeTrackingListener) {
        this.loadListener = nativeLoadListener;
        this.trackingListener = nativeTrackingListener;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static bridge so the anonymous Runnable in loadAdInternal can reach the private
     * notifyLoadError; it does not switch threads itself.
     */
    public static void notifyLoadErrorOnMain(NativeAdLoader loader) {
        loader.notifyLoadError();
    }

    /**
     * The error is sent before the listener is reset, so the listener receives the error while
     * still in its pre-reset state.
     */
    private void notifyLoadError() {
        loadListener.onAdLoadError(StringDecoder.decodeString(""));
        loadListener.reset();
    }

    /**
     * Leaves both listeners null; set them before initController, because the controller receives
     * the listener references held at that moment and later setters do not reach it.
     */
    public NativeAdLoader() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Each call creates a fresh NativePreloader and touches no loader instance or controller.
     */
    public static void preload(Map<String, Object> properties, final int loadCount) {
        LogUtils.debug(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        NativePreloader nativePreloader = new NativePreloader();
        nativePreloader.preload(properties, loadCount);
    }

    /**
     * Mode 1 with an empty unit id, whereas loadAd and loadAdForUnit pass mode 0.
     */
    public final void loadAdFromCache() {
        loadAdInternal(1, "");
    }

    public final void clearNativeCache() {
        try {
            CacheUtils.clearCache();
        } catch (Exception e) {
            LogUtils.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }
    }

    /**
     * Any exception from stop is logged and swallowed, including the NullPointerException raised
     * when initController has not run.
     */
    public final void stopController() {
        try {
            this.controller.stop();
        } catch (Exception e) {
            LogUtils.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }

    }

    public final String getSessionId() {
        String sessionId = "";
        if (this.controller != null) {
            sessionId = this.controller.getSessionId();
        }

        return sessionId;
    }

    public final void setLoadListener(NativeLoadListener nativeLoadListener) {
        this.loadListener = nativeLoadListener;
    }

    public final void reportCampaignClick(View view, Campaign campaign) {
        LogUtils.debug(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        if (this.controller == null) {
            return;
        }

        this.controller.reportCampaignClick(campaign, view);
    }

    public final void setTrackingListener(NativeTrackingListener nativeTrackingListener) {
        this.trackingListener = nativeTrackingListener;
    }

    /**
     * Each call builds a new controller and replaces the previous one, capturing the current
     * listeners and properties.
     */
    public final void initController(Context activity, Resources resources, Map<String, Object> properties) {
        this.controller = new NativeController(loadListener, trackingListener, properties, activity);
    }

    public final void loadAd() {
        loadAdInternal(0, "");
    }

    public final void reportCampaignClickWithViews(View view, List<View> list, Campaign campaign) {
        LogUtils.debug(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        if (this.controller == null) {
            return;
        }

        this.controller.reportCampaignClickWithViews(campaign, view, list);
    }

    public final void loadAdForUnit(String unitId) {
        loadAdInternal(0, unitId);
    }

    public final void registerCampaignViewWithList(View view, List<View> list, Campaign campaign) {
        if (this.controller == null) {
            return;
        }

        this.controller.registerCampaignViewWithList(campaign, view, list);
    }

    public final void registerCampaignView(View view, Campaign campaign) {
        LogUtils.debug(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        if (this.controller == null) {
            return;
        }

        this.controller.registerCampaignView(campaign, view);
    }

    /**
     * autoOrMan passes unchanged to NativeController.load. A load proceeds when there is no
     * listener or the listener is not loading, and the listener is reset just before the load.
     * Example: calling loadAd while isLoading() returns true starts no load and reports an error
     * instead.
     */
    private void loadAdInternal(int autoOrMan, String unitId) {
        if (this.controller == null) {
            return;
        }
        if (loadListener == null || !loadListener.isLoading()) {
            if (loadListener != null) {
                loadListener.reset();
            }
            controller.load(autoOrMan, unitId);
            return;
        }

        // The load is refused; the error is reported on the main thread
        if (AdUtils.isMainThread()) {
            // Already on the main thread, so the error is delivered synchronously.
            notifyLoadError();
        } else {
            // From any other thread the error is posted, so listener callbacks still arrive on the
            // main Looper.
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    notifyLoadErrorOnMain(NativeAdLoader.this);
                }
            });
        }
    }
}
