/*
 * Coordinates one splash ad for a placement and unit id pair. The constructor builds the bid
 * loader, web view, splash view and config loader, then asks the config loader to preload the
 * unit. There are two show paths. requestAndShow checks the countdown, the ad size and the web
 * environment, then starts a fresh load on a configured SplashLoader. showBidInContainer takes an
 * already cached campaign and passes it through showCampaign to renderCampaign, which puts the
 * splash view into the host container and lets the bid loader show it. Countdown, clickable,
 * timeout, listeners and icon size are copied into the loaders when a load or show starts, so they
 * must be set first.
 */
package com.mbridge.msdk.splash.controller;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.cache.CacheManager;
import com.mbridge.msdk.cache.ConfigLoader;
import com.mbridge.msdk.cache.ConfigSettings;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.NotchUtils;
import com.mbridge.msdk.foundation.tools.ViewUtils2;
import com.mbridge.msdk.mbsignalcommon.base.BaseWebView;
import com.mbridge.msdk.mbsignalcommon.webEnvCheck.WebEnvChecker;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneBridge;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.ZoomOutTypeEnum;
import com.mbridge.msdk.splash.creator.SplashAdLoader;
import com.mbridge.msdk.splash.creator.SplashBidLoader;
import com.mbridge.msdk.splash.creator.SplashLoader;
import com.mbridge.msdk.splash.view.MBSplashPopView;
import com.mbridge.msdk.splash.view.MBSplashView;
import com.mbridge.msdk.splash.view.MBSplashWebview;
import com.mbridge.msdk.splash.view.SplashWebViewClient;

public final class SplashController {
    private static String TAG = StringDecoder.decodeString("");
    private ConfigLoader adRequester;
    /**
     * Defaults to the screen width. computeAdSize may overwrite it, and a width or height of zero
     * makes both show paths fail before anything is loaded.
     */
    private int adWidth = DeviceUtils.getScreenWidth(DeviceInfoManager.getInstance().getAppContext());
    private CampaignEx currentCampaign;
    /**
     * With 1, computeAdSize takes the icon height off the screen height. With 2, it takes the icon
     * width off the screen width. The value is also copied into normalLoader on each load.
     */
    private int layoutMode = 1;
    private View iconView;
    private boolean preloadOnly;
    /**
     * Unit settings from CacheManager. In the bid path its getTimeoutMs value becomes the number
     * of readiness retries in renderCampaign.
     */
    private ConfigSettings campaignCache;
    /**
     * Guards the read and set of requesting in requestAndShow, so two concurrent calls cannot both
     * start a load.
     */
    private Object preloadLock = new Object();
    private Object showLock = new Object();
    private MBSplashWebview splashWebview;
    private SplashLoader normalLoader;
    /**
     * Set by setContainer and handed only to the bid loader. The splash view itself goes into
     * container, which the show methods set.
     */
    private ViewGroup adContainer;
    /**
     * Set true when requestAndShow starts. In this class it is cleared only through setRequesting.
     */
    private boolean requesting;
    /**
     * Set true by SplashShowCallback on show success and false on failure or dismiss.
     * getRequestToken uses it to choose which loader's request id to return.
     */
    public boolean bidding = false;
    private SplashListener loadListener;
    private MBSplashShowListener showListener;
    private String placementId;
    private String unitId;
    private MBridgeIds mbridgeIds;
    private int adHeight = DeviceUtils.getScreenHeight(DeviceInfoManager.getInstance().getAppContext());
    /**
     * normalLoader receives this value times 1000 when it is created, so 5 becomes 5000.
     */
    private long timeout;
    private SplashBidLoader bidLoader;
    private boolean clickable;
    /**
     * Both show paths accept only values from 2 to 10. For example, 1 or 11 makes the request fail
     * with the count appended to the message.
     */
    private int countdown = 5;
    private ViewGroup container;
    private MBSplashView splashView;
    private SplashShowCallback showCallback;
    private MBSplashPopView popView;
    /**
     * Lets pauseSplash and resumeSplash act on the pop view countdown only between startCountdown
     * and finishZoomOut.
     */
    private boolean countdownRunning = false;

