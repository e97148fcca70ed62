/*
 * Turns a load result for an ad campaign into an action: it opens a deep link or starts an
 * activity for the resolved location, records a tracking event, and tells an optional result
 * callback whether it succeeded. The constructor reads the setting config, falling back to
 * defaults, which later gives the open mode and the detail level of tracking events. The static
 * load methods start PageLoader requests; handleLoadResult then branches on the load's error code,
 * the campaign type and that mode. The static nextAllowedTimes and blockedCampaignIds maps are
 * shared by every instance and drive the per-campaign frequency check.
 */
package com.anythink.expressad.net;

import app.measurement.StringDecoder;

import com.anythink.core.common.config.BatchTaskQueue;
import com.anythink.expressad.SdkConfig;
import com.anythink.expressad.cache.AdCacheManager;
import com.anythink.expressad.foundation.db.SdkDatabase;
import com.anythink.expressad.foundation.campaign.Campaign;
import com.anythink.expressad.foundation.campaign.TrackingEvent;
import com.anythink.expressad.foundation.util.IntentLauncher;
import com.anythink.expressad.foundation.util.ReportUtils;
import com.anythink.expressad.out.AdItem;
import com.anythink.expressad.out.AdListeners;
import com.anythink.expressad.out.LoadingActivity;
import com.anythink.expressad.out.OutCallback;
import com.anythink.expressad.setting.AdCacheConfig;
import com.anythink.expressad.setting.SettingManager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Each instance is bound to one placement id and the application context, and holds the callback
 * and config used by all of its open and tracking steps.
 */
public final class AppOpenHelper {

    public static final String EXTRA_KEY = StringDecoder.decodeString("");

    /**
     * Passed as the first argument of the startLoad call in each static load method.
     */
    public static final String REQUEST_SOURCE = StringDecoder.decodeString("");

    private static final int UNUSED_FLAG = 1;

    /**
     * Shared by all instances; notifyListener only dispatches or calls onAdReady while it is
     * false.
     */
    public static boolean isRunning = false;

    /**
     * Set true by the constructor and cleared by disableLoading; handleLoadResult returns at once
     * when it is false.
     */
    private boolean active;

    private OutCallback outCallback;

    private Context context;

    private boolean pending;

    /**
     * Load start in epoch milliseconds; trackLoad subtracts it from the current time for the
     * duration and divides it by 1000 for the timestamp.
     */
    private long startTime;

    private String placementId;

    /**
     * Maps a campaign id to the epoch millisecond before which checkFrequencyLimit refuses that
     * campaign again.
     */
    public static Map<String, Long> nextAllowedTimes = new HashMap<>();

    /**
     * An id here is refused by checkFrequencyLimit whenever nextAllowedTimes already holds a
     * non-null time for it, even one already past.
     */
    public static Set<String> blockedCampaignIds = new HashSet<>();

    /**
     * Read once from the config in the constructor; when true, tracking events also carry status
     * code, content type, page URL and content encoding.
     */
    private boolean detailedLogging;

    /**
     * Never null after the constructor, because a missing setting config is replaced by the
     * default one.
     */
    private AdCacheConfig cacheConfig;

    private AdListeners.ResultCallback resultCallback = null;

    private SdkDatabase database = null;

    /**
     * cancelActiveLoad only marks it cancelled when its state reports true; a null loader is
     * skipped.
     */
    private PageLoader pageLoader;

    private boolean skipReport = false;

