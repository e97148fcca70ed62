/*
 * Drives the loading of one splash ad: it takes a server response, keeps at most its first
 * campaign, prepares its assets and reports at most one outcome to a SplashListener. Assets load
 * in parallel through the resource cache, a background file download that ends in a web view load,
 * the video cache and image preloading; the download, video and image paths end in
 * deliverCampaign, which passes the campaign on only once ImagePreloader finds the view ready.
 * Failures, including a main-thread timeout, go through reportFailure. The volatile
 * resultDelivered flag, reset by handleResponse, lets only the first outcome through.
 */
package com.anythink.expressad.splash.loader;

import app.measurement.StringDecoder;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.util.ConfigReader;
import com.anythink.expressad.setting.UnitSettings;
import com.anythink.expressad.splash.listener.SplashListener;
import com.anythink.expressad.splash.params.SplashParams;
import com.anythink.expressad.splash.view.ATSplashView;
import com.anythink.expressad.splash.view.SplashViewCallback;
import com.anythink.expressad.videocommon.cache.ResourceCacheManager;
import com.anythink.expressad.videocommon.cache.VideoCacheManager;
import com.anythink.expressad.videocommon.listener.UnitConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏加载器、负责缓存资源、准备展示
 */
public final class SplashLoader {

    /**
     * These values match the literal codes 1, 2 and 3 that uiHandler compares message.what
     * against.
     */
    private static final int MSG_PREPARE = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_READY = 3;
    /**
     * Decoded once when the class loads and exposed through getEmptyText.
     */
    private static String emptyText = StringDecoder.decodeString("");
    private Context context;
    /**
     * 记录当前的广告位id
     */
    private String placementId;
    /**
     * Overwritten with the response title each time a first unit is read.
     */
    private String requestId;
    /**
     * Rotation counter that advanceRetry moves forward after each usable response and wraps back
     * to 0.
     */
    private int retryIndex;
    private UnitSettings adConfig;
    private String unitId;
    /**
     * 是否离线
     */
    private boolean isOfflineFlag;
    /**
     * 加载类型
     */
    private int loadType;
    private int skipStyle;
    /**
     * Copied into every web view TemplateRequest as its skip-enabled flag.
     */
    public boolean skipAllowed = false;
    private long startTime;
    private ATSplashView splashView;
    /**
     * 开屏监听器
     */
    private SplashListener listener;
    /**
     * Both callback references are kept so that clearListeners can drop them; each new load
     * replaces the previous one.
     */
    private UnitConfig videoListener;
    private ResourceCacheManager.ResourceCallback resourceListener;
    /**
     * 是否发送请求结果
     */
    private volatile boolean resultDelivered;
    private int width;
    private int height;
    /**
     * Set to 2 by handleResponse; a ready message (code 3) uses it as the request type.
     */
    private int loadState;
    /**
     * The campaign last handed to the listener; only deliverCampaign sets it.
     */
    public Campaign2 currentCampaign;
    /**
     * When set, the next reportFailure clears it and swallows that failure instead of notifying
     * the listener.
     */
    private boolean timedOut;
    private String errorMessage = "";
    /**
     * Reset to empty at the start of each handleResponse.
     */
    private String resourcePath;
    private long loadStartTime;
    /**
     * Bound to the main looper, so these messages and timeoutTask run on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            int what = message.what;
            // Code 1 (prepare) is handled at the bottom, 2 reports an error and 3 retries
            // delivery; any other code is ignored.
            if (what != 1) {
                if (what != 2) {
                    if (what == 3) {
                        Object obj = message.obj;
                        // Ready messages carry the campaign, and delivery still passes through
                        // deliverCampaign's readiness and once-only checks.
                        if (obj instanceof Campaign2) {
                            Campaign2 campaign2 = (Campaign2) obj;
                            SplashLoader.notifyLoaded(SplashLoader.this, campaign2, SplashLoader.getLoadState(SplashLoader.this));
                            return;
                        }
                        return;
                    }
                    return;
                }
                Object obj2 = message.obj;
                // Error messages carry the failure text as a String; any other payload is dropped.
                if (obj2 instanceof String) {
                    SplashLoader splashLoader = SplashLoader.this;
                    String str = obj2.toString();
                    SplashLoader.getResourcePath(SplashLoader.this);
                    SplashLoader.getLoadState(SplashLoader.this);
                    SplashLoader.deliverError(splashLoader, str);
                    return;
                }
                return;
            }
            Object obj3 = message.obj;
            // For prepare, arg1 carries the request type, and the web view is loaded from the
            // resource cache's local URL for the campaign URL.
            int arg1 = message.arg1;
            if (obj3 instanceof Campaign2) {
                Campaign2 campaign = (Campaign2) obj3;
                ResourceCacheManager cacheManager = ResourceCacheManager.getInstance();
                SplashLoader.requestNetworkAdFrom(SplashLoader.this, cacheManager.getLocalUrl(campaign.getUrl()), campaign, arg1);
            }
        }
    };
    /**
     * Posted by scheduleTimeout; when it fires it reports a failure through the normal path, which
     * deliverFailure ignores if a result has already gone out.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            SplashLoader splashLoader = SplashLoader.this;
            String str = StringDecoder.decodeString("");
            SplashLoader.getResourcePath(SplashLoader.this);
            SplashLoader.getLoadState(SplashLoader.this);
            SplashLoader.deliverError(splashLoader, str);
        }
    };

    public SplashLoader(String unitId, String placementId, long startTime) {
        // The SDK's current context, used later to check for a system preference on the campaign's
        // package key.
        this.context = SdkManager.getInstance().getCurrentContext();
        this.unitId = unitId;
        this.placementId = placementId;
        this.startTime = startTime;
    }

    private void downloadResource(Campaign2 campaign2, int requestType) {
        // The download runs on the shared executor, and its result comes back through
        // ResourceDownloadTask rather than from this call.
        TaskExecutor.getInstance().execute(new ResourceDownloadTask(this, campaign2, requestType));
    }

    private void startResourceLoad(Campaign2 campaign2, int requestType) {
        // Only non-H5 campaigns go through the resource cache, and ResourceLoadListener receives
        // the outcome.
        if (!campaign2.isH5Campaign()) {
            this.resourceListener = new ResourceLoadListener(this, campaign2, requestType);
            ResourceCacheManager.getInstance().loadWithCallback(campaign2.getUrl(), this.resourceListener);
        }
    }

    public final void setAdConfig(UnitSettings unitSettings) {
        this.adConfig = unitSettings;
    }

    /**
     * The view must be set before a response is handled, because the load flow calls clearResState
     * and the ready flags on it without a null check.
     */
    public final void setSplashView(ATSplashView aTSplashView) {
        this.splashView = aTSplashView;
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void setOffline(boolean offline) {
        this.isOfflineFlag = offline;
    }

    public final void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public final void setSkipStyle(int skipStyle) {
        this.skipStyle = skipStyle;
    }

    /**
     * After this, results still set resultDelivered but no longer reach any listener, since
     * deliverCampaign and deliverFailure skip a null listener.
     */
    public final void clearListeners() {
        if (this.listener != null) {
            this.listener = null;
        }
        if (this.videoListener != null) {
            this.videoListener = null;
        }
        if (this.resourceListener != null) {
            this.resourceListener = null;
        }
    }

    public final void setSkipAllowed(boolean skipAllowed) {
        this.skipAllowed = skipAllowed;
    }

    public final void setListener(SplashListener splashListener) {
        this.listener = splashListener;
    }

    /**
     * Static accessors let the handler and the helper classes in this package read the loader's
     * private state.
     */
    public static int getLoadState(SplashLoader splashLoader) {
        return splashLoader.loadState;
    }

    public static String getResourcePath(SplashLoader splashLoader) {
        return splashLoader.resourcePath;
    }

    public static ATSplashView getSplashView(SplashLoader splashLoader) {
        return splashLoader.splashView;
    }

    public static Handler getHandler(SplashLoader splashLoader) {
        return splashLoader.uiHandler;
    }

    private boolean isOffline() {
        return this.isOfflineFlag;
    }

    private int getLoadType() {
        return this.loadType;
    }

    private void advanceRetry() {
        // Advances retryIndex and wraps it to 0 when no ad config is set or the new value exceeds
        // the switch state. For example, with a switch state of 2, index 1 becomes 2, while index
        // 2 becomes 3 and wraps to 0.
        try {
            int nextIndex = this.retryIndex + 1;
            this.retryIndex = nextIndex;
            UnitSettings unitSettings = this.adConfig;
            if (unitSettings == null || nextIndex > unitSettings.getSwitchState()) {
                this.retryIndex = 0;
            }
            StringDecoder.decodeString("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetRetryIndex() {
        this.retryIndex = 0;
    }

    private void onH5Ready(Campaign2 campaign2, int requestType) {
        // Acts only the first time the view becomes H5-ready, so repeated ready events deliver at
        // most once from here.
        if (!this.splashView.isH5Ready()) {
            this.splashView.setH5Ready(true);
            deliverCampaign(campaign2, requestType);
        }
    }

    private void prepareVideo(Campaign2 campaign2, int requestType) {
        // Registers the campaign with the video cache under this placement; the same type code 297
        // is used for registration and for the readiness query.
        this.videoListener = new VideoOfferListener(this, campaign2);
        ArrayList<Campaign2> arrayList = new ArrayList<>();
        arrayList.add(campaign2);
        VideoCacheManager.getInstance().addCampaigns(this.placementId, arrayList, 297, this.videoListener);
        // If the video is not yet ready, loading starts with VideoOfferListener registered for it;
        // otherwise the view is marked video-ready and delivery is tried at once.
        if (!VideoCacheManager.getInstance().isReady(297, this.placementId, campaign2.isVideoCached())) {
            VideoCacheManager.getInstance().startLoad(this.placementId);
        } else {
            this.splashView.setVideoReady(true);
            deliverCampaign(campaign2, requestType);
        }
    }

    public static void notifyLoaded(SplashLoader splashLoader, Campaign2 campaign2, int requestType) {
        // Entry point for callbacks; whether anything is delivered still depends on
        // deliverCampaign's checks.
        splashLoader.deliverCampaign(campaign2, requestType);
    }

    public static String getEmptyText() {
        return emptyText;
    }

    private void cancelTimeout() {
        // Removes a pending timeoutTask; nothing happens when none is posted.
        this.uiHandler.removeCallbacks(this.timeoutTask);
    }

    private void reportPlayable(Campaign2 campaign2, int requestType) {
        // Only H5 campaigns are shown this way, and their parameters start from the loader's own
        // placement, unit, offline, load type and skip style.
        if (campaign2.isH5Campaign()) {
            SplashParams.Builder builder = new SplashParams.Builder();
            builder.setPlacementId(this.placementId).setUnitId(this.unitId).setOffline(this.isOfflineFlag).setCampaign(campaign2).setLoadType(this.loadType).setSkipStyle(this.skipStyle);
            try {
                // Query parameters of the campaign URL override width, height, countdown, skip,
                // skip-enabled, close type and template; a missing or empty parameter keeps the
                // builder's value.
                if (!TextUtils.isEmpty(campaign2.getUrl())) {
                    Uri parse = Uri.parse(campaign2.getUrl());
                    String queryParameter = parse.getQueryParameter(StringDecoder.decodeString(""));
                    String queryParameter2 = parse.getQueryParameter(StringDecoder.decodeString(""));
                    String queryParameter3 = parse.getQueryParameter(StringDecoder.decodeString(""));
                    String queryParameter4 = parse.getQueryParameter(StringDecoder.decodeString(""));
                    String queryParameter5 = parse.getQueryParameter(StringDecoder.decodeString(""));
                    String queryParameter6 = parse.getQueryParameter(StringDecoder.decodeString(""));
                    String queryParameter7 = parse.getQueryParameter(StringDecoder.decodeString(""));
                    if (!TextUtils.isEmpty(queryParameter)) {
                        builder.setWidth(Integer.parseInt(queryParameter));
                    }
                    if (!TextUtils.isEmpty(queryParameter2)) {
                        builder.setHeight(Integer.parseInt(queryParameter2));
                    }
                    if (!TextUtils.isEmpty(queryParameter3)) {
                        builder.setCountdown(Integer.parseInt(queryParameter3));
                    }
                    if (!TextUtils.isEmpty(queryParameter4)) {
                        builder.setAllowSkip(Integer.parseInt(queryParameter4));
                    }
                    if (!TextUtils.isEmpty(queryParameter5)) {
                        builder.setSkipEnabled(Integer.parseInt(queryParameter5));
                    }
                    if (!TextUtils.isEmpty(queryParameter6)) {
                        builder.setCloseType(Integer.parseInt(queryParameter6));
                    }
                    if (!TextUtils.isEmpty(queryParameter7)) {
                        // Template is narrowed to 0 or 1: a value of 0 stays 0, and any other
                        // number, such as 5, becomes 1.
                        builder.setTemplate(Integer.parseInt(queryParameter7) == 0 ? 0 : 1);
                    }
                }
            } catch (Throwable th) {
                // A non-numeric parameter stops parsing at that point; settings applied before it
                // are kept, and the splash is still shown.
                th.getMessage();
            }
            SplashViewFactory.Holder.getInstance();
            // Shows the native splash with a PlayableEventCallback tied to this campaign and
            // request type.
            SplashViewFactory.showNativeSplash(this.splashView, new SplashParams(builder), new PlayableEventCallback(this, campaign2, requestType));
        }
    }

    /**
     * Static form of reportPlayable that takes the same steps, reading the given loader's fields.
     */
    public static void reportPlayableFor(SplashLoader splashLoader, Campaign2 campaign2, int requestType) {
        if (campaign2.isH5Campaign()) {
            SplashParams.Builder builder = new SplashParams.Builder();
            builder.setPlacementId(splashLoader.placementId).setUnitId(splashLoader.unitId).setOffline(splashLoader.isOfflineFlag).setCampaign(campaign2).setLoadType(splashLoader.loadType).setSkipStyle(splashLoader.skipStyle);
            try {
                if (!TextUtils.isEmpty(campaign2.getUrl())) {
                    Uri parse = Uri.parse(campaign2.getUrl());
                    String queryParameter = parse.getQueryParameter(StringDecoder.decodeString(""));
                    String queryParameter2 = parse.getQueryParameter(StringDecoder.decodeString(""));
                    String queryParameter3 = parse.getQueryParameter(StringDecoder.decodeString(""));
                    String queryParameter4 = parse.getQueryParameter(StringDecoder.decodeString(""));
                    String queryParameter5 = parse.getQueryParameter(StringDecoder.decodeString(""));
                    String queryParameter6 = parse.getQueryParameter(StringDecoder.decodeString(""));
                    String queryParameter7 = parse.getQueryParameter(StringDecoder.decodeString(""));
                    if (!TextUtils.isEmpty(queryParameter)) {
                        builder.setWidth(Integer.parseInt(queryParameter));
                    }
                    if (!TextUtils.isEmpty(queryParameter2)) {
                        builder.setHeight(Integer.parseInt(queryParameter2));
                    }
                    if (!TextUtils.isEmpty(queryParameter3)) {
                        builder.setCountdown(Integer.parseInt(queryParameter3));
                    }
                    if (!TextUtils.isEmpty(queryParameter4)) {
                        builder.setAllowSkip(Integer.parseInt(queryParameter4));
                    }
                    if (!TextUtils.isEmpty(queryParameter5)) {
                        builder.setSkipEnabled(Integer.parseInt(queryParameter5));
                    }
                    if (!TextUtils.isEmpty(queryParameter6)) {
                        builder.setCloseType(Integer.parseInt(queryParameter6));
                    }
                    if (!TextUtils.isEmpty(queryParameter7)) {
                        builder.setTemplate(Integer.parseInt(queryParameter7) == 0 ? 0 : 1);
                    }
                }
            } catch (Throwable th) {
                th.getMessage();
            }
            SplashViewFactory.Holder.getInstance();
            SplashViewFactory.showNativeSplash(splashLoader.splashView, new SplashParams(builder), new PlayableEventCallback(splashLoader, campaign2, requestType));
        }
    }

    private void deliverCampaign(Campaign2 campaign2, int requestType) {
        // Delivers only when ImagePreloader finds the view ready for this campaign and no result
        // has gone out yet. Asset callbacks funnel here, so the first one that finds the view
        // ready wins, and later calls have no effect.
        if (ImagePreloader.isSplashReady(this.splashView, campaign2) && !this.resultDelivered) {
            // Cancelling stops the pending timeout from firing later; once the flag is set,
            // deliverFailure would ignore it anyway.
            cancelTimeout();
            this.currentCampaign = campaign2;
            this.resultDelivered = true;
            SplashListener splashListener = this.listener;
            if (splashListener != null) {
                splashListener.onCampaignReady(campaign2, requestType);
            }
        }
    }

    private void deliverFailure(String str) {
        // Failures are dropped once any result, success or failure, has been delivered.
        if (this.resultDelivered) {
            return;
        }
        cancelTimeout();
        this.resultDelivered = true;
        SplashListener splashListener = this.listener;
        if (splashListener != null) {
            splashListener.onError(str);
        }
    }

    private void forwardFailure(String str) {
        // Goes through reportFailure, so the timedOut rule applies.
        reportFailure(str);
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Same flow as handleResponse, but with a caller-chosen request type and without resetting
     * resultDelivered, resourcePath or loadState.
     */
    private void handleCampaignResponse(CampaignInfo campaignInfo, int requestType) {
        List<Campaign2> arrayList;
        if (campaignInfo != null && campaignInfo.units != null) {
            arrayList = new ArrayList<>();
            // Only the first unit is considered; any later units in the response are not looked
            // at.
            Campaign2 campaign2 = campaignInfo.units.get(0);
            campaign2.setPlacementId(this.placementId);
            this.requestId = campaignInfo.getTitle();
            // Type 99 campaigns, and campaigns with neither a URL nor a resource URL, leave the
            // list empty.
            if (campaign2.getType() != 99) {
                if (!TextUtils.isEmpty(campaign2.getUrl()) || !TextUtils.isEmpty(campaign2.getResourceUrl())) {
                    // When ConfigReader.isNullOrEmpty holds for the campaign, its preload state
                    // becomes 1 if a system preference exists for its package key, and 2
                    // otherwise.
                    if (ConfigReader.isNullOrEmpty(campaign2)) {
                        campaign2.setPreloadState(ConfigReader.hasSystemPreference(this.context, campaign2.getPackageKey()) ? 1 : 2);
                    }
                    // The campaign is kept when its preload mode is 1 or no system preference
                    // exists for its package key; otherwise it is kept only if isNullOrEmpty
                    // holds.
                    if (campaign2.getPreloadMode() == 1 || !ConfigReader.hasSystemPreference(this.context, campaign2.getPackageKey())) {
                        arrayList.add(campaign2);
                    } else if (ConfigReader.isNullOrEmpty(campaign2)) {
                        arrayList.add(campaign2);
                    }
                }
            }
        } else {
            arrayList = null;
        }
        if (arrayList != null && arrayList.size() > 0) {
            advanceRetry();
            StringDecoder.decodeString("");
            arrayList.size();
            Campaign2 first = arrayList.get(0);
            // A campaign with a URL, or with a resource URL containing a decoded substring, is
            // marked URL-ready; otherwise it is flagged H5-only.
            if (!TextUtils.isEmpty(first.getUrl()) || (!TextUtils.isEmpty(first.getResourceUrl()) && first.getResourceUrl().contains(StringDecoder.decodeString("")))) {
                first.setUrlReady(true);
                first.setH5Only(false);
            } else {
                first.setUrlReady(false);
                first.setH5Only(true);
            }
            ATSplashView aTSplashView = this.splashView;
            if (aTSplashView != null) {
                aTSplashView.setDynamicView(false);
            }
            if (first.isH5Campaign()) {
                preloadImage(first, requestType);
            }
            if (ImagePreloader.isSplashReady(this.splashView, first)) {
                deliverCampaign(first, requestType);
                return;
            }
            this.splashView.clearResState();
            if (!TextUtils.isEmpty(first.getUrl()) && !first.isH5Campaign()) {
                this.resourceListener = new ResourceLoadListener(this, first, requestType);
                ResourceCacheManager.getInstance().loadWithCallback(first.getUrl(), this.resourceListener);
            }
            if (!first.isH5Campaign()) {
                if (!TextUtils.isEmpty(first.getResourceUrl())) {
                    downloadResource(first, requestType);
                }
                if (!TextUtils.isEmpty(first.getVideoUrl())) {
                    this.videoListener = new VideoOfferListener(this, first);
                    ArrayList<Campaign2> arrayList2 = new ArrayList<>();
                    arrayList2.add(first);
                    VideoCacheManager.getInstance().addCampaigns(this.placementId, arrayList2, 297, this.videoListener);
                    if (!VideoCacheManager.getInstance().isReady(297, this.placementId, first.isVideoCached())) {
                        VideoCacheManager.getInstance().startLoad(this.placementId);
                    } else {
                        this.splashView.setVideoReady(true);
                        deliverCampaign(first, requestType);
                    }
                }
                if (!TextUtils.isEmpty(first.getImageUrl())) {
                    preloadImage(first, requestType);
                    return;
                }
                return;
            }
            return;
        }
        // A missing response or a rejected first unit ends in a failure report.
        reportFailure(StringDecoder.decodeString(""));
    }

    /**
     * 处理广告数据并加载资源
     */
    public final void handleResponse(CampaignInfo campaignInfo) {
        // Each new response reopens delivery, so an outcome from an earlier load no longer blocks
        // this one.
        this.resultDelivered = false;
        this.resourcePath = "";
        this.loadState = 2;
        List<Campaign2> arrayList = null;
        if (campaignInfo != null && campaignInfo.units != null) {
            arrayList = new ArrayList<>();
            Campaign2 campaign2 = campaignInfo.units.get(0);
            campaign2.setPlacementId(this.placementId);
            this.requestId = campaignInfo.getTitle();
            if (campaign2.getType() != 99) {
                if (!TextUtils.isEmpty(campaign2.getUrl()) || !TextUtils.isEmpty(campaign2.getResourceUrl())) {
                    if (ConfigReader.isNullOrEmpty(campaign2)) {
                        campaign2.setPreloadState(ConfigReader.hasSystemPreference(this.context, campaign2.getPackageKey()) ? 1 : 2);
                    }
                    if (campaign2.getPreloadMode() == 1 || !ConfigReader.hasSystemPreference(this.context, campaign2.getPackageKey())) {
                        arrayList.add(campaign2);
                    } else if (ConfigReader.isNullOrEmpty(campaign2)) {
                        arrayList.add(campaign2);
                    }
                }
            }
        }
        // When no campaign is usable, the failure reaches the listener only if nothing has been
        // delivered and timedOut is clear.
        if (arrayList == null || arrayList.size() <= 0) {
            reportFailure(StringDecoder.decodeString(""));
            return;
        }
        // A usable response advances the retry rotation before any loading starts.
        advanceRetry();
        StringDecoder.decodeString("");
        arrayList.size();
        Campaign2 first = arrayList.get(0);
        if (!TextUtils.isEmpty(first.getUrl()) || (!TextUtils.isEmpty(first.getResourceUrl()) && first.getResourceUrl().contains(StringDecoder.decodeString("")))) {
            first.setUrlReady(true);
            first.setH5Only(false);
        } else {
            first.setUrlReady(false);
            first.setH5Only(true);
        }
        ATSplashView aTSplashView = this.splashView;
        if (aTSplashView != null) {
            aTSplashView.setDynamicView(false);
        }
        // Every load started in this method uses request type 2; H5 campaigns begin with image
        // preloading, whose ready callback shows the native splash.
        if (first.isH5Campaign()) {
            preloadImage(first, 2);
        }
        // If the assets are already in place, delivery happens now and no load is started.
        if (ImagePreloader.isSplashReady(this.splashView, first)) {
            deliverCampaign(first, 2);
            return;
        }
        // Otherwise the view's resource state is cleared before the loads below start.
        this.splashView.clearResState();
        // A non-H5 campaign can start up to four loads at once: its URL through the resource
        // cache, its resource file download, the video cache and the image preload.
        if (!TextUtils.isEmpty(first.getUrl()) && !first.isH5Campaign()) {
            this.resourceListener = new ResourceLoadListener(this, first, 2);
            ResourceCacheManager.getInstance().loadWithCallback(first.getUrl(), this.resourceListener);
        }
        if (!first.isH5Campaign()) {
            if (!TextUtils.isEmpty(first.getResourceUrl())) {
                downloadResource(first, 2);
            }
            if (!TextUtils.isEmpty(first.getVideoUrl())) {
                this.videoListener = new VideoOfferListener(this, first);
                ArrayList<Campaign2> arrayList2 = new ArrayList<>();
                arrayList2.add(first);
                VideoCacheManager.getInstance().addCampaigns(this.placementId, arrayList2, 297, this.videoListener);
                if (!VideoCacheManager.getInstance().isReady(297, this.placementId, first.isVideoCached())) {
                    VideoCacheManager.getInstance().startLoad(this.placementId);
                } else {
                    this.splashView.setVideoReady(true);
                    deliverCampaign(first, 2);
                }
            }
            if (!TextUtils.isEmpty(first.getImageUrl())) {
                preloadImage(first, 2);
            }
        }
    }

    /**
     * 加载数据
     */
    private void loadCampaign(Campaign2 campaign2, int requestType) {
        // Same asset flow as the second half of handleResponse, for a campaign that is already
        // chosen, with a caller-given request type and no retry advance or flag changes.
        ATSplashView aTSplashView = this.splashView;
        if (aTSplashView != null) {
            aTSplashView.setDynamicView(false);
        }
        if (campaign2.isH5Campaign()) {
            preloadImage(campaign2, requestType);
        }
        if (ImagePreloader.isSplashReady(this.splashView, campaign2)) {
            deliverCampaign(campaign2, requestType);
            return;
        }
        this.splashView.clearResState();
        if (!TextUtils.isEmpty(campaign2.getUrl()) && !campaign2.isH5Campaign()) {
            this.resourceListener = new ResourceLoadListener(this, campaign2, requestType);
            ResourceCacheManager.getInstance().loadWithCallback(campaign2.getUrl(), this.resourceListener);
        }
        if (!campaign2.isH5Campaign()) {
            if (!TextUtils.isEmpty(campaign2.getResourceUrl())) {
                downloadResource(campaign2, requestType);
            }
            if (!TextUtils.isEmpty(campaign2.getVideoUrl())) {
                this.videoListener = new VideoOfferListener(this, campaign2);
                ArrayList<Campaign2> arrayList = new ArrayList<>();
                arrayList.add(campaign2);
                VideoCacheManager.getInstance().addCampaigns(this.placementId, arrayList, 297, this.videoListener);
                if (!VideoCacheManager.getInstance().isReady(297, this.placementId, campaign2.isVideoCached())) {
                    VideoCacheManager.getInstance().startLoad(this.placementId);
                } else {
                    this.splashView.setVideoReady(true);
                    deliverCampaign(campaign2, requestType);
                }
            }
            if (!TextUtils.isEmpty(campaign2.getImageUrl())) {
                preloadImage(campaign2, requestType);
            }
        }
    }


    /**
     * The filter step alone: it returns null when the response or its units are missing, and
     * otherwise a list holding the first unit, or an empty list when that unit is rejected; it
     * also records the request id.
     */
    private List<Campaign2> parseCampaigns(CampaignInfo campaignInfo) {
        List<Campaign2> arrayList;
        if (campaignInfo != null && campaignInfo.units != null) {
            arrayList = new ArrayList<>();
            Campaign2 campaign2 = campaignInfo.units.get(0);
            campaign2.setPlacementId(this.placementId);
            this.requestId = campaignInfo.getTitle();
            if (campaign2.getType() != 99) {
                if (!TextUtils.isEmpty(campaign2.getUrl()) || !TextUtils.isEmpty(campaign2.getResourceUrl())) {
                    if (ConfigReader.isNullOrEmpty(campaign2)) {
                        campaign2.setPreloadState(ConfigReader.hasSystemPreference(this.context, campaign2.getPackageKey()) ? 1 : 2);
                    }
                    if (campaign2.getPreloadMode() == 1 || !ConfigReader.hasSystemPreference(this.context, campaign2.getPackageKey())) {
                        arrayList.add(campaign2);
                    } else if (ConfigReader.isNullOrEmpty(campaign2)) {
                        arrayList.add(campaign2);
                    }
                }
            }
        } else {
            arrayList = null;
        }
        return arrayList;
    }

    /**
     * Null until deliverCampaign has handed a campaign to the listener.
     */
    public final Campaign2 getCampaign() {
        return this.currentCampaign;
    }

    private void loadResources(Campaign2 campaign2, int requestType) {
        // The loading step without the readiness check, so it always clears the view state and
        // starts the loads that apply.
        this.splashView.clearResState();
        if (!TextUtils.isEmpty(campaign2.getUrl()) && !campaign2.isH5Campaign()) {
            this.resourceListener = new ResourceLoadListener(this, campaign2, requestType);
            ResourceCacheManager.getInstance().loadWithCallback(campaign2.getUrl(), this.resourceListener);
        }
        if (!campaign2.isH5Campaign()) {
            if (!TextUtils.isEmpty(campaign2.getResourceUrl())) {
                downloadResource(campaign2, requestType);
            }
            if (!TextUtils.isEmpty(campaign2.getVideoUrl())) {
                this.videoListener = new VideoOfferListener(this, campaign2);
                ArrayList<Campaign2> arrayList = new ArrayList<>();
                arrayList.add(campaign2);
                VideoCacheManager.getInstance().addCampaigns(this.placementId, arrayList, 297, this.videoListener);
                if (!VideoCacheManager.getInstance().isReady(297, this.placementId, campaign2.isVideoCached())) {
                    VideoCacheManager.getInstance().startLoad(this.placementId);
                } else {
                    this.splashView.setVideoReady(true);
                    deliverCampaign(campaign2, requestType);
                }
            }
            if (!TextUtils.isEmpty(campaign2.getImageUrl())) {
                preloadImage(campaign2, requestType);
            }
        }
    }

    private void preloadImage(Campaign2 campaign2, int requestType) {
        // ImagePreloader calls back once the image preload finishes or fails.
        ImagePreloader.preloadSplashImage(this.splashView, campaign2, new SplashViewCallback() {
            @Override
            public final void onReady() {
                // For an H5 campaign with a view, a ready image marks the view and shows the
                // native splash; every campaign then tries delivery, which still waits for the
                // overall readiness check.
                if (campaign2.isH5Campaign() && SplashLoader.this.splashView != null) {
                    SplashLoader.this.splashView.setImageReady(true);
                    SplashLoader.this.reportPlayable(campaign2, requestType);
                }
                SplashLoader.notifyLoaded(SplashLoader.this, campaign2, requestType);
            }

            @Override
            public final void onFailed() {
                // Only H5 image failures are reported; for other campaigns a failed image is
                // ignored here.
                if (campaign2.isH5Campaign() && SplashLoader.this.splashView != null) {
                    SplashLoader.this.splashView.setImageReady(false);
                    SplashLoader splashLoader = SplashLoader.this;
                    String str = StringDecoder.decodeString("");
                    SplashLoader.getResourcePath(SplashLoader.this);
                    SplashLoader.deliverError(splashLoader, str);
                }
            }
        });
    }

    /**
     * 加载失败回调
     */
    private void reportFailure(String str) {
        // A set timedOut flag absorbs one failure and is then cleared, so the next failure goes
        // through to deliverFailure.
        if (this.timedOut) {
            this.timedOut = false;
        } else {
            deliverFailure(str);
        }
    }

    private void scheduleTimeout(long delay) {
        // Posts timeoutTask on the main handler; deliverCampaign and deliverFailure remove it when
        // a result goes out.
        this.uiHandler.postDelayed(this.timeoutTask, delay);
    }

    private void requestNetworkAd(String str, Campaign2 campaign2, int requestType) {
        // The web view request is built from the loader's settings and the given location, and
        // RequestCallback turns the load result into an H5-ready mark or a failure.
        WebViewLoader.TemplateRequest templateRequest = new WebViewLoader.TemplateRequest();
        // The placement id is passed as the campaign id, and the unit id as the bridge name.
        templateRequest.setCampaignId(this.placementId);
        templateRequest.setBridgeName(this.unitId);
        templateRequest.setCampaign(campaign2);
        templateRequest.setWebUrl(str);
        templateRequest.setOffline(this.isOfflineFlag);
        templateRequest.setLoadType(this.loadType);
        templateRequest.setSkipEnabled(this.skipAllowed);
        RequestCallback requestCallback = new RequestCallback(this, campaign2, requestType);
        WebViewLoader.WebViewLoaderHolder.getInstance().loadCampaignWebView(this.splashView, templateRequest, requestCallback);
    }

    /**
     * Static form of requestNetworkAd, used by DownloadDoneTask and by the prepare message.
     */
    public static void requestNetworkAdFrom(SplashLoader splashLoader, String str, Campaign2 campaign2, int requestType) {
        WebViewLoader.TemplateRequest templateRequest = new WebViewLoader.TemplateRequest();
        templateRequest.setCampaignId(splashLoader.placementId);
        templateRequest.setBridgeName(splashLoader.unitId);
        templateRequest.setCampaign(campaign2);
        templateRequest.setWebUrl(str);
        templateRequest.setOffline(splashLoader.isOfflineFlag);
        templateRequest.setLoadType(splashLoader.loadType);
        templateRequest.setSkipEnabled(splashLoader.skipAllowed);
        RequestCallback requestCallback = new RequestCallback(splashLoader, campaign2, requestType);
        WebViewLoader.WebViewLoaderHolder.getInstance().loadCampaignWebView(splashLoader.splashView, templateRequest, requestCallback);
    }

    /**
     * Both failure entry points route to reportFailure, so the timedOut and once-only rules apply
     * to them.
     */
    public static void deliverError(SplashLoader splashLoader, String str) {
        splashLoader.reportFailure(str);
    }

    public static void notifyFailure(SplashLoader splashLoader, String str) {
        splashLoader.reportFailure(str);
    }

    /**
     * Static form of onH5Ready used by RequestCallback; the view's H5-ready flag makes it act only
     * once.
     */
    public static void markH5Ready(SplashLoader splashLoader, Campaign2 campaign2, int requestType) {
        if (!splashLoader.splashView.isH5Ready()) {
            splashLoader.splashView.setH5Ready(true);
            splashLoader.deliverCampaign(campaign2, requestType);
        }
    }
}
