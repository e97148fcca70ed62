/*
 * Keeps Advanced Native campaigns in a per-placement database and decides whether a stored one can
 * be shown now. getCachedCampaign removes expired rows, takes the first stored campaign, judges
 * its age by its own plct or the configured TTL, and then calls prepareResources to check the
 * video, end card and H5 content. prepareResources calls loadH5Page when the H5 page has not
 * loaded yet under the key unitId + placementId + requestId. loadH5Page's WebView listener writes
 * that key into LoadStateCache and sets flags on the view, which isCampaignReady reads later. The
 * shared static campaignDao is rebuilt lazily if null; saveCampaign and deleteCampaigns write
 * through it.
 */
package com.mbridge.msdk.advanced.cache;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.mbridge.msdk.advanced.view.MBNativeAdvancedView;
import com.mbridge.msdk.advanced.view.MBNativeAdvancedWebview;
import com.mbridge.msdk.cache.AppConfig;
import com.mbridge.msdk.cache.CacheManager;
import com.mbridge.msdk.foundation.db.CampaignDatabase;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.videocommon.download.DownloadManager;
import com.mbridge.msdk.videocommon.download.VideoDownloadManager;
import com.mbridge.msdk.advanced.report.AdvancedReporter;
import com.mbridge.msdk.advanced.js.NativeAdvancedJsBridge;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Advanced Native cache management
 */
public final class AdvancedCampaignCache {

    private static String logTag = StringDecoder.decodeString("");
    /**
     * Passed as the last argument to both queryCampaigns and deleteCampaigns, so reads and deletes
     * act on the same kind of rows.
     */
    private static int queryType = 1;
    /**
     * Built once at class load from the application context; each method that uses it rebuilds it
     * if it has become null.
     */
    public static CampaignDatabase campaignDao = CampaignDatabase.getInstance(
            DatabaseHelper.getInstance(DeviceInfoManager.getInstance().getAppContext()));