    /**
     * The bid loader is built first because the web view client needs its listener. Web view
     * creation may fail, so the splash view can receive a null web view.
     */
    public SplashController(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.mbridgeIds = new MBridgeIds(placementId, unitId);
        if (this.bidLoader == null) {
            this.bidLoader = new SplashBidLoader(DeviceInfoManager.getInstance().getAppContext(), this.placementId, this.unitId);
        }
        if (this.splashWebview == null) {
            try {
                this.splashWebview = new MBSplashWebview(DeviceInfoManager.getInstance().getAppContext());
            } catch (Exception exception) {
                // The WebView may be unavailable; the controller continues without it
            }
            MBSplashWebview splashWebview = this.splashWebview;
            if (splashWebview != null) {
                splashWebview.setWebViewClient(new SplashWebViewClient(unitId, this.bidLoader.getWebViewListener()));
            }
        }
        if (this.splashView == null) {
            this.splashView = new MBSplashView(DeviceInfoManager.getInstance().getAppContext());
            this.splashView.setSplashWebview(this.splashWebview);
        }
        if (this.adRequester == null) {
            this.adRequester = new ConfigLoader();
        }
        // Starts fetching the unit's configuration as soon as the controller exists, ahead of any
        // show call.
        this.adRequester.preloadUnit(DeviceInfoManager.getInstance().getAppContext(), DeviceInfoManager.getInstance().getAdvertisingId(), DeviceInfoManager.getInstance().getCachedIdentifier(), unitId);
    }

    /**
     * Static entry point used by the delayed runnable in renderCampaign to re-enter the private
     * method with a smaller retry count.
     */
    public static void retryShowCampaign(SplashController controller, CampaignEx campaignEx, int ms, boolean isHandleCache) {
        controller.renderCampaign(campaignEx, ms, isHandleCache);
    }

    public final long getTimeout() {
        return this.timeout;
    }

    public final boolean isClickable() {
        return this.clickable;
    }

    public final int getCountdown() {
        return this.countdown;
    }

    /**
     * After a successful show (bidding true) it returns the bid loader's request id, otherwise the
     * normal loader's. If the chosen loader is null it returns an empty string, and it never falls
     * back to the other loader.
     */
    public final String getRequestToken() {
        if (!this.bidding) {
            SplashLoader splashLoader = this.normalLoader;
            if (splashLoader != null) {
                return splashLoader.getRequestId();
            }
        }
        if (this.bidding) {
            SplashBidLoader splashBidLoader = this.bidLoader;
            if (splashBidLoader != null) {
                return splashBidLoader.getRequestId();
            }
        }
        return "";
    }

    /**
     * The flag is set even when no pop view exists yet. The pop view is created only by
     * createPopView, so later pause and resume calls still find it.
     */
    public final void startCountdown() {
        this.countdownRunning = true;
        MBSplashPopView mBSplashPopView = this.popView;
        if (mBSplashPopView != null) {
            mBSplashPopView.startCountDown();
        }
    }

    /**
     * Stops pause and resume from touching the countdown, notifies the listener with a freshly
     * built ids object, then releases the pop view.
     */
    public final void finishZoomOut() {
        this.countdownRunning = false;
        MBSplashShowListener mBSplashShowListener = this.showListener;
        if (mBSplashShowListener != null) {
            mBSplashShowListener.onZoomOutPlayFinish(new MBridgeIds(this.placementId, this.unitId));
        }
        MBSplashPopView mBSplashPopView = this.popView;
        if (mBSplashPopView != null) {
            mBSplashPopView.release();
        }
    }

    /**
     * Resumes the bid loader first. The pop view countdown restarts only if startCountdown ran and
     * finishZoomOut has not.
     */
    public final void resumeSplash() {
        SplashBidLoader splashBidLoader = this.bidLoader;
        if (splashBidLoader != null) {
            splashBidLoader.resume();
        }
        MBSplashPopView mBSplashPopView = this.popView;
        if (mBSplashPopView != null && this.countdownRunning) {
            mBSplashPopView.reStartCountDown();
        }
    }

