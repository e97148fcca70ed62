/*
 * Runs one splash ad load from request to callback. loadAd either reuses a cached campaign or asks
 * the server, handleCampaignUnit filters the response, and dispatchAd either reports a ready
 * campaign or loads its zip, HTML, video and image resources. Download, video and template
 * callbacks return through a main-looper handler or the static bridge methods, and every outcome
 * ends in notifyAdLoaded or notifyLoadFailed, which a volatile flag limits to one listener
 * callback per loadAd. A timeout posted before each server request feeds the same failure path,
 * and the first failure after a fresh request falls back once to a cached campaign. setSetting
 * must be called before loadAd, which dereferences the settings.
 */
package com.mbridge.msdk.splash.creator;

import appender.IntAppender;

import app.measurement.StringDecoder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iab.omid.library.mmadbridge.ScriptInjector;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.cache.ConfigSettings;
import com.mbridge.msdk.config.omid.OmidConfigManager;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.SameConstants;
import com.mbridge.msdk.foundation.same.cache.UnitValueCache;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.same.net.params.BaseParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.util.HeaderUtils;
import com.mbridge.msdk.foundation.same.report.ReportHelper;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.StringValidator;
import com.mbridge.msdk.foundation.tools.HtmlUtils;
import com.mbridge.msdk.foundation.tools.ResourceCleaner;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.omsdk.OmSdkHelper;
import com.mbridge.msdk.splash.params.DynamicViewRequest;
import com.mbridge.msdk.splash.controller.SplashListener;
import com.mbridge.msdk.splash.request.SplashDeviceParamsRequest;
import com.mbridge.msdk.splash.request.SplashUnitCallback;
import com.mbridge.msdk.splash.view.MBSplashView;
import com.mbridge.msdk.splash.view.nativeview.NativeViewCallback;
import com.mbridge.msdk.videocommon.download.DownloadManager;
import com.mbridge.msdk.videocommon.download.VideoDownloadManager;
import com.mbridge.msdk.videocommon.listener.VideoCacheListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SplashLoader {
    private static String TAG = StringDecoder.decode("");

    /**
     * Ad session key passed to the current load request.
     */
    private String adSessionKey;

    /**
     * Controller-layer listener notified on ad load events.
     */
    private SplashListener listener;

    /**
     * Main thread handler for posting results and timeout messages.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // Message codes: 1 means the zip download finished and carries the campaign, with the
            // load type in arg1; 2 carries a Bundle with the campaign and error text from a failed
            // download or video; 3 means the video is cached and carries the campaign.
            switch (message.what) {
                case 1:
                    Object obj = message.obj;
                    int i = message.arg1;
                    if (obj instanceof CampaignEx) {
                        CampaignEx campaignEx = (CampaignEx) obj;
                        // The template is loaded from the local path the download manager gives
                        // for the zip URL, using the load type from arg1 rather than the field.
                        loadTemplateFor(SplashLoader.this, DownloadManager.getInstance().getResourcePath(campaignEx.getAdZip()), campaignEx, i);
                        return;
                    }
                    return;
                case 2:
                    Object obj2 = message.obj;
                    try {
                        if (obj2 instanceof Bundle) {
                            // The Bundle keys read here must match those written by the video and
                            // zip failure callbacks.
                            CampaignEx campaignEx2 = (CampaignEx) ((Bundle) obj2).getSerializable(StringDecoder.decode(""));
                            onLoadError(SplashLoader.this, ((Bundle) obj2).getString(StringDecoder.decode("")), getAdSessionKey(SplashLoader.this), getLoadType(SplashLoader.this), campaignEx2);
                            return;
                        }
                        return;
                    } catch (Exception unused) {
                        // A malformed bundle, such as a value that is not a CampaignEx, still ends
                        // the load as a failure, only without a campaign.
                        onLoadError(SplashLoader.this, StringDecoder.decode(""), getAdSessionKey(SplashLoader.this), getLoadType(SplashLoader.this), null);
                        return;
                    }
                case 3:
                    Object obj3 = message.obj;
                    if (obj3 instanceof CampaignEx) {
                        // Video success is delivered with the loader's current load type, since
                        // message 3 sets no arg1.
                        deliverAd(SplashLoader.this, (CampaignEx) obj3, getLoadType(SplashLoader.this));
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Request id of the last campaign response.
     */
    private String cachedUrl = "";

    /**
     * Application context.
     */
    private Context context;

    /**
     * Counter sent with each request; reset when it exceeds the configured limit or on failure.
     */
    private int retryCount;

    /**
     * Download callback created by loadZip for the current zip; release drops the reference.
     */
    private DownloadManager.DownloadCallback downloadListener;

    /**
     * Template value passed to the dynamic view builder.
     */
    private int adTemplate;

    /**
     * MBSplashView used to display the splash ad.
     */
    private MBSplashView splashView;

    /**
     * Video cache listener for internal video preloading coordination.
     */
    private VideoCacheListener cacheListener;

    /**
     * When true, a failed load first tries a cached campaign before reporting failure.
     */
    private boolean fallbackPending;

    /**
     * Configuration settings used for timeouts and cache expiry.
     */
    private ConfigSettings setting;

    /**
     * Placement identifier.
     */
    private String placementId;

    /**
     * Posted by scheduleTimeout before each server request and removed by cancelTimeout once a
     * result is delivered; when it fires, the load fails through handleLoadFailure, so a timeout
     * can still fall back to a cached campaign.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            onLoadError(SplashLoader.this, StringDecoder.decode(""), getAdSessionKey(SplashLoader.this), getLoadType(SplashLoader.this), null);
        }
    };

    /**
     * Layout type passed to campaign lookup and templates.
     */
    private int layoutType;

    /**
     * Advertising slot identifier.
     */
    private String unitId;

    /**
     * Flag passed to campaign lookup and templates.
     */
    private boolean preloadEnabled;

    private int viewHeight;

    /**
     * Timeout duration in milliseconds.
     */
    private long timeoutMillis;

    private int viewWidth;

    /**
     * Timeout in milliseconds given by the caller; the server setting is used when it is not positive.
     */
    private long defaultTimeout;

    /**
     * Load type flag of the current request.
     */
    private int loadType;

    /**
     * Session id from the last campaign response.
     */
    private String sessionId;

    /**
     * Tracks whether the external ad load callback has been invoked, preventing duplicates.
     */
    private volatile boolean adCallbackSent;

    /**
     * Creates a new SplashLoader.
     *
     * @param placementId Placement identifier.
     * @param unitId      Advertising slot identifier.
     * @param timeoutMs   Timeout value in milliseconds.
     */
    public SplashLoader(String placementId, String unitId, long timeoutMs) {
        // If this context is null, every requestCampaign call fails at once.
        this.context = DeviceInfoManager.getInstance().getAppContext();
        this.placementId = placementId;
        this.unitId = unitId;
        // Kept apart from timeoutMillis so that each loadAd can choose between this value and the
        // server setting.
        this.defaultTimeout = timeoutMs;
    }

    /**
     * Cancels any pending timeout task.
     */
    private void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Loads the video asset for the given campaign.
     */
    private void loadVideo(final CampaignEx campaignEx, final int i) {
        // The listener is stored in a field so that release can drop it; success is posted to the
        // main-thread handler as message 3.
        this.cacheListener = new VideoCacheListener() {
            @Override
            public final void onVideoLoadSuccess(String str) {
                splashView.setVideoReady(true);
                Message obtain = Message.obtain();
                obtain.obj = campaignEx;
                obtain.what = 3;
                handler.sendMessage(obtain);
            }

            @Override
            public final void onVideoLoadFail(String str, String str2) {
                splashView.setVideoReady(false);
                // The failure is reported at once through onLoadError and again on the main thread
                // through message 2, and both reports land in handleLoadFailure.
                onLoadError(SplashLoader.this, str, getAdSessionKey(SplashLoader.this), getLoadType(SplashLoader.this), campaignEx);
                Message obtain = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putSerializable(StringDecoder.decode(""), campaignEx);
                bundle.putString(StringDecoder.decode(""), str);
                obtain.obj = bundle;
                obtain.what = 2;
                handler.sendMessage(obtain);
            }
        };
        CopyOnWriteArrayList<CampaignEx> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        copyOnWriteArrayList.add(campaignEx);
        // Registers this single campaign with the video cache under ad type 297, the same value
        // used in the request parameters and on the request callback.
        VideoDownloadManager.getInstance().createUnitCache(this.context, this.unitId, copyOnWriteArrayList, 297, this.cacheListener);
        // If the video is not yet cached, a download starts and its result arrives through
        // cacheListener; otherwise the ad is reported immediately.
        if (!VideoDownloadManager.getInstance().isReady(297, this.unitId, campaignEx.isBidCampaign())) {
            VideoDownloadManager.getInstance().load(this.unitId);
        } else {
            this.splashView.setVideoReady(true);
            notifyAdLoaded(campaignEx, i);
        }
    }

    /**
     * Loads the image-based material for the given campaign.
     */
    private void bindNativeView(final CampaignEx campaignEx, final int i) {
        // On success, a dynamic campaign first has its image marked ready and its dynamic view
        // built; deliverAd is then tried for every campaign, and notifyAdLoaded holds back any
        // campaign that SplashAdLoader.isReady does not accept yet.
        SplashAdLoader.loadImage(this.splashView, campaignEx, new NativeViewCallback() {
            @Override
            public final void onSuccess() {
                if (campaignEx.isDynamicView() && getSplashView(SplashLoader.this) != null) {
                    getSplashView(SplashLoader.this).setImageReady(true);
                    loadDynamicView(SplashLoader.this, campaignEx, i);
                }
                deliverAd(SplashLoader.this, campaignEx, i);
            }

            @Override
            public final void onFailure() {
                // Only dynamic-view campaigns report an image failure; for other campaigns a
                // failed image produces no callback here.
                if (campaignEx.isDynamicView() && getSplashView(SplashLoader.this) != null) {
                    getSplashView(SplashLoader.this).setImageReady(false);
                    onLoadError(SplashLoader.this, StringDecoder.decode(""), getAdSessionKey(SplashLoader.this), i, campaignEx);
                }
            }
        });
    }

    /**
     * Sets the template value passed to the dynamic view builder.
     */
    public final void setAdTemplate(int adTemplate) {
        this.adTemplate = adTemplate;
    }

    /**
     * Loads HTML materials for the given campaign, writing them to a local file when needed.
     */
    private void loadHtml(CampaignEx campaignEx, int i) {
        // Runs in two stages: the HTML is first saved as a local file, then the file is handed to
        // the template loader, and a failure in either stage ends in handleLoadFailure.
        File file = null;
        FileOutputStream fileOutputStream = null;
        try {
            try {
                // getAdHtml may already be a path to a saved file, for example after an earlier
                // load rewrote it with setAdHtml; in that case nothing is written.
                file = new File(campaignEx.getAdHtml());
                if (!file.exists()) {
                    String directory = DirectoryManager.getPath(DirectoryType.HTML);
                    String md5 = SameMD5.getMD5(HtmlUtils.normalizeContent(campaignEx.getAdHtml()));
                    // The file name is the MD5 of the normalised content, so identical HTML maps
                    // to one file that is written only once; if the hash is empty, the current
                    // time in milliseconds is used instead, followed by a fixed suffix.
                    String fileName = (TextUtils.isEmpty(md5) ? String.valueOf(System.currentTimeMillis()) : md5).concat(StringDecoder.decode(""));
                    file = new File(directory, fileName);
                    if (!file.exists()) {
                        fileOutputStream = new FileOutputStream(file);
                        // The page written is the ad HTML preceded by the configured OMID JS
                        // content between fixed strings, then passed through ScriptInjector with
                        // the OMID service script; OmSdkHelper adds its script only when
                        // isActiveOm is set.
                        String adHtml = StringDecoder.decode("") + OmidConfigManager.getInstance().getJsContent() + StringDecoder.decode("") + campaignEx.getAdHtml();
                        String injectScriptContentIntoHtml = ScriptInjector.injectScriptContentIntoHtml(MBridgeConstans.OMID_JS_SERVICE_CONTENT, adHtml);
                        if (campaignEx.isActiveOm()) {
                            injectScriptContentIntoHtml = OmSdkHelper.injectScript(injectScriptContentIntoHtml);
                        }
                        fileOutputStream.write(injectScriptContentIntoHtml.getBytes());
                        fileOutputStream.flush();
                    }
                }
                ReportHelper.reportHtmlLoad(campaignEx, "", this.unitId, StringDecoder.decode(""));
            } catch (Exception e) {
                // A write failure clears the MRAID value and is reported, but the load goes on to
                // the file check below.
                e.printStackTrace();
                campaignEx.setMraid("");
                ReportHelper.reportHtmlLoad(campaignEx, e.getMessage(), this.unitId, StringDecoder.decode(""));
            } finally {
                if (fileOutputStream != null) {
                    // The stream is closed even after a write error; an exception from close
                    // itself reaches the outer catch and fails the load.
                    fileOutputStream.close();
                }
            }
        } catch (Exception e) {
            handleLoadFailure(e.getMessage(), this.adSessionKey, i, campaignEx);
            return;
        }
        try {
            if (file.exists() && file.isFile() && file.canRead()) {
                // Pointing the campaign at the absolute path means a later load of the same
                // campaign skips writing.
                campaignEx.setAdHtml(file.getAbsolutePath());
                // The template URL is a fixed prefix followed by the file path.
                loadTemplate(StringDecoder.decode("") + file.getAbsolutePath(), campaignEx, i);
                return;
            }
            handleLoadFailure(StringDecoder.decode(""), this.adSessionKey, i, campaignEx);
        } catch (Exception e) {
            handleLoadFailure(e.getMessage(), this.adSessionKey, i, campaignEx);
        }
    }

    /**
     * Notifies the listener that the campaign is ready.
     */
    public static void deliverAd(SplashLoader splashLoader, CampaignEx campaignEx, int i) {
        // Static bridge used by callbacks and DynamicViewCallback; all the readiness and duplicate
        // checks happen in notifyAdLoaded.
        splashLoader.notifyAdLoaded(campaignEx, i);
    }

    /**
     * Loads the offline resource package for the given campaign.
     */
    private void loadZip(final CampaignEx campaignEx, final int i) {
        // Dynamic-view campaigns do not download their zip here: the resource is cleaned, and
        // loadDynamicView later reads the zip URL only for its query parameters.
        if (campaignEx.isDynamicView()) {
            ResourceCleaner.clean(campaignEx.getAdZip());
            return;
        }
        this.downloadListener = new DownloadManager.DownloadCallback() {
            @Override
            public final void onSuccess(String str) {
                // Download success moves to the main thread as message 1, carrying the load type
                // in arg1 for the template step.
                Message obtain = Message.obtain();
                obtain.what = 1;
                obtain.obj = campaignEx;
                obtain.arg1 = i;
                handler.sendMessage(obtain);
            }

            @Override
            public final void onFailure(String str, String str2) {
                // As with a video failure, the error is reported directly and again through
                // message 2.
                onLoadError(SplashLoader.this, str, getAdSessionKey(SplashLoader.this), i, campaignEx);
                Message obtain = Message.obtain();
                obtain.what = 2;
                Bundle bundle = new Bundle();
                bundle.putSerializable(StringDecoder.decode(""), campaignEx);
                bundle.putString(StringDecoder.decode(""), str);
                obtain.obj = bundle;
                handler.sendMessage(obtain);
            }
        };
        DownloadManager.getInstance().download(campaignEx.getAdZip(), this.downloadListener);
    }

    /**
     * Dispatches the final ad object via the callback listener.
     */
    private void notifyAdLoaded(CampaignEx campaignEx, int i) {
        // Success needs SplashAdLoader.isReady to accept this view and campaign, and no success or
        // failure callback since loadAd; otherwise the call does nothing, so every resource
        // callback can safely try it.
        if (SplashAdLoader.isReady(this.splashView, campaignEx) && !this.adCallbackSent) {
            cancelTimeout();
            // The campaign is recorded only while fallbackPending is still set, that is after
            // loadAd took its request branch and before any failure used up the fallback.
            if (this.fallbackPending) {
                SplashAdLoader.recordCampaign(campaignEx, this.unitId);
            }
            // The flag is set before the listener runs, so a later call cannot fire a second
            // callback.
            this.adCallbackSent = true;
            SplashListener splashListener = this.listener;
            if (splashListener != null) {
                splashListener.onLoadSuccess(campaignEx, i);
            }
        }
    }

    /**
     * Resets the in-memory listeners.
     */
    public final void release() {
        // After release, load events still run but no listener is notified.
        if (this.listener != null) {
            this.listener = null;
        }
        if (this.cacheListener != null) {
            this.cacheListener = null;
        }
        if (this.downloadListener != null) {
            this.downloadListener = null;
        }
    }

    /**
     * Loads all material resources associated with the given campaign.
     */
    private void loadResources(CampaignEx campaignEx, int i) {
        // Resource state is cleared first so that readiness left from a previous campaign cannot
        // satisfy isReady.
        this.splashView.clearResState();
        if (!TextUtils.isEmpty(campaignEx.getAdZip())) {
            loadZip(campaignEx, i);
        }
        // Dynamic-view campaigns stop after the zip step; their image and view are handled by
        // bindNativeView, started from dispatchAd.
        if (campaignEx.isDynamicView()) {
            return;
        }
        // HTML, video and image loads are each started when present, and each completion tries
        // notifyAdLoaded, which waits on SplashAdLoader.isReady.
        if (!TextUtils.isEmpty(campaignEx.getAdHtml())) {
            loadHtml(campaignEx, i);
        }
        if (!TextUtils.isEmpty(campaignEx.getVideoUrlEncode())) {
            loadVideo(campaignEx, i);
        }
        if (!TextUtils.isEmpty(campaignEx.getImageUrl())) {
            bindNativeView(campaignEx, i);
        }
    }

    /**
     * Loads the HTML page template at the given location for the campaign.
     */
    public static void loadTemplateFor(SplashLoader splashLoader, String str, CampaignEx campaignEx, int i) {
        splashLoader.loadTemplate(str, campaignEx, i);
    }

    /**
     * Static bridge for inner classes and DynamicViewCallback; the session key is passed in rather
     * than read, so requestCampaign callbacks report the key captured when the request was made.
     */
    public static void onLoadError(SplashLoader splashLoader, String str, String str2, int i, CampaignEx campaignEx) {
        splashLoader.handleLoadFailure(str, str2, i, campaignEx);
    }

    /**
     * Reports a load failure using the current ad session key.
     */
    public static void reportLoadError(SplashLoader splashLoader, String str, int i, CampaignEx campaignEx) {
        splashLoader.handleLoadFailure(str, splashLoader.adSessionKey, i, campaignEx);
    }

    public static void resetRetryCount(SplashLoader splashLoader) {
        splashLoader.retryCount = 0;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static int getLoadType(SplashLoader splashLoader) {
        return splashLoader.loadType;
    }

    public static String getUnitId(SplashLoader splashLoader) {
        return splashLoader.unitId;
    }

    public static MBSplashView getSplashView(SplashLoader splashLoader) {
        return splashLoader.splashView;
    }

    public static Handler getHandler(SplashLoader splashLoader) {
        return splashLoader.handler;
    }

    public static String setCachedUrl(SplashLoader splashLoader, String cachedUrl) {
        splashLoader.cachedUrl = cachedUrl;
        return cachedUrl;
    }

    public final String getCachedUrl() {
        return this.cachedUrl;
    }

    /**
     * Sets the controller-layer listener for ad load events.
     */
    public final void setListener(SplashListener splashListener) {
        this.listener = splashListener;
    }

    /**
     * Loads the HTML page template for the given campaign.
     */
    private void loadTemplate(String str, final CampaignEx campaignEx, int i) {
        // The request carries the same unit, placement, preload and layout values used for the
        // cached-campaign lookup.
        TemplateLoader.TemplateRequest templateRequest = new TemplateLoader.TemplateRequest();
        templateRequest.setUnitId(this.unitId);
        templateRequest.setPlacementId(this.placementId);
        templateRequest.setCampaign(campaignEx);
        templateRequest.setUrl(str);
        templateRequest.setPreload(this.preloadEnabled);
        templateRequest.setLayoutType(this.layoutType);
        final int i2 = i;
        TemplateLoader.TemplateCallback templateCallback = new TemplateLoader.TemplateCallback() {
            @Override
            public final void onFailed(String error) {
                reportLoadError(SplashLoader.this, error, i2, campaignEx);
            }

            @Override
            public final void onResult(int result) {
                // A result of 1 means the template is ready; any other value fails the load.
                if (result == 1) {
                    onH5Ready(SplashLoader.this, campaignEx, i2);
                } else {
                    reportLoadError(SplashLoader.this, StringDecoder.decode(""), i2, campaignEx);
                }
            }

            @Override
            public final void onLoaded() {
                // Campaigns with the template mark wait for onResult, while the others count as
                // ready as soon as the page loads.
                if (!campaignEx.isHasMBTplMark()) {
                    onH5Ready(SplashLoader.this, campaignEx, i2);
                }
            }
        };
        TemplateLoader.DigestOptions.getInstance().load(this.splashView, templateRequest, templateCallback);
    }

    /**
     * Picks a usable campaign from the server response and starts loading it.
     */
    public static void handleCampaignUnit(SplashLoader splashLoader, CampaignUnit campaignUnit, int i, String str, String str2) {
        // Only the first ad of the response is considered, so the list holds at most one campaign.
        CampaignEx campaignEx = null;
        ArrayList<CampaignEx> list;
        if (campaignUnit != null && campaignUnit.getAds() != null) {
            list = new ArrayList<>();
            CampaignEx campaignEx2 = (CampaignEx) campaignUnit.getAds().get(0);
            campaignEx2.setCampaignUnitId(splashLoader.unitId);
            splashLoader.sessionId = campaignUnit.getSessionId();
            // Campaigns with offer type 99 are skipped, and a campaign needs a zip or HTML
            // resource to qualify.
            if (campaignEx2.getOfferType() != 99 && (!TextUtils.isEmpty(campaignEx2.getAdZip()) || !TextUtils.isEmpty(campaignEx2.getAdHtml()))) {
                if (AdUtils.needsRetargetCheck(campaignEx2)) {
                    // For campaigns that need the retarget check, the install state is recorded as
                    // 1 when the package is installed and 2 otherwise.
                    campaignEx2.setRtinsType(AdUtils.isAppInstalled(splashLoader.context, campaignEx2.getPackageName()) ? 1 : 2);
                }
                // A campaign whose app is installed is filtered out, with a report, unless wtick
                // is 1 or the campaign needs the retarget check.
                if (campaignEx2.getWtick() != 1 && AdUtils.isAppInstalled(splashLoader.context, campaignEx2.getPackageName())) {
                    if (AdUtils.needsRetargetCheck(campaignEx2)) {
                        list.add(campaignEx2);
                    } else {
                        AdUtils.reportFiltered(splashLoader.unitId, campaignEx2, SameConstants.FILTER_REASON_INSTALLED);
                    }
                } else {
                    list.add(campaignEx2);
                }
            }
        } else {
            list = null;
        }
        if (list == null || list.size() <= 0) {
            // When no campaign is usable, the load fails under the session key str2, with the
            // first raw ad attached when the response had any.
            splashLoader.handleLoadFailure(StringDecoder.decode(""), str2, i, (campaignUnit == null || campaignUnit.getAds() == null || campaignUnit.getAds().size() == 0) ? campaignEx : (CampaignEx) campaignUnit.getAds().get(0));
            return;
        }
        try {
            // The counter grows with each usable response and returns to 0 once it passes
            // getEnabled(), or when no settings exist; with getEnabled() returning 3, successive
            // requests send 0, 1, 2, 3, 0.
            int count = ++splashLoader.retryCount;
            ConfigSettings configSettings = splashLoader.setting;
            if (configSettings == null || count > configSettings.getEnabled()) {
                splashLoader.retryCount = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CampaignEx campaignEx3 = list.get(0);
        // With no zip, and HTML that is absent or lacks a fixed marker, the campaign is treated as
        // MRAID without the template mark, so loadTemplate counts it ready on onLoaded; otherwise
        // it keeps the mark and waits for onResult.
        if (TextUtils.isEmpty(campaignEx3.getAdZip())
                && (TextUtils.isEmpty(campaignEx3.getAdHtml()) || !campaignEx3.getAdHtml().contains(StringDecoder.decode("")))) {
            campaignEx3.setHasMBTplMark(false);
            campaignEx3.setIsMraid(true);
        } else {
            campaignEx3.setHasMBTplMark(true);
            campaignEx3.setIsMraid(false);
        }
        splashLoader.dispatchAd(campaignEx3, i);
    }

    public static void onH5Ready(SplashLoader splashLoader, CampaignEx campaignEx, int i) {
        // Only the first H5-ready signal for the view counts; later signals are ignored.
        if (!splashLoader.splashView.isH5Ready()) {
            splashLoader.splashView.setH5Ready(true);
            splashLoader.notifyAdLoaded(campaignEx, i);
        }
    }

    /**
     * Loads a campaign, optionally using a cached one.
     *
     * @param adSessionKey Ad session key.
     * @param loadType     Load type flag.
     */
    public final void loadAd(String adSessionKey, int loadType) {
        // Resetting the guard lets each call to loadAd produce at most one success or failure
        // callback.
        this.adCallbackSent = false;
        this.adSessionKey = adSessionKey;
        this.loadType = loadType;
        // The cached campaign is looked up first; its timestamp, 0 when there is none, decides
        // freshness below.
        CampaignEx campaignEx = SplashAdLoader.getCachedCampaign(this.splashView, this.placementId, this.unitId, adSessionKey, this.preloadEnabled, this.layoutType, false, false);
        long timestamp = campaignEx != null ? campaignEx.getTimestamp() : 0L;
        // The cached campaign is shown directly only when the page count setting is 1, loadType is
        // not 1 and there is a cache hit; every other case takes the branch below, which arms the
        // one-time fallback.
        if (this.setting.getPageCount() != 1 || loadType == 1 || campaignEx == null) {
            this.fallbackPending = true;
            if (loadType == 1) {
                List<Integer> frequencyLimits = this.setting.getFrequencyLimits();
                if (frequencyLimits == null || frequencyLimits.size() <= 0) {
                    // For loadType 1 the timeout is the first frequency limit in seconds, so 5
                    // gives 5000 ms; an empty or missing list gives 30 seconds.
                    this.timeoutMillis = 30000L;
                } else {
                    this.timeoutMillis = frequencyLimits.get(0).intValue() * 1000;
                }
            } else if (this.defaultTimeout <= 0L) {
                this.timeoutMillis = this.setting.getTimeoutMs();
            } else {
                this.timeoutMillis = this.defaultTimeout;
            }
            // A request is made when there is no setting, no cached timestamp or a non-empty
            // session key; otherwise the cache age is checked against the item TTL in seconds, so
            // with a TTL of 3600 a campaign older than 3,600,000 ms is refetched and a younger one
            // is shown directly.
            if (this.setting == null || timestamp <= 0L || !TextUtils.isEmpty(adSessionKey)) {
                // The timeout is armed before the request so that a server that never answers
                // still ends the load.
                scheduleTimeout(this.timeoutMillis);
                requestCampaign(this.context, adSessionKey, loadType);
                return;
            } else if (System.currentTimeMillis() - timestamp > this.setting.getItemTtl() * 1000) {
                scheduleTimeout(this.timeoutMillis);
                requestCampaign(this.context, adSessionKey, loadType);
                return;
            } else {
                dispatchAd(campaignEx, loadType);
                return;
            }
        }
        dispatchAd(campaignEx, loadType);
    }

    /**
     * Loads the dynamic native ad view corresponding to the ad.
     */
    public static void loadDynamicView(SplashLoader splashLoader, CampaignEx campaignEx, int i) {
        // Campaigns that are not dynamic views are ignored.
        if (campaignEx.isDynamicView()) {
            DynamicViewRequest.Builder builder = new DynamicViewRequest.Builder();
            builder.setUnitId(splashLoader.unitId).setPlacementId(splashLoader.placementId).setPreload(splashLoader.preloadEnabled).setCampaign(campaignEx).setLayoutType(splashLoader.layoutType).setAdTemplate(splashLoader.adTemplate);
            try {
                // Optional integer values carried as query parameters of the zip URL.
                if (!TextUtils.isEmpty(campaignEx.getAdZip())) {
                    // Parsing stops at the first value that is not an integer; the error is only
                    // logged, and the view is still requested with whatever values were set.
                    Uri parse = Uri.parse(campaignEx.getAdZip());
                    String queryParameter = parse.getQueryParameter(StringDecoder.decode(""));
                    String queryParameter2 = parse.getQueryParameter(StringDecoder.decode(""));
                    String queryParameter3 = parse.getQueryParameter(StringDecoder.decode(""));
                    String queryParameter4 = parse.getQueryParameter(StringDecoder.decode(""));
                    String queryParameter5 = parse.getQueryParameter(StringDecoder.decode(""));
                    String queryParameter6 = parse.getQueryParameter(StringDecoder.decode(""));
                    String queryParameter7 = parse.getQueryParameter(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(queryParameter)) {
                        builder.setFirstQueryValue(Integer.parseInt(queryParameter));
                    }
                    if (!TextUtils.isEmpty(queryParameter2)) {
                        builder.setSecondQueryValue(Integer.parseInt(queryParameter2));
                    }
                    if (!TextUtils.isEmpty(queryParameter3)) {
                        builder.setThirdQueryValue(Integer.parseInt(queryParameter3));
                    }
                    if (!TextUtils.isEmpty(queryParameter4)) {
                        builder.setFourthQueryValue(Integer.parseInt(queryParameter4));
                    }
                    if (!TextUtils.isEmpty(queryParameter5)) {
                        builder.setFifthQueryValue(Integer.parseInt(queryParameter5));
                    }
                    if (!TextUtils.isEmpty(queryParameter6)) {
                        builder.setSixthQueryValue(Integer.parseInt(queryParameter6));
                    }
                    if (!TextUtils.isEmpty(queryParameter7)) {
                        // The seventh value becomes a flag: 0 stays 0, and any other number, such
                        // as 5, becomes 1.
                        builder.setQueryFlag(Integer.parseInt(queryParameter7) == 0 ? 0 : 1);
                    }
                }
            } catch (Throwable th) {
                LogUtils.d(TAG, th.getMessage());
            }
            DynamicViewRequest dynamicViewRequest = new DynamicViewRequest(builder);
            // The result comes back through DynamicViewCallback, which installs the view and
            // delivers the ad, or routes the error.
            DynamicViewLoader.SingletonHolder.getInstance().show(splashLoader.splashView, dynamicViewRequest, new DynamicViewCallback(splashLoader, campaignEx, i));
        }
    }

    /**
     * Sets the flag passed to campaign lookup and templates.
     */
    public final void setPreloadEnabled(boolean z) {
        this.preloadEnabled = z;
    }

    /**
     * Assigns the MBSplashView used to display the splash ad.
     */
    public final void setSplashView(MBSplashView mBSplashView) {
        this.splashView = mBSplashView;
    }

    /**
     * Schedules a timeout task with the message queue.
     */
    private void scheduleTimeout(long j) {
        // Using the main-looper handler runs the timeout on the main thread and lets cancelTimeout
        // remove it by the same Runnable.
        this.handler.postDelayed(this.timeoutTask, j);
    }

    /**
     * Width and height are sent together in the size parameter of each request.
     */
    public final void setViewSize(int i, int i2) {
        this.viewWidth = i;
        this.viewHeight = i2;
    }

    /**
     * Sets the layout type passed to campaign lookup and templates.
     */
    public final void setLayoutType(int i) {
        this.layoutType = i;
    }

    /**
     * Assigns the configuration settings to use for ad loading.
     */
    public final void setSetting(ConfigSettings configSettings) {
        this.setting = configSettings;
    }

    /**
     * Sends a single-ad request to the server.
     */
    private void requestCampaign(Context context, final String str, final int i) {
        // Every early exit and unexpected exception goes through handleLoadFailure with the
        // request's session key; an exception also resets the retry counter.
        try {
            if (context == null) {
                handleLoadFailure(StringDecoder.decode(""), str, i, null);
            } else if (StringValidator.isBlank(this.unitId)) {
                handleLoadFailure(StringDecoder.decode(""), str, i, null);
            } else {
                RequestParams buildRequestParams = buildRequestParams(i, this.sessionId);
                if (buildRequestParams == null) {
                    handleLoadFailure(StringDecoder.decode(""), str, i, null);
                    return;
                }
                // The session key and the per-unit extra are added only when they are non-empty.
                if (!TextUtils.isEmpty(str)) {
                    buildRequestParams.put(StringDecoder.decode(""), str);
                }
                String unitExtra = AdUtils.getUnitExtra(this.unitId);
                if (!TextUtils.isEmpty(unitExtra)) {
                    buildRequestParams.put(StringDecoder.decode(""), unitExtra);
                }
                BaseParams splashDeviceParamsRequest = new SplashDeviceParamsRequest(context);
                // The callback captures the session key str, so its failures report that key even
                // if loadAd has since been called again.
                SplashUnitCallback callback = new SplashUnitCallback(i) {
                    @Override
                    public final void onSuccess(CampaignUnit campaignUnit, int i) {
                        try {
                            handleCampaignUnit(SplashLoader.this, campaignUnit, i, getUnitId(SplashLoader.this), str);
                            // The response's request id is saved after handling and can be read
                            // through getCachedUrl.
                            setCachedUrl(SplashLoader.this, campaignUnit.getRequestId());
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            // Any exception while handling a response fails the load, attaching
                            // the first ad when there is one, and resets the retry counter as a
                            // network failure does.
                            onLoadError(SplashLoader.this, StringDecoder.decode(""), str, i, (campaignUnit == null || campaignUnit.getAds() == null || campaignUnit.getAds().size() == 0) ? null : (CampaignEx) campaignUnit.getAds().get(0));
                            resetRetryCount(SplashLoader.this);
                        }
                    }

                    @Override
                    public final void onFailed(int code, String message) {
                        LogUtils.d(getLogTag(), message);
                        onLoadError(SplashLoader.this, message, str, i, null);
                        resetRetryCount(SplashLoader.this);
                    }
                };
                callback.setRequestKey(str);
                callback.setUnitId(this.unitId);
                callback.setPlacementId(this.placementId);
                // Ad type 297 matches the value used for the video cache and in the request
                // parameters.
                callback.setAdType(297);
                splashDeviceParamsRequest.choiceV3OrV5BySetting(1, buildRequestParams, callback, str);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleLoadFailure(StringDecoder.decode(""), str, i, null);
            this.retryCount = 0;
        }
    }

    public static String getAdSessionKey(SplashLoader splashLoader) {
        return splashLoader.adSessionKey;
    }

    private RequestParams buildRequestParams(int i, String str) {
        String advertisingId = DeviceInfoManager.getInstance().getAdvertisingId();
        // The device key is the MD5 of the advertising id followed by the cached identifier.
        String md5 = SameMD5.getMD5(DeviceInfoManager.getInstance().getAdvertisingId()
                + DeviceInfoManager.getInstance().getCachedIdentifier());
        RequestParams requestParams = new RequestParams();
        String unitInfo = UnitValueCache.get(this.unitId, StringDecoder.decode(""));
        String contextInfo = AdUtils.getContextInfo(this.context, this.unitId);
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode(""), advertisingId);
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode(""), this.unitId);
        if (!TextUtils.isEmpty(this.placementId)) {
            HeaderUtils.addHeaderIfValid(requestParams, MBridgeConstans.PLACEMENT_ID, this.placementId);
        }
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode(""), md5);
        // The load type i and the current retryCount are sent as strings.
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode(""), "" + i);
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode(""), StringDecoder.decode(""));
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode(""), StringDecoder.decode(""));
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode(""), StringDecoder.decode(""));
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode(""), StringDecoder.decode(""));
        HeaderUtils.addHeaderIfValid(requestParams, RequestParams.KEY_UNIT_INFO, unitInfo);
        HeaderUtils.addHeaderIfValid(requestParams, RequestParams.KEY_APP_INFO, contextInfo);
        // str is the session id remembered from the last response, or null before any response.
        HeaderUtils.addHeaderIfValid(requestParams, RequestParams.KEY_SESSION_ID, str);
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode(""), "297");
        HeaderUtils.addHeaderIfValid(requestParams, StringDecoder.decode(""), "" + this.retryCount);
        String sizeKey = StringDecoder.decode("");
        StringBuilder stringBuilder = new StringBuilder();
        // The size value is built from viewWidth, through IntAppender, followed by viewHeight.
        IntAppender.append(stringBuilder, this.viewWidth, "");
        HeaderUtils.addHeaderIfValid(requestParams, sizeKey, stringBuilder.append(this.viewHeight).toString());
        return requestParams;
    }

    /**
     * Shows the campaign directly when its resources are ready, otherwise loads them.
     */
    private void dispatchAd(CampaignEx campaignEx, int i) {
        // The dynamic flag is cleared first; DynamicViewCallback sets it again only when a dynamic
        // view is actually created.
        MBSplashView mBSplashView = this.splashView;
        if (mBSplashView != null) {
            mBSplashView.setDynamicView(false);
        }
        // Dynamic campaigns start their image and dynamic-view chain here, in addition to the
        // readiness check below.
        if (campaignEx.isDynamicView()) {
            bindNativeView(campaignEx, i);
        }
        // A campaign already ready on this view is reported at once; otherwise its resources are
        // loaded, and each completion retries the report.
        if (SplashAdLoader.isReady(this.splashView, campaignEx)) {
            notifyAdLoaded(campaignEx, i);
        } else {
            loadResources(campaignEx, i);
        }
    }

    /**
     * The first failure after loadAd armed fallbackPending tries a cached campaign instead; the
     * flag is cleared first so that a failure of that fallback reaches the listener.
     */
    private void handleLoadFailure(String str, String str2, int i, CampaignEx campaignEx) {
        if (this.fallbackPending) {
            this.fallbackPending = false;
            tryFallback(str, i, str2, campaignEx);
            return;
        }
        notifyLoadFailed(str, i, campaignEx);
    }

    /**
     * Falls back to a cached campaign, reporting the failure when none is available.
     */
    private void tryFallback(String str, int i, String str2, CampaignEx campaignEx) {
        // The cache is looked up with str2 as the session key and the seventh argument true,
        // unlike the lookup in loadAd.
        CampaignEx cachedCampaign = SplashAdLoader.getCachedCampaign(this.splashView, this.placementId, this.unitId, str2, this.preloadEnabled, this.layoutType, true, false);
        if (cachedCampaign != null) {
            dispatchAd(cachedCampaign, i);
        } else {
            notifyLoadFailed(str, i, campaignEx);
        }
    }

    private void notifyLoadFailed(String str, int i, CampaignEx campaignEx) {
        // This is the same one-shot guard as in notifyAdLoaded, so a late timeout or resource
        // error after a callback has been sent is dropped.
        if (!this.adCallbackSent) {
            cancelTimeout();
            this.adCallbackSent = true;
            SplashListener splashListener = this.listener;
            if (splashListener != null) {
                splashListener.onLoadFailed(str, i, campaignEx);
            }
        }
    }
}
