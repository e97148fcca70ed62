/*
 * Runs the per-unit ad-loading pipeline and the read-side checks on its results. requestLoad posts
 * a task that, under this loader's monitor, passes a series of gates (readiness, SDK ids, queued
 * caches, load interval, show count), sets loading and asks AdEntityStore for the unit's config. A
 * loaded config of matching format goes to doLoad, which validates and parses the offers, stores a
 * started AdLoader2 in adCaches under the generated request key, and submits bidding whose results
 * return to that cache by key. Failures go through notifyLoadError to the shared listener, while
 * getValidAd, getAllAdInfos and getAdStatusInfo read ads behind shouldSkipLoad.
 */
package com.anythink.core.common;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.bidding.BiddingTask;
import com.anythink.core.common.adsource.PreloadManager;
import com.anythink.core.common.config.AdInfoBuilder;
import com.anythink.core.common.base.Advertisement;
import com.anythink.core.common.config.CommonConstants;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.AdItem;
import com.anythink.core.common.entity.AdLoadException;
import com.anythink.core.common.entity.AdQueueEntry;
import com.anythink.core.common.model.AdRequestContext;
import com.anythink.core.common.model.AdUnitInfo;
import com.anythink.core.common.entity.BiddingRequest;
import com.anythink.core.common.entity.LoadSession;
import com.anythink.core.common.entity.LoadStatus;
import com.anythink.core.common.model.OfferGroup;
import com.anythink.core.common.model.OfferInfo2;
import com.anythink.core.common.model.OfferItem;
import com.anythink.core.common.entity.RequestExtra;
import com.anythink.core.common.load.LoadInfo;
import com.anythink.core.common.load.OfferQueue;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.report.AdTracker;
import com.anythink.core.common.adselect.AdUtils;
import com.anythink.core.common.adselect.ArrayUtils;
import com.anythink.core.common.adselect.NetworkLogger;
import com.anythink.core.common.util.OfferParser;
import com.anythink.core.common.adselect.TrackingInfoFiller;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.core.limit.AdShowCountManager;
import com.anythink.core.frequency.FrequencyCapManager;
import com.anythink.core.frequency.ShowTimestampStore;
import com.anythink.core.adsource.AdEntityStore;
import com.anythink.core.adsource.AdSourceConfig;
import com.anythink.core.strategy.OfferJsonParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Abstract base class for ad loaders.
 *
 * <p>This class runs the ad-loading pipeline — checks → strategy request →
 * offer parsing → bidding → caching → callback — and exposes hooks that
 * subclasses override to customise single steps.</p>
 *
 * @param <T> the {@link AdRequestContext} sub-type for this loader
 */
public abstract class BaseAdLoader<T extends AdRequestContext> {

    /**
     * Simple name of the concrete subclass; requestLoad and the config callback read it into local
     * tag variables next to their log-message strings.
     */
    private final String className = getClass().getSimpleName();

    // ──────────────────────────────────────────────────────────────────────
    //  Common fields inherited by all loaders
    // ──────────────────────────────────────────────────────────────────────

    private boolean requestPending;
    /**
     * Wall-clock millis set by markRequestStarted; requestLoad subtracts it from the current time
     * to enforce the config's load interval, and every reset writes 0 back.
     */
    private long    requestStartTime;

    /**
     * Despite its name, doLoad writes the generated request key (requestLoad's deviceKey) here, so
     * it is the adCaches key of the latest started load; it stays empty until then, which
     * hasPlacementId, isAdReady and shouldSkipLoad rely on.
     */
    public String    placementId = "";
    /**
     * Set after an interval rejection has been reported once, so repeated rejections inside the
     * same interval still reach the callback but are not reported again; cleared when a request
     * passes the interval check or by resetRequestState.
     */
    private boolean errorNotified = false;

    public Context   context;

    /** Current loading state — set {@code true} when a load is in flight. */
    public boolean   loading;

    /**
     * Unit id given at construction; it is the key for AdEntityStore config lookups,
     * AdLoaderRegistry params and the AdCacheManager lookups on the read side.
     */
    public String    unitId;

    /**
     * Consecutive-load counter: requestLoad resets it to 1 for every request type other than 4 and
     * increments it for type 4, so a type 0 request followed by three type 4 requests leaves 1, 2,
     * 3, 4.
     */
    public int       loadCount = 1;
    /**
     * Shared callback hub, created lazily by the first posted load and reused afterwards; each
     * load overwrites its placementId and requestId and adds the caller's Advertisement, and every
     * error path dispatches through it.
     */
    public RequestConfig listener;

    /** Ad caches keyed by the value of {@link #placementId} at load time. */
    public ConcurrentHashMap<String, AdLoader2> adCaches;

    /** Queue of pre-fetched ad cache entries. */
    public final List<AdQueueEntry> adInfoQueue;

    // ──────────────────────────────────────────────────────────────────────
    //  Constructor
    // ──────────────────────────────────────────────────────────────────────

    /**
     * @param context Application or Activity context.
     * @param unitId  The ad unit ID for this loader instance.
     */
    public BaseAdLoader(Context context, String unitId) {
        // Only the application context is kept, so the loader never holds an Activity that the
        // caller passes in.
        this.context = context.getApplicationContext();
        this.unitId = unitId;
        // A concurrent map because the bidding callbacks and the posted release task read it from
        // threads other than the one doing the load.
        adCaches = new ConcurrentHashMap<>(5);

        // A synchronized list still needs manual locking while iterating, which is why
        // countValidAdCaches and removeFirstAdCache lock on it explicitly.
        adInfoQueue = Collections.synchronizedList(new ArrayList<AdQueueEntry>(2));

        // Seeds the SDK-wide context only when none is set yet, so an earlier context is never
        // overwritten.
        if (SdkManager.getInstance().getContext() == null) {
            SdkManager.getInstance().setContext(this.context);
        }
    }

    // ──────────────────────────────────────────────────────────────────────
    //  Abstract / overridable methods
    // ──────────────────────────────────────────────────────────────────────

    /** Creates a new {@link AdLoader2} instance for the given request context. */
    public abstract AdLoader2 createAdCache(T requestContext);

    /** Returns the ad type string of this loader. */
    public abstract String getAdType();

    /**
     * Whether this loader must make an online request regardless of existing
     * caches or placement readiness.
     *
     * @return {@code false} by default.
     */
    public boolean needsAdRequest() {
        // requestLoad ends type 0 requests early when this is true. shouldLoadAd returns true when
        // this is true, unless the queue is full and the status is ready.
        return false;
    }

    /** Override to check whether this loader is in a blocked state. */
    public boolean isLoadBlocked() {
        // Checked after the SDK-id gate; a true result ends the posted load silently, with no
        // callback, no report and loading left unchanged.
        return false;
    }

