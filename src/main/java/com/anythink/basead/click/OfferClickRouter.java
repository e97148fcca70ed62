/*
 * Routes a click on an ad offer to a direct-open URL, a deep link, an installed app, an in-app web
 * page, an external URL opener or a download. click() blocks re-entry with the clicking flag and
 * posts a ClickTask. That task calls tryOpenOffer, openLandingPageOf and handleResultOf, which
 * build ClickInfo records, resolve redirect chains through resolveRedirect (reusing a time-limited
 * CachedUrl) and finish in handleClick. Callbacks go through innerListener, which forwards nothing
 * once markDestroyed has run. onLandingOpened and onClickFinished are posted to the main thread,
 * and the paths that finish a click reset clicking so the next click can start.
 */
package com.anythink.basead.click;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.anythink.basead.handler.OfferClickHandler;
import com.anythink.basead.loader.http.AdResponseFetcher;
import com.anythink.basead.model.AdDisplayConfig;
import com.anythink.basead.model.ClickInfo;
import com.anythink.basead.model.DisplayState;
import com.anythink.basead.model.ExtraMacro;
import com.anythink.core.api.IExHandler;
import com.anythink.core.api.IOfferClickHandler;
import com.anythink.core.basead.click.OfferClickInfo;
import com.anythink.core.basead.deeplink.DeepLinkHandler;
import com.anythink.core.basead.ui.web.WebLandPageActivity;
import com.anythink.core.common.TrackingStateManager;
import com.anythink.core.common.adselect.ArrayUtils;
import com.anythink.core.common.adselect.DeviceInfo;
import com.anythink.core.common.adselect.UrlOpener;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.model.AdResultInfo;
import com.anythink.core.common.model.AdUnitInfo;
import com.anythink.core.common.model.BaseConfig;
import com.anythink.core.common.model.NativeAdInfo;
import com.anythink.core.common.model.NetInfo;
import com.anythink.core.common.model.PlacementConfig2;
import com.anythink.core.common.model.TemplateAdInfo;
import com.anythink.core.common.model.TrackingUrls;

import app.measurement.StringDecoder;

import java.net.HttpURLConnection;
import java.net.URL;

public final class OfferClickRouter {

    public static final int CODE_BANNER_END = 13;
    public static final int CODE_WEB_END = 13;
    public static final int CODE_WEB_LANDING = 1;
    public static final int CODE_DEEP_LINK = 2;
    public static final int CODE_DOWNLOAD = 3;
    public static final int CODE_INSTALL = 4;
    public static final int CODE_FALLBACK = 6;

    /**
     * reportResult in invokeReflectionHandler receives RESULT_NONE when the reflective call
     * succeeds and RESULT_FOUR when the media URL or id is empty.
     */
    public static final int RESULT_NONE = 0;
    public static final int RESULT_OK = 1;

    public static final int RESULT_ONE = 1;
    public static final int RESULT_TWO = 2;
    public static final int RESULT_THREE = 3;
    public static final int RESULT_FOUR = 4;
    public static final int RESULT_FIVE = 5;
    public static final int RESULT_SIX = 6;
    public static final int RESULT_SEVEN = 7;

    public static final int CODE_SPLASH_END = 13;

    public static final int STEP_ONE = 1;
    public static final int STEP_TWO = 2;
    public static final int STEP_THREE = 3;
    public static final int STEP_FOUR = 4;
    public static final int STEP_FIVE = 5;
    public static final int STEP_SIX = 6;
    public static final int STEP_SEVEN = 7;
    public static final int STEP_EIGHT = 8;
    public static final int STEP_NINE = 9;
    public static final int STEP_ELEVEN = 11;
    public static final int STEP_TWELVE = 12;

    public interface ClickListener {
        void onClickStart();

        void onClickEnd(boolean success);

        void onLandingOpened();

        void onClickFinished();
    }

    /**
     * True from click() until a path finishes the click; click() ignores calls while it is set.
     */
    public boolean clicking;
    /**
     * Reset to false by every click(). When it is set, handleClick ends the click without opening
     * any URL but still reports the click event.
     */
    public boolean cancelled;
    public ClickListener listener;
    /**
     * Last successfully resolved redirect URL, shared by the click type 1 and type 4 paths and
     * reused while isValid() holds.
     */
    public CachedUrl cachedUrl;

    private final String emptyString = "";
    private final int modeZero = 0;
    private final int modeOne = 1;
    private final int modeTwo = 2;

    private final int maxRetry = 10;

    // After the listener is released, return directly in the method of the internal listener
    public boolean destroyed = false;
    /**
     * Together with allowMultiple, makes reportClickEvent dispatch once per router when repeat
     * clicks are disallowed.
     */
    public boolean reported = false;