    /**
     * get cached campaign
     */
    public static CampaignEx getCachedCampaign(MBNativeAdvancedView adView,
            String unitId,
            String placementId,
            String bidToken,
            int loadType,
            boolean isCheckCache,
            boolean checkRes) {
        // Falls back to a default config when none is resolved, so the TTL and heartbeat values
        // below always come from some config.
        AppConfig task1 = LogStringHelper.resolveBuilder(CacheManager.getInstance());
        if (task1 == null) {
            task1 = CacheManager.getInstance().createDefaultConfig();
        }

        // Config values are in seconds and are turned into milliseconds; for example, a TTL of
        // 3600 gives 3,600,000 ms.
        long timeout = task1.getCacheTtl() * 1000L;
        long fetchTime = task1.getHeartbeatInterval() * 1000L;

        if (campaignDao == null) {
            campaignDao = CampaignDatabase.getInstance(
                    DatabaseHelper.getInstance(
                            DeviceInfoManager.getInstance().getAppContext()));
        }

        // Expired rows for this placement are removed before the query, using the heartbeat
        // window, so stale rows are dropped first.
        campaignDao.removeExpired(fetchTime, placementId);

        if (campaignDao == null) {
            campaignDao = CampaignDatabase.getInstance(
                    DatabaseHelper.getInstance(
                            DeviceInfoManager.getInstance().getAppContext()));
        }

        // Only the first returned campaign is considered; the others are never looked at.
        List<CampaignEx> campaigns =
                campaignDao.queryCampaigns(placementId, 0, 0, queryType);

        if (campaigns != null && campaigns.size() > 0) {
            CampaignEx campaign = campaigns.get(0);
            // A campaign with neither a zip nor HTML has nothing to render, so null is returned at
            // once.
            if (TextUtils.isEmpty(campaign.getAdZip()) && TextUtils.isEmpty(campaign.getAdHtml())) {
                return null;
            }

            long currentTime = System.currentTimeMillis();

            // A positive plct overrides the configured cache lifetime
            boolean expired;
            // For example, with plct = 600 the campaign expires once timestamp + 600,000 ms is
            // before now. With plct = 0 and a TTL of 3600 s, it expires once it is more than an
            // hour old.
            if (campaign.getPlct() > 0) {
                long plctMillis = campaign.getPlct() * 1000L;
                expired = campaign.getTimestamp() + plctMillis < currentTime;
            } else {
                expired = campaign.getTimestamp() < currentTime - timeout;
            }

            // When isCheckCache is false, an expired campaign is never returned.
            if (!isCheckCache) {
                if (expired) {
                    // The view is hidden unless the campaign counts as a spare offer under the
                    // current timeout and heartbeat window.
                    if (!campaign.isSpareOffer(timeout, fetchTime) && adView != null) {
                        adView.setVisibility(View.GONE);
                    }
                    return null;
                }

                // A fresh campaign is returned only if its resources are ready; otherwise control
                // falls through to the final null.
                if (prepareResources(
                        adView,
                        campaign,
                        unitId,
                        placementId,
                        loadType,
                        checkRes)) {
                    LogUtils.d(logTag, StringDecoder.decodeString("")
                            + campaign.getAppName());
                    return applyTemplateFlags(campaign);
                }
            } else {
                // When isCheckCache is true, an expired campaign can still be returned, but only
                // when its resources are ready and it is a spare offer.
                if (expired) {
                    if (prepareResources(
                            adView,
                            campaign,
                            unitId,
                            placementId,
                            loadType,
                            checkRes)) {
                        if (campaign.isSpareOffer(timeout, fetchTime)) {
                            return applyTemplateFlags(campaign);
                        }
                    }
                    // This is the same hide rule as the non-check path, applied when the expired
                    // campaign could not be reused.
                    if (!campaign.isSpareOffer(timeout, fetchTime) && adView != null) {
                        adView.setVisibility(View.GONE);
                    }
                    return null;
                }

                if (prepareResources(
                        adView,
                        campaign,
                        unitId,
                        placementId,
                        loadType,
                        checkRes)) {
                    LogUtils.d(logTag, StringDecoder.decodeString("")
                            + campaign.getAppName());
                    return applyTemplateFlags(campaign);
                }
            }
        }
        // Reached when nothing is cached for the placement or when a fresh campaign's resources
        // were not ready.
        return null;
    }

