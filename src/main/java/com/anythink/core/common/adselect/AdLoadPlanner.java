/*
 * Builds and refines the per-request load plan for a placement. createLoadPlan parses the
 * placement config into three OfferItem lists (ready, fallback and pending), wraps them in an
 * OfferGroup and drops every unit that isBlocked rejects, reporting why. fillPlan later moves
 * fallback and pending units that already have a cached ad or an unexpired bid into the ready
 * list. It also collects the playable units it walks into a caller-supplied list.
 * sortWithPositions reorders units and pushes each unit's new waterfall rank into its ad cache.
 * The lists are changed in place, so the group and any caller holding them see the same contents.
 */
package com.anythink.core.common.adselect;

import app.measurement.StringDecoder;

import android.support.annotation.WorkerThread;

import com.anythink.core.api.ErrorCode;
import com.anythink.core.bidding.BidCacheManager;
import com.anythink.core.bidding.notice.BidNoticeDispatcher;
import com.anythink.core.frequency.FrequencyCapManager;
import com.anythink.core.frequency.ShowTimestampStore;
import com.anythink.core.common.AdCacheManager;
import com.anythink.core.common.FrequencyCache;
import com.anythink.core.common.GroupFilterStore;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.listener.BidFilter;
import com.anythink.core.common.model.AdCache;
import com.anythink.core.common.model.AdCacheInfo;
import com.anythink.core.common.model.BidInfo;
import com.anythink.core.common.model.BidResponse;
import com.anythink.core.common.model.CacheSnapshot;
import com.anythink.core.common.model.GroupFilter;
import com.anythink.core.common.model.OfferGroup;
import com.anythink.core.common.model.OfferItem;
import com.anythink.core.common.model.TrackingInfo;
import com.anythink.core.common.log.AdEventReporter;
import com.anythink.core.adsource.AdSourceConfig;
import com.anythink.core.adsource.AdSourceParser;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class AdLoadPlanner {

    private static final String cacheKey = StringDecoder.decodeString("");
    public static Random random = new Random();

    /**
     * Returns null only for a null config. The sorted, all-source and bid parser results are read
     * without a null check, so those parsers must return lists; only the waterfall list may be
     * null. Blocking runs after the group is built, so the capacity given to OfferGroup counts
     * units before any are filtered out.
     */
    @WorkerThread
    public static final OfferGroup createLoadPlan(AdSourceConfig config, TrackingInfo offerInfo) {
        if (config == null) {
            return null;
        }

        final List<OfferItem> readyList = AdSourceParser.parseSortedSources(config.getUnitGroups(), config.getUnitGroupOrder());
        final List<OfferItem> fallbackList = AdSourceParser.parseAllSources(config.getFallbackUnitGroups(), config.getFallbackRequestType(), config.getServerBidUnitGroups(), config.getBidTimeout(), config.getBidWaitTime(), config.getBidFloorConfig(), config.getBidExtraConfig());
        final List<OfferItem> failedUnits = AdSourceParser.parseWaterfallSources(config.getWaterfallUnitGroups());
        // Waterfall units are merged into readyList one at a time through AdUtils.insertSorted
        // rather than appended, so readyList keeps the order that helper maintains.
        if (failedUnits != null) {
            final int failedSize = failedUnits.size();
            for (int i = 0; i < failedSize; i++) {
                AdUtils.insertSorted(readyList, failedUnits.get(i));
            }
        }

        final List<OfferItem> pendingList = AdSourceParser.parseBidSources(config.getBidUnitGroups());

        // Capacity is the sum of the three list sizes, for example 3 ready + 2 fallback + 1
        // pending gives 6, taken before removeBlocked shrinks any list.
        int offerCapacity = readyList.size();
        offerCapacity += fallbackList.size();
        offerCapacity += pendingList.size();

        final OfferGroup group = new OfferGroup(config, offerInfo, offerCapacity);
        group.setReadyList(readyList);
        group.setFallbackList(fallbackList);
        group.setPendingList(pendingList);

        // Each list is filtered against the group's TrackingInfo; removed units are reset here and
        // reported inside isBlocked.
        removeBlocked(config, group.getConfig(), readyList);
        removeBlocked(config, group.getConfig(), fallbackList);
        removeBlocked(config, group.getConfig(), pendingList);
        return group;
    }

    /**
     * Fallback units are processed before pending units, and both passes insert into the same
     * readyList. Both passes also append playable units to biddingUnits, including units that stay
     * behind in their source list.
     */
    public static void fillPlan(OfferGroup group, List<OfferItem> biddingUnits) {
        final List<OfferItem> readyList = group.getReadyList();
        final List<OfferItem> fallbackList = group.getFallbackList();
        final List<OfferItem> pendingList = group.getPendingList();

        selectReadyUnits(readyList, fallbackList, group.getConfig(), biddingUnits);
        selectReadyUnits(readyList, pendingList, group.getConfig(), biddingUnits);
    }

    /**
     * Each unit's weight index is always set from the callback. Rank and cached priorities change
     * only when the sorter reports a non-negative waterfall position, so a negative position
     * leaves the old rank and cache untouched. Returns whatever AdUtils.sortUnits returns.
     */
    public static List<OfferItem> sortWithPositions(final OfferGroup group, final List<OfferItem> units) {
        return AdUtils.sortUnits(units, new BidFilter() {
            @Override
            public final void onSorted(OfferItem unit, int weight, int posOnWaterfall) {
                unit.setWeightIndex(weight);
                if (posOnWaterfall >= 0) {
                    unit.setRank(posOnWaterfall);
                    // Updating every cached ad of the unit keeps cache priorities in line with the
                    // new rank; for example, a unit reported at position 2 gets rank 2, and all
                    // its cached entries take priority 2.
                    final AdCache cache = AdCacheManager.getInstance().getCache(group.getConfig().getPlacementId(), unit);
                    if (cache != null) {
                        cache.updateAllPriorities(unit.getRank());
                    }
                }
            }
        });
    }

    /**
     * 将已有缓存或有效竞价结果的广告源移入就绪列表
     */
    private static void selectReadyUnits(List<OfferItem> readyList, List<OfferItem> offerSources, TrackingInfo offerInfo, List<OfferItem> biddingUnits) {
        // placementId is read before the list null check, so offerInfo must be non-null even when
        // a list is null; a null list makes the call a no-op.
        final String placementId = offerInfo.getPlacementId();
        if (readyList == null || offerSources == null) {
            return;
        }

        boolean hasBiddingInSource = false;

        // Walks backwards so remove(i) only shifts elements already visited. A unit is moved when
        // its ad cache has a top cached entry or, failing that, BidCacheManager holds an unexpired
        // bid for it.
        for (int i = offerSources.size() - 1; i >= 0; i--) {
            final OfferItem unit = offerSources.get(i);
            // Playable units are collected before any other check, so even units skipped by the
            // priority-index test or left in offerSources end up in biddingUnits.
            if (unit.isPlayable()) {
                biddingUnits.add(unit);
            }

            // Units with priority index 2 are never moved to the ready list by this method.
            if (unit.getPriorityIndex() == 2) {
                continue;
            }

            boolean added = false;
            final AdCache cache = AdCacheManager.getInstance().getCache(placementId, unit);
            AdCacheInfo cacheInfo = null;
            if (cache != null) {
                cacheInfo = cache.collectBidItems((BidResponse) null).getTopCacheInfo();
            }
            if (cacheInfo != null) {
                // The cached ad's unit group info is bound to the unit, and the bid cache is then
                // not consulted for it.
                unit.bindAdSource(cacheInfo.getAdapter().getUnitGroupInfo(), 0, 3, 1);
                added = true;
                StringDecoder.decodeString("");
                AdUtils.getScore(unit);
                unit.toString();
            }

            if (!added) {
                BidResponse adSource = null;
                try {
                    adSource = BidCacheManager.getInstance().getBid(placementId, unit);
                    if (adSource != null && !adSource.isExpired()) {
                        unit.bindAdSource(adSource, 0, 2, 1);
                        added = true;
                    } else if (adSource != null) {
                        BidInfo errorBid = new BidInfo(1, unit.getBidRequestId(), offerInfo);
                        BidNoticeDispatcher.dispatchBidResult(adSource, errorBid, true);
                    }
                } catch (Throwable e) {
                }
            }
            // A move removes the unit from offerSources and inserts it into readyList; exceptions
            // in this step are swallowed.
            if (added) {
                try {
                    if (unit.getPlayableFlag() == 7) {
                        hasBiddingInSource = true;
                    }
                    offerSources.remove(i);
                    AdUtils.insertSorted(readyList, unit);
                } catch (Exception e) {
                }
            }
        }

        // If any moved unit had playable flag 7, every remaining flag-7 unit is then dropped from
        // offerSources. For example, with three flag-7 units where one has a valid bid, that one
        // moves to readyList and the other two are removed.
        if (hasBiddingInSource) {
            for (int i = offerSources.size() - 1; i >= 0; i--) {
                final OfferItem unit = offerSources.get(i);
                if (unit.getPlayableFlag() == 7) {
                    offerSources.remove(i);
                }
            }
        }
    }

    /**
     * Uses the iterator's remove so the list can shrink while it is walked; resetConsumed is
     * called on each blocked unit before removal. The sort index passed to isBlocked comes from
     * offerInfo.
     */
    private static void removeBlocked(AdSourceConfig config, TrackingInfo offerInfo, List<OfferItem> sources) {
        final Iterator<OfferItem> it = sources.iterator();
        while (it.hasNext()) {
            final OfferItem unit = it.next();
            if (isBlocked(offerInfo.getSortIndex(), config, offerInfo, unit)) {
                unit.resetConsumed();
                it.remove();
            }
        }
    }

    private static boolean isBlocked(int sortIndex, AdSourceConfig config, TrackingInfo offerInfo, OfferItem unit) {
        // Works on a copy so filling per-unit fields for the report does not overwrite the shared
        // group TrackingInfo; fillUnitInfo runs with rank 0 and without a counter lookup.
        final TrackingInfo trackInfo = offerInfo.copy();
        final String placementId = offerInfo.getPlacementId();

        TrackingInfoFiller.fillUnitInfo(trackInfo, unit, 0, false);

        // The frequency sub-counter's level and code are only passed to the network log, and
        // default to 0 when no counter exists.
        final CacheSnapshot.CacheEntry subCounter = FrequencyCapManager.getInstance(SdkManager.getInstance().getAppContext()).getSubCounter(placementId, unit.getAdId(), config.getFormat());
        final int rank = (subCounter != null ? subCounter.level : 0);
        final int priority = (subCounter != null ? subCounter.code : 0);
        // Checks run in a fixed order and the first match wins. Each match sets a negative unit
        // index and the session tag, logs the request, reports a reason code and returns true. For
        // example, a unit over its frequency cap gets index -5 and reason 2, and no later check
        // runs.
        if (FrequencyCapManager.getInstance(SdkManager.getInstance().getAppContext()).reachedLimitFor(placementId, unit, config.getFormat())) {
            unit.setUnitIndex(-5);
            unit.setSessionTag(StringDecoder.decodeString(""));
            NetworkLogger.logRequest(placementId, offerInfo, StringDecoder.decodeString(""), unit, rank, priority);
            AdEventReporter.reportLoadResult(trackInfo, 2, ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", StringDecoder.decodeString("")));
            return true;
        }

        // Both show-based blocks use index -6, but report reason 3 for a blocked placement and
        // reason 4 for the show window.
        if (ShowTimestampStore.getInstance().isPlacementBlocked(placementId, unit)) {
            unit.setUnitIndex(-6);
            unit.setSessionTag(StringDecoder.decodeString(""));
            NetworkLogger.logRequest(placementId, offerInfo, StringDecoder.decodeString(""), unit, rank, priority);
            AdEventReporter.reportLoadResult(trackInfo, 3, ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", StringDecoder.decodeString("")));
            return true;
        }
        if (FrequencyCache.getInstance().isWithinShowWindow(unit)) {
            unit.setUnitIndex(-6);
            unit.setSessionTag(StringDecoder.decodeString(""));
            NetworkLogger.logRequest(placementId, offerInfo, StringDecoder.decodeString(""), unit, rank, priority);
            AdEventReporter.reportLoadResult(trackInfo, 4, ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", StringDecoder.decodeString("")));
            return true;
        }

        // Both provider lists use index -8. The first matches the unit's ad id (reason 5), the
        // second matches the ad type as a string (reason 9), and the matching list itself is
        // logged.
        final List<String> providerList = SdkManager.getInstance().getProviderList(placementId);
        if (providerList != null && providerList.contains(unit.getAdId())) {
            unit.setUnitIndex(-8);
            unit.setSessionTag(StringDecoder.decodeString(""));
            NetworkLogger.logRequestWithList(placementId, offerInfo, StringDecoder.decodeString(""), unit, rank, priority, providerList);
            AdEventReporter.reportLoadResult(trackInfo, 5, ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", StringDecoder.decodeString("")));
            return true;
        }

        final List<String> providerListByKey = SdkManager.getInstance().getProviderListByKey(placementId);
        if (providerListByKey != null && providerListByKey.contains(String.valueOf(unit.getAdType()))) {
            unit.setUnitIndex(-8);
            unit.setSessionTag(StringDecoder.decodeString(""));
            NetworkLogger.logRequestWithList(placementId, offerInfo, StringDecoder.decodeString(""), unit, rank, priority, providerListByKey);
            AdEventReporter.reportLoadResult(trackInfo, 9, ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", StringDecoder.decodeString("")));
            return true;
        }

        // These two checks apply only to units whose isReady returns true.
        if (unit.isReady()) {
            if (FrequencyCache.getInstance().isWithinLoadWindow(unit)) {
                unit.setUnitIndex(-7);
                unit.setSessionTag(StringDecoder.decodeString(""));
                NetworkLogger.logRequest(placementId, offerInfo, StringDecoder.decodeString(""), unit, rank, priority);
                AdEventReporter.reportLoadResult(trackInfo, 4, ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", StringDecoder.decodeString("")));
                return true;
            }

            // The group filter is consulted only when the source order is not 1 and the playable
            // flag is 2. This match is reported with offerInfo rather than the per-unit copy.
            if (unit.getSourceOrder() != 1 && unit.getPlayableFlag() == 2) {
                final GroupFilter groupFilter = GroupFilterStore.getInstance().getFilter(placementId);
                if (groupFilter != null && groupFilter.matches(unit)) {
                    unit.setUnitIndex(-7);
                    unit.setSessionTag(StringDecoder.decodeString(""));
                    NetworkLogger.logRequest(placementId, offerInfo, StringDecoder.decodeString(""), unit, rank, priority);
                    AdEventReporter.reportLoadResult(offerInfo, 7, ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", StringDecoder.decodeString("")));
                    return true;
                }
            }
        }

        // The error-window check is the only one that uses sortIndex and the config; a match sets
        // index -8 and reports reason 10.
        if (FrequencyCache.getInstance().isWithinErrorWindow(sortIndex, config, unit)) {
            unit.setUnitIndex(-8);
            unit.setSessionTag(StringDecoder.decodeString(""));
            NetworkLogger.logRequest(placementId, offerInfo, StringDecoder.decodeString(""), unit, rank, priority);
            AdEventReporter.reportLoadResult(trackInfo, 10, ErrorCode.getErrorCode(StringDecoder.decodeString(""), "", StringDecoder.decodeString("")));
            return true;
        }

        // false means no check matched, and the unit stays in its list.
        return false;
    }
}