    /**
     * Wraps the caller's listener so a null listener or a destroyed router silently drops each
     * event. All click paths in this class call it instead of listener.
     */
    public ClickListener innerListener = new ClickListener() {
        @Override
        public final void onClickStart() {
            if (destroyed) {
                return;
            }
            if (listener != null) {
                listener.onClickStart();
            }
        }

        @Override
        public final void onLandingOpened() {
            if (destroyed) {
                return;
            }
            if (listener != null) {
                listener.onLandingOpened();
            }
        }

        @Override
        public final void onClickFinished() {
            if (destroyed) {
                return;
            }
            if (listener != null) {
                listener.onClickFinished();
            }
        }

        @Override
        public final void onClickEnd(boolean success) {
            if (destroyed) {
                return;
            }
            if (listener != null) {
                listener.onClickEnd(success);
            }
        }
    };

    public AdResultInfo offer;
    public AdUnitInfo adContext;
    public Context context;
    /**
     * Set once in the constructor and read only on the click type 1 path, when the click URL
     * starts with the checked prefix.
     */
    public boolean deepLinkEnabled;
    public IOfferClickHandler clickHandler;
    /**
     * False only when the click repeat mode is 2; see reportClickEvent.
     */
    public boolean allowMultiple;

    /**
     * Keeps the application context, so the router holds no Activity. deepLinkEnabled is true for
     * a NativeAdInfo offer only when the config is a PlacementConfig2 with ad style 1. It is true
     * for a TrackingUrls offer when its error code is 1, and otherwise stays false.
     */
    public OfferClickRouter(Context context, AdUnitInfo adContext, AdResultInfo offer) {

        this.offer = offer;
        this.adContext = adContext;
        this.context = context.getApplicationContext();

        BaseConfig config = adContext.config;
        if (offer instanceof NativeAdInfo) {
            deepLinkEnabled = config instanceof PlacementConfig2 && ((PlacementConfig2) config).getAdStyle() == 1;
        } else if (offer instanceof TrackingUrls) {
            deepLinkEnabled = ((TrackingUrls) offer).getErrorCode() == 1;
        }

        this.offer.setRequestId(adContext.requestId);
        this.clickHandler = new OfferClickHandler();
        this.allowMultiple = this.adContext.config.getClickRepeatMode() != 2;
    }

    /**
     * Static entry for ClickTask. isSplash false lets the deep-link path fire onClickStart and
     * onLandingOpened itself.
     */
    public static boolean openLandingPageOf(OfferClickRouter router, AdDisplayConfig config) {
        return router.openLandingPage(config, false);
    }

    /**
     * Used by handleClick for click type 6, where false makes it open WebLandPageActivity instead.
     * The checks run in order, and each failure reports its own code and stops: an empty extra
     * user agent reports 5, phone network state other than 1 reports 3, Wi-Fi state other than 1
     * reports 1, and an empty media URL or id reports 4. Only when all pass are an object built
     * and a method invoked by reflection. A success reports 0; any Throwable reports 2 and returns
     * false.
     */
    private boolean invokeReflectionHandler() {

        NetInfo deviceInfo = SdkManager.getInstance().getDeviceInfo();

        boolean isPhoneNetworkConnected = deviceInfo.getPhoneNetworkState() == 1;
        boolean isWifiNetworkConnected = deviceInfo.getWifiNetworkState() == 1;

        String userAgent = DeviceInfo.getExtraUserAgent();
        if (TextUtils.isEmpty(userAgent)) {
            AdEventReporter.reportResult(this.adContext, this.offer, 5);
            return false;
        }

        if (!isPhoneNetworkConnected) {
            AdEventReporter.reportResult(this.adContext, this.offer, 3);
            return false;
        }

        if (!isWifiNetworkConnected) {
            AdEventReporter.reportResult(this.adContext, this.offer, 1);
            return false;
        }

        String mediaUrl = this.offer.getMediaUrl();
        String id = this.offer.getMediaId();

        if (!TextUtils.isEmpty(mediaUrl) && !TextUtils.isEmpty(id)) {
            try {
                Object invokeSdkStatic = DeviceInfo.invokeSdkStatic(userAgent);

                Class<?> arsClz = Class.forName(StringDecoder.decodeString(""));
                Object ars = arsClz.newInstance();

                arsClz.getField(StringDecoder.decodeString("")).set(ars, mediaUrl);
                arsClz.getField(StringDecoder.decodeString("")).set(ars, id);
                arsClz.getField(StringDecoder.decodeString(""))
                        .set(ars, arsClz.getField(StringDecoder.decodeString("")).get(null));

                Class.forName(StringDecoder.decodeString("")).getMethod(StringDecoder.decodeString(""),
                        Class.forName(StringDecoder.decodeString(""))).invoke(invokeSdkStatic, ars);

                AdEventReporter.reportResult(this.adContext, this.offer, RESULT_NONE);

                return true;
            } catch (Throwable e) {
                e.getMessage();
                AdEventReporter.reportResult(this.adContext, this.offer, 2);
                return false;
            }
        }

        AdEventReporter.reportResult(this.adContext, this.offer, RESULT_FOUR);
        return false;
    }

    /**
     * Matches offer type 42 directly or through a TemplateAdInfo's template offer type. For click
     * type 4 such offers start with an empty ClickInfo and fetch their click URL from
     * AdResponseFetcher.
     */
    private boolean isMaterialOffer() {
        return this.offer.getOfferType() == 42
                || ((this.offer instanceof TemplateAdInfo) && ((TemplateAdInfo) this.offer).getTemplateOfferType() == 42);
    }