    /**
     * Mirror of resumeSplash: pauses the bid loader, and pauses the pop view countdown only while
     * it is running.
     */
    public final void pauseSplash() {
        SplashBidLoader splashBidLoader = this.bidLoader;
        if (splashBidLoader != null) {
            splashBidLoader.pause();
        }
        MBSplashPopView mBSplashPopView = this.popView;
        if (mBSplashPopView != null && this.countdownRunning) {
            mBSplashPopView.pauseCountDown();
        }
    }

    /**
     * Drops the campaign and all listener references and releases both loaders. The views,
     * container and pop view are not touched here.
     */
    public final void release() {
        this.currentCampaign = null;
        if (this.showListener != null) {
            this.showListener = null;
        }
        if (this.loadListener != null) {
            this.loadListener = null;
        }
        if (this.showCallback != null) {
            this.showCallback = null;
        }
        SplashLoader splashLoader = this.normalLoader;
        if (splashLoader != null) {
            splashLoader.release();
        }
        SplashBidLoader splashBidLoader = this.bidLoader;
        if (splashBidLoader != null) {
            splashBidLoader.release();
        }
    }

    public final void setContainer(ViewGroup container) {
        this.adContainer = container;
    }

    /**
     * Starts a fresh load with source code 1. Unlike showSplashAd, it does not check the token for
     * emptiness and assigns no container.
     */
    public final void showAd(String token) {
        this.requestAndShow(token, 1);
    }

