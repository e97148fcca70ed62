/*
 * Runs one banner load for a campaign: it filters the campaign's units into loadable ads, renders
 * the campaign's preload script in a WebView on a background thread, then caches the first ad's
 * video or saves its HTML end card to a file and fetches each ad's bid-token URL. Progress arrives
 * through onResult as a type code: 1 for a fetched URL, 2 for the saved file, 3 for the HTML, or a
 * failure. checkAllReady reports done once either readiness flag is set and no URLs are pending; a
 * 60-second timer reports failure if that does not happen first. load must be called first because
 * it stores the AdLoadTracker that every ending path calls.
 */
package com.anythink.expressad.mbbanner.loader;

import app.measurement.StringDecoder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.fetch.ResourceFetcher;
import com.anythink.expressad.foundation.resource.CacheLocation;
import com.anythink.expressad.foundation.resource.ResourceDirManager;
import com.anythink.expressad.foundation.util.CommonUtils2;
import com.anythink.expressad.foundation.util.HashUtil;
import com.anythink.expressad.foundation.util.StringUtils2;
import com.anythink.expressad.foundation.util.UrlUtils;
import com.anythink.expressad.mbbanner.callback.AdLoadTracker;
import com.anythink.expressad.mbbanner.callback.BaseUtils;
import com.anythink.expressad.mbbanner.callback.ErrorCode2;
import com.anythink.expressad.mbbanner.callback.GetServiceRequest;
import com.anythink.expressad.mbbanner.report.Advertisement;
import com.anythink.expressad.mbbanner.request.AdResponse2;
import com.anythink.expressad.videocommon.cache.ResourceCacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerLoadTask {

    private static final String TAG = "";
    private Context context;
    private AdResponse2 entry;
    private GetServiceRequest listener;
    private Advertisement store;
    /**
     * Base that the number of filtered ads is added to before the entry's count is set.
     */
    private int loadedCount = 0;
    /**
     * Set on each ending path; other classes read it through isFinished and can set it through
     * markFinished.
     */
    private volatile boolean finished = false;
    /**
     * One timer per task; canceled when the load succeeds or fails so the timeout no longer fires.
     */
    private Timer timeoutTimer = new Timer();
    private AdLoadTracker callback;
    /**
     * Bid-token URLs whose fetch has not yet reported; completion waits until this list is empty.
     */
    private volatile List<String> pendingUrls = new ArrayList<>();
    /**
     * Either this flag or imageReady, together with an empty pendingUrls, is enough for
     * checkAllReady to report done.
     */
    private volatile boolean htmlReady = false;
    private volatile boolean imageReady = false;
    /**
     * Guards checkAllReady so the done notice and tracker call happen once even if several results
     * arrive.
     */
    private volatile boolean finishedCallbackSent = false;

    public BannerLoadTask(Context context, AdResponse2 entry,
                              GetServiceRequest listener, Advertisement store) {
        // Only the application context is kept, so the task holds no shorter-lived context.
        this.context = context.getApplicationContext();
        this.entry = entry;
        this.listener = listener;
        this.store = store;
    }

    /**
     * Always returns true.
     */
    public static boolean markFinished(BannerLoadTask task) {
        task.finished = true;
        return true;
    }

    /**
     * Reports success to the store and calls the tracker so the manager frees the unit.
     */
    private void notifySuccess(String placementId) {
        finished = true;
        store.notifySuccess(listener, placementId);
        callback.onFinished(placementId);
    }

    /**
     * Fires 60000 ms (one minute) after load schedules it unless the timer is canceled first; it
     * locks the task like the type-1 branch of onResult.
     */
    private void scheduleTimeout(final String placementId) {
        TimerTask timeoutTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (BannerLoadTask.this) {
                    finished = true;
                    store.notifyFailure(listener,
                            StringDecoder.decodeString(""), placementId);
                    callback.onFinished(placementId);
                }
            }
        };
        timeoutTimer.schedule(timeoutTask, 60000L);
    }

    public static String getTag() {
        return TAG;
    }

    public static Context getContext(BannerLoadTask task) {
        return task.context;
    }

    public static boolean isFinished(BannerLoadTask task) {
        return task.finished;
    }

    // Reports completion once, after the content is ready and no fetched URLs are pending.
    private void checkAllReady(String placementId) {
        if (finishedCallbackSent) {
            return;
        }
        if ((htmlReady || imageReady) && pendingUrls.size() == 0) {
            finished = true;
            finishedCallbackSent = true;
            timeoutTimer.cancel();
            store.notifyDone(listener, placementId);
            callback.onFinished(placementId);
        }
    }

    /**
     * Returns the entry's max count when it fits within capacity, else 0; for example, capacity 5
     * and max 7 gives 0. Any exception also gives 0.
     */
    private int getAvailableCount() {
        try {
            int requested = entry.getMaxCount();
            return requested > entry.getCapacity() ? 0 : requested;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Empty video URLs are skipped; otherwise the video is loaded through the cache manager with
     * an ErrorCode2 listener bound to this task.
     */
    private void preloadResource(String placementId, String videoUrl) {
        if (!TextUtils.isEmpty(videoUrl)) {
            ErrorCode2 errorListener = new ErrorCode2(this, placementId);
            ResourceCacheManager.getInstance().loadWithListener(videoUrl, errorListener);
        }
    }

    /**
     * Runs on a new thread; BaseUtils is set as the WebView client, tied to this task and the
     * entry's unit id, and the preload script is loaded with the template parser's file directory
     * as base URL.
     */
    private void startDownload(final CampaignInfo campaign) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    finished = false;
                    store.notifyFailure(listener, StringDecoder.decodeString(""), getEntryUnit());
                    callback.onFinished(getEntryUnit());
                    return;
                }
                BannerWebView view = new BannerWebView(context);
                TemplateParser.parse(campaign);
                view.setWebViewClient(new BaseUtils(BannerLoadTask.this, getEntryUnit()));
                view.loadDataWithBaseURL(TemplateParser.getFileDir(), campaign.preloadScript,
                        "text/html", "UTF-8", null);
                view.resetRenderStateWithTimer();
            }
        }).start();
    }

    /**
     * Any failure cancels the timer, marks the task finished, reports failure and frees the unit,
     * whatever the type.
     */
    public final void onResult(String placementId, int type, String url, boolean success) {
        if (!success) {
            if (type == -1) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            }
            timeoutTimer.cancel();
            finished = true;
            store.notifyFailure(listener, StringDecoder.decodeString(""), placementId);
            callback.onFinished(placementId);
        } else if (type == 1) {
            // Removal and the emptiness check happen under the task's lock, the same one the
            // timeout task takes.
            synchronized (this) {
                pendingUrls.remove(url);
                if (pendingUrls.size() == 0) {
                    checkAllReady(placementId);
                }
            }
        } else if (type == 2) {
            // Types 2 and 3 set their flag and then try completion, which still waits for pending
            // URLs.
            imageReady = true;
            checkAllReady(placementId);
        } else if (type == 3) {
            htmlReady = true;
            checkAllReady(placementId);
        }
    }

    /**
     * Example: capacity 3, loadedCount 0 and 4 ads gives 4, which exceeds 3, so 0 is stored; a
     * blank placement id leaves the count unchanged.
     */
    private void updateCount(String placementId, List<Campaign2> ads) {
        int newCount = loadedCount;
        try {
            if (ads != null && ads.size() > 0) {
                newCount += ads.size();
            }
            if (newCount > entry.getCapacity()) {
                newCount = 0;
            }
            if (StringUtils2.isNotBlank(placementId)) {
                entry.setCount(newCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void load(String placementId, CampaignInfo campaign, AdLoadTracker callback) {
        // Stored before anything else because every ending path, including the null-campaign one,
        // calls it.
        this.callback = callback;
        if (campaign == null) {
            store.notifyFailure(listener, StringDecoder.decodeString(""), placementId);
            this.callback.onFinished(placementId);
            return;
        }
        List<Campaign2> ads = filterCampaigns(campaign);
        // The render thread starts before the empty-list check, so it runs even when no ad passes
        // the filter.
        startDownload(campaign);
        if (ads.size() == 0) {
            store.notifyFailure(listener, StringDecoder.decodeString(""), placementId);
            this.callback.onFinished(placementId);
            return;
        }
        // The timeout is armed only once at least one ad is known to exist.
        scheduleTimeout(placementId);
        // The entry's unit id is replaced by the campaign title; getEntryUnit returns this value
        // afterwards.
        String unitIdFromAd = campaign.getTitle();
        entry.setUnitId(unitIdFromAd);
        // Same count rule as updateCount: the sum resets to 0 when it exceeds the entry's
        // capacity.
        int newCount = loadedCount;
        try {
            if (ads.size() > 0) {
                newCount += ads.size();
            }
            if (newCount > entry.getCapacity()) {
                newCount = 0;
            }
            if (StringUtils2.isNotBlank(placementId)) {
                entry.setCount(newCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Campaign2 firstAd = ads.get(0);
        String videoUrl = firstAd.getVideoUrl().trim();
        // Video path: the first ad's video is cached, and every ad gets that URL and is marked
        // cached.
        if (!TextUtils.isEmpty(videoUrl)) {
            if (!TextUtils.isEmpty(videoUrl)) {
                ErrorCode2 errorListener = new ErrorCode2(this, placementId);
                ResourceCacheManager.getInstance().loadWithListener(videoUrl, errorListener);
            }
            if (ads.size() > 0) {
                for (int i = 0; i < ads.size(); i++) {
                    ads.get(i).setVideoUrl(firstAd.getVideoUrl());
                    ads.get(i).setCached(true);
                }
            }
        } else {
            // End-card path: the HTML is written to a file and every ad's end card is pointed at
            // the saved path; an ad counts as cached only when the HTML contains a particular
            // decoded marker string.
            String htmlContent = firstAd.getEndCardUrl().trim();
            if (!TextUtils.isEmpty(htmlContent)) {
                String cachePath = saveContent(placementId, htmlContent);
                if (ads.size() > 0) {
                    for (int i = 0; i < ads.size(); i++) {
                        ads.get(i).setEndCardUrl(cachePath);
                        ads.get(i).setCached(htmlContent.contains(StringDecoder.decodeString("")));
                    }
                }
            } else {
                // With neither video nor end card, both flags are set so completion waits only on
                // the bid-token fetches.
                imageReady = true;
                htmlReady = true;
            }
        }
        preloadCampaigns(placementId, ads);
    }

    /**
     * Drops null units, units of campaign type 99 and units with no video URL, end card or bid
     * token. Some units first get cache state 1 if the package preference exists, else 2. A unit
     * is kept if its offer type is 1 or its package preference is absent, or else if
     * CommonUtils2.isNullOrEmpty holds. An exception returns the units kept up to that point.
     */
    private List<Campaign2> filterCampaigns(CampaignInfo campaign) {
        ArrayList<Campaign2> filtered = new ArrayList<>();
        if (campaign != null) {
            try {
                ArrayList<Campaign2> units = campaign.units;
                if (units != null && units.size() > 0) {
                    StringDecoder.decodeString("");
                    units.size();
                    for (int i = 0; i < units.size(); i++) {
                        Campaign2 item = units.get(i);
                        if (item != null && item.getCampaignType() != 99) {
                            if (TextUtils.isEmpty(item.getVideoUrl())
                                    && TextUtils.isEmpty(item.getEndCardUrl())
                                    && TextUtils.isEmpty(item.getBidToken())) {
                            } else {
                                if (CommonUtils2.isNullOrEmpty(item)) {
                                    item.setCacheState(
                                            CommonUtils2.hasSystemPreference(
                                                    context, item.getPackageName()) ? 1 : 2);
                                }
                                if (item.getOfferType() == 1
                                        || !CommonUtils2.hasSystemPreference(
                                                context, item.getPackageName())) {
                                    filtered.add(item);
                                } else if (CommonUtils2.isNullOrEmpty(item)) {
                                    filtered.add(item);
                                }
                            }
                        }
                    }
                    StringDecoder.decodeString("");
                    filtered.size();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filtered;
    }

    /**
     * Each token is added to pendingUrls before its fetch starts, so a fast reply finds it there;
     * a duplicated token is listed twice and needs two type-1 results, since remove drops one
     * entry per call.
     */
    private void preloadCampaigns(String placementId, List<Campaign2> ads) {
        if (ads != null && ads.size() > 0) {
            for (Campaign2 ad : ads) {
                if (!TextUtils.isEmpty(ad.getBidToken())) {
                    pendingUrls.add(ad.getBidToken());
                    BaseUtils loadListener = new BaseUtils(this, placementId);
                    ResourceFetcher.getInstance(context)
                            .fetch(ad.getBidToken(), loadListener);
                }
            }
        }
    }

    /**
     * The file name is the hash of the content's URL path plus a decoded suffix, or the current
     * time in milliseconds when the hash is empty, inside the default cache directory.
     */
    private String saveContent(String placementId, String html) {
        String savedPath = "";
        if (!TextUtils.isEmpty(html)) {
            FileOutputStream fos = null;
            try {
                String fileDir = ResourceDirManager.getPath(CacheLocation.DEFAULT);
                String savedPath2 = HashUtil.hash(UrlUtils.getUrlPath(html));
                if (TextUtils.isEmpty(savedPath2)) {
                    savedPath2 = String.valueOf(System.currentTimeMillis());
                }
                String fileName = savedPath2.concat(StringDecoder.decodeString(""));
                File saveFile = new File(fileDir, fileName);
                Uri.parse(html).getPath();
                fos = new FileOutputStream(saveFile);
                fos.write(html.getBytes());
                fos.flush();
                savedPath = saveFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
            // A failed write leaves savedPath empty, the check then fails and the type-2 failure
            // ends the whole load.
            File savedFile = new File(savedPath);
            if (savedFile.exists() && savedFile.isFile() && savedFile.canRead()) {
                onResult(placementId, 2, html, true);
            } else {
                onResult(placementId, 2, html, false);
            }
        }
        return savedPath;
    }

    private void updateUnit(String entryUnit) {
        entry.setUnitId(entryUnit);
    }

    private String getEntryUnit() {
        return entry.getUnitId();
    }
}