    public final void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Dispatches action 9 for the click. If allowMultiple is false, only the first call on this
     * router dispatches. Example: with repeat mode 2, an opened deep link followed by a second
     * click reports once.
     */
    private void reportClickEvent(AdDisplayConfig displayConfig) {
        if (!this.allowMultiple) {
            if (this.reported) {
                return;
            }
        }
        this.reported = true;
        AdActionDispatcher.dispatch(9, this.offer, displayConfig);
    }

    public final boolean isClicking() {
        return clicking;
    }

    /**
     * The clicking check drops a second click while the first is still running. The work is posted
     * to TaskExecutor because resolveRedirect and fetchOffer do blocking network I/O.
     */
    public final void click(AdDisplayConfig displayConfig) {
        if (this.clicking) {
            return;
        }

        this.clicking = true;
        this.cancelled = false;

        TaskExecutor.getInstance().post(new ClickTask(this, displayConfig));
    }

    /**
     * Opens the offer's deep link URL after replacing the decoded macro with the request id.
     * extraMacro is first refilled from the cached click info label, and action 23 is dispatched
     * even when no deep link URL exists. On success it marks displayState, reports the click,
     * fires start (unless isSplash) and end(true), clears clicking, posts the landing and finished
     * events, and dispatches 24. On failure it dispatches 28 if the package is installed or 29
     * otherwise, reports, and returns false.
     */
    private boolean openLandingPage(AdDisplayConfig config, final boolean isSplash) {
        config.extraMacro = new ExtraMacro();
        ClickInfo cachedInfo = queryCachedInfo();
        ExtraMacro extraMacro = config.extraMacro;
        String str = "";
        extraMacro.value = cachedInfo != null ? cachedInfo.label : "";
        AdActionDispatcher.dispatch(23, offer, config);
        if (!TextUtils.isEmpty(offer.getDeepLinkUrl())) {
            String deepLinkUrl = offer.getDeepLinkUrl();
            String macro = StringDecoder.decodeString("");
            String requestId = adContext.requestId;
            // replaceAll treats the macro as a regular expression; a null request id is replaced
            // with an empty string.
            String replaceAll = deepLinkUrl.replaceAll(macro, requestId != null ? requestId : str);
            TrackingStateManager.getInstance().onDeepLinkStart(offer);
            if (DeepLinkHandler.openUrl(context, replaceAll, false)) {
                DisplayState displayState = config.displayState;
                if (displayState != null) {
                    displayState.deepLinkOpened = true;
                }
                reportClickEvent(config);
                AdEventReporter.reportWithCount(adContext, offer, replaceAll, StringDecoder.decodeString(""), 0);
                // handleClick passes isSplash true because handleResultOf has already fired
                // onClickStart and posted onLandingOpened, so they are not repeated here.
                if (innerListener != null && !isSplash) {
                    innerListener.onClickStart();
                }
                if (innerListener != null) {
                    innerListener.onClickEnd(true);
                }
                clicking = false;
                SdkManager.getInstance().postToMain(new Runnable() {
                    @Override
                    public final void run() {
                        if (innerListener != null && !isSplash) {
                            innerListener.onLandingOpened();
                        }
                        if (innerListener != null) {
                            innerListener.onClickFinished();
                        }
                    }
                });
                AdActionDispatcher.dispatch(24, offer, config);
                return true;
            }
            TrackingStateManager.getInstance().onDeepLinkFailed(offer);
            if (AdActionDispatcher.isAppInstalled(context, offer.getPackageName())) {
                AdActionDispatcher.dispatch(28, offer, config);
            } else {
                AdActionDispatcher.dispatch(29, offer, config);
            }
            AdEventReporter.reportWithCount(adContext, offer, replaceAll, StringDecoder.decodeString(""), 0);
        }
        return false;
    }

    /**
     * Same steps as tryOpenOffer on the direct-open URL, with isSplash suppressing onClickStart
     * and onLandingOpened.
     */
    private boolean tryDeepLink(AdDisplayConfig displayConfig, final boolean isSplash) {
        displayConfig.extraMacro = new ExtraMacro();
        ClickInfo clickInfo = queryCachedInfo();
        ExtraMacro emptyValue = displayConfig.extraMacro;
        String value;
        if (clickInfo != null) {
            value = clickInfo.label;
        } else {
            value = "";
        }
        emptyValue.value = value;
        if (TextUtils.isEmpty(offer.getDirectOpenUrl())) {
            return false;
        }

        String s = offer.getDirectOpenUrl().replaceAll(StringDecoder.decodeString(""),
                adContext.requestId != null ? adContext.requestId : "");
        if (!DeepLinkHandler.openUrl(context, s, false)) {
            // The last argument is 1 on the direct-open paths and 0 on the deep-link path in
            // openLandingPage.
            AdEventReporter.reportWithCount(adContext, offer, s, StringDecoder.decodeString(""), 1);
            return false;
        }

        if (displayConfig.displayState != null) {
            displayConfig.displayState.deepLinkOpened = true;
        }
        reportClickEvent(displayConfig);
        AdEventReporter.reportWithCount(adContext, offer, s, StringDecoder.decodeString(""), 1);
        if (innerListener != null && !isSplash) {
            innerListener.onClickStart();
        }
        if (innerListener != null) {
            innerListener.onClickEnd(true);
        }
        clicking = false;
        SdkManager.getInstance().postToMain(new Runnable() {
            @Override
            public final void run() {
                if (innerListener != null && !isSplash) {
                    innerListener.onLandingOpened();
                }
                if (innerListener != null) {
                    innerListener.onClickFinished();
                }
            }
        });
        return true;
    }