    /**
     * Looks up the cache with the same settings as showBidInContainer, but passes the two trailing
     * flags as false and true instead of true and false.
     */
    public final boolean hasCachedAd(String token) {
        CampaignEx result = SplashAdLoader.getCachedCampaign(this.splashView, placementId, unitId, token, clickable, countdown, false, true);
        if (result != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resolves the host layout from the activity. If none is found, the failure goes to the show
     * listener, not the load listener.
     */
    public final void showBidInActivity(String token, Activity activity) {
        ViewGroup container = this.findContainer(activity);
        if (container == null) {
            MBSplashShowListener mBSplashShowListener = this.showListener;
            if (mBSplashShowListener != null) {
                mBSplashShowListener.onShowFailed(this.mbridgeIds, StringDecoder.decodeString(""));
                return;
            }
            return;
        }
        this.showBidInContainer(token, container);
    }

    public final boolean isRequesting() {
        return this.requesting;
    }

    /**
     * Same as showAdInActivity except it skips the empty-token check. A missing container is
     * reported to the load listener with source 1.
     */
    public final void showAdInActivityDirect(String token, Activity activity) {
        ViewGroup container = this.findContainer(activity);
        if (container == null) {
            SplashListener splashListener = this.loadListener;
            if (splashListener != null) {
                splashListener.onLoadFailed(StringDecoder.decodeString(""), 1);
                return;
            }
            return;
        }
        this.showAdInContainer(token, container);
    }

    /**
     * Resolves the activity's layout and defers to showAdOrBidInContainer. A missing container
     * fails through the show listener.
     */
    public final void showAdOrBidInActivity(String token, Activity activity) {
        ViewGroup viewGroup = this.findContainer(activity);
        if (viewGroup == null) {
            MBSplashShowListener mBSplashShowListener = this.showListener;
            if (mBSplashShowListener != null) {
                mBSplashShowListener.onShowFailed(this.mbridgeIds, StringDecoder.decodeString(""));
                return;
            }
            return;
        }
        this.showAdOrBidInContainer(token, viewGroup);
    }

    public final void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    public final void setLayoutMode(int mode) {
        this.layoutMode = mode;
    }

    public final void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Only a campaign already in the cache can be shown here. Countdown and size checks run after
     * the lookup, so their failures go through the new SplashShowCallback and are reported as show
     * failures.
     */
    public final void showBidInContainer(String token, ViewGroup container) {
        this.container = container;
        MBSplashView splashView = this.splashView;
        if (splashView != null) {
            splashView.setDevContainer(container);
        }
        CampaignEx campaign = SplashAdLoader.getCachedCampaign(this.splashView, this.placementId, this.unitId, token, this.clickable, this.countdown, true, false);
        if (campaign != null) {
            // Settings are fetched only once, on the first successful lookup. The normal load path
            // instead refreshes them on every call.
            if (this.campaignCache == null) {
                this.campaignCache = CacheManager.getInstance().getOrEmptyAndMark(DeviceInfoManager.getInstance().getAdvertisingId(), this.unitId);
            }
            // A new callback for each shown campaign makes impression and failure reports carry
            // that campaign.
            this.showCallback = new SplashShowCallback(this, this.showListener, campaign);
            if (this.adWidth != 0 && this.adHeight != 0) {
                if (this.countdown >= 2) {
                    if (this.countdown <= 10) {
                        this.showCampaign(campaign, this.campaignCache.getTimeoutMs(), false);
                        return;
                    }
                }
                this.showCallback.onShowFailed(this.mbridgeIds, StringDecoder.decodeString("") + this.countdown);
                return;
            }
            this.showCallback.onShowFailed(this.mbridgeIds, StringDecoder.decodeString(""));
            return;
        }
        // With no cached campaign, failure goes straight to the show listener. No show-failure
        // report is made and bidding is not changed.
        MBSplashShowListener mBSplashShowListener = this.showListener;
        if (mBSplashShowListener != null) {
            mBSplashShowListener.onShowFailed(this.mbridgeIds, StringDecoder.decodeString(""));
        }
    }

    /**
     * The wrapper is created once with this controller's ids. Later calls only swap the app
     * listener inside it, so loaders holding the wrapper see the change.
     */
    public final void setLoadListener(MBSplashLoadListener listener) {
        if (this.loadListener == null) {
            this.loadListener = new SplashListener(this, this.mbridgeIds);
        }
        this.loadListener.setListener(listener);
    }

    /**
     * Records the container for renderCampaign and the splash view, then starts a fresh load with
     * source code 2.
     */
    public final void showAdInContainer(String token, ViewGroup container) {
        this.container = container;
        MBSplashView mBSplashView = this.splashView;
        if (mBSplashView != null) {
            mBSplashView.setDevContainer(container);
        }
        this.requestAndShow(token, 2);
    }

    /**
     * A non-empty token always goes to the cached bid path. An empty token fails through the show
     * listener.
     */
    public final void showAdOrBidInContainer(String token, ViewGroup viewGroup) {
        if (TextUtils.isEmpty(token)) {
            MBSplashShowListener mBSplashShowListener = this.showListener;
            if (mBSplashShowListener != null) {
                mBSplashShowListener.onShowFailed(this.mbridgeIds, StringDecoder.decodeString(""));
                return;
            }
        } else {
            this.showBidInContainer(token, viewGroup);
        }
    }

    public final void setShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    /**
     * Rejects an empty token through the load listener with source 1 before starting a load.
     */
    public final void showSplashAd(String token) {
        if (TextUtils.isEmpty(token)) {
            SplashListener mBSplashLoadListener = this.loadListener;
            if (mBSplashLoadListener != null) {
                mBSplashLoadListener.onLoadFailed(StringDecoder.decodeString(""), 1);
                return;
            }
            return;
        }
        this.requestAndShow(token, 1);
    }

    public final void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public final void setPreloadOnly(boolean preloadOnly) {
        this.preloadOnly = preloadOnly;
    }

    public final void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    /**
     * Polls campaign readiness. While not ready and ttl is above zero, it reposts itself on the
     * bid loader's handler after 1 ms with ttl minus one. For example, ttl 3 gives up to four
     * checks before onShowFailed. Once ready, it lays out the container and starts the bid
     * loader's show.
     */
    private void renderCampaign(CampaignEx campaign, int ttl, boolean fromCache) {
        if (!SplashAdLoader.isCampaignReady(this.splashView, campaign)) {
            if (ttl > 0) {
                // Not ready yet: try again shortly with one attempt fewer
                this.bidLoader.handler.postDelayed(new Runnable(){
                    @Override
                    public final void run() {
                        SplashController.retryShowCampaign(SplashController.this, campaign, ttl - 1, fromCache);
                    }
                }, 1);
            } else if (this.showCallback != null) {
                this.showCallback.onShowFailed(this.mbridgeIds, StringDecoder.decodeString(""));
            }
            return;
        }
        // Passes true, under which the listeners installed by setTouchBlocked return false and do
        // not consume touches.
        this.setTouchBlocked(true);
        // Forces the container to fill its parent in both directions (-1 is MATCH_PARENT), keeping
        // any other layout parameters it already had.
        ViewGroup.LayoutParams params = this.container.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(-1, -1);
        } else {
            params.height = -1;
            params.width = -1;
        }
        this.container.setLayoutParams(params);
        this.container.removeAllViews();
        // The bid loader gets the countdown, the developer container and the callback before show,
        // so its events reach the current SplashShowCallback.
        this.bidLoader.setCountdown(this.countdown);
        this.bidLoader.setContainer(this.adContainer);
        this.bidLoader.setShowCallback(this.showCallback);
        LogUtils.debug(TAG, StringDecoder.decodeString(""));
        if (this.container != null) {
            this.container.removeAllViews();
            // Detaches the splash view from any earlier parent first, because addView throws
            // IllegalStateException for a view that already has one.
            ViewUtils2.removeFromParent(this.splashView);
            this.container.addView(this.splashView);
        }
        // Clickable is copied at show time, so setClickable after this point does not affect the
        // running show.
        this.bidLoader.setClickable(this.clickable);
        this.bidLoader.show(campaign, this.splashView);
    }

    /**
     * Resolves the layout from the activity. If none is found, the failure goes to the load
     * listener with source 1; otherwise the call continues through the empty-token check.
     */
    public final void showAdInActivity(String token, Activity activity) {
        ViewGroup container = this.findContainer(activity);
        if (container == null) {
            SplashListener mBSplashLoadListener = this.loadListener;
            if (mBSplashLoadListener != null) {
                mBSplashLoadListener.onLoadFailed(StringDecoder.decodeString(""), 1);
                return;
            }
            return;
        }
        this.showAdWithCheckInContainer(token, container);
    }

    /**
     * An empty token is rejected through the load listener. Otherwise it continues as
     * showAdInContainer.
     */
    public final void showAdWithCheckInContainer(String token, ViewGroup viewGroup) {
        if (TextUtils.isEmpty(token)) {
            SplashListener mBSplashLoadListener = this.loadListener;
            if (mBSplashLoadListener != null) {
                mBSplashLoadListener.onLoadFailed(StringDecoder.decodeString(""), 1);
                return;
            }
        } else {
            this.showAdInContainer(token, viewGroup);
        }
    }

    /**
     * Installs a new listener on the web view and on the splash view, each replacing the previous
     * one. Each listener returns the negation of the argument, so true leaves touches unconsumed
     * and false consumes them.
     */
    public final void setTouchBlocked(boolean touchBlocked) {
        BaseWebView baseWebView = this.splashWebview;
        if (baseWebView != null) {
            baseWebView.setOnTouchListener(new View.OnTouchListener(){
                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    return !touchBlocked;
                }
            });
        }
        MBSplashView splashView = this.splashView;
        if (splashView != null) {
            splashView.setOnTouchListener(new View.OnTouchListener(){
                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    return !touchBlocked;
                }
            });
        }
    }

    /**
     * Takes height first but passes width first to computeAdSize.
     */
    public final void setAdDimensions(int height, int width) {
        this.computeAdSize(width, height);
    }

    /**
     * A new callback and lazily loaded settings are set up only when the fromCache argument is
     * true. Without a container, failure goes through whatever callback is current. The campaign
     * is stored for createPopView before rendering.
     */
    public final void showCampaign(CampaignEx campaign, int ttl, boolean fromCache) {
        if (campaign != null && fromCache) {
            if (this.campaignCache == null) {
                this.campaignCache = CacheManager.getInstance().getOrEmptyAndMark(DeviceInfoManager.getInstance().getAdvertisingId(), this.unitId);
            }
            this.showCallback = new SplashShowCallback(this, this.showListener, campaign);
        }
        if (this.container == null) {
            SplashShowCallback singleImageShowCallBack = this.showCallback;
            if (singleImageShowCallBack != null) {
                singleImageShowCallBack.onShowFailed(this.mbridgeIds, StringDecoder.decodeString(""));
            }
            return;
        }
        if (this.bidLoader == null) {
            this.bidLoader = new SplashBidLoader(this.container.getContext(), this.placementId, this.unitId);
        }
        this.currentCampaign = campaign;
        this.renderCampaign(campaign, ttl, fromCache);
    }

    /**
     * Every caller passes the token as the first parameter, and it goes to setToken and load. A
     * second call while requesting is set fails at once with the given source code.
     */
    private void requestAndShow(String placementId, int showSource) {
        Object lock = this.preloadLock;
        synchronized (lock) {
            if (this.requesting) {
                SplashListener mBSplashLoadListener = this.loadListener;
                if (mBSplashLoadListener != null) {
                    mBSplashLoadListener.onLoadFailed(StringDecoder.decodeString(""), showSource);
                    this.requesting = true;
                }
                return;
            }
            this.requesting = true;
        }
        // Checks run in order: countdown range, then a nonzero ad size, then the web environment.
        // Each failure reports to the load listener with the caller's source code.
        if (this.countdown >= 2 && this.countdown <= 10) {
            if (this.adWidth != 0 && this.adHeight != 0) {
                boolean canLoadImage = false;
                try {
                    canLoadImage = WebEnvChecker.isWebEnvAvailable(DeviceInfoManager.getInstance().getAppContext());
                } catch (Exception exception) {
                    // Treated as an unusable web environment
                }
                if (!canLoadImage) {
                    SplashListener mBSplashLoadListener2 = this.loadListener;
                    if (mBSplashLoadListener2 != null) {
                        mBSplashLoadListener2.onLoadFailed(StringDecoder.decodeString(""), showSource);
                    }
                    return;
                }
                // Resets the splash view's resource and load state, so leftovers from an earlier
                // ad do not affect the new load.
                this.splashView.clearResState();
                // Settings are refreshed on every load, unlike the one-time lazy fetch in the bid
                // path.
                this.campaignCache = CacheManager.getInstance().getOrEmptyAndMark(DeviceInfoManager.getInstance().getAdvertisingId(), this.unitId);
                // The loader is built once, so its timeout is fixed at that moment. A later
                // setTimeout does not reach an existing loader.
                if (this.normalLoader == null) {
                    this.normalLoader = new SplashLoader(this.placementId, this.unitId, this.timeout * 1000);
                }
                // The load listener is attached only if setLoadListener ran before this call.
                // Otherwise the loader runs without one.
                SplashListener mBSplashLoadListener3 = this.loadListener;
                if (mBSplashLoadListener3 != null) {
                    mBSplashLoadListener3.setToken(placementId);
                    this.normalLoader.setLoadListener(this.loadListener);
                }
                this.splashView.resetLoadState();
                this.normalLoader.setCountdown(this.countdown);
                this.normalLoader.setSplashView(this.splashView);
                this.normalLoader.setSettings(this.campaignCache);
                this.normalLoader.setAdSize(this.adWidth, this.adHeight);
                this.normalLoader.setClickable(this.clickable);
                this.normalLoader.setLayoutMode(this.layoutMode);
                // The current countdown, view, settings, size, clickable and layout mode are
                // copied into the loader just above, so load uses these values.
                this.normalLoader.load(placementId, showSource);
            } else {
                SplashListener mBSplashLoadListener4 = this.loadListener;
                if (mBSplashLoadListener4 != null) {
                    mBSplashLoadListener4.onLoadFailed(StringDecoder.decodeString(""), showSource);
                }
            }
        } else {
            SplashListener mBSplashLoadListener5 = this.loadListener;
            if (mBSplashLoadListener5 != null) {
                mBSplashLoadListener5.onLoadFailed(StringDecoder.decodeString("") + this.countdown, showSource);
            }
        }
    }

    // Leaves room for the icon view; a size of zero marks the ad as not showable
    private void computeAdSize(int width, int height) {
        // Example: layoutMode 1, screen height 1920, icon height 300. Since 1920 >= 1200, adHeight
        // becomes 1620 and adWidth the screen width. An icon of 500 gives 1920 < 2000, so both
        // become zero. Any other layoutMode leaves both sizes unchanged.
        int deviceWidth = DeviceUtils.getScreenWidth(DeviceInfoManager.getInstance().getAppContext());
        int deviceHeight = DeviceUtils.getScreenHeight(DeviceInfoManager.getInstance().getAppContext());
        if (this.layoutMode == 1) {
            if (deviceHeight >= height * 4) {
                this.adHeight = deviceHeight - height;
                this.adWidth = deviceWidth;
            } else {
                this.adHeight = 0;
                this.adWidth = 0;
            }
        } else if (this.layoutMode == 2) {
            if (deviceWidth >= width * 4) {
                this.adWidth = deviceWidth - width;
                this.adHeight = deviceHeight;
            } else {
                this.adHeight = 0;
                this.adWidth = 0;
            }
        }
    }

    /**
     * A null view is stored but leaves the ad size and splash view unchanged. A non-null view
     * needs non-null layoutParams, whose width and height feed computeAdSize.
     */
    public final void setIconView(View view, RelativeLayout.LayoutParams layoutParams) {
        this.iconView = view;
        if (view != null) {
            this.computeAdSize(layoutParams.width, layoutParams.height);
            MBSplashView splashView = this.splashView;
            if (splashView != null) {
                splashView.setIconVg(view, layoutParams);
            }
        }
    }

    /**
     * The pop view captures currentCampaign and showCallback at call time, so it reflects the last
     * showCampaign. A new call replaces the stored pop view without releasing the old one.
     */
    public final ViewGroup createPopView(ZoomOutTypeEnum zoomOutType) {
        MBSplashPopView.PopViewParams params = new MBSplashPopView.PopViewParams(this.placementId, this.unitId, zoomOutType.getIndex(), this.currentCampaign);
        this.popView = new MBSplashPopView(DeviceInfoManager.getInstance().getAppContext(), params, this.showCallback);
        return this.popView;
    }

    /**
     * Returns the first child of the activity's content frame, which is its root layout. Null or
     * finishing activities yield null. If the content frame has no children, getChildAt returns
     * null. If an exception is thrown, the content frame itself is returned, or null if the lookup
     * failed before it was assigned.
     */
    private ViewGroup findContainer(Activity activity) {
        ViewGroup content = null;
        if (activity != null && activity.isFinishing()) {
            activity = null;
        }
        if (activity == null) {
            LogUtils.info(TAG, StringDecoder.decodeString(""));
            return null;
        } else {
            try {
                content = (ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content);
                return (ViewGroup)content.getChildAt(0);
            } catch (Exception e1) {
                e1.printStackTrace();
                return content;
            } catch (Throwable e2) {
                e2.printStackTrace();
                return content;
            }
        }
    }

    /**
     * Applies the padding to the splash view, then sends the notch information to the web view
     * through the bridge as Base64 text. Any error is logged and swallowed, so this call never
     * throws.
     */
    public final void applyNotchPadding(int topPadding, int bottomPadding, int leftPadding, int rightPadding) {
        try {
            if (this.splashView != null) {
                this.splashView.setNotchPadding(topPadding, bottomPadding, leftPadding, rightPadding);
            }
            if (this.splashWebview != null) {
                String notchMessage = NotchUtils.buildNotchInfo(-999, topPadding, bottomPadding, leftPadding, rightPadding);
                WindVaneBridge.getInstance().sendEvent(this.splashWebview, StringDecoder.decodeString(""), Base64.encodeToString(notchMessage.getBytes(), 0));
            }
        } catch (Throwable e) {
            LogUtils.debug(TAG, e.getMessage());
        }
    }
}
