/*
 * Loads one native advanced campaign for a unit and tells a NativeAdvancedRequest listener whether
 * it succeeded or failed. loadAd first tries AdvancedCampaignCache and, when the cache can't be
 * used, arms a timeout and sends a server request. The response comes back through onUnitLoaded,
 * which filters the first ad and hands it to showOrLoad. showOrLoad either reports the campaign as
 * ready at once or starts downloads for its zip, HTML, video, image, end card and GIF. Download
 * callbacks post messages to mainHandler, which loads the WebView or sends the result to
 * handleCampaignReady or handleFailure. The callbackSent flag lets the listener hear at most one
 * success or failure per loadAd call, and loadAd fails at once unless setNativeView was called
 * first.
 */
package com.mbridge.msdk.advanced.cache;

import appender.IntAppender;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.iab.omid.library.mmadbridge.ScriptInjector;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.advanced.common.CommonEventBuilder;
import com.mbridge.msdk.advanced.js.SignalBridge;
import com.mbridge.msdk.advanced.nativead.NativeAdvancedRequest;
import com.mbridge.msdk.advanced.report.AdvancedReporter;
import com.mbridge.msdk.advanced.request.ExtraParamsRequest;
import com.mbridge.msdk.advanced.view.MBNativeAdvancedView;
import com.mbridge.msdk.advanced.view.MBNativeAdvancedWebview;
import com.mbridge.msdk.cache.ConfigSettings;
import com.mbridge.msdk.cache2.RemoteConfigCache;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.CampaignConstants;
import com.mbridge.msdk.foundation.same.cache.ImageLoader;
import com.mbridge.msdk.foundation.same.dedup.CampaignDedupHelper;
import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.net.util.HeaderUtils;
import com.mbridge.msdk.foundation.same.net.params.BaseRequest;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.ReportHelper;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.HtmlUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.StringValidator;
import com.mbridge.msdk.omid.OmidScriptManager;
import com.mbridge.msdk.videocommon.download.DownloadManager;
import com.mbridge.msdk.videocommon.download.DownloadTask;
import com.mbridge.msdk.videocommon.download.VideoDownloadManager;
import com.mbridge.msdk.videocommon.listener.VideoCacheListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NativeAdvancedLoader {
    private static String TAG = StringDecoder.decodeString("");
    private android.content.Context context;
    private ConfigSettings config;
    /**
     * The download callbacks are kept in fields so that release can drop them.
     */
    private DownloadManager.DownloadCallback adZipListener;
    /**
     * This is the campaign being shown or loaded. loadAd clears it, showOrLoad sets it, and
     * getVideoPath reads it to find the cached video.
     */
    private CampaignEx campaign;
    /**
     * Passed to every cache lookup and to the SignalBridge built in loadWebView.
     */
    private int layoutType;
    private DownloadManager.DownloadCallback endCardListener;
    private NativeAdvancedRequest listener;
    private MBNativeAdvancedView nativeView;
    private String placementId;
    /**
     * requestType and requestCount are set together by setRequestSize and sent as one joined
     * header value by buildRequestParams.
     */
    private int requestCount;
    private int requestType;
    /**
     * The page of the current loadAd call. Failure paths that have no page of their own use it.
     */
    private int pageNum;
    /**
     * Sent as a request header. onUnitLoaded raises it for each usable response and resets it to 0
     * once it passes config.getEnabled(). A request exception also resets it.
     */
    private int retryCount;
    private String unitId;
    private VideoCacheListener unitCacheListener;
    /**
     * The delay in milliseconds before timeoutRunnable fails the load. loadAd derives it from
     * config each time it makes a network request.
     */
    private long timeout;
    /**
     * When set, the first failure clears it and retries once from the cache instead of reporting.
     * loadAd clears it before a network request.
     */
    private boolean pendingRetry;
    /**
     * Copied from the last server response in onUnitLoaded and sent back in the next request's
     * parameters.
     */
    private String sessionId;
    private int viewType;
    /**
     * Set once the listener has been given a success or failure, and reset by loadAd. It is
     * volatile so that writes from one thread are seen by reads on others.
     */
    private volatile boolean callbackSent;
    /**
     * Passed to every failure path. retryCampaign also uses it as the cache lookup key.
     */
    private String requestId;
    /**
     * Written through the static setWebUrl and read by getWebUrl.
     */
    private String webUrl = "";
    // Resource download results are handled on the main thread.
    private Handler mainHandler = new Handler(android.os.Looper.getMainLooper()) {
        @Override
        public final void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The message codes are: 1 loads the downloaded zip into the WebView, with arg1 as the
            // page; 2 ends the load from a Bundle holding the campaign and file URL; 3, 4 and 5
            // run the readiness check, and 4 and 5 first flag the end card or video as ready.
            switch (msg.what) {
                case 1:
                    Object campaign = msg.obj;
                    int type = msg.arg1;
                    if (campaign != null && campaign instanceof CampaignEx) {
                        CampaignEx campaignEx = (CampaignEx) campaign;
                        // The zip's local resource path comes from DownloadManager, and that path
                        // is what the WebView loads.
                        String html = DownloadManager.getInstance().getResourcePath(campaignEx.getAdZip());
                        loadWebView(NativeAdvancedLoader.this, html, campaignEx, type);
                    }
                    break;
                case 2:
                    Object obj = msg.obj;
                    try {
                        if (obj instanceof Bundle) {
                            Bundle bundle = (Bundle) obj;
                            // These Bundle keys must match the ones used by the failure callbacks
                            // in loadAdZip, loadVideo and loadEndCard that build the Bundle.
                            String fileUrl = bundle.getString(StringDecoder.decodeString(""));
                            CampaignEx campaignEx = (CampaignEx) bundle.getSerializable(StringDecoder.decodeString(""));
                            NativeAdvancedLoader.failLoad(NativeAdvancedLoader.this, fileUrl, requestId, pageNum, campaignEx);
                        }
                    } catch (Exception e) {
                        // A Bundle that can't be read still ends the load as a failure, with no
                        // campaign.
                        NativeAdvancedLoader.failLoad(NativeAdvancedLoader.this, StringDecoder.decodeString(""), requestId, pageNum, null);
                    }
                    break;
                case 3:
                    Object obj2 = msg.obj;
                    if (obj2 != null && obj2 instanceof CampaignEx) {
                        CampaignEx campaignEx = (CampaignEx) obj2;
                        onCampaignReady(NativeAdvancedLoader.this,campaignEx, pageNum);
                    }
                    break;
                case 4:
                    Object obj3 = msg.obj;
                    if (obj3 != null && obj3 instanceof CampaignEx) {
                        if (nativeView != null) {
                            // The view flag is set before onCampaignReady, so the readiness check
                            // that follows sees the end card as done.
                            nativeView.setEndCardReady(true);
                        }
                        CampaignEx campaignEx = (CampaignEx) obj3;
                        onCampaignReady(NativeAdvancedLoader.this, campaignEx, pageNum);
                    }
                    break;
                case 5:
                    Object obj4 = msg.obj;
                    if (obj4 != null && obj4 instanceof CampaignEx) {
                        if (nativeView != null) {
                            // The video flag is likewise set before the readiness check that
                            // follows.
                            nativeView.setVideoReady(true);
                        }
                        CampaignEx campaignEx = (CampaignEx) obj4;
                        onCampaignReady(NativeAdvancedLoader.this,campaignEx, pageNum);
                    }
                    break;
            }
        }
    };
    /**
     * Armed by scheduleTimeout. If no result has been sent when it fires, the load fails with no
     * campaign. notifyFailed and handleCampaignReady cancel it.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            NativeAdvancedLoader.failLoad(NativeAdvancedLoader.this, StringDecoder.decodeString(""), requestId, pageNum, null);
        }
    };

    /**
     * The context comes from the app-wide DeviceInfoManager, not from the caller.
     */
    public NativeAdvancedLoader(String placementId, String unitId, long timeout) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.context = DeviceInfoManager.getInstance().getAppContext();
    }

    /**
     * Starts a separate load for each resource field that is set on the campaign. The loads run on
     * their own, and each one that succeeds checks readiness again, so the listener hears success
     * only once isCampaignReady passes for the whole set.
     */
    private void loadAllResources(CampaignEx campaignEx, int pageNum) {
        if (nativeView != null) {
            // Clears the view's resource state before the new downloads start.
            nativeView.clearResState();
        }
        if (!TextUtils.isEmpty(campaignEx.getAdZip())) {
            loadAdZip(campaignEx, pageNum);
        }
        if (!TextUtils.isEmpty(campaignEx.getAdHtml())) {
            loadHtml(campaignEx, pageNum);
        }
        if (!TextUtils.isEmpty(campaignEx.getVideoUrlEncode())) {
            loadVideo(campaignEx, pageNum);
        }
        if (!TextUtils.isEmpty(campaignEx.getImageUrl())) {
            loadImage(campaignEx, pageNum);
        }
        if (!TextUtils.isEmpty(campaignEx.getendcard_url())) {
            loadEndCard(campaignEx, pageNum);
        }
        if (!TextUtils.isEmpty(campaignEx.getGifUrl())) {
            loadGif(campaignEx, pageNum);
        }
    }

    /**
     * On success it posts what=1 with the page in arg1. On failure it calls failLoad directly and
     * also posts what=2. The second failure reaches notifyFailed, which does nothing once
     * callbackSent is set. The direct call uses the loader's pageNum, not index.
     */
    private void loadAdZip(final CampaignEx campaign, final int index) {
        this.adZipListener = new DownloadManager.DownloadCallback() {
            @Override
            public final void onSuccess(String fileUrl) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = campaign;
                message.arg1 = index;
                getHandler(NativeAdvancedLoader.this).sendMessage(message);
            }

            @Override
            public final void onFailed(String fileUrl, String errorMessage) {
                failLoad(NativeAdvancedLoader.this, fileUrl, requestId, pageNum, campaign);
                Message message = Message.obtain();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putSerializable(StringDecoder.decodeString(""), campaign);
                bundle.putString(StringDecoder.decodeString(""), fileUrl);
                message.obj = bundle;
                getHandler(NativeAdvancedLoader.this).sendMessage(message);
            }
        };
        // The callback is stored before the download starts so it exists when DownloadManager
        // calls it.
        DownloadManager.getInstance().download(campaign.getAdZip(), this.adZipListener);
    }

    // Writes the ad HTML, with injected scripts, to a local file and loads that file.
    private void loadHtml(final CampaignEx campaign, final int index) {
        File savedFile = null;
        FileOutputStream bubble = null;
        try {
            try {
                // The HTML field may already hold a local file path, because a successful pass
                // below replaces it with one. In that case nothing is written.
                String existingPath = campaign.getAdHtml();
                savedFile = new File(existingPath);
                if (!savedFile.exists()) {
                    String outputDir = DirectoryManager.getPath(CacheConstants.HTML_DIR);
                    String md5 = SameMD5.getMD5(HtmlUtils.getContent(campaign.getAdHtml()));
                    // The file name is the MD5 of HtmlUtils.getContent's result, or the current
                    // time in milliseconds when the hash is empty, plus a decoded suffix.
                    // Identical content therefore maps to the same file.
                    String fileName = (TextUtils.isEmpty(md5) ? java.lang.String.valueOf(System.currentTimeMillis()) : md5) + StringDecoder.decodeString("");
                    savedFile = new File(outputDir, fileName);
                    // A file already under that name is reused without being written again.
                    if (!savedFile.exists()) {
                        bubble = new FileOutputStream(savedFile);

                        final String adjustedObject = campaign.getAdHtml();
                        String tag = RemoteConfigCache.getInstance().getContent();
                        // The remote config content and two decoded strings are placed ahead of
                        // the ad HTML before any script injection.
                        String combined = StringDecoder.decodeString("") + tag + StringDecoder.decodeString("") + adjustedObject;

                        // The OMID service script is always injected. The H5 Open Measurement
                        // script is added on top only when the campaign has isActiveOm set.
                        String injected = ScriptInjector.injectScriptContentIntoHtml(
                                MBridgeConstans.OMID_JS_SERVICE_CONTENT, combined);
                        if (campaign.isActiveOm()) {
                            injected = OmidScriptManager.injectH5Script(injected);
                        }

                        // String.getBytes() uses the platform default charset, which is UTF-8 on
                        // Android.
                        bubble.write(injected.getBytes());
                        bubble.flush();
                    }
                }

                // Reports the HTML as written, with an empty error message.
                ReportHelper.reportHtmlResult(campaign, "", this.unitId, StringDecoder.decodeString(""));
            } catch (Exception e) {
                e.printStackTrace();
                // If writing fails, the mraid value is cleared and the error message is reported.
                // Control still goes on to the file check below, which decides success or failure.
                campaign.setMraid("");
                ReportHelper.reportHtmlResult(campaign, e.getMessage(), this.unitId, StringDecoder.decodeString(""));
            } finally {
                if (bubble != null) {
                    bubble.close();
                }
            }

            // Only a readable regular file goes on to the WebView. Its absolute path becomes the
            // campaign's HTML field, so a later pass takes the existing-file branch above.
            if (savedFile.exists() && savedFile.isFile() && savedFile.canRead()) {
                campaign.setAdHtml(savedFile.getAbsolutePath());
                if (this.mainHandler != null) {
                    final File finalFile = savedFile;
                    // The WebView load is posted to the main thread through mainHandler.
                    this.mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            // A decoded prefix is joined to the absolute path to form the URL
                            // given to loadWebView.
                            String fileUrl = StringDecoder.decodeString("") + finalFile.getAbsolutePath();
                            loadWebView(NativeAdvancedLoader.this, fileUrl, campaign, index);
                        }
                    });
                }
            } else {
                // If the file is missing or unreadable, the load fails with a decoded reason.
                handleFailure(StringDecoder.decodeString(""), requestId, index, campaign);
            }
        } catch (Exception e) {
            // Any other exception, including one thrown by the file check, fails the load with the
            // exception's message.
            handleFailure(e.getMessage(), requestId, index, campaign);
        } finally {
            if (bubble != null) {
                try {
                    bubble.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Registers a one-campaign unit cache under type 298. If the video is already ready, the view
     * is flagged and readiness is checked at once. Otherwise the download starts and the listener
     * answers later: what=5 on success, or a direct failure plus what=2 on error.
     */
    private void loadVideo(final CampaignEx campaign, int pageNum) {
        this.unitCacheListener = new VideoCacheListener() {
            @Override
            public final void onVideoLoadSuccess(String unitId) {
                Message message = Message.obtain();
                message.obj = campaign;
                message.what = 5;
                getHandler(NativeAdvancedLoader.this).sendMessage(message);
            }

            @Override
            public final void onVideoLoadFail(String unitId, String errorMessage) {
                // The unit id from the callback is passed as the failure reason, and the loader's
                // pageNum is used as the page.
                failLoad(NativeAdvancedLoader.this, unitId, requestId, NativeAdvancedLoader.this.pageNum, campaign);
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putSerializable(StringDecoder.decodeString(""), campaign);
                bundle.putString(StringDecoder.decodeString(""), unitId);
                message.obj = bundle;
                message.what = 2;
                getHandler(NativeAdvancedLoader.this).sendMessage(message);
            }
        };

        // A CopyOnWriteArrayList holding just this campaign is what createUnitCache is given.
        CopyOnWriteArrayList<CampaignEx> list = new CopyOnWriteArrayList();
        list.add(campaign);
        VideoDownloadManager.getInstance().createUnitCache(this.context, this.unitId, list, 298, this.unitCacheListener);
        // The same type 298 and the campaign's bid flag are used for the readiness test.
        if (VideoDownloadManager.getInstance().isReady(298, unitId, campaign.isBidCampaign())) {
            nativeView.setVideoReady(true);
            this.handleCampaignReady(campaign, pageNum);
        } else {
            VideoDownloadManager.getInstance().load(this.unitId);
        }

    }

    private void loadImage(CampaignEx campaignEx, int pageNum) {
        // The callback object receives this loader and the page, so it can send the result back
        // once the image arrives.
        ImageLoadCallback callback = new ImageLoadCallback(this,campaignEx, pageNum);
        ImageLoader imageLoader = ImageLoader.getInstance(DeviceInfoManager.getInstance().getAppContext());
        String imageUrl = campaignEx.getImageUrl();
        imageLoader.loadImageAsync(imageUrl, callback);
    }

    /**
     * On success it posts what=4, but only when mainHandler exists. Case 4 uses the loader's
     * pageNum, not the arg1 set here. On failure the end-card flag is cleared before failing, and
     * what=2 is posted as in loadAdZip.
     */
    private void loadEndCard(final CampaignEx campaign, int pageNum) {
        this.endCardListener = new DownloadManager.DownloadCallback() {
            @Override
            public final void onSuccess(String fileUrl) {
                if (mainHandler != null) {
                    Message message = Message.obtain();
                    message.what = 4;
                    message.obj = campaign;
                    message.arg1 = pageNum;
                    getHandler(NativeAdvancedLoader.this).sendMessage(message);
                }
            }

            @Override
            public final void onFailed(String fileUrl, String errorMessage) {
                if (nativeView != null) {
                    nativeView.setEndCardReady(false);
                }
                failLoad(NativeAdvancedLoader.this, fileUrl, requestId, NativeAdvancedLoader.this.pageNum, campaign);
                Message message = Message.obtain();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putSerializable(StringDecoder.decodeString(""), campaign);
                bundle.putString(StringDecoder.decodeString(""), fileUrl);
                message.obj = bundle;
                getHandler(NativeAdvancedLoader.this).sendMessage(message);
            }
        };
        DownloadManager.getInstance().download(campaign.getendcard_url(), this.endCardListener);
    }

    private void loadGif(CampaignEx campaignEx, int pageNum) {
        // The GIF is loaded the same way as the image, but through its own callback type.
        GifLoadCallback callback = new GifLoadCallback(this,campaignEx, pageNum);
        ImageLoader imageLoader = ImageLoader.getInstance(DeviceInfoManager.getInstance().getAppContext());
        String gifUrl = campaignEx.getGifUrl();
        imageLoader.loadImageAsync(gifUrl, callback);
    }

    private void scheduleTimeout(long timeout) {
        // Measured from the moment the network request is made. Cache paths in loadAd that don't
        // make a request never arm it.
        this.mainHandler.postDelayed(this.timeoutRunnable, timeout);
    }

    private void cancelTimeout() {
        // removeCallbacks does nothing when no timeout is pending, so it is safe to call on every
        // result.
        this.mainHandler.removeCallbacks(this.timeoutRunnable);
    }

    /**
     * All failures pass through here. With pendingRetry set, the flag is cleared first, so each
     * setting gives exactly one cache retry. Otherwise the listener is told.
     */
    private void handleFailure(String src, String requestId, int pageNum, CampaignEx campaignEx) {
        if (this.pendingRetry) {
            this.pendingRetry = false;
            this.retryCampaign(src, pageNum, requestId);
        } else {
            this.notifyFailed(src, pageNum, campaignEx);
        }

    }

    /**
     * The third argument is the request id and serves as the cache key, with both trailing flags
     * true. A hit is shown or loaded again; a miss reports failure with a null campaign.
     */
    private void retryCampaign(String src, int pageNum, String campaignId) {
        CampaignEx campaignEx = AdvancedCampaignCache.getCachedCampaign(this.nativeView, this.placementId, this.unitId, campaignId, this.layoutType, true, true);
        if (campaignEx != null) {
            this.showOrLoad(campaignEx, pageNum);
        } else {
            this.notifyFailed(src, pageNum, campaignEx);
        }

    }

    /**
     * callbackSent makes failures that arrive from several downloads, the timeout and release
     * produce one report. The flag is set even when there is no listener.
     */
    private void notifyFailed(String src, int pageNum, CampaignEx campaignEx) {
        if (!this.callbackSent) {
            this.cancelTimeout();
            this.callbackSent = true;
            if (this.listener != null) {
                this.listener.onLoadFailed(src, pageNum, campaignEx);
            }
        }
    }

    /**
     * Runs after each resource finishes. It acts only when isCampaignReady passes and nothing has
     * been sent yet: it cancels the timeout, saves the campaign under unitId and reports success.
     * Calls made while resources are still loading return without effect.
     */
    private void handleCampaignReady(CampaignEx campaignEx, int pageNum) {
        if (AdvancedCampaignCache.isCampaignReady(this.nativeView, campaignEx, this.placementId, this.unitId) && !this.callbackSent) {
            this.cancelTimeout();
            AdvancedCampaignCache.saveCampaign(campaignEx, this.unitId);
            this.callbackSent = true;
            if (this.listener != null) {
                this.listener.onLoadSuccess(campaignEx, pageNum);
            }
        }
    }

    /**
     * Used for WebView failures. It fails the load, then reports a common event with result 2 and
     * the given reason; onH5Ready reports result 1.
     */
    private void finishLoad(CampaignEx campaign, String src, int pageNum) {
        this.handleFailure(src, this.requestId, pageNum, campaign);
        this.reportCampaign(campaign, src, 2);
    }

    private void reportCampaign(CampaignEx campaign, String src, int status) {
        // The campaign must not be null, because its id and request ids are read at once.
        AdvancedReporter.reportCommonEvent(CommonEventBuilder.create().setCampaignId(campaign.getId()).setUnitId(this.unitId).setRequestId(campaign.getRequestId()).setRequestIdNotice(campaign.getRequestIdNotice()).setReason(src).setResult(status).setBidCampaign(campaign.isBidCampaign()), this.unitId);
    }

    public final void loadAd(String requestId, int pageNum) {
        // Resets the state of each request so that a new call can report a result again.
        this.callbackSent = false;
        this.requestId = requestId;
        this.pageNum = pageNum;
        this.campaign = null;
        if (this.nativeView == null) {
            // Without a view nothing can be shown, so the load fails before any cache lookup or
            // request.
            this.handleFailure(StringDecoder.decodeString(""), requestId, pageNum, null);
        } else {
            CampaignEx cache = null;
            // An empty request id looks up the cache with the last flag false; a given id uses
            // true. The other arguments are the same.
            if (TextUtils.isEmpty(requestId)) {
                cache = AdvancedCampaignCache.getCachedCampaign(this.nativeView, this.placementId, this.unitId, requestId, this.layoutType, false, false);
            } else {
                cache = AdvancedCampaignCache.getCachedCampaign(this.nativeView, this.placementId, this.unitId, requestId, this.layoutType, false, true);
            }

            // A timestamp of 0 means there is no cache entry, and it turns off the age check
            // below.
            long cacheTimestamp = 0L;
            if (cache != null) {
                cacheTimestamp = cache.getTimestamp();
            }

            // When config sets the page count to 1, any cached campaign is used whatever its age.
            if (this.config != null && this.config.getPageCount() == 1 && this.nativeView != null && cache != null) {
                this.showOrLoad(cache, pageNum);
            } else {
                this.pendingRetry = false;
                if (this.config != null) {
                    // The timeout is the first frequency limit, in seconds, times 1000. A limit of
                    // 15 gives 15000 ms. Without config, or with an empty list, it is 30000 ms.
                    List<Integer> frequencyLimits = this.config.getFrequencyLimits();
                    if (frequencyLimits != null && frequencyLimits.size() > 0) {
                        this.timeout = (long) (frequencyLimits.get(0) * 1000);
                    } else {
                        this.timeout = 30000L;
                    }
                } else {
                    this.timeout = 30000L;
                }

                // The age check runs only for a cached entry with no request id. With itemTtl 60
                // the limit is 60000 ms: an entry saved 61 s ago is fetched again, and one saved
                // 30 s ago is shown.
                if (this.config != null && cacheTimestamp > 0L && TextUtils.isEmpty(requestId)) {
                    int maxCacheTime = this.config.getItemTtl() * 1000;
                    if (System.currentTimeMillis() - cacheTimestamp > (long) maxCacheTime) {
                        this.scheduleTimeout(this.timeout);
                        this.requestCampaign(this.context, requestId, pageNum);
                    } else {
                        this.showOrLoad(cache, pageNum);
                    }
                } else {
                    // All remaining cases fetch from the server. The timeout is armed first, so a
                    // request that never answers still ends the load.
                    this.scheduleTimeout(this.timeout);
                    this.requestCampaign(this.context, requestId, pageNum);
                }

            }
        }
    }

    /**
     * Makes the campaign current. It reports success at once if all its resources are present;
     * otherwise it downloads them.
     */
    private void showOrLoad(CampaignEx cache, int pageNum) {
        this.campaign = cache;
        if (AdvancedCampaignCache.isCampaignReady(this.nativeView, cache, this.placementId, this.unitId)) {
            this.handleCampaignReady(cache, pageNum);
        } else {
            this.loadAllResources(cache, pageNum);
        }

    }

    /**
     * Checks the context and unit id, clears the unit's cached campaigns, builds the parameters
     * and sends the request. The LoadCallback set up here receives the server's answer.
     */
    private void requestCampaign(Context context, String requestId, int pageNum) {
        try {
            if (context == null) {
                this.handleFailure(StringDecoder.decodeString(""), requestId, pageNum, null);
            } else if (StringValidator.isInvalid(this.unitId)) {
                this.handleFailure(StringDecoder.decodeString(""), requestId, pageNum, null);
            } else {
                try {
                    // If the old cache can't be deleted, the error is logged and the request still
                    // goes ahead.
                    AdvancedCampaignCache.deleteCampaigns(this.unitId);
                } catch (Throwable e) {
                    LogUtils.d(TAG, e.getMessage());
                }
                RequestParams params = this.buildRequestParams(pageNum,this.sessionId);
                if (params == null) {
                    this.handleFailure(StringDecoder.decodeString(""), requestId, pageNum, null);
                    return;
                }

                // The request id and the unit's extra settings are added only when they are
                // non-empty.
                if (!TextUtils.isEmpty(requestId)) {
                    params.put(StringDecoder.decodeString(""), requestId);
                }

                String unitSetting = AdUtils.getUnitExtra(this.unitId);
                if (!TextUtils.isEmpty(unitSetting)) {
                    params.put(StringDecoder.decodeString(""), unitSetting);
                }

                BaseRequest extraRequest = new ExtraParamsRequest(context);
                // The callback carries this loader, the page and the request id, and it is tagged
                // with the unit, the placement and type 298 before the request is sent.
                LoadCallback callback = new LoadCallback(this,pageNum, requestId, pageNum);
                callback.setRequestId(requestId);
                callback.setUnitId(this.unitId);
                callback.setPlacementId(this.placementId);
                callback.setAdType(298);
                extraRequest.choiceV3OrV5BySetting(1, params, callback, requestId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception the load fails, and then retryCount is reset.
            this.handleFailure(StringDecoder.decodeString(""), requestId, pageNum, null);
            this.retryCount = 0;
        }

    }

    /**
     * Gathers the values for the request: the advertising id, the unit and placement ids, an MD5
     * of the advertising id joined with a cached identifier, the page, several decoded constant
     * pairs, type 298, retryCount and the request size.
     */
    private RequestParams buildRequestParams(int pageNum, String sessionId) {
        String gaid = DeviceInfoManager.getInstance().getAdvertisingId();
        String md5 = SameMD5.getMD5(DeviceInfoManager.getInstance().getAdvertisingId() + DeviceInfoManager.getInstance().getCachedIdentifier());
        RequestParams params = new RequestParams();
        // The exclude-id string is sent under RequestParams.appKey, the unit info under
        // sessionKey, and the session id under userKey.
        String dedupKey = CampaignDedupHelper.getExcludeIds(this.unitId, StringDecoder.decodeString(""));
        String userAgent = AdUtils.getUnitInfo(this.context, this.unitId);
        HeaderUtils.addHeaderIfValid(params, StringDecoder.decodeString(""), gaid);
        HeaderUtils.addHeaderIfValid(params, StringDecoder.decodeString(""), this.unitId);
        if (!TextUtils.isEmpty(this.placementId)) {
            HeaderUtils.addHeaderIfValid(params, MBridgeConstans.PLACEMENT_ID, this.placementId);
        }

        HeaderUtils.addHeaderIfValid(params, StringDecoder.decodeString(""), md5);
        HeaderUtils.addHeaderIfValid(params, StringDecoder.decodeString(""), pageNum + "");
        HeaderUtils.addHeaderIfValid(params, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        HeaderUtils.addHeaderIfValid(params, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        HeaderUtils.addHeaderIfValid(params, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        HeaderUtils.addHeaderIfValid(params, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        HeaderUtils.addHeaderIfValid(params, RequestParams.appKey, dedupKey);
        HeaderUtils.addHeaderIfValid(params, RequestParams.sessionKey, userAgent);
        HeaderUtils.addHeaderIfValid(params, RequestParams.userKey, sessionId);
        HeaderUtils.addHeaderIfValid(params, StringDecoder.decodeString(""), "298");
        HeaderUtils.addHeaderIfValid(params, StringDecoder.decodeString(""), "" + this.retryCount);
        String sizeKey = StringDecoder.decodeString("");
        StringBuilder builder = new StringBuilder();
        // requestType is appended through IntAppender, and requestCount is then appended to the
        // same builder to form one value.
        IntAppender.append(builder, requestType, "");
        HeaderUtils.addHeaderIfValid(params, sizeKey, builder.append(requestCount).toString());
        return params;
    }

    /**
     * The listener is dropped first, so the failure raised here cancels the timeout and marks the
     * load finished without reaching any listener, unless a retry is pending. The resource
     * callbacks are dropped afterwards.
     */
    public final void release() {
        if (this.listener != null) {
            this.listener = null;
        }
        this.handleFailure(StringDecoder.decodeString(""), this.requestId, this.pageNum, null);
        if (this.unitCacheListener != null) {
            this.unitCacheListener = null;
        }
        if (this.adZipListener != null) {
            this.adZipListener = null;
        }
    }

    /**
     * Needs both the view and its WebView, and otherwise returns quietly. It reports a one-time
     * event and attaches a SignalBridge that carries just this campaign with the layout and view
     * types. It then installs WebClientListener for ready and error signals and posts
     * WebViewPostRunnable to load the path.
     */
    public static void loadWebView(NativeAdvancedLoader loader, String path, CampaignEx campaign, int pageNum) {
        if (loader.nativeView == null || loader.nativeView.getAdvancedNativeWebview() == null) {
            return;
        }
        AdvancedReporter.reportCommonEventOnce(CommonEventBuilder.create().setCampaignId(campaign.getId()).setRequestId(campaign.getRequestId()).setRequestIdNotice(campaign.getRequestIdNotice()).setUnitId(loader.unitId).setBidCampaign(campaign.isBidCampaign()), loader.unitId);
        SignalBridge nativeSignalCommunication = new SignalBridge(loader.nativeView.getContext(), loader.placementId, loader.unitId);
        ArrayList<CampaignEx> campaigns = new ArrayList();
        campaigns.add(campaign);
        nativeSignalCommunication.setCampaigns(campaigns);
        nativeSignalCommunication.setLayoutType(loader.layoutType);
        nativeSignalCommunication.setViewType(loader.viewType);
        loader.nativeView.setAdvancedNativeSignalCommunicationImpl(nativeSignalCommunication);
        long startTime = System.currentTimeMillis();
        MBNativeAdvancedWebview webView = loader.nativeView.getAdvancedNativeWebview();
        // The WebView is fetched again here. A missing or destroyed one fails through finishLoad,
        // which also sends the failure event.
        if (webView == null) {
            loader.finishLoad(campaign, StringDecoder.decodeString(""), pageNum);
        } else if (webView.isDestoryed()) {
            loader.finishLoad(campaign, StringDecoder.decodeString(""), pageNum);
        } else {
            webView.setWebViewListener(new WebClientListener(loader, campaign, pageNum, startTime));
            // The destroyed state is checked again after the listener is set. If the WebView was
            // destroyed in between, the load fails and an MRAID report with status 3 and the start
            // time is sent.
            if (!webView.isDestoryed()) {
                Handler handler = loader.mainHandler;
                if (handler != null) {
                    handler.post(new WebViewPostRunnable(loader, webView, path));
                }
            } else {
                loader.handleFailure(StringDecoder.decodeString(""), loader.requestId, pageNum, campaign);
                AdvancedReporter.reportMraid(DeviceInfoManager.getInstance().getAppContext(), campaign, loader.unitId, StringDecoder.decodeString(""), startTime, 3);
            }
        }
    }

    public final void setListener(NativeAdvancedRequest listener) {
        this.listener = listener;
    }

    /**
     * Both values end up in a single header built by buildRequestParams.
     */
    public final void setRequestSize(int requestType, int requestCount) {
        this.requestType = requestType;
        this.requestCount = requestCount;
    }

    /**
     * Config supplies the page count, the frequency limits used for the timeout, the item TTL and
     * the bound for retryCount. When it is null, loadAd uses the 30000 ms default and skips the
     * TTL check.
     */
    public final void setConfig(ConfigSettings config) {
        this.config = config;
    }

    public final void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Must be called before loadAd, which fails at once while the view is null.
     */
    public final void setNativeView(MBNativeAdvancedView view) {
        this.nativeView = view;
    }

    public final String getWebUrl() {
        return webUrl;
    }

    // Returns the cached video file when its download has finished, otherwise the given path.
    public final String getVideoPath(String videoPath) {
        if (campaign != null) {
            try {
                // The task key is the campaign id, the encoded video URL and the bid token joined
                // together. It has to match the key the video task was stored under.
                String key = campaign.getId() + campaign.getVideoUrlEncode() + campaign.getBidToken();
                DownloadTask task = VideoDownloadManager.getInstance().getTask(unitId, key);
                // The cached path is used only when the task is in state 5 and the file still
                // exists on disk. Otherwise the given path is returned.
                if (task != null && task.getState() == 5) {
                    String path = task.getFilePath();
                    File file = new File(path);
                    if (file.exists()) {
                        videoPath = path;
                    }
                }
            } catch (Exception e) {
                LogUtils.d(TAG, e.getMessage());
            }
        } else {
            // With no current campaign, an empty string is returned instead of the argument.
            videoPath = "";
        }
        return videoPath;
    }

    /**
     * Static entry points such as this one let message handlers, runnables and listener classes
     * reach private loader state.
     */
    public static void onCampaignReady(NativeAdvancedLoader loader, CampaignEx campaign, int pageNum) {
        loader.handleCampaignReady(campaign, pageNum);
    }

    public static void failLoad(NativeAdvancedLoader loader, String reason, String requestId, int pageNum, CampaignEx campaign) {
        loader.handleFailure(reason, requestId, pageNum, campaign);
    }

    /**
     * Handles a server response and looks only at its first ad. It stores the session id and skips
     * offer type 99 and ads with neither zip nor HTML. An ad whose app is installed is dropped,
     * and given to the installed filter, unless its wtick is 1 or it is a retarget ad.
     */
    public static void onUnitLoaded(NativeAdvancedLoader loader, CampaignUnit result, int pageNum, String placementId, String errorMessage) {
        ArrayList<CampaignEx> campaigns = null;
        if (result != null && result.getAds() != null) {
            campaigns = new ArrayList();
            CampaignEx campaignEx = (CampaignEx) result.getAds().get(0);
            campaignEx.setCampaignUnitId(loader.unitId);
            loader.sessionId = result.getSessionId();
            if (campaignEx.getOfferType() != 99) {
                if (!TextUtils.isEmpty(campaignEx.getAdZip()) || !TextUtils.isEmpty(campaignEx.getAdHtml())) {
                    if (AdUtils.isRetargetCampaign(campaignEx)) {
                        // Retarget ads get rtins type 1 when their app is installed and 2 when it
                        // isn't.
                        campaignEx.setRtinsType(AdUtils.isAppInstalled(loader.context, campaignEx.getPackageName()) ? 1 : 2);
                    }

                    if (campaignEx.getWtick() != 1 && AdUtils.isAppInstalled(loader.context, campaignEx.getPackageName())) {
                        if (AdUtils.isRetargetCampaign(campaignEx)) {
                            campaigns.add(campaignEx);
                        } else {
                            AdUtils.filterInstalledCampaign(loader.unitId, campaignEx, CampaignConstants.INSTALLED_FILTER);
                        }
                    } else {
                        campaigns.add(campaignEx);
                    }
                }
            }
        }
        int ttl;
        if (campaigns != null && campaigns.size() > 0) {
            try {
                // retryCount counts usable responses and resets once it passes
                // config.getEnabled(). With a bound of 3 it goes 1, 2, 3, then back to 0 on the
                // fourth. Without config it resets every time.
                ttl = ++loader.retryCount;
                if (loader.config == null || ttl > loader.config.getEnabled()) {
                    loader.retryCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            CampaignEx campaignEx = (CampaignEx) campaigns.get(0);
            // && binds tighter than ||, so a non-empty zip alone marks a template ad, and so does
            // HTML that contains a decoded marker. Every other ad is treated as MRAID.
            if (!TextUtils.isEmpty(campaignEx.getAdZip()) || !TextUtils.isEmpty(campaignEx.getAdHtml()) && campaignEx.getAdHtml().contains(StringDecoder.decodeString(""))) {
                campaignEx.setHasMBTplMark(true);
                campaignEx.setIsMraid(false);
            } else {
                campaignEx.setHasMBTplMark(false);
                campaignEx.setIsMraid(true);
            }

            loader.showOrLoad(campaignEx,pageNum);
        } else {
            CampaignEx campaignEx = null;
            if (result != null && result.getAds() != null && result.getAds().size() != 0) {
                campaignEx = (CampaignEx) result.getAds().get(0);
            }
            // The first raw ad, if there is one, is passed along with the failure even when
            // filtering removed it.
            loader.handleFailure(StringDecoder.decodeString(""), errorMessage, pageNum, campaignEx);
        }
    }

    public static void resetRetryCount(NativeAdvancedLoader loader) {
        loader.retryCount = 0;
    }

    /**
     * Download callbacks use this handler to bring their results onto the main thread.
     */
    public static Handler getHandler(NativeAdvancedLoader loader) {
        return loader.mainHandler;
    }

    public static String getPlacementId(NativeAdvancedLoader loader){
        return loader.placementId;
    }

    public static String getUnitId(NativeAdvancedLoader loader){
        return loader.unitId;
    }

    public static int getPageNum(NativeAdvancedLoader loader){
        return loader.pageNum;
    }

    public static MBNativeAdvancedView getNativeView(NativeAdvancedLoader loader){
        return loader.nativeView;
    }

    public static void setupCampaign(NativeAdvancedLoader loader, CampaignEx campaign, String src, int pageNum){
        // WebView failures come here and end through finishLoad.
        loader.finishLoad(campaign, src, pageNum);
    }

    public static void onH5Ready(NativeAdvancedLoader loader, CampaignEx campaign, int pageNum) {
        // Does nothing unless the view reports H5 ready. When it does, readiness is checked and a
        // common event with result 1 is reported.
        if (loader.nativeView.isH5Ready()) {
            loader.handleCampaignReady(campaign, pageNum);
            loader.reportCampaign(campaign, "", 1);
        }
    }

    public static String getRequestId(NativeAdvancedLoader loader){
        return loader.requestId;
    }

    public static String setWebUrl(NativeAdvancedLoader loader,String url){
        // Returns the same URL it stores.
        loader.webUrl = url;
        return url;
    }

}