    /**
     * Instance form of handleResultOf with identical steps; the comments there explain each
     * branch.
     */
    private void handleResult(int result, AdDisplayConfig displayConfig) {
        boolean fallbackToClick = true;
        if (result != 1) {
            if (innerListener != null) {
                innerListener.onClickStart();
            }
            SdkManager.getInstance().postToMain(new Runnable() {
                @Override
                public final void run() {
                    if (innerListener != null) {
                        innerListener.onLandingOpened();
                    }
                }
            });
        }

        // A null click URL becomes an empty string, which resolves to "" and lets handleClick fall
        // back to the landing page URL.
        String str = offer.getClickUrl() != null ? offer.getClickUrl() : emptyString;
        String s = str.replaceAll(StringDecoder.decodeString(""), adContext.requestId == null ? emptyString : adContext.requestId);

        String clickUrl = AdTrackingReporter.replaceMacros(s, displayConfig, System.currentTimeMillis());

        // If the ad traffic is 4 and the template ad, the click link will not be filled
        ClickInfo clickInfo = isMaterialOffer() && offer.getClickType() == 4
                ? new ClickInfo(emptyString, emptyString, emptyString)
                : new ClickInfo(clickUrl, emptyString, emptyString);

        saveClickInfo(clickInfo);

        // Type 1 takes the else branch below. Types 2 and 3 are resolved only for material offers,
        // type 4 always is, and other types use the raw click URL.
        int clickType = offer.getClickType();
        if (clickType != 1) {
            if (clickType == 2 || clickType == 3) {
                String resolvedUrl = "";
                if (isMaterialOffer() && !TextUtils.isEmpty(offer.getDeepLinkUrl())) {
                    resolvedUrl = resolveRedirect(clickUrl);
                    String queryParameter = AdResponseFetcher.getQueryParameter(resolvedUrl);

                    clickInfo.redirectUrl = resolvedUrl;
                    clickInfo.label = queryParameter;

                    saveClickInfo(clickInfo);
                }
                handleClick(TextUtils.isEmpty(resolvedUrl)
                        ? clickInfo.clickUrl
                        : resolvedUrl, result, displayConfig);
                return;
            }
            if (clickType == 4) {
                if (isMaterialOffer() && TextUtils.isEmpty(clickInfo.clickUrl)) {
                    ClickInfo fetchedOffer = AdResponseFetcher.fetchOffer(adContext, offer, clickUrl);
                    if (fetchedOffer != null) {
                        clickInfo.clickUrl = fetchedOffer.clickUrl;
                        clickInfo.label = fetchedOffer.label;
                    }
                }

                // Check if redirect URL is cached via cachedUrl / isValid()
                if (cachedUrl != null && cachedUrl.isValid()) {
                    str = cachedUrl.url;
                } else {
                    str = resolveRedirect(clickInfo.clickUrl);
                    if (!TextUtils.isEmpty(str)) {
                        cacheUrl(str);
                    }
                }

                clickInfo.redirectUrl = str;
                saveClickInfo(clickInfo);

                if (TextUtils.isEmpty(str)) {
                    str = clickInfo.clickUrl;
                } else {
                    displayConfig.resolved = true;
                }

                handleClick(str, result, displayConfig);
                return;
            }
            handleClick(clickInfo.clickUrl, result, displayConfig);
        } else {
            if (!clickUrl.startsWith(StringDecoder.decodeString(""))) {
                handleClick(clickUrl, result, displayConfig);
                return;
            }
            // The cache state is read once, so the deep-link branch and the redirect branch agree
            // on whether cachedUrl is used.
            boolean cacheValid = cachedUrl != null && cachedUrl.isValid();
            if (deepLinkEnabled) {
                String landingUrl = offer.getLandingPageUrl();
                if (cacheValid) {
                    landingUrl = cachedUrl.url;
                }
                if (!TextUtils.isEmpty(landingUrl)) {
                    handleClick(landingUrl, result, displayConfig);
                    fallbackToClick = false;
                }
            }
            String redirectUrl;
            if (cacheValid) {
                redirectUrl = cachedUrl.url;
            } else {
                redirectUrl = resolveRedirect(clickUrl);
                if (!TextUtils.isEmpty(redirectUrl)) {
                    cacheUrl(redirectUrl);
                }
            }
            if (fallbackToClick) {
                handleClick(TextUtils.isEmpty(redirectUrl) ? clickInfo.clickUrl : redirectUrl, result, displayConfig);
            }
        }
    }