    /**
     * The callback gets onSuccess, onFailure and onAdReady from the result handlers; null means
     * results are acted on without notifying anyone.
     */
    public final void setResultCallback(AdListeners.ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public final void clearResultCallback() {
        try {
            this.resultCallback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * After this call handleLoadResult ignores every later result from this instance.
     */
    public final void disableLoading() {
        this.active = false;
    }

    private void setOutCallback(OutCallback outCallback) {
        this.outCallback = outCallback;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the stored context is the application context, not
     * an Activity; any launch failure is swallowed and nothing is shown.
     */
    private void openLoadingActivity(Campaign mCampaign) {
        try {
            Intent loadIntent = new Intent(this.context, LoadingActivity.class);
            loadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            loadIntent.putExtra(StringDecoder.decodeString(""), mCampaign.getLoadingUrl());
            this.context.startActivity(loadIntent);
        } catch (Exception ignored) {

        }

    }

    /**
     * Only campaigns of type 2 or 3 are limited; null and every other type return true. Returns
     * false while the stored time is still in the future or the id is blocked; otherwise it stores
     * a new time and returns true. Any exception also lets the campaign through.
     */
    private static boolean checkFrequencyLimit(Campaign campaign) {
        try {
            if (campaign != null && (2 == campaign.getType() || 3 == campaign.getType())) {
                String key = campaign.getCampaignId();
                if (nextAllowedTimes != null) {
                    if (nextAllowedTimes.containsKey(key)) {
                        Long nextTime = nextAllowedTimes.get(key);
                        if (nextTime != null) {
                            long now = System.currentTimeMillis();
                            if (nextTime > now || blockedCampaignIds.contains(campaign.getCampaignId())) {
                                return false;
                            }
                        }
                    }
                    // Allowing a campaign, including the first time it is seen, restarts its
                    // window: with cacheSeconds 30 at now 1,000,000 ms the next allowed time is
                    // 1,030,000, so a call at 1,010,000 returns false without changing it.
                    int cacheSeconds = campaign.getCacheSeconds();
                    int intervalMs = cacheSeconds * 1000;
                    long newNext = System.currentTimeMillis() + intervalMs;
                    nextAllowedTimes.put(campaign.getCampaignId(), newNext);
                }
            }
        } catch (Exception e) {
            if (SdkConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
        return true;

    }

    private void cancelActiveLoad() {
        if (pageLoader != null && pageLoader.getState()) {
            pageLoader.markCancelled();
        }
    }

    /**
     * Builds one TrackingEvent from the campaign and load result and sends it as a one-element
     * JSON list through ReportUtils. Null campaign or result sends nothing. Any Throwable, for
     * example a non-numeric ad type id, is printed and the event is dropped.
     */
    private void trackLoad(PageLoader.LoadResult result, Campaign campaign, boolean skipReport) {
        if (campaign == null || result == null) return;
        try {
            long elapsed = System.currentTimeMillis() - startTime;
            TrackingEvent event = new TrackingEvent();
            event.setAppId(campaign.getAppId());
            event.markSent();
            event.setDuration(String.valueOf(elapsed));
            event.setCampaignId(campaign.getCampaignId());
            event.setContentLength(result.getContentLength());

            if (!TextUtils.isEmpty(result.getLocation())) {
                // Location, content type, page URL and encoding are URL-encoded before they go
                // into the event; empty values are left unset.
                String encoded = URLEncoder.encode(result.getLocation(), StringDecoder.decodeString(""));
                event.setLocation(encoded);
            }

            // Integer division truncates to whole seconds: a start time of 5,999 ms gives "5".
            String ts = startTime / 1000L + "";
            event.setTimestamp(ts);
            // parseInt throws NumberFormatException for a non-numeric or null ad type id, which
            // skips the send through the catch below.
            int adTypeId = Integer.parseInt(campaign.getAdTypeId());
            event.setAdTypeId(adTypeId);
            int type = campaign.getType();
            event.setType(type);
            event.setPlacementId(placementId);

            event.setContentLength(result.getContentLength());
            if (!TextUtils.isEmpty(result.getLocation())) {
                String encodeFinal = URLEncoder.encode(result.getLocation(), StringDecoder.decodeString(""));
                event.setLocation(encodeFinal);
            }

            if (detailedLogging) {
                event.setStatusCode(result.getStatusCode());

                if (!TextUtils.isEmpty(result.getContentType())) {
                    String contentType = URLEncoder.encode(result.getContentType(), StringDecoder.decodeString(""));
                    event.setContentType(contentType);
                }

                if (!TextUtils.isEmpty(result.getPageUrl())) {
                    String page = URLEncoder.encode(result.getPageUrl(), StringDecoder.decodeString(""));
                    event.setPageUrl(page);
                }

                if (!TextUtils.isEmpty(result.getContentEncoding())) {
                    String encodingFinal = URLEncoder.encode(result.getContentEncoding(), StringDecoder.decodeString(""));
                    event.setContentEncoding(encodingFinal);
                }

            }

            // The parameter hides the field of the same name, so only the caller's argument
            // decides whether the event is sent.
            if (!skipReport) {
                ArrayList<TrackingEvent> list = new ArrayList<>();
                list.add(event);
                String jsonStr = TrackingEvent.toJson(list);
                ReportUtils.send(jsonStr);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * An empty url does nothing; otherwise the url is passed in the package-name position of
     * loadAdWithMode, with check enabled, cache disabled and preload mode.
     */
    private void preloadCampaign(Campaign campaign, String url) {
        if (!TextUtils.isEmpty(url)) {
            String pid = this.placementId;
            Context appCtx = this.context;
            loadAdWithMode(appCtx, campaign, pid, url, true, false, AdCacheManager.MODE_PRELOAD);
        }
    }

    /**
     * Mode 2 needs a target that DeepLink.isDeepLink accepts; every other mode only needs a
     * non-empty target. Exceptions count as invalid.
     */
    private static boolean isValidTarget(int mode, String target) {
        try {
            if (mode == 2) {
                if (IntentLauncher.DeepLink.isDeepLink(target)) {
                    return true;
                }
            } else if (!TextUtils.isEmpty(target)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void reset() {
    }

    private SdkDatabase getDatabase() {
        return this.database;
    }

    /**
     * Falls back to mode 1 when there is no config or reading it throws.
     */
    private int resolveMode() {
        try {
            if (this.cacheConfig != null) {
                return this.cacheConfig.getMode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Builds and sends an event with the same fields and rules as trackLoad, with the same
     * skipReport handling and the same exception swallowing.
     */
    private void trackLoadResult(PageLoader.LoadResult result, Campaign campaign, boolean skipReport) {
        if (campaign == null || result == null) return;
        try {
            long elapsed = System.currentTimeMillis() - startTime;
            TrackingEvent trackingEvent = new TrackingEvent();
            trackingEvent.setAppId(campaign.getAppId());
            trackingEvent.markSent();
            trackingEvent.setDuration(String.valueOf(elapsed));
            trackingEvent.setCampaignId(campaign.getCampaignId());
            trackingEvent.setContentLength(result.getContentLength());

            if (!TextUtils.isEmpty(result.getLocation())) {
                String location = URLEncoder.encode(result.getLocation(), StringDecoder.decodeString(""));
                trackingEvent.setLocation(location);
            }

            String ts = startTime / 1000L + "";
            trackingEvent.setTimestamp(ts);
            int adTypeId = Integer.parseInt(campaign.getAdTypeId());
            trackingEvent.setAdTypeId(adTypeId);
            int type = campaign.getType();
            trackingEvent.setType(type);
            trackingEvent.setPlacementId(placementId);

            trackingEvent.setContentLength(result.getContentLength());
            if (!TextUtils.isEmpty(result.getLocation())) {
                String locationAgain = URLEncoder.encode(result.getLocation(), StringDecoder.decodeString(""));
                trackingEvent.setLocation(locationAgain);
            }

            if (detailedLogging) {
                trackingEvent.setStatusCode(result.getStatusCode());

                if (!TextUtils.isEmpty(result.getContentType())) {
                    String contentTypeEncoded = URLEncoder.encode(result.getContentType(), StringDecoder.decodeString(""));
                    trackingEvent.setContentType(contentTypeEncoded);
                }

                if (!TextUtils.isEmpty(result.getPageUrl())) {
                    String pageUrlEncoded = URLEncoder.encode(result.getPageUrl(), StringDecoder.decodeString(""));
                    trackingEvent.setPageUrl(pageUrlEncoded);
                }

                if (!TextUtils.isEmpty(result.getContentEncoding())) {
                    String encodingEncoded = URLEncoder.encode(result.getContentEncoding(), StringDecoder.decodeString(""));
                    trackingEvent.setContentEncoding(encodingEncoded);
                }

            }

            if (!skipReport) {
                ArrayList<TrackingEvent> events = new ArrayList<>();
                events.add(trackingEvent);
                String sendMsg = TrackingEvent.toJson(events);
                ReportUtils.send(sendMsg);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Acts only when shouldNotify is true: ad type 1 opens the result location as a deep link,
     * type 2 opens it as an activity, and other types try the campaign's prefixed deep link before
     * falling back to openByMode. Only the type 1, type 2 and opened-deep-link paths set success;
     * the openByMode paths leave it false, so the callback gets onFailure. The event is always
     * built with reporting skipped.
     */
    private boolean handleResultWithMode(Campaign campaign, PageLoader.LoadResult result, boolean shouldNotify, int mode) {
        boolean success = false;

        try {
            if (shouldNotify) {
                // A non-numeric ad type id throws here and lands in the catch, so the method
                // returns false and neither callback runs.
                int adTypeId = Integer.parseInt(campaign.getAdTypeId());

                if (adTypeId == 1) {
                    IntentLauncher.tryOpenDeepLink(this.context, result.getLocation(), this.resultCallback);
                    success = true;
                } else if (adTypeId == 2) {
                    IntentLauncher.openActivity(this.context, result.getLocation(), campaign, this.resultCallback);
                    success = true;
                } else if (campaign.getDeepLinkUrl() == null) {
                    openByMode(mode, result.getLocation(), campaign, this.resultCallback);
                } else {
                    boolean opened = IntentLauncher.DeepLink.tryOpenDeepLink(this.context,
                            StringDecoder.decodeString("") + campaign.getDeepLinkUrl(), this.resultCallback);
                    if (!opened) {
                        openByMode(mode, result.getLocation(), campaign, this.resultCallback);
                    } else {
                        success = true;
                    }
                }
            }

            if (success) {
                trackLoad(result, campaign, true);
                if (this.resultCallback != null) {
                    this.resultCallback.onSuccess((AdItem) campaign, result.getLocation());
                }
            } else {
                trackLoad(result, campaign, true);
                // When shouldNotify is false nothing was opened and the failure is not reported to
                // the callback.
                if (this.resultCallback != null && shouldNotify) {
                    this.resultCallback.onFailure(campaign, result.getLocation());
                }
            }
        } catch (Throwable t) {
            t.getMessage();
        }

        return success;
    }

    /**
     * Posts to the main looper so the work runs on the UI thread. isRunning and reportEnabled are
     * read when the Runnable runs, not when it is posted, so a flag change in between decides the
     * outcome.
     */
    private void notifyListener(boolean shouldNotify, AdItem item) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (shouldNotify) {
                    if (!isRunning && SdkConfig.reportEnabled) {
                        dispatchPreload(AppOpenHelper.this);
                    }
                }

                // getResultCallback is read again inside run, so a callback cleared before the
                // post runs gets no onAdReady.
                if (getResultCallback(AppOpenHelper.this) != null) {
                    if (!isRunning && SdkConfig.reportEnabled) {
                        getResultCallback(AppOpenHelper.this).onAdReady(item);
                    }
                }
            }
        });
    }

    /**
     * Unlike the other handlers this opens the campaign's own target URL, not the load location;
     * the location is only passed on to the callback. Without shouldNotify nothing opens and
     * onFailure is called.
     */
    private boolean handleResult(Campaign campaign, PageLoader.LoadResult result, boolean shouldNotify) {
        boolean success = false;
        try {
            if (shouldNotify) {
                IntentLauncher.tryOpenDeepLink(this.context, campaign.getTargetUrl(), this.resultCallback);
                success = true;
            }
            trackLoad(result, campaign, true);
            if (success) {
                if (this.resultCallback != null) {
                    this.resultCallback.onSuccess((AdItem) campaign, result.getLocation());
                }
            } else if (this.resultCallback != null) {
                this.resultCallback.onFailure(campaign, result.getLocation());
            }
        } catch (Throwable t) {
            t.getMessage();
        }

        return success;
    }

    /**
     * Needs a non-null context, since getApplicationContext is called on it; the application
     * context is kept so the helper does not hold the caller's own context.
     */
    public AppOpenHelper(Context context, String placementId) {
        this.database = null;
        this.context = null;
        this.resultCallback = null;
        this.skipReport = false;
        this.active = true;
        SettingManager.getInstance();
        this.cacheConfig = SettingManager.getSettingConfig();
        // A missing setting config is replaced with the default, so cacheConfig and
        // detailedLogging below are always read from a real object.
        if (this.cacheConfig == null) {
            SettingManager.getInstance();
            this.cacheConfig = SettingManager.defaultConfig();
        }
        this.detailedLogging = this.cacheConfig.isDetailedLogging();
        this.context = context.getApplicationContext();
        this.placementId = placementId;
        // The field was just set to null, so the database is always fetched from SdkDatabase for
        // the application context.
        if (this.database == null) {
            Context appCtx = this.context;
            this.database = SdkDatabase.getDatabase(appCtx);
        }
    }

    private OutCallback getOutCallback() {
        return this.outCallback;
    }

    private boolean isActive() {
        return this.active;
    }

    /**
     * A null context does nothing. Each call makes its own PageLoader with check disabled, the
     * cache flag taken from forceLoad, and the default cache mode.
     */
    public static void loadAd(Context context, Campaign campaign, String placementId, String packageName, boolean forceLoad) {
        if (context == null) return;
        PageLoader loader = new PageLoader(context.getApplicationContext());
        loader.startLoad(REQUEST_SOURCE, placementId, campaign, null, packageName, false, forceLoad, AdCacheManager.MODE_DEFAULT);

    }

    public static void loadAdWithMode(Context context, Campaign campaign, String placementId, String packageName, boolean enableCheck, boolean enableCache, int mode) {
        if (context == null) return;
        PageLoader loader = new PageLoader(context.getApplicationContext());
        String user = REQUEST_SOURCE;
        loader.startLoad(user, placementId, campaign, null, packageName, enableCheck, enableCache, mode);

    }

    /**
     * Does nothing unless context, campaign and package array are non-null and the placement id is
     * non-empty. One loader starts one load per package name in array order; an empty array starts
     * none.
     */
    public static void loadAds(Context context, Campaign campaign, String placementId, String[] packageNames, boolean forceLoad) {
        String key = REQUEST_SOURCE;
        if (context != null && campaign != null && !TextUtils.isEmpty(placementId) && packageNames != null) {
            PageLoader loader = new PageLoader(context.getApplicationContext());
            for (int i = 0; i < packageNames.length; i++) {
                loader.startLoad(
                        key,
                        placementId,
                        campaign,
                        null,
                        packageNames[i],
                        false,
                        forceLoad,
                        AdCacheManager.MODE_DEFAULT
                );
            }
        }
    }

    /**
     * Only a value starting with one of the two prefixes below is handled; anything else, an empty
     * value or a null item does nothing. The value is tried as a deep link first; if that fails
     * and the item is a Campaign, its prefixed deep link is tried, or, when it has none, its
     * target URL is opened by the configured mode.
     */
    private void handleDeepLink(AdItem item, String packageOrUrl) {
        try {
            if (!TextUtils.isEmpty(packageOrUrl) && item != null) {
                Campaign campaign = null;
                if (item instanceof Campaign) {
                    campaign = (Campaign) item;
                }

                boolean isWebUrl = packageOrUrl.startsWith(
                        StringDecoder.decodeString("")
                ) || packageOrUrl.startsWith(
                        StringDecoder.decodeString("")
                );

                if (isWebUrl) {
                    if (!IntentLauncher.DeepLink.tryOpenDeepLink(this.context, packageOrUrl, this.resultCallback)) {
                        if (campaign != null) {
                            if (!TextUtils.isEmpty(campaign.getDeepLinkUrl())) {
                                IntentLauncher.DeepLink.tryOpenDeepLink(
                                        this.context,
                                        StringDecoder.decodeString("") + campaign.getDeepLinkUrl(),
                                        this.resultCallback
                                );
                            } else {
                                int mode = resolveMode();
                                if (mode == 2) {
                                    IntentLauncher.openActivity(
                                            this.context,
                                            campaign.getTargetUrl(),
                                            campaign,
                                            this.resultCallback
                                    );
                                } else {
                                    IntentLauncher.tryOpenDeepLink(
                                            this.context,
                                            campaign.getTargetUrl(),
                                            this.resultCallback
                                    );
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an action-only Intent through the BatchTaskQueue for the helper's context; any
     * failure, including a null helper, is swallowed.
     */
    public static void dispatchPreload(AppOpenHelper helper) {
        try {
            Intent intent = new Intent();
            String action = StringDecoder.decodeString("");
            intent.setAction(action);
            BatchTaskQueue.getInstance(helper.context).send(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Same action-only Intent as dispatchPreload, sent for this instance's context.
     */
    private void sendBroadcast() {
        try {
            Intent intent = new Intent();
            String action = StringDecoder.decodeString("");
            intent.setAction(action);
            BatchTaskQueue.getInstance(this.context).send(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Static accessor that lets the Runnable in notifyListener read the current callback of its
     * helper.
     */
    public static AdListeners.ResultCallback getResultCallback(AppOpenHelper helper) {
        return helper.resultCallback;
    }

    /**
     * Main decision point for a finished load. A missing location with success opens the
     * campaign's own target; otherwise error code 1 prefers deep links, error code 3 opens the
     * location directly, and other codes route by campaign type. Paths that return early skip the
     * tracking and forced notification at the end.
     */
    private void handleLoadResult(final Campaign campaign, final PageLoader.LoadResult result, final boolean isSuccess, final boolean forceNotify) {
        try {
            if (!this.active) return;
            if (campaign != null && result != null) {
                int mode = resolveMode();
                int errorCode = result.getErrorCode();
                // No resolved location: open the campaign's own target instead
                if (TextUtils.isEmpty(result.getLocation()) && isSuccess) {
                    // Types 2 and 3 hand off to their own handlers; every other type opens the
                    // target URL as a deep link, logs the event without reporting it, and reports
                    // success.
                    int type = campaign.getType();
                    if (type == 2) {
                        handleResultWithMode(campaign, result, isSuccess, resolveMode());
                        return;
                    }
                    if (type == 3) {
                        handleResult(campaign, result, isSuccess);
                        return;
                    }
                    IntentLauncher.tryOpenDeepLink(this.context, campaign.getTargetUrl(), this.resultCallback);
                    trackLoad(result, campaign, true);
                    if (this.resultCallback != null) {
                        this.resultCallback.onSuccess((AdItem) campaign, result.getLocation());
                    }
                    return;
                }
                if (errorCode == 1) {
                    boolean shouldOpen;

                    if (!TextUtils.isEmpty(campaign.getDeepLinkUrl())
                            && !TextUtils.isEmpty(result.getLocation())
                            && result.getLocation().contains(campaign.getDeepLinkUrl())
                            && isSuccess) {
                        shouldOpen = !IntentLauncher.DeepLink.tryOpenDeepLink(this.context, result.getLocation(), this.resultCallback);
                    } else {
                        // With isSuccess false the expression short-circuits, so no deep link is
                        // attempted and nothing is opened.
                        shouldOpen = isSuccess && (TextUtils.isEmpty(campaign.getDeepLinkUrl())
                                || !IntentLauncher.DeepLink.tryOpenDeepLink(
                                        this.context,
                                        StringDecoder.decodeString("") + campaign.getDeepLinkUrl(),
                                        this.resultCallback
                                ));
                    }

                    if (shouldOpen) {
                        openByMode(mode, result.getLocation(), campaign, this.resultCallback);
                    }

                    if (this.resultCallback != null && isSuccess) {
                        this.resultCallback.onSuccess((AdItem) campaign, result.getLocation());
                    }
                } else if (errorCode == 3) {
                    if (isSuccess) {
                        IntentLauncher.tryOpenDeepLink(this.context, result.getLocation(), this.resultCallback);
                    }

                    if (this.resultCallback != null && isSuccess) {
                        this.resultCallback.onSuccess((AdItem) campaign, result.getLocation());
                    }
                } else if (isSuccess) {
                    if (3 == campaign.getType()) {
                        handleResult(campaign, result, isSuccess);
                        return;
                    }

                    if (2 == campaign.getType()) {
                        handleResultWithMode(campaign, result, isSuccess, resolveMode());
                        return;
                    }

                    IntentLauncher.tryOpenDeepLink(this.context, result.getLocation(), this.resultCallback);

                    if (this.resultCallback != null) {
                        this.resultCallback.onSuccess((AdItem) campaign, result.getLocation());
                    }
                }

                // The event is reported only when the location is a valid target, checked with the
                // campaign type standing in as the mode, so type 2 needs a deep link location.
                if (isValidTarget(campaign.getType(), result.getLocation())) {
                    trackLoad(result, campaign, false);
                } else {
                    trackLoad(result, campaign, true);
                }

                // A failed load still gets onSuccess when forceNotify is set, passing whatever
                // location the result holds.
                if (this.resultCallback != null) {
                    if (!isSuccess && forceNotify) {
                        this.resultCallback.onSuccess((AdItem) campaign, result.getLocation());
                    }
                }
            } else if (isSuccess) {
                trackLoad(result, campaign, true);
                if (this.resultCallback != null) {
                    this.resultCallback.onFailure(null, null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty url does nothing; mode 2 starts an activity for the url and every other mode opens
     * it as a deep link. Throwables are swallowed, so the callback may not hear about the failure.
     */
    private void openByMode(int mode, String url, Campaign campaign, AdListeners.ResultCallback callback) {
        try {
            if (!TextUtils.isEmpty(url)) {
                if (mode == 2) {
                    IntentLauncher.openActivity(this.context, url, campaign, callback);
                } else {
                    IntentLauncher.tryOpenDeepLink(this.context, url, callback);
                }
            }
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    private static void release() {
    }

    /**
     * Changes the placement id used by later tracking events and by preloadCampaign.
     */
    private void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
