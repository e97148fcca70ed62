/*
 * Keeps an in-memory cache of loaded ads for each placement and decides which cached ad to hand
 * out. addAdsToCache wraps an adapter's results into AdItems, files them in a per-unit AdCache,
 * and inserts them into a per-placement list kept in descending score order. loadAvailableAds
 * walks that list and skips ads in show cooldown or over their frequency cap. It evicts ads that
 * are not ready and weighs the first usable ad against the ready ad from AdLoadManager; with
 * nothing cached it may build and cache an adapter for a matching configured offer. notifyWinner
 * and recordAdEvent take a shown ad out of both maps, and the per-placement lists are changed
 * under the lock object KeyValueStore returns for that placement.
 */
package com.anythink.core.common;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.anythink.core.adsource.AdEntityStore;
import com.anythink.core.adsource.AdSourceConfig;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.MediationBidManager;
import com.anythink.core.basead.BaseAdManager;
import com.anythink.core.bidding.BidCacheManager;
import com.anythink.core.bidding.notice.BidNoticeDispatcher;
import com.anythink.core.frequency.FrequencyCapManager;
import com.anythink.core.frequency.ShowTimestampStore;
import com.anythink.core.common.adselect.AdUtils;
import com.anythink.core.common.adselect.AdapterFactory;
import com.anythink.core.common.adselect.TrackingInfoFiller;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.entity.AdLoadManager;
import com.anythink.core.common.entity.AdTokenStore;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.common.model.AdCache;
import com.anythink.core.common.model.AdConfigWrapper;
import com.anythink.core.common.model.AdInfoBase;
import com.anythink.core.common.model.AdItem;
import com.anythink.core.common.model.AdapterBidResult;
import com.anythink.core.common.model.OfferBatch;
import com.anythink.core.common.model.OfferInfo2;
import com.anythink.core.common.model.OfferItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdCacheManager {

    private final String className = getClass().getSimpleName();

    /**
     * volatile makes a thread that sees a non-null value in the unlocked check of getInstance also
     * see the fully constructed object.
     */
    private static volatile AdCacheManager sInstance = null;

    // placement id -> cached ads, ordered by score
    private ConcurrentHashMap<String, List<AdItem>> mAdItemMap = new ConcurrentHashMap<>(2);
    // placement id + unit id -> per-unit ad cache
    private ConcurrentHashMap<String, AdCache> mAdCacheMap = new ConcurrentHashMap<>(2);

    private AdCacheManager() {
    }

    /**
     * addAdsToCache and getStats build this key from the unit's ad id, while recordAdEvent builds
     * it from the tracking info's second id, so recordAdEvent finds the AdCache only when the two
     * ids are equal.
     */
    private static String getCacheKey(String placementId, String unitId) {
        return LogStringHelper.concat(placementId, unitId);
    }

    /**
     * insertSortedAds orders items only when they are added; this re-sorts the whole list by
     * AdItem's natural ordering, under the same placement lock as every other change to the list.
     */
    public final void sortPlacementAds(String placementId) {
        synchronized (KeyValueStore.getInstance().getLock(placementId)) {
            List adItems;
            if ((adItems = this.mAdItemMap.get(placementId)) != null) {
                Collections.sort(adItems);
            }
        }
    }

    /**
     * Removes the item only from the placement's ordered list, matching by equals and dropping the
     * first match; the per-unit AdCache entry is left to recordAdEvent. A null item is ignored.
     */
    public final void removeAd(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        String placementId = adItem.getTrackingInfo().getPlacementKey();
        synchronized (KeyValueStore.getInstance().getLock(placementId)) {
            List<AdItem> adItems;
            if ((adItems = mAdItemMap.get(placementId)) != null) {
                adItems.remove(adItem);
            }
        }
    }


    /**
     * Double-checked lazy creation: the outer check avoids locking once the instance exists, and
     * the inner check stops two threads that both saw null from creating two instances.
     */
    public static AdCacheManager getInstance() {
        if (sInstance == null)
            synchronized (AdCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new AdCacheManager();
                }
            }
        return sInstance;
    }


    /**
     * Frees what the unit holds for an ad that leaves the cache, chosen by the unit's playable
     * flag; a null unit does nothing.
     */
    private static void handleLoadedUnitGroup(String placementId, OfferItem offerItem) {
        if (offerItem == null) {
            return;
        }
        StringDecoder.decodeString("");
        offerItem.getAdId();
        StringDecoder.decodeString("");
        offerItem.getPlayableFlag();
        StringDecoder.decodeString("");
        offerItem.getAdType();

        Context context;
        // Flags 3 and 7 release the ad through AdLoadManager and, when the bid result carries a
        // non-empty token, save that token through AdTokenStore. Flag 4 removes the BaseAdManager
        // value keyed by placement, ad id and ad type. Any other flag leaves everything in place.
        switch (offerItem.getPlayableFlag()) {
            case 3:
            case 7:
                AdapterBidResult adapterBidResult = offerItem.getAdSource();
                AdLoadManager.getInstance().releaseAd(placementId, offerItem.getAdId());
                if (adapterBidResult != null && !TextUtils.isEmpty(adapterBidResult.token)) {
                    AdTokenStore.getInstance().saveAdKey(SdkManager.getInstance().getAppContext(), adapterBidResult.token);
                }
                return;
            case 4:
                BaseAdManager.getInstance();
                context = SdkManager.getInstance().getAppContext();
                BaseAdManager.getInstance();
                BaseAdManager.removeValue(context, BaseAdManager.buildKey(placementId, offerItem.getAdId(), offerItem.getAdType()));
                return;
            default:
                //Do nothing
        }
    }


    /**
     * Wraps the loaded ads (or the adapter alone if there are none) into cache items and stores them for the placement.
     */
    public final List<AdItem> addAdsToCache(String placementId, ATBaseAdAdapter adapter, List<? extends BaseAd> baseAds, long lastShownTime) {
        // The unit and tracking info are read from the adapter once and shared by every item made
        // below.
        OfferItem unitGroupInfo = adapter.getUnitGroupInfo();
        AdInfoBase trackingInfo = adapter.getTrackingInfo();
        String cacheKey = getCacheKey(placementId, adapter.getUnitGroupInfo().getAdId());

        AdCache adCache;
        // The per-unit AdCache is created on first use and reused after that; its max size is
        // reset from the unit's display order on every call.
        if ((adCache = this.mAdCacheMap.get(cacheKey)) == null) {
            adCache = new AdCache(placementId, unitGroupInfo.getAdId());
            this.mAdCacheMap.put(cacheKey, adCache);
        }

        adCache.setMaxSize(unitGroupInfo.getDisplayOrder());
        ArrayList<AdItem> adItems = new ArrayList<>();
        AdItem adItem;
        // Each BaseAd is given the result of copy() on the adapter's tracking info instead of the
        // adapter's own object, then wrapped with the adapter, the load time, the last shown time
        // and the unit's send time as cache duration.
        if (baseAds != null && baseAds.size() > 0) {
            for (BaseAd baseAd : baseAds) {
                baseAd.setTrackingInfo(adapter.getTrackingInfo().copy());
                adItem = new AdItem();
                adItem.setAdapter(adapter);
                adItem.setBaseAd(baseAd);
                adItem.markLoaded(System.currentTimeMillis());
                adItem.setLastShownTime(lastShownTime);
                adItem.setCacheDuration(unitGroupInfo.getSendTime());
                adItems.add(adItem);
            }

            // All items of one load go into a single batch stored under the request key, so a
            // later load with the same key goes into the AdCache under that key again.
            OfferBatch offerBatch = new OfferBatch(trackingInfo.getRequestKey(), adItems);
            adCache.putBucket(trackingInfo.getRequestKey(), offerBatch);
        } else {
            adItem = new AdItem();
            adItem.setAdapter(adapter);
            adItem.markLoaded(System.currentTimeMillis());
            adItem.setLastShownTime(lastShownTime);
            adItem.setCacheDuration(unitGroupInfo.getSendTime());
            adItems.add(adItem);
            OfferBatch offerBatch = new OfferBatch(trackingInfo.getRequestKey(), adItems);
            adCache.putBucket(trackingInfo.getRequestKey(), offerBatch);
        }

        if (adItems.size() == 0) {
            return adItems;
        } else {
            this.insertSortedAds(placementId, adItems);
            return adItems;
        }
    }

    /**
     * Inserts the new batch as one block in front of the first cached item that scores lower, or
     * that ties on score but has a higher rank; otherwise the batch is appended. Only the first
     * new item is scored, because every item of a batch shares one adapter and so one unit.
     */
    private void insertSortedAds(String placementId, List<AdItem> newItems) {
        synchronized (KeyValueStore.getInstance().getLock(placementId)) {
            List<AdItem> cachedItems;
            if ((cachedItems = this.mAdItemMap.get(placementId)) == null) {
                cachedItems = new ArrayList<>();
                this.mAdItemMap.put(placementId, cachedItems);
            }

            if (cachedItems.size() != 0) {
                OfferItem newUnit = newItems.get(0).getAdapter().getUnitGroupInfo();
                double newScore = AdUtils.getScore(newUnit);

                // Example: cached scores [5, 3, 3] with ranks [1, 2, 4] and a new unit scoring 3
                // with rank 1. Index 0 has 3 < 5; index 1 ties on score and rank 1 < 2, so the
                // batch goes in at index 1, giving [5, new, 3, 3]. A new score of 2 matches
                // nothing and is appended when index reaches 2.
                for (int index = 0; index < cachedItems.size(); ++index) {
                    OfferItem cachedUnit = cachedItems.get(index).getAdapter().getUnitGroupInfo();
                    double cachedScore = AdUtils.getScore(cachedUnit);
                    if (newScore > cachedScore) {

                        // Each addAll is followed by break, so the loop never runs on after the
                        // list has grown.
                        cachedItems.addAll(index, newItems);
                        break;
                    }

                    if (newScore == cachedScore && newUnit.getRank() < cachedUnit.getRank()) {
                        cachedItems.addAll(index, newItems);
                        break;
                    }

                    // The append happens only on the last index, after every cached item has been
                    // compared and none ranked below the new batch.
                    if (index == cachedItems.size() - 1) {
                        cachedItems.addAll(newItems);
                        break;
                    }
                }
            } else {
                cachedItems.addAll(newItems);
            }
        }
    }

    /**
     * Returns a copy of the cached ads of the placement, or null if there are none.
     */
    public final List<AdItem> getCachedAds(String placementId) {
        // Returns null rather than an empty list when the placement has no items. The copy is
        // taken under the placement lock, so callers can iterate it while the shared list keeps
        // changing.
        List<AdItem> adItemList = this.mAdItemMap.get(placementId);
        if (adItemList != null && adItemList.size() > 0) {//There are available advertising materials
            Object lock = KeyValueStore.getInstance().getLock(placementId);

            ArrayList<AdItem> copy = new ArrayList<>();

            synchronized (lock) {
                copy.addAll(adItemList);
                return copy;
            }
        }
        return null;
    }

    /**
     * Returns the first available ad of the placement, or null.
     */
    public final AdItem getAvailableAd(Context context, String placementId) {
        // Uses only the first entry of loadAvailableAds with tracking, show mode and listing all
        // turned off and no extras. The nested synchronized in loadAvailableAds re-enters this
        // monitor when getLock hands back the same object, since Java monitors are reentrant.
        synchronized (KeyValueStore.getInstance().getLock(placementId)) {
            List<AdItem> adItems;
            if ((adItems = this.loadAvailableAds(context, placementId, false, false, false, null)) != null && adItems.size() > 0) {
                return adItems.get(0);
            } else {
                return null;
            }
        }
    }

    /**
     * Same as getAvailableAd, but passes the caller's tracking flag, show flag and extra map
     * through to loadAvailableAds.
     */
    public final AdItem getAvailableAdWithOptions(Context context, String placementId, boolean trackEvents, boolean fromShow, Map<String, Object> extraMap) {
        synchronized (KeyValueStore.getInstance().getLock(placementId)) {
            List<AdItem> adItems;
            if ((adItems = this.loadAvailableAds(context, placementId, trackEvents, fromShow, false, extraMap)) != null && adItems.size() > 0) {
                return adItems.get(0);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns null when the placement has no source config, or when nothing usable is cached, no
     * ready ad exists and the offer fallback does not produce one. With listAll it returns every
     * usable cached ad and never adds the ready ad or runs the fallback.
     */
    public final List<AdItem> loadAvailableAds(Context context, String placementId, boolean trackEvents, boolean fromShow, boolean listAll, Map<String, Object> extraMap) {
        Object lock = KeyValueStore.getInstance().getLock(placementId);
        // The start time measures the whole lookup; the timed reports below send the elapsed
        // milliseconds.
        long startTime = SystemClock.elapsedRealtime();
        synchronized (lock) {
            AdSourceConfig sourceConfig;
            if ((sourceConfig = AdEntityStore.getInstance(SdkManager.getInstance().getAppContext()).getSourceConfig(placementId)) != null) {
                // The ready ad held by AdLoadManager competes with the cached ads, and it is
                // returned on its own when no cached ad is usable.
                AdItem readyAd = AdLoadManager.getInstance().getReadyAd(placementId);
                ArrayList<AdItem> result = new ArrayList<>();

                List<AdItem> cachedAds;
                // Collects one JSON entry for each cached item inspected. The string built from it
                // is stored on the chosen ad's tracking info and sent with the reports.
                JSONArray trackingArray = new JSONArray();
                if ((cachedAds = this.mAdItemMap.get(placementId)) != null) {//Find the ads that have been loaded
                    Iterator<AdItem> iterator = cachedAds.iterator();

                    while (iterator.hasNext()) {
                        AdItem adItem = iterator.next();
                        // Null entries are purged from the shared list through the iterator, which
                        // is safe because the placement lock is held.
                        if (adItem == null) {
                            iterator.remove();
                            continue;
                        }

                        OfferItem unitGroupInfo = adItem.getAdapter().getUnitGroupInfo();
                        int weightIndex = unitGroupInfo.getWeightIndex();
                        // Cooldown and frequency checks use the unit from the current source
                        // config for this ad id when one exists, otherwise the unit stored with
                        // the cached adapter.
                        OfferItem configUnit = sourceConfig.getUnitForId(unitGroupInfo.getAdId());

                        // Items that fail the cooldown (code 3) or the frequency cap (code 2) stay
                        // in the cache and are only recorded as skipped.
                        if (ShowTimestampStore.getInstance().isOfferInCooldown(placementId, configUnit != null ? configUnit : unitGroupInfo)) {
                            //Still in the show cooldown, skip
                            appendTrackingEntry(trackingArray, weightIndex, unitGroupInfo.getAdId(), unitGroupInfo.getAdType(), "", false, 3);
                            continue;
                        }

                        FrequencyCapManager frequencyCapManager = FrequencyCapManager.getInstance(SdkManager.getInstance().getAppContext());
                        if (configUnit == null) {
                            configUnit = unitGroupInfo;
                        }
                        if (frequencyCapManager.reachedLimitFor(placementId, configUnit, sourceConfig.getSourceId())) {
                            appendTrackingEntry(trackingArray, weightIndex, unitGroupInfo.getAdId(), unitGroupInfo.getAdType(), "", false, 2);
                            continue;
                        }

                        long checkStart = SystemClock.elapsedRealtime();
                        boolean adReady = adItem.isAdReady();
                        boolean withinLimit = adItem.isWithinLimit();
                        OfferInfo2 trackingInfo = adItem.getTrackingInfo();
                        // An item is usable only when it is both ready and within its limit; a
                        // success entry carries the adapter's SDK version and no report code.
                        if (adReady && withinLimit) {
                            if (trackEvents) {
                                AdEventReporter.reportAsyncStats(StringDecoder.decodeString(""), trackingInfo.getRequestKey(), placementId, trackingInfo.getPlacementId2(), trackingInfo.getUnitType(), sourceConfig.getSourceId(), SystemClock.elapsedRealtime() - checkStart);
                            }

                            ATBaseAdAdapter adapter = adItem.getAdapter();
                            appendTrackingEntry(trackingArray, weightIndex, unitGroupInfo.getAdId(), unitGroupInfo.getAdType(), adapter.getInternalNetworkSDKVersion(), true, -1);
                            trackingInfo.setRewardJson(trackingArray.toString());
                            trackingInfo.setRequestType(weightIndex);
                            // The list is ordered by descending score, so the first usable item is
                            // the best cached one; the ready ad replaces it only when it scores
                            // strictly higher. Example: ready ad score 2.0 against cached 1.5
                            // returns the ready ad, while a tie at 1.5 returns the cached item.
                            if (!listAll) {
                                if (readyAd != null && AdUtils.getScore(readyAd.getAdapter().getUnitGroupInfo()) > AdUtils.getScore(adItem.getAdapter().getUnitGroupInfo())) {
                                    result.add(readyAd);
                                } else {
                                    result.add(adItem);
                                }

                                if (trackEvents) {
                                    AdItem firstAd = result.size() > 0 ? result.get(0) : null;
                                    AdEventReporter.reportAsyncTimed(trackingInfo.getRequestKey(), placementId, true, -1, sourceConfig, firstAd, trackingArray.toString(), "", extraMap, SystemClock.elapsedRealtime() - startTime);
                                }

                                return result;
                            }

                            // In list mode every usable item is collected, and the loop goes on
                            // past the first one.
                            result.add(adItem);
                            continue;
                        }

                        if (trackEvents) {
                            AdEventReporter.reportAsyncStats(StringDecoder.decodeString(""), trackingInfo.getRequestKey(), placementId, trackingInfo.getPlacementId2(), trackingInfo.getUnitType(), sourceConfig.getSourceId(), SystemClock.elapsedRealtime() - checkStart);
                        }

                        // An item that is not ready or is past its limit gets the default bid
                        // notice, is removed from the list, and recordAdEvent frees its unit and
                        // removes it from its AdCache. Only items with a show count of 0 are
                        // logged: code 1 if the item was ready (so it failed the limit check),
                        // otherwise 0.
                        adItem.isReleased();
                        BidNoticeDispatcher.notifyBidResultDefault(adItem);
                        iterator.remove();
                        this.recordAdEvent(adItem);
                        if (adItem.getShowCount() == 0) {
                            appendTrackingEntry(trackingArray, weightIndex, unitGroupInfo.getAdId(), unitGroupInfo.getAdType(), "", false, adReady ? 1 : 0);
                        }
                    }
                }

                if (listAll) {
                    return result;
                }

                // No cached item was usable; the ready ad, when there is one, is returned as the
                // only entry.
                if (readyAd != null) {
                    result.add(readyAd);
                    if (trackEvents) {
                        AdEventReporter.reportAsyncTimed(readyAd.getAdapter().getTrackingInfo().getRequestKey(), placementId, true, -1, sourceConfig, readyAd, trackingArray.toString(), "", extraMap, SystemClock.elapsedRealtime() - startTime);
                    }

                    return result;
                } else {
                    // && binds tighter than ||, so the fallback applies when request mode is 1, or
                    // when request mode is 2 and the call comes from a show.
                    boolean offerFallback = sourceConfig.getRequestMode() == 1 || sourceConfig.getRequestMode() == 2 && fromShow;
                    List<OfferItem> offers = sourceConfig.getOffers();
                    // The loader is looked up by placement and by the source id turned into a
                    // string; without a loader the id sent in reports is the empty string.
                    BaseAdLoader adLoader = KeyValueStore.getInstance().getLoader(placementId, "" + sourceConfig.getSourceId());
                    String loaderPlacementId = adLoader != null && adLoader.getPlacementId() != null ? adLoader.getPlacementId() : "";
                    if (offers != null && offers.size() > 0) {
                        if (offerFallback) {
                            // The first offer whose source code contains the value held by
                            // ReflectionBridge for this placement is chosen; an empty value
                            // matches no offer and skips the fallback.
                            String sourceCode = ReflectionBridge.getInstance().getValue(context, placementId);
                            OfferItem matchedOffer = null;
                            if (!TextUtils.isEmpty(sourceCode)) {
                                Iterator<OfferItem> offerIterator = offers.iterator();

                                while (offerIterator.hasNext()) {
                                    OfferItem offer = offerIterator.next();
                                    if (offer.getSourceCode() != null && offer.getSourceCode().contains(sourceCode)) {
                                        matchedOffer = offer;
                                        break;
                                    }
                                }
                            }

                            if (matchedOffer != null) {
                                Map<String, Object> params = sourceConfig.buildParams(placementId, loaderPlacementId, matchedOffer);
                                params.put(StringDecoder.decodeString(""), Boolean.TRUE);

                                try {
                                    ATBaseAdAdapter adapter = AdapterFactory.createAdapterForOffer(matchedOffer);
                                    boolean initialized = adapter.internalInitNetworkObjectByPlacementId(context, params, KeyValueStore.getInstance().getParams(placementId));
                                    // When network initialization fails, tracking is not set up
                                    // and the offer is treated as not ready below.
                                    if (initialized) {//Network initialization succeeded
                                        Map<String, Object> storedParams = KeyValueStore.getInstance().getParams(placementId);
                                        int[] storedValue = new int[]{0};
                                        // The value stored in the placement params defaults to 0.
                                        // A missing key keeps 0, and a value that is not an
                                        // Integer or is null throws on the cast or unboxing, which
                                        // is caught and also keeps 0.
                                        if (storedParams.containsKey(StringDecoder.decodeString(""))) {
                                            try {
                                                storedValue[0] = (Integer) storedParams.get(StringDecoder.decodeString(""));
                                            } catch (Throwable ignored) {
                                            }
                                        }

                                        OfferInfo2 trackingInfo = TrackingInfoFiller.createTrackingInfo(loaderPlacementId, placementId, sourceConfig, 0, storedValue[0], extraMap);
                                        TrackingInfoFiller.fillUnitInfo(trackingInfo, matchedOffer, 0, true);
                                        TrackingInfoFiller.attachAdapter(adapter, trackingInfo, matchedOffer);
                                        trackingInfo.clickState = 3;
                                        trackingInfo.setAdSourceId(adapter.getInternalNetworkPlacementId());
                                        adapter.setRefresh(false);
                                    }

                                    // When the comparison here holds, readiness means
                                    // getBaseAdObject returned an object, which is then cached as
                                    // the BaseAd. Otherwise readiness comes from
                                    // internalIsAdReady, and the adapter is cached alone.
                                    boolean matchesSource = TextUtils.equals(String.valueOf(sourceConfig.getSourceId()), StringDecoder.decodeString(""));
                                    BaseAd baseAdObject = null;
                                    boolean adReady;
                                    if (matchesSource) {
                                        if (initialized) {
                                            baseAdObject = adapter.getBaseAdObject(context);
                                            adReady = baseAdObject != null;
                                        } else {
                                            adReady = false;
                                        }
                                    } else {
                                        adReady = initialized ? adapter.internalIsAdReady() : false;
                                    }

                                    if (adReady) {
                                        ArrayList<BaseAd> baseAds = null;
                                        if (baseAdObject != null) {
                                            baseAds = new ArrayList<>();
                                            baseAdObject.setTrackingInfo(adapter.getTrackingInfo().copy());
                                            baseAds.add(baseAdObject);
                                        }

                                        // The fallback ad enters the same cache and sorted list as
                                        // a normal load, using the offer's show time as its last
                                        // shown time. Each resulting item is marked with
                                        // showCount2 = 1 and request type 0, and only the first is
                                        // returned.
                                        List<AdItem> addedAds = this.addAdsToCache(placementId, adapter, baseAds, matchedOffer.getShowTime());
                                        if (addedAds.size() <= 0) {
                                            return result;
                                        }

                                        Iterator<AdItem> addedIterator = addedAds.iterator();

                                        while (addedIterator.hasNext()) {
                                            AdItem addedAd = addedIterator.next();
                                            OfferInfo2 addedInfo = addedAd.getTrackingInfo();
                                            addedInfo.showCount2 = 1;
                                            addedInfo.setRequestType(0);
                                            addedInfo.setRewardJson(trackingArray.toString());
                                            if (trackEvents) {
                                                AdEventReporter.reportAsync(addedInfo.getRequestKey(), placementId, true, -1, sourceConfig, addedAd, trackingArray.toString(), matchedOffer.getSourceCode(), extraMap);
                                            }
                                        }

                                        result.add(addedAds.get(0));
                                        return result;
                                    }
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                    }

                    // The failure report uses code 5 when a loader exists and reports an ad ready,
                    // otherwise 1; a missing loader also sends an error event naming the placement
                    // and source id.
                    if (trackEvents) {
                        boolean loaderReady;
                        if (adLoader != null) {
                            loaderReady = adLoader.isAdReady();
                        } else {
                            loaderReady = false;
                            AdEventReporter.reportErrorEvent(StringDecoder.decodeString(""), new StringBuilder(StringDecoder.decodeString("")).append(placementId).append(StringDecoder.decodeString("")).append(sourceConfig.getSourceId()).toString(), SdkManager.getInstance().getSessionToken());
                        }

                        AdEventReporter.reportAsyncTimed(loaderPlacementId, placementId, false, loaderReady ? 5 : 1, sourceConfig, null, trackingArray.toString(), "", extraMap, SystemClock.elapsedRealtime() - startTime);
                    }

                    // A lookup made for a show also logs an entry event; both the tracking and
                    // show paths end by returning null.
                    if (fromShow) {
                        AdEventReporter.reportEntry(loaderPlacementId, placementId, sourceConfig, 1, trackingArray.toString(), extraMap);
                    }

                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Sets up tracking the same way as the inline block in the offer fallback of loadAvailableAds.
     * It reads an optional Integer from the placement params (0 when missing or not an Integer),
     * builds tracking info from loader placement, placement, config and offer, and attaches it to
     * the adapter. Then it sets clickState to 3, records the network placement id and turns
     * refresh off.
     */
    private static void prepareAdapterTracking(ATBaseAdAdapter adapter, String loaderPlacementId, String placementId, AdSourceConfig sourceConfig, OfferItem offerItem, Map<String, Object> extraMap) {
        Map<String, Object> storedParams = KeyValueStore.getInstance().getParams(placementId);
        int[] storedValue = new int[]{0};
        if (storedParams.containsKey(StringDecoder.decodeString(""))) {
            try {
                storedValue[0] = (Integer) storedParams.get(StringDecoder.decodeString(""));
            } catch (Throwable ignored) {
            }
        }
        OfferInfo2 trackingInfo = TrackingInfoFiller.createTrackingInfo(loaderPlacementId, placementId, sourceConfig, 0, storedValue[0], extraMap);
        TrackingInfoFiller.fillUnitInfo(trackingInfo, offerItem, 0, true);
        TrackingInfoFiller.attachAdapter(adapter, trackingInfo, offerItem);
        trackingInfo.clickState = 3;
        trackingInfo.setAdSourceId(adapter.getInternalNetworkPlacementId());
        adapter.setRefresh(false);
    }

    /**
     * Report code -1 means the code field is left out; the calls here use 3 for cooldown, 2 for
     * frequency cap, and 1 or 0 for evicted items. A JSON exception is printed and the partly
     * filled object is still appended.
     */
    private static void appendTrackingEntry(JSONArray array, int weight, String adId, int adType, String sdkVersion, boolean success, int reportCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decodeString(""), weight);
            jsonObject.put(StringDecoder.decodeString(""), adId);
            jsonObject.put(StringDecoder.decodeString(""), adType);
            jsonObject.put(StringDecoder.decodeString(""), sdkVersion);
            jsonObject.put(StringDecoder.decodeString(""), success ? 1 : 0);
            if (reportCode != -1) jsonObject.put(StringDecoder.decodeString(""), reportCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        array.put(jsonObject);
    }


    /**
     * Frees the unit's resources for the ad and removes it from its per-unit AdCache. It does not
     * touch the placement's ordered list, which removeAd handles; a null item is ignored.
     */
    public final void recordAdEvent(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        OfferInfo2 trackingInfo = adItem.getTrackingInfo();
        handleLoadedUnitGroup(trackingInfo.getPlacementKey(), adItem.getAdapter().getUnitGroupInfo());
        // No AdCache exists under this key when the placement and second id were never used
        // together in addAdsToCache, and then nothing more is removed.
        AdCache adCache = this.mAdCacheMap.get(getCacheKey(trackingInfo.getPlacementKey(), trackingInfo.getPlacementId2()));
        if (adCache == null) {
            return;
        }

        adCache.removeItem(adItem);
    }

    /**
     * adItem must not be null. When its tracking info is null nothing happens at all. Otherwise
     * the loader's cached price is updated at once with the unit's score (0 without a unit), or an
     * error event is sent when no loader exists.
     */
    public final void notifyWinner(final Context context, final AdItem adItem) {
        final ATBaseAdAdapter adapter = adItem.getAdapter();
        final OfferInfo2 trackingInfo = adItem.getTrackingInfo();
        OfferItem unitGroupInfo = adapter != null ? adapter.getUnitGroupInfo() : null;
        if (trackingInfo != null) {
            BaseAdLoader adLoader;
            if ((adLoader = KeyValueStore.getInstance().getLoader(trackingInfo.getPlacementKey(), trackingInfo.getFormatKey())) != null) {
                adLoader.updateAdCachePrice(trackingInfo.getRequestKey(), unitGroupInfo != null ? AdUtils.getScore(unitGroupInfo) : (double) 0, unitGroupInfo);
            } else {
                AdEventReporter.reportErrorEvent(StringDecoder.decodeString(""), new StringBuilder(StringDecoder.decodeString("")).append(trackingInfo.getPlacementKey()).append(StringDecoder.decodeString("")).append(trackingInfo.getFormatKey()).append(StringDecoder.decodeString("")).append(trackingInfo.getPlacementId2()).toString(), SdkManager.getInstance().getSessionToken());
            }
            // The work on a background task runs in this order: record the impression, save the
            // placement and unit show timestamps, remove the ad from its AdCache and from the
            // placement list, then tell the bid manager, if one exists, which unit won.
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public final void run() {

                    FrequencyCapManager.getInstance(context).recordImpression(trackingInfo.getFormatKey(), trackingInfo.getPlacementKey(), trackingInfo.getPlacementId2());
                    ShowTimestampStore.getInstance();
                    ShowTimestampStore.saveTimestamp(trackingInfo.getPlacementKey());

                    ShowTimestampStore.getInstance().recordTimestamp(trackingInfo.getPlacementKey(), trackingInfo.getPlacementId2());

                    AdCacheManager.this.recordAdEvent(adItem);
                    AdCacheManager.this.removeAd(adItem);
                    MediationBidManager bidManager;
                    if ((bidManager = BidCacheManager.getInstance().getBidManager()) != null) {
                        bidManager.notifyWinnerDisplay(trackingInfo.getPlacementKey(), adapter.getUnitGroupInfo());
                    }

                }
            });
        }
    }

    /**
     * Returns null when the unit was never cached for this placement through addAdsToCache.
     */
    public final AdCache getStats(String placementId, OfferItem offerItem) {
        return this.mAdCacheMap.get(getCacheKey(placementId, offerItem.getAdId()));
    }

    /**
     * Refreshes the tracking info of the available cached ads; unavailable ones are released and removed.
     */
    public final void updateTrackingInfo(String placementId, AdConfigWrapper config) {
        // Under the placement lock, each available item has its adapter's tracking info refilled
        // from the new config. Each unavailable one gets the default bid notice, is removed
        // through the iterator and is then released, so a released item is never left in the list.
        AdItem adItem;
        synchronized (KeyValueStore.getInstance().getLock(placementId)) {
            List<AdItem> list;
            if ((list = this.mAdItemMap.get(placementId)) != null && list.size() != 0) {
                Iterator<AdItem> iterator = list.iterator();

                while (iterator != null && iterator.hasNext()) {
                    if ((adItem = iterator.next()).isAvailable()) {
                        OfferInfo2 trackingInfo = adItem.getAdapter().getTrackingInfo();
                        TrackingInfoFiller.fillFromPlacement(trackingInfo, config.getConfig());
                        TrackingInfoFiller.fillFromResult(trackingInfo, config);
                    } else {
                        BidNoticeDispatcher.notifyBidResultDefault(adItem);
                        iterator.remove();
                        adItem.release();
                    }
                }
                return;
            }
        }
    }


}