    // Follows up to 10 redirects and returns the final URL, or "" on failure
    private String resolveRedirect(String url) {
        boolean redirected = false;
        String currentUrl = url;
        for (int attempt = 0; attempt < 10; attempt++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(currentUrl).openConnection();
                connection.setRequestMethod(StringDecoder.decodeString(""));
                connection.setInstanceFollowRedirects(false);
                BaseConfig config = adContext.config;
                // The extra header is added only when switch 9 is on in the config and the header
                // value is non-empty.
                if (config != null && AdActionDispatcher.isSwitchOn(9, config)) {
                    String headerValue = DeviceInfo.getHeaderValue();
                    if (!TextUtils.isEmpty(headerValue)) {
                        connection.addRequestProperty(StringDecoder.decodeString(""), headerValue);
                    }
                }
                // Only the connect timeout is set to 30 seconds; the read timeout keeps the
                // connection's default.
                connection.setConnectTimeout(30000);
                connection.connect();
                int responseCode = connection.getResponseCode();
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    currentUrl = connection.getHeaderField(StringDecoder.decodeString(""));
                    // A Location that is not a market URL, lacks the checked substring and starts
                    // with the checked prefix is followed on the next pass. Any other Location
                    // sets redirected and is returned as is without fetching it. Example: a 302 to
                    // a market URL returns that URL after one hop.
                    if (!DeepLinkHandler.isMarketUrl(currentUrl)
                            && !currentUrl.contains(StringDecoder.decodeString(""))
                            && currentUrl.startsWith(StringDecoder.decodeString(""))) {
                        connection.disconnect();
                        continue;
                    }
                    redirected = true;
                }
                // A response that is neither a redirect nor 200 reports its status code and yields
                // "". A 200 returns the URL reached so far, which may be several hops from the
                // original.
                if (!redirected && responseCode != 200) {
                    AdEventReporter.reportRedirect(adContext, offer, url, currentUrl,
                            String.valueOf(responseCode), "");
                    return "";
                }
                return currentUrl;
            } catch (Exception e) {
                AdEventReporter.reportRedirect(adContext, offer, url, currentUrl, "", e.getMessage());
                return "";
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // Reached only after 10 hops that were all followed.
        return "";
    }

    public final AdResultInfo getOffer() {
        return offer;
    }

    /**
     * Synchronized so the three fields are written together. The TTL comes from the config's
     * redirect cache time and is compared with System.currentTimeMillis values in isValid.
     */
    private synchronized void cacheUrl(String url) {
        if (cachedUrl == null) {
            cachedUrl = new CachedUrl();
        }
        CachedUrl cached = cachedUrl;
        cached.url = url;
        cached.ttl = adContext.config.getRedirectCacheTime();
        cachedUrl.timestamp = System.currentTimeMillis();
    }

    /**
     * Keyed by offer id and ad source id, the same key queryCachedInfo reads. A label saved here
     * therefore becomes the extraMacro value on later deep-link attempts.
     */
    private void saveClickInfo(ClickInfo clickInfo) {
        ClickInfoCache.getInstance().save(offer.getOfferId(), offer.getAdSourceId(), clickInfo);
    }