    /**
     * Returns a prefixed absolute path only when the file exists, and otherwise the initial blank
     * value. The HTML branch of prepareResources treats a blank result as not ready.
     */
    private static String getFilePath(String filePath) {
        String path = "";
        try {
            File file = new File(filePath);
            if (file.exists()) {
                path = StringDecoder.decodeString("") + file.getAbsolutePath();
            }
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } catch (Exception e) {
                e.getMessage();
                return path;
            }
        }
        return path;
    }

    /**
     * A campaign with a zip, or with HTML containing the marker, is flagged as a template ad and
     * not MRAID; every other campaign is flagged MRAID. The same object is changed and returned.
     */
    private static CampaignEx applyTemplateFlags(CampaignEx campaignEx) {
        if (!TextUtils.isEmpty(campaignEx.getAdZip())
                || (!TextUtils.isEmpty(campaignEx.getAdHtml())
                        && campaignEx.getAdHtml().contains(StringDecoder.decodeString(""))))
        {
            campaignEx.setHasMBTplMark(true);
            campaignEx.setIsMraid(false);
        } else {
            campaignEx.setHasMBTplMark(false);
            campaignEx.setIsMraid(true);
        }

        return campaignEx;
    }

    /**
     * Clears the view's resource state, then checks video, end card, zip and HTML in that order.
     * Only the video, zip and HTML steps change the result. When blocking (checkRes) is false,
     * starting an asynchronous page load makes the result false so that the caller tries again
     * later. When blocking is true, the result stays as it was before the load started.
     */
    private static boolean prepareResources(MBNativeAdvancedView adView,
            CampaignEx campaign,
            String unitId,
            String placementId,
            int loadType,
            boolean blocking) {
        boolean ready = false;
        if (campaign != null) {
            adView.clearResState();
            ready = true;

            // 1. video resource
            if (!TextUtils.isEmpty(campaign.getVideoUrlEncode())) {
                // The video's readiness comes from the download manager for this placement and bid
                // state, and the view's video flag is set only on success.
                ready = VideoDownloadManager.getInstance()
                        .isDownloadReady(
                                298,
                                placementId,
                                campaign.isBidCampaign());
                if (ready) {
                    adView.setVideoReady(true);
                }
            } else {
                // A campaign without a video URL needs no video, so the video requirement counts
                // as met.
                adView.setVideoReady(true);
            }

            // 2. End screen resources
            if (!TextUtils.isEmpty(campaign.getendcard_url()) && !adView.isEndCardReady()) {
                String filePath = DownloadManager.getInstance().getResourcePath(campaign.getendcard_url());
                if (!TextUtils.isEmpty(filePath)) {
                    adView.setEndCardReady(true);
                }
            }

            // 3. H5 zip resources
            if (!TextUtils.isEmpty(campaign.getAdZip()) && !adView.isH5Ready()) {
                String h5Path = DownloadManager.getInstance().getResourcePath(campaign.getAdZip());

                if (!TextUtils.isEmpty(h5Path)) {
                    // The key is a plain string concatenation; for example, unit "u1", placement
                    // "p2" and request "r3" give "u1p2r3". loadH5Page's listener writes the same
                    // key and isCampaignReady reads it.
                    boolean isAlreadyLoaded = com.mbridge.msdk.advanced.common.LoadStateCache.isLoaded(
                            unitId + placementId + campaign.getRequestId());

                    if (isAlreadyLoaded) {
                        adView.setH5Ready(true);
                    } else {
                        loadH5Page(
                                adView,
                                h5Path,
                                campaign,
                                unitId,
                                placementId,
                                loadType);
                        // The page loads asynchronously, so in non-blocking mode the campaign is
                        // reported as not ready until a later call finds the key loaded.
                        if (!blocking) {
                            ready = false;
                        }
                    }
                } else {
                    // The zip has not been downloaded yet, so there is nothing to load.
                    ready = false;
                }
            }

            // 4. HTML resources without a zip
            if (TextUtils.isEmpty(campaign.getAdZip()) && !TextUtils.isEmpty(campaign.getAdHtml())) {
                if (!adView.isH5Ready()) {
                    String html = getFilePath(campaign.getAdHtml());
                    if (TextUtils.isEmpty(html)) {
                        ready = false;
                    } else {
                        boolean isAlreadyLoaded = com.mbridge.msdk.advanced.common.LoadStateCache.isLoaded(
                                unitId + placementId + campaign.getRequestId());

                        // A page that has already loaded sets the result to true, even if the
                        // video check above set it false.
                        if (isAlreadyLoaded) {
                            adView.setH5Ready(true);
                            // For MRAID campaigns, a loaded page also counts as the video being
                            // ready.
                            if (campaign.isMraid()) {
                                adView.setVideoReady(true);
                            }
                            ready = true;
                        } else {
                            loadH5Page(
                                    adView,
                                    html,
                                    campaign,
                                    unitId,
                                    placementId,
                                    loadType);
                            if (!blocking) {
                                ready = false;
                            }
                        }
                    }
                }
            }
        }
        return ready;
    }

    /**
     * Returns without doing anything if there is no view or WebView. Otherwise it reports the load
     * start, attaches a signal communication object holding this one campaign and the load type,
     * and installs a listener that records the outcome. It then loads the resource on the main
     * thread. Result codes passed to reportLoadResult are 1 for success and 3 for failure.
     */
    private static void loadH5Page(
            MBNativeAdvancedView currentView,
            String resourcePath,
            CampaignEx campaign,
            String unitId,
            String placementId,
            int loadType) {
        if (currentView == null || currentView.getAdvancedNativeWebview() == null) {
            return;
        }

        com.mbridge.msdk.advanced.report.AdvancedReporter.reportLoadStart(
                com.mbridge.msdk.advanced.common.ReportParams.create()
                        .setCampaignId(campaign.getId())
                        .setRequestId(campaign.getRequestId())
                        .setRequestIdNotice(campaign.getRequestIdNotice())
                        .setPlacementId(placementId)
                        .setBid(campaign.isBidCampaign()),
                placementId);

        com.mbridge.msdk.advanced.js.AdvancedSignalCommunicationImpl signal =
                new com.mbridge.msdk.advanced.js.AdvancedSignalCommunicationImpl(
                        currentView.getContext(),
                        unitId,
                        placementId);
        ArrayList<CampaignEx> campaignList = new ArrayList<>();
        campaignList.add(campaign);
        signal.setCampaigns(campaignList);
        signal.setLoadType(loadType);
        currentView.setAdvancedNativeSignalCommunicationImpl(signal);
        MBNativeAdvancedWebview mbWebview = currentView.getAdvancedNativeWebview();

        long currentTime = System.currentTimeMillis();
        // The start time is captured before the listener is installed, so every result it reports
        // measures from this point.
        long loadStartTime = currentTime;

        final String finalUrl = resourcePath;
        mbWebview.setWebViewListener(new com.mbridge.msdk.mbsignalcommon.webview.BaseWebViewListener() {
            @Override
            public final void onReadyStateChanged(WebView view, int progress) {
                super.onReadyStateChanged(view, progress);
                // A ready-state value of 1 counts as success: the key is stored in LoadStateCache,
                // the view's H5 flag is set and code 1 is reported. Any other value clears the
                // flag and reports code 3.
                if (progress == 1) {
                    com.mbridge.msdk.advanced.common.LoadStateCache.setLoaded(
                            unitId + placementId + campaign.getRequestId(), true);
                    currentView.setH5Ready(true);
                    com.mbridge.msdk.advanced.report.AdvancedReporter.reportLoadResult(
                            DeviceInfoManager.getInstance().getAppContext(),
                            campaign,
                            placementId,
                            "",
                            loadStartTime,
                            1);
                } else {
                    currentView.setH5Ready(false);
                    com.mbridge.msdk.advanced.report.AdvancedReporter.reportLoadResult(
                            DeviceInfoManager.getInstance().getAppContext(),
                            campaign,
                            placementId,
                            StringDecoder.decodeString(""),
                            loadStartTime,
                            3);
                }
            }

            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the view is marked not ready, and the error code and description
                // are added to the report message.
                currentView.setH5Ready(false);
                com.mbridge.msdk.advanced.report.AdvancedReporter.reportLoadResult(
                        DeviceInfoManager.getInstance().getAppContext(),
                        campaign,
                        placementId,
                        StringDecoder.decodeString("") + errorCode + description,
                        loadStartTime,
                        3);
            }

            @Override
            public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // An SSL error marks the view not ready and adds the failing URL to the report;
                // how the handler is resolved is left to the base listener.
                currentView.setH5Ready(false);
                com.mbridge.msdk.advanced.report.AdvancedReporter.reportLoadResult(
                        DeviceInfoManager.getInstance().getAppContext(),
                        campaign,
                        placementId,
                        StringDecoder.decodeString("") + error.getUrl(),
                        loadStartTime,
                        3);
            }

            @Override
            public final void onPageFinished(WebView webView, String resolvedUrl) {
                super.onPageFinished(webView, resolvedUrl);
                // Only non-template campaigns count page finish as success; template campaigns
                // depend on onReadyStateChanged reporting ready instead.
                if (!campaign.isHasMBTplMark()) {
                    com.mbridge.msdk.advanced.common.LoadStateCache.setLoaded(
                            unitId + placementId + campaign.getRequestId(), true);
                    currentView.setH5Ready(true);
                    com.mbridge.msdk.advanced.report.AdvancedReporter.reportLoadResult(
                            DeviceInfoManager.getInstance().getAppContext(),
                            campaign,
                            placementId,
                            "",
                            loadStartTime,
                            1);
                }

                // The JS bridge is told the page finished whether or not the campaign is a
                // template.
                NativeAdvancedJsBridge.notifyPageFinished(webView);
            }
        });

        // A destroyed WebView cannot load, so failure is reported at once and no load is posted.
        if (mbWebview.isDestoryed()) {
            currentView.setH5Ready(false);
            com.mbridge.msdk.advanced.report.AdvancedReporter.reportLoadResult(
                    DeviceInfoManager.getInstance().getAppContext(),
                    campaign,
                    placementId,
                    StringDecoder.decodeString(""),
                    currentTime,
                    3);
        } else {
            // WebView calls must run on the UI thread, so the load is posted to the main looper
            // even when this method runs on another thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    mbWebview.loadUrl(finalUrl);
                }
            });
        }
    }

    /**
     * Campaigns ready
     */
    public static boolean isCampaignReady(
            MBNativeAdvancedView adView,
            CampaignEx campaign,
            String unitId,
            String placementId) {
        // Checks are applied in order, and each one after the first runs only while the result is
        // still true, except the no-content check, which always forces false. For example, a
        // campaign with a loaded zip whose end card is not on the view yet gives false.
        boolean ready = true;
        if (adView == null) {
            LogUtils.d(logTag, StringDecoder.decodeString(""));
            return false;
        }
        if (!TextUtils.isEmpty(campaign.getVideoUrlEncode())) {
            ready = adView.isVideoReady();
            LogUtils.d(logTag, StringDecoder.decodeString("") + ready);
        }
        if (ready && !TextUtils.isEmpty(campaign.getAdZip())) {
            // Readiness here comes from the shared LoadStateCache key rather than the view flag,
            // so it survives a view whose state was cleared.
            ready = com.mbridge.msdk.advanced.common.LoadStateCache.isLoaded(
                    unitId + placementId + campaign.getRequestId());
            LogUtils.d(logTag, StringDecoder.decodeString("") + ready);
        }
        if (ready && TextUtils.isEmpty(campaign.getAdZip()) && !TextUtils.isEmpty(campaign.getAdHtml())) {
            ready = com.mbridge.msdk.advanced.common.LoadStateCache.isLoaded(
                    unitId + placementId + campaign.getRequestId());
            LogUtils.d(logTag, StringDecoder.decodeString("") + ready);
        }
        // A campaign with neither a zip nor HTML is never ready, whatever the earlier checks
        // found.
        if (TextUtils.isEmpty(campaign.getAdZip()) && TextUtils.isEmpty(campaign.getAdHtml())) {
            ready = false;
            LogUtils.d(logTag, StringDecoder.decodeString(""));
        }
        if (ready && !TextUtils.isEmpty(campaign.getendcard_url())) {
            ready = adView.isEndCardReady();
            LogUtils.d(logTag, StringDecoder.decodeString("") + ready);
        }
        return ready;
    }

    /**
     * Saves the campaign to the database for the given placement.
     */
    public static void saveCampaign(CampaignEx campaign, String placementId) {
        // The single campaign is wrapped in a list because insertCampaigns takes a list.
        ArrayList<CampaignEx> campaigns = new ArrayList<>();
        campaigns.add(campaign);

        if (campaignDao == null) {
            campaignDao = CampaignDatabase.getInstance(
                    DatabaseHelper.getInstance(
                            DeviceInfoManager.getInstance().getAppContext()));
        }

        campaignDao.insertCampaigns(campaigns, placementId);
    }

    /**
     * Deletes the cached campaigns of the given placement.
     */
    public static void deleteCampaigns(String placementId) {
        if (campaignDao == null) {
            campaignDao = CampaignDatabase.getInstance(
                    DatabaseHelper.getInstance(
                            DeviceInfoManager.getInstance().getAppContext()));
        }

        // Deletes with the same queryType that getCachedCampaign queries with, so it removes the
        // rows that method would return.
        campaignDao.deleteCampaigns(placementId, 0, queryType);
    }
}