    /**
     * Returns {@code true} once a load has set {@link #placementId}.
     */
    public boolean hasPlacementId() {
        // Type 5 requests are dropped in requestLoad until an earlier doLoad has set the key.
        return !TextUtils.isEmpty(placementId);
    }

    /** Returns the key of the current load. */
    public final String getPlacementId() {
        return placementId;
    }

    // ──────────────────────────────────────────────────────────────────────
    //  Lifecycle hooks
    // ──────────────────────────────────────────────────────────────────────

    /**
     * Called in {@link #requestLoad} on the worker thread, once the request
     * has been registered and before the SDK checks run.
     */
    public void onPrepareLoad() {
        // no-op by default
    }

    /** Hook for subclasses; no-op by default. */
    public void onLoadFinished() {
        // no-op by default
    }

    /**
     * Called with the generated request key before the SDK checks run.
     */
    public void onAdLoadStart(String requestId, Advertisement advertisement) {
    }

    /** Called when an ad information request fails. */
    public void onAdLoadFailed(AdError adError) {
        // no-op by default
    }

    /**
     * Determines whether an online-only request (bypassing caches) should be
     * performed when no strategy is stored yet.
     *
     * <p>The default implementation returns {@code false}.</p>
     *
     * @param unitId         the ad unit ID
     * @param requestId      the current request ID
     * @param requestContext the current request context
     * @param listener       the request callback
     * @return {@code true} if an online request should be made immediately
     */
    public boolean canLoadOnline(String unitId, String requestId,
                                 T requestContext,
                                 RequestConfig listener) {
        // Consulted only when no valid config is stored, test mode is off and the request context
        // carries customConfig or customAdSource; a true result makes requestLoad ask
        // AdEntityStore for a config with no callback and stop, without setting loading.
        return false;
    }

    // ──────────────────────────────────────────────────────────────────────
    //  Ready-state helpers
    // ──────────────────────────────────────────────────────────────────────

    /** Returns {@code true} while loading or when the current ad cache is not empty. */
    public final boolean isAdReady() {
        // A load in flight counts as ready, so requestLoad skips requests of any type other than 0
        // and getAdStatusInfo reports ready before the AdLoader2 has produced anything.
        if (loading) {
            return true;
        }

        // Only the cache of the latest doLoad, looked up by the key held in placementId, is
        // consulted; older entries in adCaches do not count.
        if (!TextUtils.isEmpty(placementId)) {
            AdLoader2 adLoader2 = adCaches.get(placementId);
            if (adLoader2 != null && !adLoader2.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    // ──────────────────────────────────────────────────────────────────────
    //  Cache management
    // ──────────────────────────────────────────────────────────────────────

    /** Removes all entries from the pre-fetched ad queue. */
    public final void clearAdCaches() {
        // The lock is taken explicitly so the clear cannot interleave with a countValidAdCaches
        // iteration.
        synchronized (adInfoQueue) {
            adInfoQueue.clear();
        }
    }

    /**
     * Returns the number of valid ad cache entries in the queue,
     * removing any invalid entries.
     */
    public final int countValidAdCaches() {
        // Counting also prunes: null entries and entries whose isValid is false are removed during
        // iteration, so afterwards the queue size equals the returned count.
        List<AdQueueEntry> queue = this.adInfoQueue;
        int validCount = 0;
        if (queue != null) {
            // The iterator of a synchronized list must run under the list's own lock; otherwise a
            // concurrent add could make it throw ConcurrentModificationException.
            synchronized (queue) {
                Iterator<AdQueueEntry> iterator = adInfoQueue.iterator();
                while (iterator.hasNext()) {
                    AdQueueEntry adInfoEntry = iterator.next();
                    if (adInfoEntry != null && adInfoEntry.isValid()) {
                        validCount++;
                    } else {
                        iterator.remove();
                    }
                }
            }
        }

        return validCount;
    }

    /**
     * Adds an entry to the queue unless the stored strategy differs from the
     * given one and may not reuse the cache.
     */
    public final void addAdQueueEntry(AdQueueEntry entry, AdSourceConfig adSourceConfig) {
        // The stored config is read through the SDK-wide context rather than this loader's context
        // field.
        AdSourceConfig storedConfig = AdEntityStore.getInstance(SdkManager.getInstance().getContext()).getConfig(unitId);
        // The entry is dropped only when a config is stored and the given config is null, or has a
        // different id while the stored one is not reusable. Example: stored id "A", not reusable,
        // given "B" is dropped but given "A" is added; a reusable stored config accepts anything,
        // and with nothing stored every entry is added.
        if (storedConfig != null && !(adSourceConfig != null
                && (TextUtils.equals(storedConfig.getConfigId(), adSourceConfig.getConfigId())
                || storedConfig.isCacheReusable()))) {
            return;
        }
        synchronized (adInfoQueue) {
            adInfoQueue.add(entry);
        }
    }

    public final AdLoader2 getAdCache(String key) {
        // Empty and null keys return null before the map is touched, since ConcurrentHashMap
        // rejects a null key.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return adCaches.get(key);
    }

    public final void removeAdCache(String key) {
        // Only the map entry is removed; the AdLoader2 is not released here, and releaseAdCache
        // releases it without removing the entry.
        adCaches.remove(key);
    }

    public final void notifyBidPrice(String key, double price, OfferItem offerItem) {
        // Prices for a key that has no cache, for example one already removed, are silently
        // dropped.
        AdLoader2 adLoader2 = adCaches.get(key);
        if (adLoader2 != null) {
            adLoader2.onBidPrice(price, offerItem);
        }
    }

    /** Releases the ad cache stored under the given key on the worker thread. */
    public final void releaseAdCache(final String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The lookup happens when the task runs on the worker thread, so a cache put under the key
        // between this call and the run is the one released; the entry stays in adCaches.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                AdLoader2 adLoader2 = BaseAdLoader.this.adCaches.get(key);
                if (adLoader2 != null) {
                    adLoader2.release();
                }
            }
        });
    }

    // ──────────────────────────────────────────────────────────────────────
    //  Pending-request bookkeeping
    // ──────────────────────────────────────────────────────────────────────

    /** Resets the "pending request" flag, its timestamp and the error flag. */
    public final void resetRequestState() {
        // Clearing these means the next requestLoad skips the load-interval rejection and reports
        // its first rejection again.
        requestPending   = false;
        requestStartTime = 0;
        errorNotified    = false;
    }