    /**
     * Final step of every click route. Result 1 means a deep link already completed, so nothing is
     * done. A cancelled click ends here. Result 0 means the deep link was never tried, so it is
     * tried now; after a failed attempt (2) it is not retried. The method then tries the installed
     * app, sets openType, reports the click, picks a URL and opens it according to the click type.
     */
    private void handleClick(String url, int resultCode, AdDisplayConfig displayConfig) {
        if (resultCode == 1) {
            return;
        }

        if (cancelled) {
            // A cancelled click still clears clicking and posts onClickFinished, so the listener
            // sees the click end.
            clicking = false;

            if (!TextUtils.isEmpty(offer.getDirectOpenUrl())
                    || !TextUtils.isEmpty(offer.getDeepLinkUrl())) {
                if (innerListener != null) {
                    innerListener.onClickEnd(false);
                }
            }

            reportClickEvent(displayConfig);

            SdkManager.getInstance().postToMain(new Runnable() {
                @Override
                public final void run() {
                    if (innerListener != null) {
                        innerListener.onClickFinished();
                    }
                }
            });
            return;
        }

        if (resultCode == 0 && openLandingPage(displayConfig, true)) {
            return;
        }

        // onClickEnd(false) is sent only when the offer had a direct-open or deep link URL, that
        // is, when an earlier open attempt could have failed.
        if (!TextUtils.isEmpty(offer.getDirectOpenUrl()) || !TextUtils.isEmpty(offer.getDeepLinkUrl())) {
            if (innerListener != null) {
                innerListener.onClickEnd(false);
            }
        }

        // For click types 1 and 4 with a package name, an installed app is launched first. On
        // success openType becomes 5, action 25 is dispatched and the click ends. On failure
        // action 26 is dispatched and routing continues.
        if (!TextUtils.isEmpty(offer.getPackageName()) && (offer.getClickType() == 1 || offer.getClickType() == 4)) {
            boolean succeed = launchApp(context, offer.getPackageName());

            displayConfig.extraMacro = new ExtraMacro();
            ClickInfo cachedInfo = queryCachedInfo();
            displayConfig.extraMacro.value = cachedInfo != null ? cachedInfo.label : "";
            DisplayState displayState = displayConfig.displayState;
            if (displayState != null) {
                displayState.openType = succeed ? 5 : displayState.openType;
            }

            if (succeed) {
                reportClickEvent(displayConfig);

                AdActionDispatcher.dispatch(25, offer, displayConfig);

                clicking = false;

                SdkManager.getInstance().postToMain(new Runnable() {
                    @Override
                    public final void run() {
                        if (innerListener != null) {
                            innerListener.onClickFinished();
                        }
                    }
                });

                return;
            }

            AdActionDispatcher.dispatch(26, offer, displayConfig);
        }

        // For click type 4, a resolved redirect lets IExHandler choose openType, keeping the old
        // value without a handler; an unresolved redirect sets 3.
        if (displayConfig.displayState != null && offer.getClickType() == 4) {
            if (displayConfig.resolved) {
                IExHandler exHandlerInstance = SdkManager.getInstance().getExHandlerInstance();
                DisplayState displayState2 = displayConfig.displayState;
                displayState2.openType = exHandlerInstance != null
                        ? exHandlerInstance.checkDownloadType(offer, adContext)
                        : displayState2.openType;
            } else {
                displayConfig.displayState.openType = 3;
            }
        }

        reportClickEvent(displayConfig);

        // An empty URL falls back to the landing page URL. If that is also empty, a toast is
        // posted and the click ends without opening anything.
        if (TextUtils.isEmpty(url)) {
            url = offer.getLandingPageUrl();
        }

        if (TextUtils.isEmpty(url)) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            SdkManager.getInstance().postToMain(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // The toast's message resource depends on whether the offer has any click
                        // URL. Throwables are swallowed so a toast failure cannot break the
                        // main-thread queue.
                        if (TextUtils.isEmpty(offer.getClickUrl())) {
                            Toast.makeText(
                                    context,
                                    ArrayUtils.getString(context, StringDecoder.decodeString(""), StringDecoder.decodeString("")),
                                    0
                            ).show();
                            return;
                        }
                        Toast.makeText(
                                context,
                                ArrayUtils.getString(context, StringDecoder.decodeString(""), StringDecoder.decodeString("")),
                                0
                        ).show();
                    } catch (Throwable th) {
                    }
                }
            });
            clicking = false;
            SdkManager.getInstance().postToMain(new Runnable() {
                @Override
                public final void run() {
                    if (innerListener != null) {
                        innerListener.onClickFinished();
                    }
                }
            });
            return;
        }

        // Click type 1 tries DeepLinkHandler.openUrl first, asking for external opening when the
        // URL lacks the prefix. Only a failed non-external open falls back to WebLandPageActivity
        // (landing page type 2) or UrlOpener. Type 2 uses UrlOpener, type 3 the web page, type 4
        // handleDownload, type 6 invokeReflectionHandler, and others follow the landing page type.
        switch (offer.getClickType()) {
            case 1: {
                boolean openExternally = url != null && !url.startsWith(StringDecoder.decodeString(""));
                if (!DeepLinkHandler.openUrl(context, url, openExternally) && !openExternally) {
                    if (adContext.config.getLandingPageType() == 2) {
                        OfferClickInfo wrapper = new OfferClickInfo();
                        wrapper.offer = offer;
                        wrapper.adUnitInfo = adContext;
                        wrapper.url = url;
                        wrapper.clickHandler = clickHandler;

                        WebLandPageActivity.start(context, wrapper);
                    } else {
                        UrlOpener.openUrl(url);
                    }
                }
                break;
            }
            case 2:
                UrlOpener.openUrl(url);
                break;
            case 3: {
                OfferClickInfo wrapper = new OfferClickInfo();
                wrapper.offer = offer;
                wrapper.adUnitInfo = adContext;
                wrapper.url = url;
                wrapper.clickHandler = clickHandler;

                WebLandPageActivity.start(context, wrapper);
                break;
            }
            case 4:
                handleDownload(url, displayConfig);
                break;
            case 6:
                if (!invokeReflectionHandler()) {
                    OfferClickInfo wrapper = new OfferClickInfo();
                    wrapper.offer = offer;
                    wrapper.adUnitInfo = adContext;
                    wrapper.url = url;
                    wrapper.clickHandler = clickHandler;

                    WebLandPageActivity.start(context, wrapper);
                }
                break;
            default:
                if (adContext.config.getLandingPageType() == 2) {
                    OfferClickInfo wrapper = new OfferClickInfo();
                    wrapper.offer = offer;
                    wrapper.adUnitInfo = adContext;
                    wrapper.url = url;
                    wrapper.clickHandler = clickHandler;

                    WebLandPageActivity.start(context, wrapper);
                } else {
                    UrlOpener.openUrl(url);
                }
                break;
        }

        // Reached after any switch case, so each opened URL ends with clicking cleared and
        // onClickFinished posted.
        clicking = false;
        SdkManager.getInstance().postToMain(new Runnable() {
            @Override
            public final void run() {
                if (innerListener != null) {
                    innerListener.onClickFinished();
                }
            }
        });
    }

    /**
     * A download through startDownload is attempted only when the redirect was resolved and the
     * URL is non-empty. Every other case, including a refused download, opens the URL through
     * UrlOpener.
     */
    private void handleDownload(String url, AdDisplayConfig displayConfig) {
        if (displayConfig.resolved) {
            if (TextUtils.isEmpty(url)) {
                UrlOpener.openUrl(url);
                return;
            }
            if (AdActionDispatcher.startDownload(context, adContext, offer, queryCachedInfo(), url, new DownloadListener())) {
                return;
            }
        }
        UrlOpener.openUrl(url);
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launch activity, giving
     * false. FLAG_ACTIVITY_NEW_TASK is required because the context passed in from the router is
     * the application context.
     */
    public static boolean launchApp(Context context, String packageName) {
        try {
            Intent appIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (appIntent != null) {
                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(appIntent);
                return true;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return false;
    }

    /**
     * First step in ClickTask: opens the direct-open URL after macro substitution. On success all
     * four listener events fire with no splash option, clicking is cleared, and true stops the
     * task. An empty URL or a failed open returns false so ClickTask moves on to the deep link.
     */
    public static boolean tryOpenOffer(final OfferClickRouter offerClickRouter, AdDisplayConfig adDisplayConfig) {
        adDisplayConfig.extraMacro = new ExtraMacro();
        ClickInfo queryCachedInfo = offerClickRouter.queryCachedInfo();
        ExtraMacro extraMacro = adDisplayConfig.extraMacro;
        String str = "";
        String str2 = str;
        if (queryCachedInfo != null) {
            str2 = queryCachedInfo.label;
        }
        extraMacro.value = str2;
        if (TextUtils.isEmpty(offerClickRouter.offer.getDirectOpenUrl())) {
            return false;
        }

        String replaceAll = offerClickRouter.offer.getDirectOpenUrl()
                .replaceAll(StringDecoder.decodeString(""), offerClickRouter.adContext.requestId != null ? offerClickRouter.adContext.requestId : str);
        if (!DeepLinkHandler.openUrl(offerClickRouter.context, replaceAll, false)) {
            AdEventReporter.reportWithCount(offerClickRouter.adContext, offerClickRouter.offer, replaceAll,
                    StringDecoder.decodeString(""), 1);
            return false;
        }

        if (adDisplayConfig.displayState != null) {
            adDisplayConfig.displayState.deepLinkOpened = true;
        }

        offerClickRouter.reportClickEvent(adDisplayConfig);

        AdEventReporter.reportWithCount(offerClickRouter.adContext, offerClickRouter.offer, replaceAll,
                StringDecoder.decodeString(""), 1);

        if (offerClickRouter.innerListener != null) {
            offerClickRouter.innerListener.onClickStart();
        }

        if (offerClickRouter.innerListener != null) {
            offerClickRouter.innerListener.onClickEnd(true);
        }

        offerClickRouter.clicking = false;

        SdkManager.getInstance().postToMain(new Runnable() {
            @Override
            public final void run() {
                if (offerClickRouter.innerListener != null) {
                    offerClickRouter.innerListener.onLandingOpened();
                }

                if (offerClickRouter.innerListener != null) {
                    offerClickRouter.innerListener.onClickFinished();
                }
            }
        });

        return true;
    }

    public static void handleResultOf(final OfferClickRouter router, int result, AdDisplayConfig displayConfig) {
        boolean fallbackToClick = true;
        // Results 0 and 2 mean no deep link opened, so onClickStart fires here and onLandingOpened
        // is posted. With result 1 the deep-link path has already fired both.
        if (result != 1) {
            if (router.innerListener != null) {
                router.innerListener.onClickStart();
            }
            SdkManager.getInstance().postToMain(new Runnable() {
                @Override
                public final void run() {
                    if (router.innerListener != null) {
                        router.innerListener.onLandingOpened();
                    }
                }
            });
        }

        String str = router.offer.getClickUrl() != null ? router.offer.getClickUrl() : "";
        // Request id substitution happens before replaceMacros, which fills the remaining macros
        // from displayConfig and the current time.
        String s = str.replaceAll(StringDecoder.decodeString(""), router.adContext.requestId == null ? "" : router.adContext.requestId);

        String clickUrl = AdTrackingReporter.replaceMacros(s, displayConfig, System.currentTimeMillis());

        // If the ad traffic is 4 and the template ad, the click link will not be filled
        ClickInfo clickInfo = router.isMaterialOffer() && router.offer.getClickType() == 4
                ? new ClickInfo("", "", "")
                : new ClickInfo(clickUrl, "", "");

        // Saved right away so click info exists even if redirect resolution fails. It is saved
        // again after each later change to the URL or label.
        router.saveClickInfo(clickInfo);

        int clickType = router.offer.getClickType();
        if (clickType != 1) {
            // Types 2 and 3 resolve a redirect only for material offers with a deep link URL. The
            // resolved URL and its query-parameter label are stored. An empty result falls back to
            // the click URL.
            if (clickType == 2 || clickType == 3) {
                String resolvedUrl = "";
                if (router.isMaterialOffer() && !TextUtils.isEmpty(router.offer.getDeepLinkUrl())) {
                    resolvedUrl = router.resolveRedirect(clickUrl);
                    String queryParameter = AdResponseFetcher.getQueryParameter(resolvedUrl);

                    clickInfo.redirectUrl = resolvedUrl;
                    clickInfo.label = queryParameter;

                    router.saveClickInfo(clickInfo);
                }
                router.handleClick(TextUtils.isEmpty(resolvedUrl)
                        ? clickInfo.clickUrl
                        : resolvedUrl, result, displayConfig);
                return;
            }
            // For material offers the ClickInfo starts empty, so the click URL is fetched first.
            // If fetchOffer returns null, clickUrl stays "", resolveRedirect("") fails and returns
            // "", and handleClick falls back to the landing page URL.
            if (clickType == 4) {
                if (router.isMaterialOffer() && TextUtils.isEmpty(clickInfo.clickUrl)) {
                    ClickInfo fetchedOffer = AdResponseFetcher.fetchOffer(router.adContext, router.offer, clickUrl);
                    if (fetchedOffer != null) {
                        clickInfo.clickUrl = fetchedOffer.clickUrl;
                        clickInfo.label = fetchedOffer.label;
                    }
                }

                // Check if redirect URL is cached via cachedUrl / isValid()
                if (router.cachedUrl != null && router.cachedUrl.isValid()) {
                    str = router.cachedUrl.url;
                } else {
                    str = router.resolveRedirect(clickInfo.clickUrl);
                    if (!TextUtils.isEmpty(str)) {
                        router.cacheUrl(str);
                    }
                }

                clickInfo.redirectUrl = str;
                router.saveClickInfo(clickInfo);

                if (TextUtils.isEmpty(str)) {
                    str = clickInfo.clickUrl;
                } else {
                    // resolved tells handleClick and handleDownload that a redirect target exists,
                    // which enables startDownload and the IExHandler openType choice.
                    displayConfig.resolved = true;
                }

                router.handleClick(str, result, displayConfig);
                return;
            }
            // Click types other than 1 to 4, including 6, use the unresolved click URL.
            router.handleClick(clickInfo.clickUrl, result, displayConfig);
        } else {
            // A type 1 click URL that does not start with the checked prefix is opened directly
            // without resolving redirects.
            if (!clickUrl.startsWith(StringDecoder.decodeString(""))) {
                router.handleClick(clickUrl, result, displayConfig);
                return;
            }
            boolean cacheValid = router.cachedUrl != null && router.cachedUrl.isValid();
            // With deepLinkEnabled and a non-empty landing URL (the cached URL when valid), that
            // URL is opened and fallbackToClick turns false. The redirect below still resolves and
            // refreshes the cache but is not opened.
            if (router.deepLinkEnabled) {
                String landingUrl = router.offer.getLandingPageUrl();
                if (cacheValid) {
                    landingUrl = router.cachedUrl.url;
                }
                if (!TextUtils.isEmpty(landingUrl)) {
                    router.handleClick(landingUrl, result, displayConfig);
                    fallbackToClick = false;
                }
            }
            String redirectUrl;
            if (cacheValid) {
                redirectUrl = router.cachedUrl.url;
            } else {
                redirectUrl = router.resolveRedirect(clickUrl);
                if (!TextUtils.isEmpty(redirectUrl)) {
                    router.cacheUrl(redirectUrl);
                }
            }
            // Without the deep-link branch, the resolved URL is opened, or the unresolved click
            // URL when resolution returned "".
            if (fallbackToClick) {
                router.handleClick(TextUtils.isEmpty(redirectUrl) ? clickInfo.clickUrl : redirectUrl, result, displayConfig);
            }
        }
    }

    /**
     * Returns null when nothing was saved for this offer id and ad source id pair; callers then
     * use "" as the label.
     */
    private ClickInfo queryCachedInfo() {
        return ClickInfoCache.getInstance().get(offer.getOfferId(), offer.getAdSourceId());
    }

    /**
     * Read only by handleClick; the next click() clears it again.
     */
    private void markCancelled() {
        cancelled = true;
    }

    public final AdUnitInfo getAdContext() {
        return adContext;
    }

    /**
     * Stops innerListener from forwarding events but leaves listener and any work in progress
     * untouched.
     */
    public final void markDestroyed() {
        this.destroyed = true;
    }

    /**
     * Holds one redirect URL with its storage time and lifetime, both in milliseconds, written by
     * cacheUrl.
     */
    public static final class CachedUrl {
        public long timestamp;
        public long ttl;
        public String url;

        /**
         * Example: ttl 60000 and timestamp t means a read at t+60000 is valid and one at t+60001
         * is not. A ttl of 0 keeps the URL valid only within the same millisecond.
         */
        public final boolean isValid() {
            return System.currentTimeMillis() - this.timestamp <= this.ttl;
        }
    }
}
