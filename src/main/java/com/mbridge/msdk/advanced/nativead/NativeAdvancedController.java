/*
 * Runs one native advanced ad slot: a web view inside an inner view, wrapped in an outer view
 * group that the publisher places on screen. Loading goes from loadAd to requestAd to performLoad.
 * performLoad reports failure through the request object when the size is unset, the view is
 * missing or the web environment check fails. Otherwise it hands the view, settings, size and play
 * state to the loader. Showing waits until all three ready steps are marked and the outer group is
 * visible with alpha of at least 0.5. markReadyStep and scroll events both re-run that check. Play
 * state, volume, audio and payload reach the web view only after their setter has been called
 * once, and presentCampaign re-sends them all.
 */
package com.mbridge.msdk.advanced.nativead;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.mbridge.msdk.advanced.nativead.b_2;
import com.mbridge.msdk.advanced.view.MBNativeAdvancedView;
import com.mbridge.msdk.advanced.view.MBNativeAdvancedWebview;
import com.mbridge.msdk.advanced.view.MBOutNativeAdvancedViewGroup;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.ak;
import com.mbridge.msdk.foundation.tools.t_2;
import com.mbridge.msdk.foundation.tools.x;
import com.mbridge.msdk.mbsignalcommon.windvane.g_2;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;

import org.json.JSONObject;

public final class NativeAdvancedController {
    private static String logTag = StringDecoder.decodeString("");

    /**
     * All three flags must be true before checkAndShow shows anything. markReadyStep sets them and
     * clearReadyStep resets them.
     */
    private boolean readyStep1;
    private boolean readyStep2;
    private boolean readyStep3;

    private com.mbridge.msdk.advanced.a.a_2 loader;
    private b_2 request;
    private NativeAdvancedAdListener adListener;
    private AdEventDispatcher eventDispatcher;
    private com.mbridge.msdk.c.d_2 adUnitSettings;

    /**
     * Public so AdEventDispatcher can set it on impression and clear it on close. getRequestId
     * uses it to choose its source.
     */
    public boolean active;
    /**
     * Checked and set under lock in performLoad. Outside code clears it through setLoading.
     */
    private boolean loading;

    /**
     * Stays -1 until setPlayState runs. Only the values 1 and 0 send a command to the web view.
     */
    private int playState;
    /**
     * Each "ready" flag starts false and becomes true on the first call to its setter. Until then
     * the matching apply method neither stores nor sends anything.
     */
    private boolean playStateReady;

    private int volume;
    private boolean volumeReady;

    private int audioState;
    private boolean audioReady;

    /**
     * A zero size blocks loading in performLoad, and makes showCampaignAd report an event instead
     * of presenting.
     */
    private int width;
    private int height;

    /**
     * Guards only the test-and-set of loading in performLoad.
     */
    private Object lock;

    private JSONObject lastPayload;
    private boolean payloadReady;

    /**
     * Throttle flag for the scroll listener. performLoad resets it to true.
     */
    private boolean scrollAllowed;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    private String unitId;
    private String placementId;
    private MBridgeIds ids;

    private com.mbridge.msdk.advanced.a.b_2 campaignManager;

    private MBNativeAdvancedWebview webView;
    private com.mbridge.msdk.advanced.view.a_2 webViewClient;
    private MBNativeAdvancedView advancedView;
    private MBOutNativeAdvancedViewGroup viewGroup;

    private com.mbridge.msdk.c.c_2 sdkInitializer;

    /**
     * Build order matters: the campaign manager must exist before the web view client, which is
     * given campaignManager.b(). If the web view fails to construct, it stays null and the inner
     * view is created without one.
     */
    public NativeAdvancedController(String unitId, String placementId, Activity context) {
        active = false;
        playState = -1;
        playStateReady = false;
        volume = 0;
        volumeReady = false;
        audioState = 0;
        audioReady = false;
        width = 0;
        height = 0;
        lock = new Object();
        payloadReady = false;
        scrollAllowed = true;
        // Runs the visibility check at most once per second while scrolling.
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public final void onScrollChanged() {
                // Trace: a scroll at 0 ms runs the check and blocks further scrolls. Scrolls
                // before the posted task runs at about 1000 ms are ignored. If the outer group is
                // null, nothing re-enables the flag until performLoad resets it.
                if (isScrollAllowed(NativeAdvancedController.this)) {
                    setScrollAllowed(NativeAdvancedController.this, false);

                    if (getOuterGroup(NativeAdvancedController.this) != null) {
                        getOuterGroup(NativeAdvancedController.this).postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                setScrollAllowed(NativeAdvancedController.this, true);
                            }
                        }, 1000L);
                    }