    /** Marks the start of a request if a strategy is cached for this unit. */
    public final void markRequestStarted() {
        // The cached config is read on every call, but a start is recorded only when no request is
        // pending and a config exists; a second call while pending keeps the first start time.
        AdSourceConfig adSourceConfig = AdEntityStore.getInstance(context).getCachedConfig(unitId);
        if (!requestPending && adSourceConfig != null) {
            requestPending   = true;
            requestStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns {@code true} if the request was marked as started at most 2 s ago.
     */
    public final boolean isRecentlyRequested() {
        // After a reset, requestStartTime is 0, so the difference is the whole current time and
        // the result is false. Example: started at 10,000 ms, now 11,500 ms, 1,500 ≤ 2,000 gives
        // true.
        return System.currentTimeMillis() - requestStartTime <= 2000L;
    }

    // ──────────────────────────────────────────────────────────────────────
    //  Core loading entry point
    // ──────────────────────────────────────────────────────────────────────

    /**
     * Initiates an ad load.  Posts the work to the worker thread.
     */
    public final void requestLoad(final Context context,
                                  final String requestId,
                                  final String placementId,
                                  final T requestContext,
                                  final Advertisement advertisement) {
        // Per-unit extras from AdLoaderRegistry, read on the caller's thread and later attached to
        // the tracking info.
        final Map<String, Object> params = AdLoaderRegistry.getInstance().getParams(placementId);

        // A one-element array so the value, set inside the try below, can be read from the
        // anonymous Runnable; a missing key or a value that is not an Integer leaves it at 0.
        final int[] expectCount = {0};
        if (params.containsKey(StringDecoder.decodeString(""))) {
            try {
                expectCount[0] = ((Integer) params.get(StringDecoder.decodeString(""))).intValue();
            } catch (Throwable ignored) {
            }
        }

        // Record the call stack for request types 0 and 3
        if (requestContext.requestType == 0 || requestContext.requestType == 3) {
            // The trace is captured here, on the calling thread before posting, so it shows the
            // caller's frames and not the worker's.
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            AdLoaderRegistry.getInstance().recordStack(placementId, stackTrace);
        }

        // Everything below runs on the TaskExecutor thread; the caller returns at once and learns
        // the outcome only through the listener or its Advertisement.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                // Step 1 ── Pre-flight checks
                synchronized (BaseAdLoader.this) {

                    // The gates run under the loader's monitor, the same lock the config callback
                    // takes, so two loads cannot interleave their checks and state writes. A ready
                    // or loading loader ignores every request type except 0, without any callback.
                    if (BaseAdLoader.this.isAdReady() && requestContext.requestType != 0) {
                        return;
                    }

                    // Type 5 needs the key of a previous load; without it the request is dropped
                    // silently.
                    if (!BaseAdLoader.this.hasPlacementId() && requestContext.requestType == 5) {
                        return;
                    }

                    // When the subclass demands an online request, type 0 requests end here; only
                    // log strings are built.
                    if (BaseAdLoader.this.needsAdRequest() && requestContext.requestType == 0) {
                        String tag = StringDecoder.decodeString("");
                        String msg = StringDecoder.decodeString("");
                        String info = StringDecoder.decodeString("");
                        return;
                    }

                    if (BaseAdLoader.this.listener == null) {
                        BaseAdLoader.this.listener = new RequestConfig();
                    }

                    // Register the current in-flight request
                    RequestConfig listener = BaseAdLoader.this.listener;
                    // The latest request's placementId and requestId overwrite earlier values on
                    // the shared listener, while the advertisement callbacks accumulate through
                    // addCallback.
                    listener.placementId = placementId;
                    listener.requestId = requestId;
                    listener.addCallback(advertisement);

                    // The request context gets a reference to the same shared listener, not a
                    // separate one.
                    requestContext.requestConfig = BaseAdLoader.this.listener;

                    if (requestContext.requestType != 4) {
                        loadCount = 1;
                    } else {
                        loadCount = loadCount + 1;
                    }

                    // onPrepareLoad runs before SDK init and before the request key exists;
                    // onAdLoadStart is the hook that receives the new key.
                    BaseAdLoader.this.onPrepareLoad();

                    String startTag = StringDecoder.decodeString("");
                    String startMsg = StringDecoder.decodeString("");
                    int loaderType = requestContext.requestType;

                    // Ensure SDK is initialized with current credentials
                    SdkManager.getInstance().init(
                            context,
                            SdkManager.getInstance().getAppId(),
                            SdkManager.getInstance().getAppKey()
                    );

                    // A fresh key is made for every posted load; it becomes
                    // requestContext.requestId and, once doLoad runs, the adCaches key and the
                    // value of the placementId field.
                    final String deviceKey = AdUtils.createRequestId(context);
                    requestContext.requestId = deviceKey;

                    BaseAdLoader.this.onAdLoadStart(deviceKey, advertisement);

                    Context appContext = SdkManager.getInstance().getContext();

                    // SDK not initialised → report failure and return
                    if (appContext == null
                            || TextUtils.isEmpty(SdkManager.getInstance().getAppId())
                            || TextUtils.isEmpty(SdkManager.getInstance().getAppKey())
                            || ArrayUtils.isInvalidId(placementId)) {
                        // The error reaches the listener, but nothing goes to AdEventReporter or
                        // AdTracker on this path; loading is cleared explicitly because
                        // notifyLoadCallback does not touch it.
                        AdError noInitError = ErrorCode.getErrorCode(
                                StringDecoder.decodeString(""), "", ""
                        );
                        BaseAdLoader.this.notifyLoadCallback(requestContext, noInitError);

                        // The debug-only block just builds log strings and has no effect on the
                        // flow.
                        if (SdkManager.getInstance().isLogDebug()) {
                            String b = StringDecoder.decodeString("");
                            String c = StringDecoder.decodeString("");
                            String appId  = SdkManager.getInstance().getAppId();
                            String d      = StringDecoder.decodeString("");
                            String appKey = SdkManager.getInstance().getAppKey();
                            String e      = StringDecoder.decodeString("");
                            String f      = StringDecoder.decodeString("");
                        }

                        BaseAdLoader.this.loading = false;
                        return;
                    }

                    if (BaseAdLoader.this.isLoadBlocked()) {
                        String ignoreTag  = StringDecoder.decodeString("");
                        String ignoreMsg  = StringDecoder.decodeString("");
                        String ignoreMsg2 = StringDecoder.decodeString("");
                        return;
                    }

                    // ── Step 2: Prepare state ───────────────────────────
                    final Context appContext3  = context.getApplicationContext();
                    // The credentials are read once here and captured by the config callbacks
                    // below.
                    final String appId   = SdkManager.getInstance().getAppId();
                    final String appKey  = SdkManager.getInstance().getAppKey();
                    boolean isTestMode   = SdkManager.getInstance().isTestMode();

                    AdEntityStore adNetworkDao = AdEntityStore.getInstance(context);
                    // Test mode ignores stored configs, so the tracking info and the later checks
                    // start without a config.
                    AdSourceConfig adSourceConfig3   = isTestMode ? null : adNetworkDao.getValidConfig(placementId);

                    // Build tracking info — adSourceConfig may be null on first request
                    final OfferInfo2 requestedAdInfo = TrackingInfoFiller.create(
                            deviceKey, placementId, adSourceConfig3,
                            requestContext.requestType, expectCount[0],
                            requestContext.scenario
                    );
                    // The caller's requestId goes on the tracking info, while deviceKey stays the
                    // internal key.
                    requestedAdInfo.setRequestId(requestId);

                    if (params != null) {
                        requestedAdInfo.setExtras(params);
                    }

                    // Step 3 ── Online request gate
                    if (adSourceConfig3 == null && !isTestMode
                            && (!TextUtils.isEmpty(requestContext.customConfig) || requestContext.customAdSource != null)) {

                        String onlineTag = StringDecoder.decodeString("");
                        String onlineMsg = StringDecoder.decodeString("");

                        if (BaseAdLoader.this.canLoadOnline(
                                placementId, deviceKey, requestContext, BaseAdLoader.this.listener
                        )) {
                            AdEntityStore.getInstance(context).requestConfig(
                                    null, appId, appKey, placementId, requestContext.scenario, null
                            );
                            return;
                        }
                    }

                    // The local config replaces adSourceConfig3 only when no valid config was
                    // found, test mode is off and a local config exists; in every other case
                    // adSourceConfig4 equals adSourceConfig3, which may be null.
                    AdSourceConfig adSourceConfig4 = adNetworkDao.getLocalConfig(placementId);
                    if (adSourceConfig3 != null || isTestMode || adSourceConfig4 == null) {
                        adSourceConfig4 = adSourceConfig3;
                    }

                    // Step 4 ── Cache hit → callback immediately
                    int queueSize = BaseAdLoader.this.countValidAdCaches();
                    // The queue is pruned by countValidAdCaches first; a hit needs at least one
                    // valid entry, a config and an ad that AdCacheManager can hand out for this
                    // placement.
                    if (queueSize > 0 && adSourceConfig4 != null) {
                        if (AdCacheManager.getInstance().peekAvailableAd(context, placementId) != null) {
                            // The advertisement gets onAdLoaded at once and is removed from the
                            // listener, so the background load that may follow does not call it
                            // again.
                            if (advertisement != null) {
                                advertisement.onAdLoaded();
                                BaseAdLoader.this.listener.removeCallback(advertisement);
                            }

                            String cacheTag  = className;
                            String cacheMsg  = StringDecoder.decodeString("");
                            String cacheInfo = StringDecoder.decodeString("");
                            int cacheSize    = adSourceConfig4.getMaxCacheSize();

                            // A full queue ends the load after reporting event 10 and then 12 with
                            // error type 4. Example: a max cache size of 2 with two valid entries
                            // stops here, while one entry continues as a type 9 prefetch.
                            if (queueSize >= adSourceConfig4.getMaxCacheSize()) {
                                requestedAdInfo.setLoadSuccess(false);
                                requestedAdInfo.setErrorType(4);

                                AdEventReporter.getInstance(appContext3).report(10, requestedAdInfo);
                                AdEventReporter.getInstance(appContext3).report(12, requestedAdInfo);

                                BaseAdLoader.this.loading = false;
                                return;
                            }

                            String prefetchTag = className;
                            String prefetchMsg = StringDecoder.decodeString("");
                            String prefetchInf = StringDecoder.decodeString("");
                            int prefetchSize   = adSourceConfig4.getMaxCacheSize();
                            String prefetchFlt = StringDecoder.decodeString("");

                            // Pre-fetch more ads in background
                            requestContext.requestType = 9;
                            // The caller has already been answered, so the rest of the pipeline
                            // runs as a background top-up under the same deviceKey.
                            requestedAdInfo.setRequestType(9);
                        } else {
                            // The queue claimed entries but no ad was available, so all queued
                            // entries are dropped and the load continues as a normal request.
                            BaseAdLoader.this.clearAdCaches();
                        }
                    }

                    // Step 5 ── Request interval check
                    if (adSourceConfig4 != null && BaseAdLoader.this.requestPending) {
                        // The interval applies only while markRequestStarted has flagged a pending
                        // request. Example: a load interval of 5,000 ms and a start 1,200 ms ago
                        // reject the load with error type 7; at 5,000 ms or more, or with a
                        // non-positive difference, the request passes.
                        long timeSinceStart = System.currentTimeMillis()
                                - BaseAdLoader.this.requestStartTime;

                        if (timeSinceStart > 0 && timeSinceStart < adSourceConfig4.getLoadInterval()) {
                            AdError loading_ = ErrorCode.getErrorCode(
                                    StringDecoder.decodeString(""), "", ""
                            );
                            requestedAdInfo.setErrorType(7);

                            // The first rejection within an interval is reported; later ones still
                            // reach the listener but skip reporting because errorNotified is set
                            // right after.
                            boolean shouldReport = !BaseAdLoader.this.errorNotified;

                            BaseAdLoader.this.notifyLoadThrowable(
                                    shouldReport,
                                    requestedAdInfo,
                                    new AdLoadException(loading_, loading_.printStackTrace()),
                                    requestContext
                            );
                            BaseAdLoader.this.errorNotified = true;
                            return;
                        }
                    }

                    // Step 6 ── Reset state and cap checks
                    BaseAdLoader.this.requestPending = false;
                    // Passing the interval check consumes the pending flag, so the next
                    // markRequestStarted records a new start time.
                    BaseAdLoader.this.requestStartTime = 0L;
                    BaseAdLoader.this.errorNotified = false;

                    // When canShow returns true for this config, the load is rejected with error
                    // type 8 and reported.
                    if (adSourceConfig4 != null && AdShowCountManager.getInstance()
                            .canShow(appContext3, placementId, adSourceConfig4)) {

                        AdError showCapError = ErrorCode.getErrorCode(
                                StringDecoder.decodeString(""), "", ""
                        );
                        requestedAdInfo.setErrorType(8);

                        BaseAdLoader.this.notifyLoadThrowable(
                                true,
                                requestedAdInfo,
                                new AdLoadException(showCapError, showCapError.printStackTrace()),
                                requestContext
                        );
                        return;
                    }

                    // Readiness is checked again after the interval and cap gates; if ready, the
                    // request ends having built only log strings.
                    if (BaseAdLoader.this.isAdReady()) {
                        String readyTag = StringDecoder.decodeString("");
                        String readyMsg = StringDecoder.decodeString("");
                        String readyDbg = StringDecoder.decodeString("");
                        return;
                    }

                    // ── Step 7: strategy request → load ──
                    adNetworkDao.markRequesting(placementId);
                    // From here until an error path, the format mismatch or the end of doLoad
                    // clears it, isAdReady is true and every request type other than 0 is ignored.
                    BaseAdLoader.this.loading = true;

                    // Every existing AdLoader2, not only the latest, is told to prepare for a
                    // refresh before the new config request.
                    Iterator<AdLoader2> cacheIter = BaseAdLoader.this.adCaches.values().iterator();
                    while (cacheIter.hasNext()) {
                        cacheIter.next().prepareRefresh();
                    }

                    // adSourceConfig4, possibly null, is passed as the current config; the
                    // callbacks run later, so they use the captured finals, and onConfigLoaded
                    // takes the loader's monitor before touching shared state.
                    AdEntityStore.getInstance(context).requestConfig(
                            adSourceConfig4, appId, appKey,
                            placementId, requestContext.scenario,
                            new AdEntityStore.StatusCallback() {
                                @Override
                                public final void onConfigUpdated(AdSourceConfig adSourceConfig) {
                                    // A config that does not allow cache reuse invalidates every
                                    // queued entry.
                                    if (!adSourceConfig.isCacheReusable()) {
                                        BaseAdLoader.this.clearAdCaches();
                                    }
                                }

                                @Override
                                public final void onConfigLoaded(AdSourceConfig adSourceConfig) {
                                    // Same monitor as the gates in requestLoad, so a loaded config
                                    // is applied without interleaving with a posted load.
                                    synchronized (BaseAdLoader.this) {
                                        TrackingInfoFiller.fillConfig(requestedAdInfo, adSourceConfig);
                                        // The format id is compared as a string with getAdType, so
                                        // format 3 matches only a loader returning "3"; on a
                                        // mismatch the error is dispatched and tracked, but
                                        // AdEventReporter is not called.
                                        if (!TextUtils.equals(
                                                String.valueOf(adSourceConfig.getFormatId()), BaseAdLoader.this.getAdType())) {
                                            // Config's format doesn't match this loader's ad type
                                            AdError mismatchError = ErrorCode.getErrorCode(
                                                    StringDecoder.decodeString(""), "",
                                                    new StringBuilder(StringDecoder.decodeString(""))
                                                            .append(AdUtils.quote(BaseAdLoader.this.getAdType()))
                                                            .append(StringDecoder.decodeString(""))
                                                            .append(AdUtils.quote(String.valueOf(adSourceConfig.getFormatId())))
                                                            .toString()
                                            );
                                            BaseAdLoader.this.notifyLoadCallback(requestContext, mismatchError);
                                            requestedAdInfo.setLoadSuccess(false);
                                            AdTracker.trackError(requestedAdInfo, mismatchError);
                                            BaseAdLoader.this.loading = false;
                                            return;
                                        }

                                        // The arguments are positional: doLoad's requestId
                                        // parameter receives placementId and its placementId
                                        // parameter receives deviceKey, so inside doLoad
                                        // "placementId" is the generated key.
                                        BaseAdLoader.this.doLoad(
                                                appContext3,
                                                placementId,
                                                deviceKey,
                                                adSourceConfig,
                                                requestedAdInfo,
                                                requestContext
                                        );
                                    }
                                }

                                @Override
                                public final void onConfigFailed(AdError adError) {
                                    String logClass = className;
                                    String logPrefM = CommonConstants.PrefKeys.prefM;
                                    String logUnit  = placementId;
                                    String logReqId = AdUtils.quote(requestId);
                                    String logMsg   = adError.printStackTrace();

                                    // The JSON log is built only when network debug logging is on;
                                    // any exception while building it is swallowed, so the failure
                                    // still reaches the callback.
                                    if (ATSDK.isNetworkLogDebug()) {
                                        try {
                                            JSONObject json = new JSONObject();
                                            json.put(StringDecoder.decodeString(""),
                                                    CommonConstants.PrefKeys.prefC);
                                            json.put(StringDecoder.decodeString(""), logPrefM);
                                            json.put(StringDecoder.decodeString(""), logUnit);
                                            json.put(StringDecoder.decodeString(""), logReqId);
                                            json.put(StringDecoder.decodeString(""), logMsg);

                                            NetworkLogger.log(
                                                    StringDecoder.decodeString(""),
                                                    json.toString(),
                                                    TextUtils.equals(CommonConstants.PrefKeys.prefM, logPrefM)
                                            );
                                        } catch (Throwable ignored) {
                                        }
                                    }

                                    // The platform code and message of the config error are
                                    // carried into the new error; error type 5 marks the tracking
                                    // info, and notifyLoadError clears loading and reports.
                                    AdError cfgError = ErrorCode.getErrorCode(
                                            StringDecoder.decodeString(""),
                                            adError.getPlatformCode(),
                                            adError.getPlatformMSG()
                                    );
                                    requestedAdInfo.setErrorType(5);
                                    BaseAdLoader.this.notifyLoadError(
                                            true, requestedAdInfo, cfgError, requestContext
                                    );
                                }
                            }
                    );
                }
            }
        });
    }

    // ──────────────────────────────────────────────────────────────────────
    //  Private implementation methods
    // ──────────────────────────────────────────────────────────────────────

    private void doLoad(final Context context,
                        final String requestId,
                        final String placementId,
                        final AdSourceConfig adSourceConfig,
                        final OfferInfo2 offerInfo,
                        final T requestContext) {
        // In this method requestId holds the unit id that requestLoad received as placementId, and
        // placementId holds deviceKey; the session is registered under the former and removed
        // again once the offers are parsed.
        AdTracker.trackEvent(StringDecoder.decodeString(""), placementId, requestId, "", 0,
                adSourceConfig.getFormatId(), 0L);
        final LoadSession session = new LoadSession(requestContext.requestType, adSourceConfig);
        AdCacheManager.getInstance().putSession(requestId, session);
        TrackingInfoFiller.fillSession(offerInfo, session);

        // Validate the strategy and parse its offers; any failure is reported
        final OfferGroup offerGroup;
        // The checks run in this order, each setting an error type before it throws: disabled
        // config 5, frequency cap 1, show pacing 2, then parsing, then an empty group 5 or an
        // invalid group 6. Any throwable, parser failures included, ends the load through
        // notifyLoadThrowable with reporting.
        try {
            validateAdConfig(adSourceConfig, offerInfo);
            checkFrequencyCap(adSourceConfig, offerInfo);
            checkShowPacing(adSourceConfig, offerInfo);
            offerGroup = OfferParser.parseOfferGroup(adSourceConfig, offerInfo);
            validateResult(offerGroup);
        } catch (Throwable throwable) {
            notifyLoadThrowable(true, offerInfo, throwable, requestContext);
            return;
        }

        // Pending offers are collected apart from the others; any pending offer keeps the bidding
        // path open and is also passed to the bidding wait calculation.
        ArrayList<OfferItem> pendingOffers = new ArrayList<>(1);
        OfferParser.collectPendingOffers(offerGroup, pendingOffers);
        List<OfferItem> normalOffers = OfferParser.filterOffers(offerGroup, offerGroup.getNormalOffers());
        AdCacheManager.getInstance().removeSession(requestId);

        final boolean hasPendingOffers = pendingOffers.size() > 0;
        // noBidding holds only when there are no pending offers and the bidding list is null or
        // empty. Example: no pending, bidding, normal or direct offers gives error type 6 and
        // stops; any one of them present lets the load go on.
        boolean noBidding = !hasPendingOffers
                && (offerGroup.getBiddingOffers() == null || offerGroup.getBiddingOffers().size() == 0);

        if (noBidding && (normalOffers == null || normalOffers.size() == 0)
                && (offerGroup.getDirectOffers() == null || offerGroup.getDirectOffers().size() == 0)) {
            AdError adError = ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", "");
            offerInfo.setErrorType(6);
            notifyLoadError(true, offerInfo, adError, requestContext);
            loading = false;
            return;
        }

        // The load is recorded with the show-count manager and event 10 is reported before
        // loadSuccess and the session id are set on the tracking info.
        AdShowCountManager.getInstance().recordLoad(this.context, requestId, adSourceConfig);
        AdEventReporter.getInstance(this.context).report(10, offerInfo);
        Map<String, Object> localExtras = AdLoaderRegistry.getInstance().getParams(unitId);
        Map<String, RequestExtra> extras = RequestExtraManager.getInstance(this.context).extras;
        // The request extra is removed from the shared map, so only this load receives it; a null
        // map yields null.
        final RequestExtra requestExtra = extras != null ? extras.remove(requestId) : null;
        final LoadStatus loadStatus = LoadStatusManager.getInstance(this.context).getStatus(requestId, placementId);
        offerInfo.setLoadSuccess(true);
        offerInfo.setSessionId(session.getSessionId());

        // The subclass builds the cache, which then gets the unit's registry params, the tracking
        // info, the request context and its extra settings before starting.
        AdLoader2 adLoader2 = createAdCache(requestContext);
        adLoader2.localExtras = localExtras;
        adLoader2.trackingInfo = offerInfo;
        adLoader2.setRequestContext(requestContext);
        adLoader2.setExtraSetting(requestContext.extraSetting);
        // The field now holds deviceKey, the same key the cache is stored under below, so
        // isAdReady looks at this cache.
        this.placementId = placementId;

        // Only the first preload offer matters; every bidding offer with the same unit id triggers
        // a preload, and the result of the last match stays on the cache.
        List<OfferItem> preloadOffers = OfferJsonParser.parseList(adSourceConfig.getPreloadOffersData());
        OfferItem firstPreloadOffer = preloadOffers.size() > 0 ? preloadOffers.get(0) : null;
        if (firstPreloadOffer != null) {
            for (OfferItem offerItem : offerGroup.getBiddingOffers()) {
                if (offerItem.getUnitId().equals(firstPreloadOffer.getUnitId())) {
                    adLoader2.preloadResult = PreloadManager.getInstance().preload(context, requestId, placementId,
                            offerItem, adSourceConfig, localExtras);
                }
            }
        }

        // The normal offers are wrapped in one OfferQueue that the LoadInfo and the bidding
        // request share.
        final OfferQueue offerQueue = new OfferQueue(normalOffers);
        LoadInfo loadInfo = new LoadInfo();
        loadInfo.requestId = requestId;
        loadInfo.placementId = placementId;
        loadInfo.session = session;
        loadInfo.normalOffers = normalOffers;
        loadInfo.noBidding = noBidding;
        loadInfo.timestamp = offerInfo.getTimestamp();
        loadInfo.requestExtra = requestExtra;
        loadInfo.loadStatus = loadStatus;
        loadInfo.offerQueue = offerQueue;
        loadInfo.directOffers = offerGroup.getDirectOffers();
        adLoader2.setLoadInfo(loadInfo);
        // The cache is stored before start and before bidding is submitted, so bidding callbacks
        // looking it up by key find it; loading is cleared right after start while bidding may
        // still be running.
        adCaches.put(placementId, adLoader2);
        adLoader2.start();
        loading = false;

        if (!noBidding) {
            final List<OfferItem> biddingOffers = offerGroup.getBiddingOffers();
            // Bidding is built and started on the executor, not on the thread that holds the
            // loader's monitor.
            TaskExecutor.getInstance().submit(new Runnable() {
                @Override
                public final void run() {
                    try {
                        BiddingRequest request = new BiddingRequest();
                        request.context = context;
                        request.requestContext = requestContext;
                        request.placementId = placementId;
                        request.requestId = requestId;
                        request.formatId = adSourceConfig.getFormatId();
                        request.strategyId = adSourceConfig.getStrategyId();
                        request.groupId = adSourceConfig.getGroupId();
                        request.settingId = adSourceConfig.getSettingId();
                        BiddingParamHelper.getInstance();
                        // The bidding wait depends on whether pending offers exist; the timeout
                        // and interval come from the config alone.
                        request.biddingWaitTime = BiddingParamHelper.resolveBiddingWait(adSourceConfig, hasPendingOffers);
                        BiddingParamHelper.getInstance();
                        request.requestTimeout = BiddingParamHelper.resolveTimeout(adSourceConfig);
                        BiddingParamHelper.getInstance();
                        request.requestInterval = BiddingParamHelper.resolveInterval(adSourceConfig);
                        request.offers = biddingOffers;
                        request.session = session;
                        request.trackingInfo = offerInfo;
                        request.requestExtra = requestExtra;
                        request.loadStatus = loadStatus;
                        request.localExtras = AdLoaderRegistry.getInstance().getParams(BaseAdLoader.this.unitId);
                        request.hasPendingOffers = hasPendingOffers;
                        // Request type 8 is sent to bidding as type 7; other types keep the
                        // BiddingRequest's own default.
                        if (requestContext.requestType == 8) {
                            request.requestType = 7;
                        }
                        request.offerQueue = offerQueue;

                        BiddingContract.Task task = new BiddingTask(request);
                        task.setDebug(ATSDK.isNetworkLogDebug());
                        task.start(new BiddingContract.Listener() {
                            @Override
                            public final void onBiddingResult(String key, List<OfferItem> successOffers,
                                                              List<OfferItem> failedOffers, boolean finished) {
                                // In a preload-only session, failed offers of bid type 1 or 3
                                // whose bid state is not 1 are set to state 7 and passed as
                                // skipped. Outside preload-only, each failed offer with a nonzero
                                // bid expiry gets the current time recorded under its unit id.
                                boolean preloadOnly = session.isPreloadOnly();
                                List<OfferItem> skippedOffers = null;
                                for (OfferItem offerItem : failedOffers) {
                                    if (preloadOnly && (offerItem.getBidType() == 1 || offerItem.getBidType() == 3)) {
                                        if (offerItem.getBidState() == 1) {
                                            continue;
                                        }
                                        // The skipped list is created on first use, so it stays
                                        // null when nothing is skipped.
                                        if (skippedOffers == null) {
                                            skippedOffers = new ArrayList<>(4);
                                        }
                                        offerItem.setBidState(7);
                                        skippedOffers.add(offerItem);
                                    }
                                    if (!preloadOnly && offerItem.getBidExpireTime() != 0L) {
                                        OfferTimeRecorder recorder = OfferTimeRecorder.getInstance();
                                        String offerUnitId = offerItem.getUnitId();
                                        long currentTimeMillis = System.currentTimeMillis();
                                        recorder.requestTimes.put(offerUnitId, currentTimeMillis);
                                    }
                                }
                                // Results reach a cache only if it is still in adCaches under the
                                // callback's key; a finished result also closes bidding on it.
                                AdLoader2 cached = BaseAdLoader.this.adCaches.get(key);
                                if (cached != null) {
                                    cached.addBiddingResult(successOffers, failedOffers, skippedOffers);
                                    if (finished) {
                                        cached.finishBidding();
                                    }
                                }
                            }

                            @Override
                            public final void onBiddingEnd(String key) {
                                AdLoader2 cached = BaseAdLoader.this.adCaches.get(key);
                                if (cached != null) {
                                    cached.endBidding();
                                }
                            }
                        });
                    } catch (Throwable throwable) {
                        // Any exception while building or starting the task still sends
                        // finishBidding to the cache stored under deviceKey.
                        AdLoader2 cached = BaseAdLoader.this.adCaches.get(placementId);
                        if (cached != null) {
                            cached.finishBidding();
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses the SDK-wide context and the tracking info's placement id; error type 1 is set before
     * throwing so notifyLoadThrowable reports it.
     */
    private static void checkFrequencyCap(AdSourceConfig adSourceConfig, OfferInfo2 offerInfo) {
        if (FrequencyCapManager.getInstance(SdkManager.getInstance().getContext())
                .reachedLimit(adSourceConfig, offerInfo.getPlacementId())) {
            offerInfo.setErrorType(1);
            throw new AdLoadException(ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", ""),
                    StringDecoder.decodeString(""));
        }
    }

    private static void checkShowPacing(AdSourceConfig adSourceConfig, OfferInfo2 offerInfo) {
        ShowTimestampStore.getInstance();
        // Pacing is checked through a static call keyed by the tracking info's placement id; a
        // block sets error type 2 and throws.
        if (ShowTimestampStore.isFrequencyBlocked(offerInfo.getPlacementId(), adSourceConfig)) {
            offerInfo.setErrorType(2);
            throw new AdLoadException(ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", ""),
                    StringDecoder.decodeString(""));
        }
    }

    private static void validateAdConfig(AdSourceConfig adSourceConfig, OfferInfo2 offerInfo) {
        // A disabled config is the first check to fail, with error type 5, before the cap and
        // pacing checks.
        if (!adSourceConfig.isEnabled()) {
            offerInfo.setErrorType(5);
            throw new AdLoadException(
                    ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", ""),
                    StringDecoder.decodeString("")
            );
        }
    }

    /**
     * Validates the parsed offer group.
     */
    private static void validateResult(OfferGroup offerGroup) {
        // The error type is set on the group's own tracking info, not on a separately passed one.
        OfferInfo2 offerInfo = offerGroup.getTrackingInfo();

        // An empty group sets error type 5 and throws one of two errors depending on whether the
        // response code is 1; a group that has offers but is not valid sets error type 6.
        if (offerGroup.getOfferCount() == 0) {
            offerInfo.setErrorType(5);
            if (offerGroup.getResponse().getCode() == 1) {
                throw new AdLoadException(
                        ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", ""),
                        StringDecoder.decodeString("")
                );
            }
            throw new AdLoadException(
                    ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", ""),
                    StringDecoder.decodeString("")
            );
        } else if (!offerGroup.isValid()) {
            offerInfo.setErrorType(6);
            AdError adError = ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", "");
            throw new AdLoadException(adError, adError.printStackTrace());
        }
    }

    // ── Error callback ────────────────────────────────────────────────────

    private void notifyLoadThrowable(boolean shouldReport,
                                     OfferInfo2 offerInfo,
                                     Throwable throwable,
                                     T requestContext) {
        AdError adError;

        // An AdLoadException carries its prepared AdError; any other throwable becomes a new error
        // whose detail is its message, which may be null.
        if (throwable instanceof AdLoadException) {
            adError = ((AdLoadException) throwable).adError;
        } else {
            adError = ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", throwable.getMessage());
        }

        notifyLoadError(shouldReport, offerInfo, adError, requestContext);
    }

    private void notifyLoadError(boolean shouldReport,
                                 OfferInfo2 offerInfo,
                                 AdError adError,
                                 T requestContext) {
        // loading is cleared before dispatching, so isAdReady already treats the failed load as
        // finished when the listener runs.
        loading = false;

        notifyLoadCallback(requestContext, adError);

        offerInfo.setLoadSuccess(false);

        // The interval rejection passes false after its first report; every other caller in this
        // class passes true.
        if (shouldReport) {
            AdEventReporter.getInstance(context).report(10, offerInfo);
            AdTracker.trackError(offerInfo, adError);
        }
    }

    // ──────────────────────────────────────────────────────────────────────
    //  Cache queue
    // ──────────────────────────────────────────────────────────────────────

    public final void removeFirstAdCache(AdItem adItem) {
        // Removes the head of the queue whatever adItem is given; a null adItem only makes the
        // call a no-op.
        if (adItem != null) {
            List<AdQueueEntry> queue = this.adInfoQueue;
            if (queue != null) {
                synchronized (queue) {
                    if (adInfoQueue.size() > 0) {
                        adInfoQueue.remove(0);
                    }
                }
            }
        }
    }

    // ──────────────────────────────────────────────────────────────────────
    //  Ad status info
    // ──────────────────────────────────────────────────────────────────────

    public ATAdStatusInfo getAdStatusInfo(Context context,
                                          Map<String, Object> extras) {
        // isReady also counts a load in flight, while the second flag says whether getValidAd
        // produced an ad right now.
        boolean isReady = isAdReady();

        // returnCache true and isAsync false make shouldSkipLoad track a ready check when it
        // blocks the lookup.
        AdItem adItem = getValidAd(context, true, false, extras);
        AdInfoBuilder aATAdInfo = null;

        if (adItem != null) {
            BaseAd baseAd = adItem.getBaseAd();
            ATBaseAdAdapter adLoadAdapter   = adItem.getAdapter();

            // A BaseAd takes precedence over the adapter; with neither, the status carries no ad
            // info.
            if (baseAd != null) {
                aATAdInfo = AdInfoBuilder.fromBaseAd(baseAd);
            } else if (adLoadAdapter != null) {
                aATAdInfo = AdInfoBuilder.fromAdapter(adItem.getAdapter());
            }
        }

        return new ATAdStatusInfo(isReady, adItem != null, aATAdInfo);
    }

    // ──────────────────────────────────────────────────────────────────────
    //  Ad queue helpers
    // ──────────────────────────────────────────────────────────────────────

    public final List<ATAdInfo> getAllAdInfos(Context context) {
        // Both flags are false, so a blocked lookup returns null without any tracking.
        if (shouldSkipLoad(false, false, null)) {
            return null;
        }

        List<AdItem> adItems = AdCacheManager.getInstance()
                .getAvailableAdWithOptions(context, unitId, false, false, true, null);

        // Returns null when blocked or when nothing is available; items with neither a BaseAd nor
        // an adapter are skipped, so the list can be empty even when items exist.
        if (adItems != null && adItems.size() > 0) {
            BaseAd        baseAd;
            ArrayList<ATAdInfo> adInfoList = new ArrayList<ATAdInfo>(3);

            for (AdItem adItem : adItems) {
                baseAd = adItem != null ? adItem.getBaseAd() : null;
                ATBaseAdAdapter aTBaseAdapter = adItem != null ? adItem.getAdapter() : null;

                if (baseAd != null) {
                    adInfoList.add(AdInfoBuilder.fromBaseAd(baseAd));
                } else if (aTBaseAdapter != null) {
                    adInfoList.add(AdInfoBuilder.fromAdapter(aTBaseAdapter));
                }
            }
            return adInfoList;
        }
        return null;
    }

    public AdItem getValidAd(Context context,
                             boolean returnCache,
                             boolean isAsync,
                             Map<String, Object> extras) {
        // When the lookup is blocked, isAsync selects show-check tracking and returnCache selects
        // ready-check tracking; otherwise both flags go on to AdCacheManager.
        if (shouldSkipLoad(isAsync, returnCache, extras)) {
            return null;
        }
        return AdCacheManager.getInstance()
                .getAvailableAd(context, unitId, returnCache, isAsync, extras);
    }

    private boolean shouldSkipLoad(boolean isAsync,
                                   boolean returnCache,
                                   Map<String, Object> extras) {
        // The config lookup tries the SDK-wide context first and falls back to this loader's
        // context.
        AdSourceConfig storedConfig = AdEntityStore.getInstance(SdkManager.getInstance().getContext()).getConfig(unitId);

        // Tracking gets the latest load key, or an empty string before any load has run.
        String currentTime = TextUtils.isEmpty(placementId) ? "" : placementId;

        AdSourceConfig adSourceConfig = storedConfig == null
                ? AdEntityStore.getInstance(context).getConfig(unitId) : storedConfig;

        // Three blocks in order, each with its own tracking code: no config 4, show pacing 3,
        // frequency cap 2. Tracking happens only for isAsync (show check) or else returnCache
        // (ready check); with both false the lookup is blocked silently.
        if (adSourceConfig == null) {
            if (isAsync) {
                AdTracker.trackShowCheck(currentTime, unitId, adSourceConfig, 4, "", extras);
            } else if (returnCache) {
                AdTracker.trackReadyCheck(currentTime, unitId,
                        false, 4, adSourceConfig, null, "", "", extras);
            }
            return true;
        }

        ShowTimestampStore.getInstance();
        // Unlike doLoad, the pacing and cap checks here are keyed by unitId.
        if (ShowTimestampStore.isFrequencyBlocked(unitId, adSourceConfig)) {
            if (isAsync) {
                AdTracker.trackShowCheck(currentTime, unitId, adSourceConfig, 3, "", extras);
            } else if (returnCache) {
                AdTracker.trackReadyCheck(currentTime, unitId,
                        false, 3, adSourceConfig, null, "", "", extras);
            }
            return true;
        }

        if (FrequencyCapManager.getInstance(context).reachedLimit(adSourceConfig, unitId)) {
            if (isAsync) {
                AdTracker.trackShowCheck(currentTime, unitId, adSourceConfig, 2, "", extras);
            } else if (returnCache) {
                AdTracker.trackReadyCheck(currentTime, unitId,
                        false, 2, adSourceConfig, null, "", "", extras);
            }
            return true;
        }

        return false;
    }

    // ──────────────────────────────────────────────────────────────────────
    //  High-level notifications
    // ──────────────────────────────────────────────────────────────────────

    public final void notifyLoadCallback(AdRequestContext requestContext, AdError adError) {
        // The field is copied to a local so a concurrent change between the null check and the
        // dispatch cannot cause a NullPointerException; without a listener the error is dropped.
        RequestConfig listener = this.listener;

        if (listener != null) {
            listener.dispatch(1, requestContext, null, adError);
        }
    }

    public final boolean shouldLoadAd(ATAdStatusInfo adStatusInfo) {
        AdSourceConfig adSourceConfig = AdEntityStore.getInstance(SdkManager.getInstance().getContext()).getConfig(unitId);

        // A full queue with a ready status means no new load. Example: a max cache size of 3,
        // three valid entries and isReady give false; with two entries the result depends on
        // needsAdRequest or an auto-load switch of 1. Counting prunes invalid entries as a side
        // effect.
        if (adSourceConfig != null
                && countValidAdCaches() >= adSourceConfig.getMaxCacheSize()
                && adStatusInfo != null
                && adStatusInfo.isReady()) {
            return false;
        }

        // Without a stored config, only needsAdRequest can make this true.
        return needsAdRequest() || adSourceConfig != null && adSourceConfig.getAutoLoadSwitch() == 1;
    }

    // ──────────────────────────────────────────────────────────────────────
    //  Utility
    // ──────────────────────────────────────────────────────────────────────

    public static String buildRequestKey(AdUnitInfo adUnitInfo) {
        // Concatenates unit id, source id, format and current millis with no separator, so "u1",
        // "s2" and "3" at 1234 ms give "u1s231234"; different parts can therefore produce the same
        // string.
        return adUnitInfo.unitId + adUnitInfo.sourceId + adUnitInfo.format + System.currentTimeMillis();
    }
}
