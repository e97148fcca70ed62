/*
 * Drives the two web views of a reward ad screen: a primary page and a secondary landing page.
 * Each view is paired with its own AdCore controller, and both controllers share one
 * StatsReporter. The expected call order is constructor, then initialize (which finds and prepares
 * the views), then refreshUrl and setupRenderers, then loadUrlWithListener to wire and load the
 * primary page, then setVisibility to load the landing page. After that, onPageResult decides
 * whether to reveal the landing page or report a failure, and release tears everything down. Along
 * the way it records load errors into shared fields, relays visibility, size, mute and page-state
 * events to the controllers as JSON, and builds a click report from raw touches on landing-page
 * ads.
 */
package com.bytedance.sdk.openadsdk.component.reward.bar;

import builder.TextBuilder;

import concat.BuilderConcat;

import app.measurement.StringDecoder;

import textutil.SuffixAppender;
import textutil.TextJoiner;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bytedance.sdk.component.adexpress.util.ResourceTypeUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.common.WebPageContainer;
import com.bytedance.sdk.openadsdk.core.AdCore;
import com.bytedance.sdk.openadsdk.core.AdGlobalManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.WebViewCleaner;
import com.bytedance.sdk.openadsdk.core.click.BaseTracker;
import com.bytedance.sdk.openadsdk.core.click.InteractionEventSender;
import com.bytedance.sdk.openadsdk.core.click.NativeClickHandler;
import com.bytedance.sdk.openadsdk.core.model.AdFlagUtils;
import com.bytedance.sdk.openadsdk.core.model.AdLoadRequest;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdModelUtils;
import com.bytedance.sdk.openadsdk.core.video.cache.VideoCacheManager;
import com.bytedance.sdk.openadsdk.core.video.player.VideoPlaybackContext;
import com.bytedance.sdk.openadsdk.core.widget.WidgetEventListener;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebChromeClient;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebViewClient;
import com.bytedance.sdk.openadsdk.core.widget.webview.WebSettingsBuilder;
import com.bytedance.sdk.openadsdk.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.device.ScreenUtils;
import com.bytedance.sdk.openadsdk.device.UrlUtils;
import com.bytedance.sdk.openadsdk.device.WebUtils;
import com.bytedance.sdk.openadsdk.device.WebViewHelper;
import com.bytedance.sdk.openadsdk.jslistener.JsMessageListener;
import com.bytedance.sdk.openadsdk.jslistener.RenderResultListener;
import com.bytedance.sdk.openadsdk.jslistener.SizeProvider;
import com.bytedance.sdk.openadsdk.jslistener.StateChangeListener;
import com.bytedance.sdk.openadsdk.jslistener.WebViewStateListener;
import com.bytedance.sdk.openadsdk.report.AdReporter;
import com.bytedance.sdk.openadsdk.report.StatsReporter;
import com.bytedance.sdk.openadsdk.report.WebViewTracker;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardWebPage implements StateChangeListener {

    /**
     * Gate for loadPrimaryPage: while false, the primary page is never loaded, though the other
     * skip checks still run.
     */
    public boolean enabled = true;

    /**
     * Set after the first click report is sent from the touch listener. After that, ACTION_UP
     * handling continues only if the ad allows repeat clicks, and even then no second report is
     * sent.
     */
    private boolean hasClickedAd = false;
    /**
     * Set by loadPrimaryPage when it declines to load. Callers read it through isSkipLoad to tell
     * "skipped" apart from "failed".
     */
    public boolean skipLoad;
    /**
     * Starts true and is cleared by any counted error in the primary web client. onPageResult then
     * overwrites it with pageLoaded, so its meaning depends on whether onPageResult has run yet.
     */
    private final AtomicBoolean loadSuccess = new AtomicBoolean(true);
    /**
     * Both web clients write this field and errorMessage, so after several failures they hold
     * whichever error was reported last, from either view.
     */
    public int errorCode = 0;

    public String errorMessage = "";
    @NonNull
    private final AdModel adModel;
    private AdWebViewClient webClient;
    private final RewardContext params;
    /**
     * Keyed by masked action and replaced on each ACTION_DOWN, so it keeps at most one entry per
     * action kind for the current gesture. That entry is always the latest one, which matters for
     * MOVE because many arrive.
     */
    private SparseArray<BaseTracker.ViewInfoItem> touchEvents = new SparseArray<>();
    private SSWebView primaryWebView;
    private SSWebView secondaryWebView;
    private AdWebViewClient landingWebClient;
    /**
     * Holds the fully built landing URL, so onReceivedHttpError can compare a request against it
     * and count only a failure of that exact URL as a landing failure.
     */
    private String landingUrl;
    public AdCore mainController;
    public AdCore secondaryController;
    /**
     * Last volume state seen, starting at -1. It is refreshed from addVolumeListener when a page
     * finishes and from onStateChanged; only its sign (positive versus zero or below) matters for
     * mute decisions.
     */
    private int lastVisibility = -1;
    /**
     * Cleared once a drag passes the touch slop, and reset on ACTION_DOWN. A click report is built
     * only while it is still true.
     */
    private boolean canTrackTouch = true;
    private float downX;
    private float downY;
    private long downTime;
    /**
     * Reset to -1 on every ACTION_DOWN. Each MOVE then adds the absolute offset from the down
     * point, so the total grows faster than the actual path length.
     */
    private float totalMoveX = -1.0f;
    private float totalMoveY = -1.0f;

    /**
     * Taken from the raw slot and used as the tag of both web views for web video ads.
     */
    private final String pageTag;
    private final boolean isFullScreen;

    /**
     * Only copies values out of the context; no views or controllers exist until initialize and
     * setupRenderers run.
     */
    public RewardWebPage(RewardContext params) {
        this.params = params;
        this.adModel = params.adModel;
        this.pageTag = params.rawSlot;
        this.isFullScreen = params.isFullScreen;
    }

    /**
     * Empty until refreshUrl runs. loadPrimaryPage loads nothing while it is empty, and
     * hasQueryFlag returns false while it is null.
     */
    public String webUrl;
    /**
     * Copied from the play count in initialize and passed as the first mode argument of buildUrl,
     * where a value of 1 adds an extra suffix step.
     */
    private int layoutType;
    private int sourceType;
    private int placement;
    /**
     * Set to true right after the landing load is requested and cleared by the landing client's
     * error callbacks. onPageResult reads it to pick the success or failure branch.
     */
    private boolean pageLoaded;
    /**
     * Guards the one-time end card setup in onPageStarted2, so redirects or reloads do not restart
     * the overseas handler.
     */
    private boolean barClicked = false;
    /**
     * Makes initialize idempotent, so the web views are looked up and prepared only once.
     */
    private boolean initialized;

    /**
     * Affects only the primary view; the landing view keeps its own alpha. The helper skips a null
     * view.
     */
    public void setWebAlpha(float alpha) {
        ScreenUtils.setAlphaIfValid(primaryWebView, alpha);
    }

    public WebViewTracker watchTracker;

    /**
     * Must be called before initialize for the container's web view to be used as the primary one.
     */
    public void setPageContainer(WebPageContainer container) {
        pageContainer = container;
    }

    private WebPageContainer pageContainer;
    /**
     * Mirrors params.isWebPlayable. It decides whether the touch listener forwards vertical
     * scrolls to pageContainer and which inner view it measures for the click report.
     */
    private boolean fromContainer;
    public StatsReporter statsReporter;
    private View rootView;
    private View innerView;
    /**
     * Set when the landing page reports a click. While true, refreshVisibility does not schedule
     * the delayed report again.
     */
    private boolean reported;

    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    /**
     * 获取主的WebView
     */
    public SSWebView getPrimaryWebViewView() {
        return this.primaryWebView;
    }

    /**
     * 获取次的WebView
     */
    public SSWebView getSecondaryWebView() {
        return this.secondaryWebView;
    }

    public AdCore getMainController() {
        return this.mainController;
    }

    public AdCore getSecondaryController() {
        return this.secondaryController;
    }

    public WebViewTracker getWatchTracker() {
        return watchTracker;
    }

    public String getWebUrl() {
        return this.webUrl;
    }

    /**
     * Reads the mode fields set by initialize, so calling it earlier builds the URL with all three
     * values at 0.
     */
    public void refreshUrl() {
        this.webUrl = buildUrl(AdFlagUtils.getPageUrl(adModel), adModel, this.layoutType, this.placement, this.sourceType);
    }


    /**
     * False until setupRenderers has created the main controller.
     */
    public boolean isMainReady() {
        if (this.mainController == null) {
            return false;
        }
        return this.mainController.isReady();
    }

    /**
     * Sends an event to the landing controller and posts message 600 to run one second later.
     * onPageResult and the landing click listener remove message 600, which cancels this pending
     * report. Needs secondaryController, so setupRenderers must have run.
     */
    private void scheduleReport() {
        this.secondaryController.sendEvent(StringDecoder.decodeString(""), null);
        this.params.rewardLogger.sendEmptyMessageDelayed(600, 1000L);
    }

    /**
     * Any parse failure counts as "flag absent". For example, getQueryParameterNames throws for a
     * non-hierarchical URI, and that exception is caught here and returns false.
     */
    private boolean hasQueryFlag() {
        if (this.webUrl == null) {
            return false;
        }
        try {
            return Uri.parse(this.webUrl).getQueryParameterNames().contains(StringDecoder.decodeString(""));
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Destroys the inner WebViews, then the controllers, then the tracker. Only primaryWebView is
     * nulled, which is what makes isWebViewReleased report true afterwards. The stats reporter is
     * force-flushed unless the ad model keeps stats.
     */
    public void release() {
        if (this.primaryWebView != null) {
            WebViewCleaner.destroy(this.primaryWebView.getWebView());
        }

        if (this.secondaryWebView != null) {
            WebViewCleaner.destroy(this.secondaryWebView.getWebView());
        }
        this.primaryWebView = null;
        if (this.statsReporter != null && !AdModelUtils.keepsStats(this.adModel)) {
            statsReporter.setForceReport(true);
            statsReporter.flushReport();
        }
        if (this.mainController != null) {
            this.mainController.destroy();
        }
        if (this.secondaryController != null) {
            this.secondaryController.destroy();
        }
        if (this.watchTracker != null) {
            watchTracker.release();
        }
    }

    public boolean isLoadSuccess() {
        return this.loadSuccess.get();
    }

    /**
     * Records the stop for stats and reports stay time through the tracker; both steps are skipped
     * when their objects are absent.
     */
    public void onStop() {
        if (this.statsReporter != null) {
            this.statsReporter.recordStop();
        }
        if (this.watchTracker != null) {
            this.watchTracker.reportStay();
        }

    }

    public void onStatsPause() {
        if (this.statsReporter != null) {
            this.statsReporter.onPause();
        }
    }

    public void onStatsResume() {
        if (this.statsReporter != null) {
            this.statsReporter.onResume();
        }
    }

    /**
     * Stamps the current wall-clock time on the tracker, if one was created by initPrimaryWebView.
     */
    public void markTrackerTime() {
        if (this.watchTracker != null) {
            this.watchTracker.recordTime(System.currentTimeMillis());
        }
    }

    /**
     * Marks show and render start together, in that order, on the shared reporter.
     */
    public void onStatsShow() {
        if (this.statsReporter != null) {
            this.statsReporter.onShow();
            this.statsReporter.onRenderStart();
        }
    }

    public void onStatsSkip() {
        if (this.statsReporter != null) {
            this.statsReporter.onSkip();
        }
    }

    /**
     * Uses the raw View constants: 0 makes the primary view VISIBLE and 8 makes the landing view
     * GONE.
     */
    public void switchToPrimary() {
        ScreenUtils.setVisibilityIfValid(this.primaryWebView, 0);
        ScreenUtils.setVisibilityIfValid(this.secondaryWebView, 8);
    }

    /**
     * Pauses both web views and every controller present, then sends each controller invisible and
     * hidden-state events. The landing controller is handled only when the ad has a landing page.
     * This mirrors refreshVisibility, which restores the state.
     */
    public void onResume() {

        if (this.primaryWebView != null) {
            this.primaryWebView.pauseWebView();
        }
        if (this.secondaryWebView != null) {
            this.secondaryWebView.pauseWebView();
        }
        if (mainController != null) {
            mainController.pause();
            mainController.setVisible(false);
            notifyVisibility(mainController, false);
            sendPageState(mainController, true, false);
        }
        if (secondaryController != null && AdFlagUtils.hasLandingPage(adModel)) {
            secondaryController.pause();
            secondaryController.setVisible(false);
            this.notifyVisibility(secondaryController, false);
            this.sendPageState(secondaryController, true, false);
        }
    }

    /**
     * Resumes both views and controllers, then reports each controller's visibility from its web
     * view's current visibility, so a hidden view stays reported hidden. If the landing view is
     * visible on a direct bar click ad and no landing click has happened yet, the delayed report
     * is scheduled again.
     */
    public void refreshVisibility() {
        if (this.primaryWebView != null) {
            this.primaryWebView.resumeWebView();
        }
        if (this.secondaryWebView != null) {
            this.secondaryWebView.resumeWebView();
        }
        if (this.mainController != null) {
            mainController.resume();
            if (this.primaryWebView != null) {
                if (this.primaryWebView.getVisibility() == View.VISIBLE) {
                    this.mainController.setVisible(true);
                    this.notifyVisibility(mainController, true);
                    this.sendPageState(mainController, false, true);
                } else {
                    this.mainController.setVisible(false);
                    this.notifyVisibility(mainController, false);
                    this.sendPageState(mainController, true, false);
                }

            }
        }
        if (secondaryController != null && AdFlagUtils.hasLandingPage(adModel)) {
            secondaryController.resume();
            if (this.secondaryWebView != null) {
                if (this.secondaryWebView.getVisibility() == View.VISIBLE) {
                    secondaryController.setVisible(true);
                    this.notifyVisibility(secondaryController, true);
                    this.sendPageState(secondaryController, false, true);
                    // reported is set by onLandingClick, so once the user has clicked the landing
                    // page, resuming does not re-arm message 600.
                    if (!reported && params.adModel.isDirectBarClick()) {
                        scheduleReport();
                    }
                } else {
                    secondaryController.setVisible(false);
                    this.notifyVisibility(secondaryController, false);
                    this.sendPageState(secondaryController, true, false);
                }
            }
        }
        if (this.watchTracker != null) {
            this.watchTracker.onResume();
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * webview加载完适合与landing页是否加载完成通知次webview开始loading
     */
    public void onPageResult() {
        // Needs both web views to exist. If the landing view is already visible and loaded, only
        // the delayed report is armed. Otherwise the primary page is hidden and stopped. A loaded
        // landing page is then revealed and its controller told it is visible; a failed one is
        // passed to the click handler.
        this.loadSuccess.set(this.pageLoaded);
        if (this.secondaryWebView.getVisibility() == View.VISIBLE && pageLoaded) {
            scheduleReport();
        } else {
            params.playableHandler.setShowing(false);
            params.overseasHandler.hide();
            this.sendPageState(this.mainController, true, false);
            notifyVisibility(mainController, false);
            setRenderVisible(mainController, false);
            this.primaryWebView.stopWebView();
            if (pageLoaded) {
                this.secondaryWebView.setVisibility(View.VISIBLE);
                // The hidden flag sent here is the ad's downloadable flag rather than false, so
                // downloadable ads report the landing page as hidden and visible at once.
                this.sendPageState(secondaryController, this.params.isAdDownloadable, true);
                this.notifyVisibility(secondaryController, true);
                this.setRenderVisible(secondaryController, true);
                // Cancels any pending delayed report, because the landing page is now shown
                // directly.
                this.params.rewardLogger.removeMessages(600);
                // The bar loader is shown only when the click handler did not show an end card for
                // it.
                if (!params.adClickHandler.showEndCard(params.rewardBarLoader)) {
                    params.rewardBarLoader.show();
                }

            } else {
                params.adClickHandler.onLoadFailed();
            }
        }
    }

    /**
     * The three mode fields must be set before initWebViews and before refreshUrl or
     * loadLandingPage build URLs from them.
     */
    public void initialize() {
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        this.layoutType = params.playCount;
        this.sourceType = params.videoWidth;
        this.placement = params.videoHeight;
        this.initWebViews();
    }

    /**
     * Applies the visibility to both the SSWebView wrapper and its inner WebView. Landing-page and
     * web video ads also get their tag and material meta set. Only VISIBLE on an ad with a landing
     * page triggers loadLandingPage, and each such call builds a new client and loads again.
     */
    public void setVisibility(int visibility) {
        ScreenUtils.setVisibilityIfValid(primaryWebView, visibility);
        if (this.primaryWebView != null) {
            ScreenUtils.setVisibilityIfValid(this.primaryWebView.getWebView(), visibility);
        }
        if (this.primaryWebView != null) {
            if (adModel.isLandingPageAd() || AdFlagUtils.isWebVideoAd(adModel)) {

                this.primaryWebView.setLandingPage(true);
                // Web video ads are tagged with the raw slot; other landing-page ads get a fixed
                // tag.
                this.primaryWebView.setTag(AdFlagUtils.isWebVideoAd(adModel) ? pageTag : StringDecoder.decodeString(""));
                this.primaryWebView.setMaterialMeta(adModel.getMaterialMeta());
            }
        }

        if (visibility == View.VISIBLE) {
            if (AdFlagUtils.hasLandingPage(adModel)) {
                loadLandingPage();
            }
        }
    }

    /**
     * The primary view comes from the container only when the ad is web playable and a container
     * was set; otherwise it is looked up in the activity layout. Either way, a missing or
     * web-disabled primary view is hidden and left unprepared. The landing view is prepared only
     * for web video ads and hidden in every other case.
     */
    public void initWebViews() {
        rootView = params.activity.findViewById(android.R.id.content);
        if ((fromContainer = params.isWebPlayable) && pageContainer != null) {
            primaryWebView = pageContainer.getWebView();
        } else {
            primaryWebView = (SSWebView) params.activity.findViewById(ResourceUtils.getId(params.activity, StringDecoder.decodeString("")));
            if (primaryWebView == null || AdModel.isWebDisabled(adModel)) {
                ScreenUtils.setVisibilityIfValid(primaryWebView, 8);
            } else {
                primaryWebView.prepare();
            }
        }
        secondaryWebView = (SSWebView) params.activity.findViewById(ResourceUtils.getId(params.activity, StringDecoder.decodeString("")));
        if (secondaryWebView == null || !AdFlagUtils.isWebVideoAd(adModel)) {
            ScreenUtils.setVisibilityIfValid(secondaryWebView, 8);
        } else {
            secondaryWebView.prepare();
            secondaryWebView.setDisplayZoomControls(false);
        }
        if (this.primaryWebView != null) {
            // One-shot listener: it removes itself on the first layout pass, then sends the
            // measured size to the main controller only if the view is visible at that moment.
            // Later size changes are not reported through this path.
            this.primaryWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (primaryWebView == null || primaryWebView.getViewTreeObserver() == null) {
                        return;
                    }
                    primaryWebView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int measuredWidth = primaryWebView.getMeasuredWidth();
                    int measuredHeight = primaryWebView.getMeasuredHeight();
                    if (primaryWebView.getVisibility() == View.VISIBLE) {
                        notifySizeChanged(measuredWidth, measuredHeight);
                    }
                }
            });
        }
        // The landing view always gets a plain client here; loadLandingPage later replaces it with
        // the reporting client.
        if (this.secondaryWebView != null) {
            this.secondaryWebView.setLandingPage(true);
            this.secondaryWebView.setTag(AdFlagUtils.isWebVideoAd(this.adModel) ? this.pageTag : StringDecoder.decodeString(""));
            this.secondaryWebView.setWebViewClient(new SSWebView.DefaultWebViewClient());
            this.secondaryWebView.setMaterialMeta(this.adModel.getMaterialMeta());
        }
    }

    /**
     * Skips and sets skipLoad when the URL contains a marker or the ad model skips web loading.
     * Otherwise it loads only if the view exists, loading is enabled, the URL is non-empty and web
     * is not disabled. That last case leaves skipLoad untouched, so a view that is simply missing
     * is not flagged as skipped.
     */
    public void loadPrimaryPage() {
        if (!TextUtils.isEmpty(webUrl) && webUrl.contains(StringDecoder.decodeString(""))) {
            skipLoad = true;
            return;
        }
        if (AdModelUtils.isWebLoadSkipped(adModel)) {
            skipLoad = true;
            return;
        }
        if (primaryWebView != null && enabled && !TextUtils.isEmpty(webUrl) && !AdModel.isWebDisabled(adModel)) {
            String pageUrl = BuilderConcat.concat(new StringBuilder(), webUrl, "");
            Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString("") + pageUrl);

            WebViewHelper.loadUrlWithHeaders(primaryWebView, pageUrl);
        }
    }

    /**
     * Exits quietly if there is no video info or its title is empty, and in that case pageLoaded
     * keeps its previous value. The landing URL is taken from the video info title and extended by
     * buildUrl.
     */
    public void loadLandingPage() {
        VideoInfo videoInfo = adModel.getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        landingUrl = videoInfo.getTitle();
        if (TextUtils.isEmpty(landingUrl)) {
            return;
        }
        landingUrl = buildUrl(landingUrl, adModel, layoutType, placement, sourceType);
        // The client captures secondaryController at construction, so setupRenderers must run
        // before this method for the landing page's events to reach a controller.
        landingWebClient = new AdWebViewClient(AppContext.getContext(), secondaryController, adModel.getAdId(), watchTracker, adModel.isLandingPageAd() || AdFlagUtils.isWebVideoAd(adModel)) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Registers this page for volume changes once the landing page finishes loading
                // and stores the returned state as the baseline for onStateChanged.
                lastVisibility = params.muteHandler.addVolumeListener(RewardWebPage.this);
                if (statsReporter != null) {
                    statsReporter.reportReady();
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                if (statsReporter != null) {
                    statsReporter.reportClose();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Errors for empty URLs, and for URLs with the ignored ending on landing-page ads,
                // are dropped before any state changes or reporting.
                if (isInvalidUrl(failingUrl)) {
                    return;
                }
                pageLoaded = false;
                RewardWebPage.this.errorCode = errorCode;
                errorMessage = description;
                if (statsReporter != null) {
                    try {
                        JSONObject json = new JSONObject();
                        // On API levels below 23 the code and description are left out, so an
                        // empty JSON object is reported.
                        if (Build.VERSION.SDK_INT >= 23) {
                            json.put(StringDecoder.decodeString(""), errorCode);
                            json.put(StringDecoder.decodeString(""), description);
                        }
                        statsReporter.reportJson(json);
                    } catch (JSONException ignored) {
                    }
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Only a failure of the exact landing URL marks the landing page as failed; HTTP
                // errors on sub-resources are still reported to stats.
                if (request != null && !TextUtils.isEmpty(landingUrl) && landingUrl.equals(String.valueOf(request.getUrl()))) {
                    pageLoaded = false;
                    if (errorResponse != null) {
                        // This assignment targets the page's errorCode field, because this
                        // callback has no parameter of that name.
                        errorCode = errorResponse.getStatusCode();
                        errorMessage = StringDecoder.decodeString("");
                    }
                }
                if (statsReporter != null) {
                    try {
                        JSONObject json = new JSONObject();
                        if (errorResponse != null) {
                            json.put(StringDecoder.decodeString(""), errorResponse.getStatusCode());
                            json.put(StringDecoder.decodeString(""), errorResponse.getReasonPhrase());
                        }
                        statsReporter.reportJson(json);
                    } catch (JSONException ignored) {
                    }
                }
                // The super call is made only with a non-null request, which keeps null out of the
                // base handling.
                if (request != null) {
                    super.onReceivedHttpError(webView, request, errorResponse);
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The ignore check runs only when the request carries a URL. A null request still
                // marks the page failed, records the error and then returns before the super call.
                if (request != null && request.getUrl() != null && isInvalidUrl(request.getUrl().toString())) {
                    return;
                }
                pageLoaded = false;
                if (statsReporter != null) {

                    try {
                        JSONObject json = new JSONObject();
                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && error != null) {
                            json.put(StringDecoder.decodeString(""), error.getErrorCode());
                            json.put(StringDecoder.decodeString(""), error.getDescription());
                        }
                        statsReporter.reportJson(json);
                    } catch (JSONException ignored) {
                    }
                }
                if (error != null) {
                    errorCode = error.getErrorCode();
                    errorMessage = String.valueOf(error.getDescription());
                }
                if (request == null) {
                    return;
                }
                super.onReceivedError(view, request, error);
            }
        };
        // Installing this client here replaces the plain one set in initWebViews.
        secondaryWebView.setWebViewClient(landingWebClient);
        secondaryWebView.setWebChromeClient(new AdWebChromeClient(secondaryController, watchTracker) {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // Landing progress is forwarded to the slot config only for web playable ads.
                if (params.isWebPlayable && params.adSlotConfig != null) {
                    params.adSlotConfig.onProgressChanged(webView, progress);
                }
            }
        });
        WebViewHelper.loadUrlWithHeaders(secondaryWebView, landingUrl);
        // Set after the load call because loading is asynchronous: the error callbacks run later
        // and flip the flag back to false, so onPageResult sees the final outcome.
        pageLoaded = true;
    }

    /**
     * Rebuilds a non-empty URL. When playCount is 1 it appends one suffix first, choosing between
     * two forms by whether the URL already contains a marker. It then picks a separator the same
     * way and appends videoWidth, videoHeight and the model's ratio, each after its own label.
     * Common parameters are added for every ad except web video ads, even when the URL was empty.
     */
    private static String buildUrl(String url, AdModel adModel, int playCount, int videoWidth, int videoHeight) {
        float pcRatio = adModel.getRatio();
        if (!TextUtils.isEmpty(url)) {
            if (playCount == 1) {
                url = SuffixAppender.append("", TextBuilder.of(url.contains(StringDecoder.decodeString(""))
                        ? SuffixAppender.append("", TextBuilder.of(url))
                        : SuffixAppender.append("", TextBuilder.of(url))));
            }
            url = TextBuilder.of(url.contains(StringDecoder.decodeString(""))
                    ? SuffixAppender.append("", TextBuilder.of(url))
                    : SuffixAppender.append("", TextBuilder.of(url)))
                    .append(StringDecoder.decodeString("")).append(videoWidth).
                    append(StringDecoder.decodeString("")).append(videoHeight).
                    append(StringDecoder.decodeString("")).append(pcRatio).toString();
        }
        if (!AdFlagUtils.isWebVideoAd(adModel)) {
            url = UrlUtils.appendCommonParams(url);
        }
        return url;
    }

    /**
     * 根据URL看是否加载landing页web
     */
    private boolean isInvalidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (this.adModel.isLandingPageAd() && url.endsWith(StringDecoder.decodeString(""))) {
            return true;
        }
        return false;
    }

    /**
     * Null listeners are ignored, so this method cannot clear a listener that is already
     * installed.
     */
    public void setDownloadListener(DownloadListener listener) {
        if (this.primaryWebView != null) {
            if (listener != null) {
                this.primaryWebView.setDownloadListener(listener);
            }
        }
    }

    /**
     * Disables zoom and wide viewport, appends an id to the user agent and blocks mixed content.
     * It applies to whichever view is passed in, including the landing view for end cards.
     */
    public void setupWebView(SSWebView ssWebview) {
        if (ssWebview == null) {
            return;
        }
        WebSettingsBuilder.with(params.activity).setSupportZoom(false).setUseWideViewPort(false).apply(ssWebview.getWebView());
        ssWebview.setUserAgentString(WebUtils.getUserAgentWithId(ssWebview.getWebView(), 5203));
        ssWebview.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);

    }

    public boolean isSkipLoad() {
        return skipLoad;
    }

    /**
     * Passes the main controller to setRenderVisible, whose guard also checks mainController.
     */
    public void setMainVisibleFlag(boolean flag) {
        this.setRenderVisible(mainController, flag);
    }


    public void setMainVisibility(boolean visible) {
        notifyVisibility(mainController, visible);
    }

    /**
     * The overseas handler is updated before the JSON is built. If the controller is null, the
     * send throws and the exception is swallowed, so nothing reaches that controller while the
     * handler has still been updated.
     */
    public void notifyVisibility(AdCore controller, boolean visible) {
        try {
            params.overseasHandler.setWebVisible(visible);
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decodeString(""), visible ? 1 : 0);
            controller.sendEvent(StringDecoder.decodeString(""), json);
        } catch (Exception ignored) {
        }
    }

    /**
     * The guard checks mainController, not the controller passed in, so even the landing
     * controller's visibility is set only after setupRenderers and while the activity is not
     * finishing.
     */
    public void setRenderVisible(AdCore controller, boolean visible) {
        if (this.mainController != null && !params.activity.isFinishing()) {
            controller.setVisible(visible);
        }
    }

    /**
     * Sends width and height to the main controller only; it does nothing before setupRenderers or
     * while the activity is finishing.
     */
    public void notifySizeChanged(int width, int height) {
        if (this.mainController != null && !params.activity.isFinishing()) {
            try {
                JSONObject json = new JSONObject();
                json.put(StringDecoder.decodeString(""), width);
                json.put(StringDecoder.decodeString(""), height);
                this.mainController.sendEvent(StringDecoder.decodeString(""), json);
            } catch (Exception e) {
                StringDecoder.decodeString("");
            }
        }
    }

    /**
     * Must run after initWebViews so both controllers are bound to real views, and before
     * loadUrlWithListener, whose web client captures mainController. It creates the shared stats
     * reporter first so both controllers receive the same instance. The render mode value is 3 for
     * web video ads and 2 otherwise.
     */
    public void setupRenderers(Boolean fullscreen, JsMessageListener messageListener, String signature) {
        HashMap<String, Object> render = new HashMap<>();
        if (AdFlagUtils.isWebVideoAd(adModel)) {
            render.put(StringDecoder.decodeString(""), 3);
        } else {
            render.put(StringDecoder.decodeString(""), 2);
        }
        statsReporter = createStatsReporter();
        mainController = new AdCore(params.activity);
        String extraParams = adModel.getExtraParams();
        // Ad type 7 marks full screen and 5 everything else. When the page URL carries the flag, a
        // fixed event tag replaces the signature passed in.
        mainController.setWebView(primaryWebView).setAdModel(adModel).setAdId(adModel.getAdId()).setLogExtra(adModel.getLogExtra()).setAdType(fullscreen ? 7 : 5).setSizeProvider(new MeasuredSizeProvider(primaryWebView)).setExtraParams(extraParams).setRootView(primaryWebView).setEventTag(hasQueryFlag() ? StringDecoder.decodeString("") : signature).setRenderParams(render).setStatsReporter(this.statsReporter).setWidgetEventListener(new WidgetEventListener() {
            @Override
            public void onWidgetEvent() {
                // webClient exists only after initPrimaryWebView, so widget events that arrive
                // before it are dropped.
                if (webClient != null) {
                    webClient.onWidgetEvent();
                }
            }
        });
        // A fresh map is used, so the landing controller gets the render entry only when the ad
        // has a landing page and is otherwise configured with an empty map.
        render = new HashMap<>();
        if (AdFlagUtils.hasLandingPage(adModel)) {
            render.put(StringDecoder.decodeString(""), 2);
        }
        secondaryController = new AdCore(params.activity);
        secondaryController.setWebView(secondaryWebView).setAdModel(adModel).setAdId(adModel.getAdId()).setLogExtra(adModel.getLogExtra()).setAdType(fullscreen ? 7 : 5).setSizeProvider(new MeasuredSizeProvider(secondaryWebView)).setRootView(secondaryWebView).setExtraParams(extraParams).setEventTag(hasQueryFlag() ? StringDecoder.decodeString("") : signature).setRenderParams(render).setStatsReporter(this.statsReporter).setWidgetEventListener(new WidgetEventListener() {
            @Override
            public void onWidgetEvent() {
                if (webClient != null) {
                    webClient.onWidgetEvent();
                }
            }
        }).setLandingListener(new AdCore.LandingListener() {
            @Override
            public void onLandingClick() {
                // Marks the landing click as reported, cancels the pending delayed report, stops
                // the playable handler, marks the reward dialog shown and hides the bar loader, in
                // that order.
                reported = true;
                params.rewardLogger.removeMessages(600);
                params.playableHandler.setEnabled(false);
                params.isRewardDialogShown.set(true);
                params.rewardBarLoader.hide();
                Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString("") + adModel.isDirectBarClick());

                // For non-direct download ads, the bar's original click listener is read from the
                // tag stored under the bar's own id and wrapped in a BarClickListener. If no
                // listener was stored, the bar is left unchanged.
                if (!adModel.isDirectBarClick() && DeviceInfo.isDownloadInteraction(AdFlagUtils.getInteractionType(adModel))) {
                    View baseView = params.rewardLayoutView.getBarView();
                    View.OnClickListener onClickListener = (View.OnClickListener) baseView.getTag(baseView.getId());
                    if (onClickListener != null) {
                        BarClickListener barClickListener = new BarClickListener(params, baseView, onClickListener);
                        baseView.setOnClickListener(barClickListener);
                        baseView.setOnTouchListener(barClickListener);
                    }
                }
            }
        });

        // Each controller pauses and restores only its own web view through these holders.
        mainController.setWebViewStateListener(new WebViewHolder(primaryWebView));
        secondaryController.setWebViewStateListener(new WebViewHolder(secondaryWebView));

        mainController.setBarView(params.rewardLayoutView.getBarView()).setPauseState(params.isPaused).setMessageListener(messageListener).setEventListener(params.overseasHandler.getEventListener()).setRenderResultListener(new RenderResultListener() {
            @Override
            public void onRenderResult(boolean success, int code, String message) {
                // Render success is always forwarded to the overseas handler. Stats are recorded
                // only for playable ads that are not web video ads, and for them failures are
                // recorded as well.
                if (success) {
                    params.overseasHandler.onRenderSuccess();
                }
                if (AdModel.isPlayableAd(params.adModel) && !AdFlagUtils.isWebVideoAd(params.adModel)) {
                    Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString("") + success);
                    reportResult(success, code, message);
                }
            }
        });
        // The landing controller's render results are accepted and ignored.
        secondaryController.setBarView(params.rewardLayoutView.getBarView()).setRenderResultListener(new RenderResultListener() {
            @Override
            public void onRenderResult(boolean success, int code, String message) {

            }
        });
    }

    public void sendPageState(boolean hidden, boolean visible) {
        this.sendPageState(this.mainController, hidden, visible);
    }

    /**
     * The event is sent under a fixed name with the two flags as keys. Any failure, including a
     * null controller, is swallowed.
     */
    public void sendPageState(AdCore controller, boolean hidden, boolean visible) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decodeString(""), hidden);
            json.put(StringDecoder.decodeString(""), visible);
            controller.sendEvent(StringDecoder.decodeString(""), json);
        } catch (Exception ignored) {
        }
    }

    /**
     * Success records a timestamp and failure records the code and message. Nothing happens before
     * setupRenderers has created the reporter.
     */
    public void reportResult(boolean success, int code, String message) {
        if (statsReporter == null) {
            return;
        }
        if (success) {
            statsReporter.reportTimestamp();
        } else {
            statsReporter.reportCodeWithMessage(code, message);
        }

    }

    /**
     * The source type is 3 for web video ads and 2 otherwise, matching the render mode chosen in
     * setupRenderers. The label depends on full-screen mode.
     */
    private StatsReporter createStatsReporter() {
        int sourceType = AdFlagUtils.isWebVideoAd(adModel) ? 3 : 2;
        return new StatsReporter(sourceType, StringDecoder.decodeString(isFullScreen ? "" : ""), adModel);
    }

    /**
     * Acts only on crossings between "at most 0" and "above 0". For example, going from 0 to 5
     * unmutes, going from 5 to 0 mutes, and going from 3 to 7 or from -1 to 0 changes nothing. The
     * new status is stored in every case.
     */
    @Override
    public void onStateChanged(int status) {
        if (lastVisibility <= 0 && status > 0) {
            Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            setMuted(false);
        } else if (lastVisibility > 0 && status == 0) {
            Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            setMuted(true);
        }

        lastVisibility = status;
    }

    /**
     * 静音设置
     */
    public void setMuted(boolean isMuted) {
        if (this.mainController == null || this.params.activity.isFinishing()) {
            return;
        }
        params.overseasHandler.setMuted(isMuted);
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decodeString(""), isMuted);
            this.mainController.sendEvent(StringDecoder.decodeString(""), json);
        } catch (Exception ignored) {
        }
    }

    /**
     * True after release (primaryWebView nulled) or when the wrapper no longer holds an inner
     * WebView.
     */
    public boolean isWebViewReleased() {
        return this.primaryWebView == null || this.primaryWebView.getWebView() == null;
    }

    /**
     * The landingUrl argument is used only as the tracker's page type; it does not change the
     * field of the same name. On the first page start of an end card ad, the overseas handler is
     * set up and started. For ads without a landing page, message 600 is also armed after the
     * handler's delay, for example 5 seconds giving 5000 ms.
     */
    public void loadUrlWithListener(String landingUrl, final VideoPlaybackContext videoContext) {
        initPrimaryWebView(landingUrl, new WebPageListener() {
            @Override
            public void onPageStarted2(WebView webView, String url, Bitmap bitmap) {
                if (!barClicked && AdFlagUtils.isEndCard(params.adModel)) {
                    barClicked = true;
                    params.overseasHandler.setup(params.orientation, params.adModel, params.activity.getRootLayout());
                    if (!AdFlagUtils.hasLandingPage(adModel)) {
                        params.rewardLogger.sendEmptyMessageDelayed(600, params.overseasHandler.getDelaySeconds() * 1000);
                    }
                    params.overseasHandler.start();
                    params.activity.onWebEndCardShown();
                }
            }

            @Override
            public void onPageFinished2(WebView webView, String url) {
                // A page that finishes after the activity began finishing is not passed on to the
                // overseas handler.
                if (params.activity.isFinishing()) {
                    return;
                }
                params.overseasHandler.onPageLoaded(isLoadSuccess());
            }

            @Override
            public void onProgressChanged2(WebView webView, int progress) {
                try {
                    // For end cards that show progress, the value goes only to the overseas
                    // handler, and the early return keeps the slot config from also receiving it.
                    if (AdFlagUtils.isEndCard(params.adModel) && params.adModel.isProgressShown() && !params.activity.isFinishing()) {
                        params.overseasHandler.updateProgress(progress);
                        return;
                    }
                    if (params.isWebPlayable && params.adSlotConfig != null) {
                        params.adSlotConfig.onProgressChanged(webView, progress);
                    }
                } catch (Exception e) {
                    //ignored
                }
            }
        });
        // End cards also configure the landing view and give the overseas handler a download
        // listener that pauses both the video controller and the playback context.
        if (AdFlagUtils.isEndCard(params.adModel)) {
            setupWebView(secondaryWebView);
            params.overseasHandler.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    params.videoController.pause();
                    if (videoContext != null) {
                        videoContext.pause();
                    }
                }
            });
        }
        params.overseasHandler.setPauseState(params.isPaused);
        // A download started from the primary page pauses playback. videoContext may be null, and
        // then only the video controller is paused.
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                params.videoController.pause();
                if (videoContext != null) {
                    videoContext.pause();
                }
            }
        });

    }

    /**
     * When the primary view or its inner WebView is missing, no tracker, client or touch listener
     * is created. loadPrimaryPage is still called and guards against the null view itself. The
     * tracker must be built first because the client and chrome client both take it at
     * construction.
     */
    private void initPrimaryWebView(String pageType, WebPageListener pageListener) {
        if (primaryWebView != null && primaryWebView.getWebView() != null) {
            watchTracker = new WebViewTracker(adModel, primaryWebView.getWebView()).setReportEnabled(true);
            watchTracker.setPageType(hasQueryFlag() ? StringDecoder.decodeString("") : pageType);
            webClient = new AdWebViewClient(AppContext.getContext(),
                    mainController, adModel.getAdId(), watchTracker, adModel.isLandingPageAd() || AdFlagUtils.isWebVideoAd(adModel)) {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    lastVisibility = params.muteHandler.addVolumeListener(RewardWebPage.this);
                    if (statsReporter != null) {
                        statsReporter.reportReady();
                    }
                    params.overseasHandler.onPageFinished(url);
                    if (pageListener != null) {
                        pageListener.onPageFinished2(webView, url);
                    }
                }

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    super.onPageStarted(webView, url, favicon);
                    if (statsReporter != null) {
                        statsReporter.reportClose();
                    }
                    params.overseasHandler.onPageStarted(url);
                    if (pageListener != null) {
                        pageListener.onPageStarted2(webView, url, favicon);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    TextJoiner.join("", "", "");
                    if (isInvalidUrl(failingUrl)) {
                        return;
                    }
                    // Unlike the landing client, which sets pageLoaded, this client clears
                    // loadSuccess, so a primary page failure shows in isLoadSuccess until
                    // onPageResult overwrites it.
                    loadSuccess.set(false);
                    RewardWebPage.this.errorCode = errorCode;
                    errorMessage = description;
                    params.overseasHandler.onReceivedError(errorCode, description, failingUrl);
                    if (statsReporter != null) {
                        try {
                            JSONObject json = new JSONObject();
                            if (Build.VERSION.SDK_INT >= 23) {
                                json.put(StringDecoder.decodeString(""), errorCode);
                                json.put(StringDecoder.decodeString(""), description);
                            }
                            statsReporter.reportJson(json);
                        } catch (JSONException ignored) {
                        }
                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
                    // Every HTTP error is reported to the overseas handler with its main-frame
                    // flag, before it is checked against webUrl.
                    params.overseasHandler.onReceivedHttpError(request.isForMainFrame(), request.getUrl().toString(), errorResponse.getStatusCode());
                    if (request.getUrl() != null) {
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                        request.getUrl().toString();
                    }
                    // Only an error on the exact primary URL marks the load as failed;
                    // sub-resource errors are only recorded in stats.
                    if (!TextUtils.isEmpty(webUrl) && webUrl.equals(String.valueOf(request.getUrl()))) {
                        loadSuccess.set(false);
                        errorCode = errorResponse.getStatusCode();
                        errorMessage = StringDecoder.decodeString("");
                    }
                    if (statsReporter != null) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put(StringDecoder.decodeString(""), errorResponse.getStatusCode());
                            json.put(StringDecoder.decodeString(""), errorResponse.getReasonPhrase());
                            statsReporter.reportJson(json);
                        } catch (JSONException ignored) {
                        }
                    }
                    super.onReceivedHttpError(webView, request, errorResponse);
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                    try {
                        // Routes the newer overload into the URL overload below. Any Throwable,
                        // for example from a request with no URL, falls back to the default
                        // handling.
                        return shouldInterceptRequest(webView, request.getUrl().toString());
                    } catch (Throwable e) {
                        Logger2.warn(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
                    }
                    return super.shouldInterceptRequest(webView, request);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                    // serve the ad video from the local cache and record hit or miss
                    if (AdFlagUtils.isWebVideoAd(adModel)) {
                        long startTime = System.currentTimeMillis();
                        String videoUrl = adModel.getVideoInfo().getTitle();
                        String contentType = adModel.getVideoInfo().getContentType();
                        WebResourceResponse response = VideoCacheManager.getInstance().interceptRequest(contentType, videoUrl, url);
                        long endTime = System.currentTimeMillis();
                        if (statsReporter != null) {

                            ResourceTypeUtils.ResourceType type = ResourceTypeUtils.getResourceType(url);
                            // 1 means the cache supplied the resource and 2 means it did not. Only
                            // scripts and images are timed; other resource types are served
                            // without a stats record.
                            int isHit = response != null ? 1 : 2;
                            if (type == ResourceTypeUtils.ResourceType.SCRIPT) {
                                statsReporter.recordScriptLoad(url, startTime, endTime, isHit);
                            } else if (type == ResourceTypeUtils.ResourceType.IMAGE) {
                                statsReporter.recordImageLoad(url, startTime, endTime, isHit);
                            }
                        }
                        // A null response is returned as is, which lets the WebView fetch the
                        // resource from the network itself.
                        return response;
                    }
                    return super.shouldInterceptRequest(webView, url);
                }

                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    if (error != null && request != null && request.getUrl() != null) {
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                        Objects.toString(error.getDescription());
                        StringDecoder.decodeString("");
                        request.getUrl().toString();
                    }

                    // The same ignore rule as the landing client. Only requests with a URL can be
                    // ignored; a null request still counts as a failure.
                    if (request != null && request.getUrl() != null && isInvalidUrl(request.getUrl().toString())) {
                        return;
                    }
                    loadSuccess.set(false);
                    if (statsReporter != null) {
                        try {
                            JSONObject json = new JSONObject();
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && error != null) {
                                json.put(StringDecoder.decodeString(""), error.getErrorCode());
                                json.put(StringDecoder.decodeString(""), error.getDescription());
                            }
                            statsReporter.reportJson(json);
                        } catch (JSONException e) {
                        }
                    }
                    if (error != null) {
                        errorCode = error.getErrorCode();
                        errorMessage = String.valueOf(error.getDescription());
                    }
                    if (request == null) {
                        return;
                    }
                    super.onReceivedError(view, request, error);
                }
            };
            primaryWebView.setWebViewClient(webClient);
            webClient.setAdModel(adModel);
            webClient.setEventTag(StringDecoder.decodeString(isFullScreen ? "" : ""));
            // Touch tracking and the click report are installed only for landing-page ads.
            if (adModel.isLandingPageAd()) {
                if (primaryWebView != null && primaryWebView.getWebView() != null) {

                    primaryWebView.getWebView().setOnTouchListener(new View.OnTouchListener() {
                        // Read once per listener and compared against raw screen coordinates to
                        // tell a tap from a drag.
                        private final int touchSlop = AppContext.getTouchSlop();

                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            // The tracker sees every event before the try block, so it still
                            // records touches even if the processing below throws.
                            if (watchTracker != null) {
                                watchTracker.onStateChanged(motionEvent.getActionMasked());
                            }
                            try {
                                int actionMasked = motionEvent.getActionMasked();
                                // Behaviour codes stored per event are 0 for down, 1 for a slow
                                // drag, 2 for any other move, 3 for up, 4 for cancel, and -1 for
                                // any other action.
                                int actionBehavior = -1;
                                if (actionMasked != MotionEvent.ACTION_DOWN) {
                                    if (actionMasked != MotionEvent.ACTION_UP) {
                                        if (actionMasked != MotionEvent.ACTION_MOVE) {
                                            if (actionMasked != MotionEvent.ACTION_CANCEL) {

                                            } else {
                                                actionBehavior = 4;
                                            }
                                        } else {
                                            float x = motionEvent.getRawX();
                                            float y = motionEvent.getRawY();
                                            // Once either axis passes the slop, the gesture no
                                            // longer counts as a tap for the rest of the gesture.
                                            if (Math.abs(x - downX) >= touchSlop || Math.abs(y - downY) >= touchSlop) {
                                                canTrackTouch = false;
                                            }

                                            // For example, a down at x=100 followed by moves at
                                            // 103 and 106 gives -1+3+6=8, which is not above 8; a
                                            // further move at 107 brings the total to 15.
                                            totalMoveX += Math.abs(motionEvent.getX() - downX);
                                            totalMoveY += Math.abs(motionEvent.getY() - downY);

                                            long downDur = System.currentTimeMillis() - downTime;
                                            // A move counts as a slow drag (1) only if the finger
                                            // has been down longer than 200 ms and either total is
                                            // above 8. For example, 250 ms with a total of 15
                                            // gives 1, while 150 ms gives 2.
                                            actionBehavior = downDur > 200
                                                    && (totalMoveX > 8 || totalMoveY > 8) ? 1 : 2;
                                            // A vertical offset beyond 8 pixels from the down
                                            // point is forwarded as a scroll to the container;
                                            // offsets within 8 in either direction are ignored.
                                            if (fromContainer) {
                                                if (y - downY > 8) {
                                                    pageContainer.onScrollDown();
                                                }
                                                if (y - downY < -8) {
                                                    pageContainer.onScrollUp();
                                                }
                                            }
                                        }

                                    } else {
                                        actionBehavior = 3;
                                    }
                                } else {
                                    // A new gesture resets tap tracking, the per-gesture event map
                                    // and the move totals before anything else is recorded.
                                    canTrackTouch = true;
                                    touchEvents = new SparseArray<>();
                                    actionBehavior = 0;

                                    downX = motionEvent.getRawX();
                                    downY = motionEvent.getRawY();

                                    downTime = System.currentTimeMillis();
                                    try {
                                        // If the inner WebView carries a positive timestamp
                                        // earlier than now under this tag id, that time becomes
                                        // the down time. A missing tag or a tag of another type
                                        // throws, and the exception is ignored.
                                        long temp = (Long) primaryWebView.getWebView().getTag(ResourceUtils.getId(AppContext.getContext(), StringDecoder.decodeString("")));
                                        if (temp > 0 && temp < downTime) {
                                            downTime = temp;
                                            primaryWebView.setTag(ResourceUtils.getId(AppContext.getContext(), StringDecoder.decodeString("")), Integer.valueOf(-1));
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    totalMoveX = -1;
                                    totalMoveY = -1;
                                }
                                // Recorded after the switch, so even actions with code -1 are
                                // stored under their own masked action.
                                touchEvents.put(motionEvent.getActionMasked(),
                                        new BaseTracker.ViewInfoItem(actionBehavior, motionEvent.getSize(), motionEvent.getPressure(), System.currentTimeMillis()));

                                // Alpha is truncated to an int, so only a fully opaque view
                                // passes; for example, 0.99 becomes 0. The report also needs
                                // ACTION_UP, a visible view, a tap that stayed within the slop,
                                // and either no earlier click or repeat clicks allowed.
                                if (motionEvent.getAction() == MotionEvent.ACTION_UP && view.getVisibility() == View.VISIBLE && Float.valueOf(view.getAlpha()).intValue() == 1 && (!hasClickedAd || AdModelUtils.allowsRepeatClick(adModel)) && canTrackTouch) {
                                    JSONObject extraJson = new JSONObject();
                                    extraJson.put(StringDecoder.decodeString(""), downX);
                                    extraJson.put(StringDecoder.decodeString(""), downY);
                                    extraJson.put(StringDecoder.decodeString(""), downTime);
                                    extraJson.put(StringDecoder.decodeString(""), motionEvent.getRawX());
                                    extraJson.put(StringDecoder.decodeString(""), motionEvent.getRawY());
                                    // As with the down time, an earlier positive timestamp in the
                                    // tag replaces the measured up time.
                                    long upTime = System.currentTimeMillis();
                                    try {
                                        long temp = (Long) primaryWebView.getWebView().getTag(ResourceUtils.getId(AppContext.getContext(), StringDecoder.decodeString("")));
                                        if (temp > 0 && temp < upTime) {
                                            try {
                                                primaryWebView.setTag(ResourceUtils.getId(AppContext.getContext(), StringDecoder.decodeString("")), Integer.valueOf(-1));
                                            } catch (Exception ignored) {
                                            }
                                            upTime = temp;
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    extraJson.put(StringDecoder.decodeString(""), upTime);
                                    int[] location = new int[2];
                                    // Container pages and layout pages measure different inner
                                    // views. If the lookup returns null, the inner bounds are left
                                    // out of the report.
                                    if (fromContainer) {
                                        innerView = params.activity.findViewById(ResourceUtils.getId(AppContext.getContext(), StringDecoder.decodeString("")));
                                    } else {
                                        innerView = params.activity.findViewById(ResourceUtils.getId(AppContext.getContext(), StringDecoder.decodeString("")));
                                    }
                                    if (innerView != null) {
                                        innerView.getLocationOnScreen(location);
                                        extraJson.put(StringDecoder.decodeString(""), location[0]);
                                        extraJson.put(StringDecoder.decodeString(""), location[1]);
                                        extraJson.put(StringDecoder.decodeString(""), innerView.getWidth());
                                        extraJson.put(StringDecoder.decodeString(""), innerView.getHeight());
                                    }
                                    if (rootView != null) {
                                        int[] rootLocation = new int[2];
                                        rootView.getLocationOnScreen(rootLocation);
                                        extraJson.put(StringDecoder.decodeString(""), rootLocation[0]);
                                        extraJson.put(StringDecoder.decodeString(""), rootLocation[1]);
                                        extraJson.put(StringDecoder.decodeString(""), rootView.getWidth());
                                        extraJson.put(StringDecoder.decodeString(""), rootView.getHeight());
                                    }
                                    extraJson.put(StringDecoder.decodeString(""), motionEvent.getToolType(0));
                                    extraJson.put(StringDecoder.decodeString(""), motionEvent.getDeviceId());
                                    extraJson.put(StringDecoder.decodeString(""), motionEvent.getSource());
                                    // The trace flag is 1 when the global manager is enabled and 2
                                    // otherwise.
                                    extraJson.put(StringDecoder.decodeString(""), AdLoadRequest.buildTraceInfo(touchEvents, AdGlobalManager.getInstance().isEnabled() ? 1 : 2));
                                    // Always 1 at this point, because the surrounding condition
                                    // requires canTrackTouch.
                                    extraJson.put(StringDecoder.decodeString(""), canTrackTouch ? 1 : 2);
                                    extraJson.put(StringDecoder.decodeString(""), 2);
                                    // The touch details are handed to the web client even when the
                                    // click report below is not sent.
                                    if (webClient != null) {
                                        webClient.setTouchInfo(extraJson);
                                    }
                                    // The click is reported at most once and not at all when click
                                    // reporting is disabled. The event label depends on
                                    // full-screen mode.
                                    if (!hasClickedAd && !AdModelUtils.isClickReportDisabled(adModel)) {
                                        if (isFullScreen) {
                                            AdReporter.sendJsonObject(params.activity, adModel, StringDecoder.decodeString(""), StringDecoder.decodeString(""), extraJson);
                                        } else {
                                            AdReporter.sendJsonObject(params.activity, adModel, StringDecoder.decodeString(""), StringDecoder.decodeString(""), extraJson);
                                        }
                                        hasClickedAd = true;
                                    }
                                }
                            } catch (Throwable e) {
                                StringDecoder.decodeString("");
                                StringDecoder.decodeString("");
                            }
                            // Returning false leaves the event unconsumed, so the WebView still
                            // scrolls and clicks normally.
                            return false;
                        }
                    });
                }
            }

            // Progress goes to the base chrome client first, then to the page listener.
            primaryWebView.setWebChromeClient(new AdWebChromeClient(mainController, watchTracker) {
                @Override
                public void onProgressChanged(WebView webView, int progress) {
                    super.onProgressChanged(webView, progress);
                    if (pageListener != null) {
                        pageListener.onProgressChanged2(webView, progress);
                    }
                }
            });
            setupWebView(primaryWebView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and above the view is forced to software rendering.
                primaryWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            primaryWebView.setBackgroundColor(Color.WHITE);
            primaryWebView.setDisplayZoomControls(false);
        }
        // Runs even when the primary view is missing; the skip flags and null checks inside
        // loadPrimaryPage decide whether anything loads.
        loadPrimaryPage();
    }

    public void onPageHidden() {
    }

    /**
     * Reports a view's measured size to a controller. When the view is null or not yet measured
     * (size at most 0), it falls back to the screen size; for example, a measured height of 0
     * returns the screen height.
     */
    public static class MeasuredSizeProvider implements SizeProvider {
        private final View view;

        public MeasuredSizeProvider(View touchTarget) {
            this.view = touchTarget;
        }

        @Override
        public int getHeight() {
            int measuredHeight = (view != null) ? view.getMeasuredHeight() : -1;
            Logger2.info(StringDecoder.decodeString(""), StringDecoder.decodeString("") + measuredHeight);
            return (measuredHeight <= 0) ? ScreenUtils.getScreenHeight(AppContext.getContext()) : measuredHeight;
        }

        @Override
        public int getWidth() {
            int width = (view != null) ? view.getMeasuredWidth() : -1;
            Logger2.info(StringDecoder.decodeString(""), StringDecoder.decodeString("") + width);
            return width <= 0 ? ScreenUtils.getScreenWidth(AppContext.getContext()) : width;
        }
    }

    /**
     * Callbacks from the primary client's page-finished and page-started events and from the
     * chrome client's progress changes, each called after the base handling.
     */
    public interface WebPageListener {
        void onPageFinished2(WebView webView, String url);

        void onPageStarted2(WebView webView, String url, Bitmap favicon);

        void onProgressChanged2(WebView webView, int progress);
    }

    /**
     * Replaces the bar's click listener after a landing click on non-direct download ads. It marks
     * its extra params as coming from the bar with mode 2 and binds the current video player. A
     * click or interaction puts the original listener back.
     */
    public static class BarClickListener extends NativeClickHandler implements InteractionEventSender.InteractionEventListener {
        private final View barView;
        private RewardContext rewardParams;
        private final View.OnClickListener clickListener;

        public BarClickListener(RewardContext params, View baseView, View.OnClickListener onClickListener) {
            super(params.activity, params.adModel, params.rawSlot, params.isFullScreen ? 7 : 5);
            this.rewardParams = params;
            this.barView = baseView;
            this.clickListener = onClickListener;
            HashMap<String, Object> render = new HashMap<>();
            render.put(StringDecoder.decodeString(""), Boolean.TRUE);
            render.put(StringDecoder.decodeString(""), 2);
            setExtraParams(render);
            setVideoPlayer(params.videoController.getVideoPlayer());
            setInteractionListener(this);
        }

        @Override
        public void onClick(View view, float downX, float downY, float upX, float upY, SparseArray<BaseTracker.ViewInfoItem> reportBuilder, boolean isValidClick) {
            // Direct bar click ads call the original listener and then restore it in place of this
            // handler. Other ads go through the native click handling and then notify the
            // activity, and keep this handler installed.
            if (adModel.isDirectBarClick()) {
                clickListener.onClick(view);
                barView.setOnTouchListener(null);
                barView.setOnClickListener(clickListener);
            } else {
                super.onClick(view, downX, downY, upX, upY, reportBuilder, isValidClick);
                rewardParams.activity.onRewardBarClick(view);
            }
        }

        /**
         * Any interaction event restores the original listener and removes this touch handler.
         */
        @Override
        public void onInteraction(View view, int ndx) {
            barView.setOnTouchListener(null);
            barView.setOnClickListener(clickListener);
        }
    }

    /**
     * Lets a controller pause and restore the one web view it was created with; with a null view,
     * both calls only log.
     */
    public static class WebViewHolder implements WebViewStateListener {
        private final SSWebView webView;

        private WebViewHolder(SSWebView webView) {
            this.webView = webView;
        }

        @Override
        public void onPauseWebView() {
            if (webView == null) {
                Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                return;
            }
            webView.pauseWebView();
            Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }

        @Override
        public void onRestoreWebView() {
            if (webView == null) {
                Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                return;
            }
            webView.restoreWebView();
            Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }
    }
}