                    // Exceptions from the visibility check are swallowed so a scroll callback
                    // never throws into the view system.
                    try {
                        triggerCheck(NativeAdvancedController.this);
                    } catch (Exception e) {
                    }
                }
            }
        };

        this.unitId = unitId;
        this.placementId = placementId;
        this.ids = new MBridgeIds(unitId, placementId);

        if (campaignManager == null) {
            campaignManager =
                    new com.mbridge.msdk.advanced.a.b_2(com.mbridge.msdk.foundation.controller.a_2.d().f(), this.unitId, this.placementId);
            campaignManager.a(this);
        }

        if (this.webView == null) {
            try {
                this.webView = new MBNativeAdvancedWebview(com.mbridge.msdk.foundation.controller.a_2.d().f());
            } catch (Exception e) {
            }

            if (this.webViewClient == null) {
                try {
                    this.webViewClient =
                            new com.mbridge.msdk.advanced.view.a_2(this.placementId, campaignManager.b(), this);
                } catch (Exception e) {
                }
            }

            if ((this.webView != null) && (this.webViewClient != null)) {
                this.webView.setWebViewClient(this.webViewClient);
            }
        }

        if (advancedView == null) {
            Context appContext = com.mbridge.msdk.foundation.controller.a_2.d().f();
            // The Activity is preferred. A null Activity falls back to the application context.
            Context targetContext = context == null ? appContext : context;
            advancedView = new MBNativeAdvancedView(targetContext);
            advancedView.setAdvancedNativeWebview(webView);

            // Android rejects adding a view that already has a parent, so the web view is attached
            // only when it has none.
            if (webView != null && webView.getParent() == null) {
                advancedView.addView(webView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        if (viewGroup == null) {
            viewGroup = new MBOutNativeAdvancedViewGroup(com.mbridge.msdk.foundation.controller.a_2.d().f());
            ViewGroup.LayoutParams params2;

            if (width != 0 && height != 0) {
                params2 = new ViewGroup.LayoutParams(width, height);
            } else {
                params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            viewGroup.setLayoutParams(params2);
            viewGroup.setProvider(this);
            viewGroup.addView(advancedView);
            // Registered here and removed in destroy. The listener is what makes scrolling re-run
            // checkAndShow.
            viewGroup.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }

        if (sdkInitializer == null) {
            sdkInitializer = new com.mbridge.msdk.c.c_2();
        }

        // Runs on every construction, with the application context, two values from the foundation
        // controller and the placement id.
        sdkInitializer.a(
                com.mbridge.msdk.foundation.controller.a_2.d().f(),
                com.mbridge.msdk.foundation.controller.a_2.d().g(),
                com.mbridge.msdk.foundation.controller.a_2.d().i(),
                placementId
        );
    }

    /**
     * The static accessors let the anonymous scroll listener reach private state and checkAndShow.
     */
    public static boolean isScrollAllowed(NativeAdvancedController controller) {
        return controller.scrollAllowed;
    }

    public static MBOutNativeAdvancedViewGroup getOuterGroup(NativeAdvancedController controller) {
        return controller.viewGroup;
    }

    public static void triggerCheck(NativeAdvancedController controller) {
        controller.checkAndShow();
    }

    public static boolean setScrollAllowed(NativeAdvancedController controller, boolean allowed) {
        controller.scrollAllowed = allowed;
        return allowed;
    }

    /**
     * All six conditions must hold, and ak.a must return false for the current web view. For
     * example, alpha 0.4 blocks the show while 0.5 passes. Each passing check, including repeated
     * ones from scrolling, calls campaignManager.d() and then showCampaignAd again.
     */
    private void checkAndShow() {
        if (readyStep1 && readyStep2 && readyStep3 &&
                !ak.a(advancedView.getAdvancedNativeWebview()) &&
                !(viewGroup.getAlpha() < 0.5F) &&
                viewGroup.getVisibility() == View.VISIBLE) {

            if (campaignManager != null) {
                campaignManager.d();
            }
            showCampaignAd();
        }
    }

    /**
     * An unknown step number changes no flag, but campaignManager.e() still runs.
     */
    public final void clearReadyStep(int stepNumber) {
        switch (stepNumber) {
            case 1:
                readyStep1 = false;
                break;
            case 2:
                readyStep2 = false;
                break;
            case 3:
                readyStep3 = false;
                break;
            default:
                break;
        }

        if (campaignManager != null) {
            campaignManager.e();
        }
    }

    /**
     * Pushes every stored value in a fixed order. Any value whose ready flag is false is skipped
     * inside its apply method. The final call sends the integer from t_2.o for the application
     * context.
     */
    private void applyAllStates() {
        applyPlayState(playState);
        applyVolume(volume);
        applyAudio(audioState);
        applyPayload(lastPayload);
        sendIntToJs(t_2.o(com.mbridge.msdk.foundation.controller.a_2.d().f()));
    }

    /**
     * The state is stored even when the web view is gone, so a later applyAllStates can resend it.
     */
    private void applyAudio(int state) {
        if (audioReady) {
            audioState = state;
            if (webView != null && !webView.isDestoryed()) {
                com.mbridge.msdk.advanced.js.a_2.a(
                        webView,
                        StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""),
                        Integer.valueOf(state)
                );
            }
        }
    }

    private void applyVolume(int volume) {
        if (volumeReady) {
            this.volume = volume;
            if (webView != null && !webView.isDestoryed()) {
                com.mbridge.msdk.advanced.js.a_2.a(
                        webView,
                        StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""),
                        Integer.valueOf(volume)
                );
            }
        }
    }

    /**
     * lastPayload is only replaced once setPayload has run. Before that this method does nothing
     * and the field stays null.
     */
    private void applyPayload(JSONObject jsonObject) {
        if (payloadReady) {
            lastPayload = jsonObject;
            if (webView != null && !webView.isDestoryed()) {
                com.mbridge.msdk.advanced.js.a_2.a(
                        webView,
                        StringDecoder.decodeString(""),
                        "",
                        jsonObject
                );
            }
        }
    }

    /**
     * A state of 1 calls campaignManager.a(true) and 0 calls a(false), each followed by a web view
     * command. Any other value is stored but sends nothing.
     */
    private void applyPlayState(int state) {
        if (playStateReady) {
            playState = state;
            if (webView != null && !webView.isDestoryed()) {
                if (playState == 1) {
                    campaignManager.a(true);
                    com.mbridge.msdk.advanced.js.a_2.a(
                            webView,
                            StringDecoder.decodeString(""),
                            "",
                            null
                    );
                } else if (playState == 0) {
                    campaignManager.a(false);
                    com.mbridge.msdk.advanced.js.a_2.a(
                            webView,
                            StringDecoder.decodeString(""),
                            "",
                            null
                    );
                }
            }
        }
    }

    /**
     * Wraps the value in a one-key JSON object and Base64-encodes it with flag 2 (NO_WRAP, so no
     * line breaks). It then fires it as a windvane event on the web view. Any failure is only
     * logged.
     */
    private void sendIntToJs(int value) {
        if (webView != null && !webView.isDestoryed()) {
            try {
                if (webView != null) {
                    org.json.JSONObject jsonObj = new org.json.JSONObject();
                    jsonObj.put(StringDecoder.decodeString(""), value);
                    g_2.a().a(
                            webView,
                            StringDecoder.decodeString(""),
                            Base64.encodeToString(jsonObj.toString().getBytes(), 2)
                    );
                }
            } catch (Throwable t) {
                x.a(logTag, t.getMessage());
            }
        }
    }

    /**
     * Setting a step re-runs the show check at once. Exceptions from it are swallowed.
     */
    public final void markReadyStep(int stepNumber) {
        switch (stepNumber) {
            case 1:
                readyStep1 = true;
                break;
            case 2:
                readyStep2 = true;
                break;
            case 3:
                readyStep3 = true;
                break;
            default:
                break;
        }

        try {
            checkAndShow();
        } catch (Exception e) {
        }
    }

    /**
     * Active (between impression and close) asks the campaign manager, otherwise the loader. A
     * missing object gives an empty string.
     */
    public final String getRequestId() {
        if (active) {
            if (campaignManager != null) {
                return campaignManager.a();
            }
        } else {
            if (loader != null) {
                return loader.a();
            }
        }
        return "";
    }

    /**
     * Looks up a campaign with an empty target id and both flags true. A null result shows
     * nothing. The settings are fetched once and then cached. Each call replaces the event
     * dispatcher with a new one bound to the current listener.
     */
    private void showCampaignAd() {
        CampaignEx campaign = com.mbridge.msdk.advanced.a.c_2.a(
                advancedView,
                unitId,
                placementId,
                "",
                playState,
                true,
                true
        );
        if (campaign != null) {
            if (adUnitSettings == null) {
                adUnitSettings = com.mbridge.msdk.c.b_2.a().d(
                        com.mbridge.msdk.foundation.controller.a_2.d().g(),
                        placementId
                );
            }

            eventDispatcher = new AdEventDispatcher(this, adListener, campaign);
            if (width != 0 && height != 0) {
                presentCampaign(campaign, false);
            } else {
                // Without a size the campaign is not presented; only a named event is reported.
                eventDispatcher.reportEvent(ids, StringDecoder.decodeString(""));
            }
        }
    }

    public final MBOutNativeAdvancedViewGroup getViewGroup() {
        return viewGroup;
    }

    public final void setAdListener(NativeAdvancedAdListener listener) {
        adListener = listener;
    }

    /**
     * Each call creates a new request holding the listener set at this moment, so a later
     * setAdListener does not reach it. Load type 2 is passed to performLoad.
     */
    public final void requestAd(String trackingId) {
        request = new b_2(this, ids);
        request.a(adListener);
        request.a(trackingId);
        performLoad(trackingId, 2);
    }

    /**
     * A null or empty tracking id fails at once through the listener and starts no request.
     */
    public final void loadAd(String trackingId) {
        if (TextUtils.isEmpty(trackingId)) {
            if (adListener != null) {
                adListener.onLoadFailed(ids, StringDecoder.decodeString(""));
            }
        } else {
            requestAd(trackingId);
        }
    }

    /**
     * Uses the same lookup as showCampaignAd, but with the target id and the first flag false.
     * After destroy the outer group is null, so this returns false.
     */
    public final boolean hasCampaign(String targetId) {
        return viewGroup != null && com.mbridge.msdk.advanced.a.c_2.a(
                advancedView,
                unitId,
                placementId,
                targetId,
                playState,
                false,
                true
        ) != null;
    }

    public final int getPlayState() {
        return playState;
    }

    public final boolean getLoading() {
        return loading;
    }

    public final void setLoading(boolean value) {
        loading = value;
    }

    /**
     * Each setter marks its value ready before applying, so the first value given is stored and
     * pushed.
     */
    public final void setPayload(JSONObject jsonObject) {
        payloadReady = true;
        applyPayload(jsonObject);
    }

    public final void setPlayState(int state) {
        playStateReady = true;
        applyPlayState(state);
    }

    public final void setVolume(int volume) {
        volumeReady = true;
        applyVolume(volume);
    }

    public final void setAudioState(int state) {
        audioReady = true;
        applyAudio(state);
    }

    /**
     * Only accepted when both values are positive. For example, (0, 250) leaves the stored size
     * and layout unchanged.
     */
    public final void setSize(int width, int height) {
        if (width > 0 && height > 0) {
            this.height = width;
            this.width = height;

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(this.width, this.height);
            viewGroup.setLayoutParams(layoutParams);
        }
    }

    /**
     * States are pushed even if the outer group is not attached. The rest runs only while it has a
     * parent. showCampaignAd passes false because it has already made the dispatcher. The campaign
     * manager is recreated if it is missing.
     */
    public final void presentCampaign(CampaignEx campaign, boolean shouldUpdateTracking) {
        applyAllStates();

        if (viewGroup != null && viewGroup.getParent() != null) {
            if (campaign != null && shouldUpdateTracking) {
                if (adUnitSettings == null) {
                    adUnitSettings = com.mbridge.msdk.c.b_2.a().d(
                            com.mbridge.msdk.foundation.controller.a_2.d().g(),
                            placementId
                    );
                }
                eventDispatcher = new AdEventDispatcher(this, adListener, campaign);
            }

            if (campaignManager == null) {
                campaignManager = new com.mbridge.msdk.advanced.a.b_2(
                        com.mbridge.msdk.foundation.controller.a_2.d().f(),
                        unitId,
                        placementId
                );
                campaignManager.a(this);
            }
            sendCampaignToView(campaign);
        }
    }

    /**
     * Stops when the view check fails. Otherwise the current dispatcher is handed over before the
     * campaign, so events from this campaign go to it.
     */
    private void sendCampaignToView(CampaignEx campaign) {
        if (!com.mbridge.msdk.advanced.a.c_2.a(advancedView, campaign, unitId, placementId)) {
            return;
        }

        campaignManager.a(eventDispatcher);
        campaignManager.a(campaign, advancedView, true);
    }

    /**
     * The loader is detached from the view before it is shut down. Outside references are cleared
     * before any view is torn down.
     */
    public final void destroy() {
        if (adListener != null) {
            adListener = null;
        }
        if (request != null) {
            request = null;
        }
        if (eventDispatcher != null) {
            eventDispatcher = null;
        }
        if (loader != null) {
            loader.a((MBNativeAdvancedView) null);
            loader.b();
        }
        if (campaignManager != null) {
            campaignManager.c();
        }
        if (advancedView != null) {
            advancedView.destroy();
        }

        // The key is computed before the outer group is cleared. With unit "u1", placement "p1"
        // and no request id, it is "u1p1".
        com.mbridge.msdk.advanced.common.b_2.b(unitId + placementId + getRequestId());

        if (webViewClient != null) {
            webViewClient.a();
        }

        // After this, getViewGroup returns null and hasCampaign returns false.
        if (viewGroup != null) {
            viewGroup.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            viewGroup.removeAllViews();
            viewGroup = null;
        }
    }

    /**
     * Returns an empty string until the first load that gets past the early checks has created the
     * loader.
     */
    public final String getAdContent(String trackingId) {
        if (loader != null) {
            return loader.a(trackingId);
        }
        return "";
    }

    /**
     * Each early exit reports through the request, if one exists, and returns without touching the
     * loader.
     */
    private void performLoad(String trackingId, int loadType) {
        scrollAllowed = true;

        // A second call during a load is answered through the request and does not start another
        // load. Only the first caller sets loading.
        synchronized (lock) {
            if (loading) {
                if (request != null) {
                    request.a(StringDecoder.decodeString(""), loadType);
                    loading = true;
                }
                return;
            }
            loading = true;
        }

        if (width == 0 || height == 0) {
            if (request != null) {
                request.a(StringDecoder.decodeString(""), loadType);
            }
            return;
        }

        if (advancedView == null) {
            if (request != null) {
                request.a(StringDecoder.decodeString(""), loadType);
            }
            return;
        }

        // An exception from the environment check counts as not ready.
        boolean webEnvReady = false;
        try {
            webEnvReady = com.mbridge.msdk.mbsignalcommon.webEnvCheck.a_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f());
        } catch (Exception e) {
        }

        if (!webEnvReady) {
            if (request != null) {
                request.a(StringDecoder.decodeString(""), loadType);
            }
            return;
        }

        advancedView.clearResStateAndRemoveClose();
        // Settings are refetched on every load. When none exist, defaults for the placement are
        // used.
        adUnitSettings = com.mbridge.msdk.c.b_2.a().f(
                com.mbridge.msdk.foundation.controller.a_2.d().g(),
                placementId
        );

        if (adUnitSettings == null) {
            adUnitSettings = com.mbridge.msdk.c.d_2.c(placementId);
        }

        // The loader is created once and reused by later loads.
        if (loader == null) {
            loader = new com.mbridge.msdk.advanced.a.a_2(unitId, placementId, 0L);
        }

        if (request != null) {
            request.a(trackingId);
            loader.a(request);
        }

        // The view, settings, size and play state are all set before the final call, which
        // receives the tracking id and load type.
        advancedView.resetLoadState();
        loader.a(advancedView);
        loader.a(adUnitSettings);
        loader.a(width, height);
        loader.a(playState);
        loader.a(trackingId, loadType);
    }
}
