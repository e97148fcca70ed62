/*
 * Builds and fills the TrackingInfo records used for ad request reporting. createTrackingInfo
 * starts a record from a placement config through fillFromPlacement and fillExtras. fillUnitInfo
 * later copies one ad unit's identity, prices and extras onto it, attachAdapter ties the record to
 * an adapter, and fillCounters adds impression, click and placement counts. fillUnitInfo and
 * fillCounters parse the stored format id as an int, so a numeric format id must already be set,
 * as fillFromPlacement does.
 */
package com.anythink.core.common.adselect;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.frequency.FrequencyCapManager;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.AdConfigWrapper;
import com.anythink.core.common.model.AdResultInfo;
import com.anythink.core.common.model.AdapterBidResult;
import com.anythink.core.common.model.BidResponse;
import com.anythink.core.common.model.CacheSnapshot;
import com.anythink.core.common.model.OfferItem;
import com.anythink.core.common.model.TrackingInfo;
import com.anythink.core.adsource.AdEntityStore;
import com.anythink.core.adsource.AdSourceConfig;

import java.util.Map;

import org.json.JSONObject;

public final class TrackingInfoFiller {

    /**
     * The initial view, click and load states are set before placement data is copied. Placement
     * mode falls back to 2 when config is null; otherwise fillFromPlacement has already set the
     * same value.
     */
    public static TrackingInfo createTrackingInfo(String unitGroupId, String placementId, AdSourceConfig config, int requestType, int sortIndex, Map<String, Object> customExtras) {
        final TrackingInfo trackInfo = new TrackingInfo();
        trackInfo.setPlacementId(placementId);
        trackInfo.setUnitGroupId(unitGroupId);
        trackInfo.setRequestType(requestType);

        trackInfo.viewState = 0;
        trackInfo.clickState = 2;
        trackInfo.loadState = 0;

        fillFromPlacement(trackInfo, config);
        trackInfo.initTimestamps();
        final SdkManager sdkManager = SdkManager.getInstance();
        trackInfo.setSdkPriority(sdkManager.getPriority());
        trackInfo.setSortIndex(sortIndex);

        if (config != null) {
            trackInfo.setPlacementMode(config.getPlacementMode());
        } else {
            trackInfo.setPlacementMode(2);
        }

        fillExtras(customExtras, trackInfo);
        return trackInfo;
    }

    /**
     * A null map is ignored. The first entry is stored through toString, and the second is used
     * only when it is an Integer, parsed back from its string form.
     */
    public static void fillExtras(Map<String, Object> customExtras, TrackingInfo trackInfo) {
        if (customExtras != null) {
            final Object extras = customExtras.get(StringDecoder.decodeString(""));
            if (extras != null) {
                trackInfo.setCustomExtra(extras.toString());
            }
            final Object formatName = customExtras.get(StringDecoder.decodeString(""));
            if (formatName instanceof Integer) {
                trackInfo.setCustomType(Integer.parseInt(formatName.toString()));
            }
        }
    }

    /**
     * Links the adapter and the record in both directions: the adapter gets the unit and the
     * record, and the record gets the adapter's SDK version, its network name (only if none is
     * set) and its class name. Refresh is flagged when sortIndex is 1. Any Throwable while reading
     * the SDK version is ignored, leaving title unchanged.
     */
    public static TrackingInfo attachAdapter(ATBaseAdAdapter adAdapter, TrackingInfo trackInfo, OfferItem matchUnit) {
        adAdapter.setUnitGroupInfo(matchUnit);
        adAdapter.setRefresh(trackInfo.getSortIndex() == 1);
        try {
            trackInfo.title = adAdapter.getInternalNetworkSDKVersion();
        } catch (Throwable e) {

        }
        if (TextUtils.isEmpty(trackInfo.getNetworkName())) {
            trackInfo.setNetworkName(adAdapter.getInternalNetworkName());
        }
        trackInfo.setBidToken(adAdapter.getClass().getName());
        adAdapter.setTrackingInfo(trackInfo);
        return trackInfo;
    }

    public static void fillUnitInfo(TrackingInfo trackInfo, OfferItem unit, int rank, boolean isFillRequestInfo) {
        // getFormatId must hold an integer string, or parseInt throws. The frequency counter is
        // looked up only when isFillRequestInfo is true; otherwise rank and the second priority
        // are set to 0.
        final int format = Integer.parseInt(trackInfo.getFormatId());
        CacheSnapshot.CacheEntry counter = null;
        if (isFillRequestInfo) {
            counter = FrequencyCapManager.getInstance(SdkManager.getInstance().getAppContext()).getSubCounter(trackInfo.getPlacementId(), unit.getAdId(), format);
        }
        trackInfo.setPlayableFlag(unit.getPlayableFlag());
        trackInfo.setAdType(unit.getAdType());
        trackInfo.setAdId(unit.getAdId());
        trackInfo.setPageIndex(unit.getAdFormat());
        trackInfo.setAdSourceId(unit.getAdSourceId());
        trackInfo.setSizeLimit(unit.getSourceRank());
        trackInfo.setLoadLimit(rank);
        trackInfo.setSourceCode(unit.getSourceCode());
        trackInfo.setRank(counter != null ? counter.level : 0);
        trackInfo.setPriority2(counter != null ? counter.code : 0);

        // Score and price come from the unit only when it is cached; otherwise both are 0.0.
        if (unit.isCached()) {
            trackInfo.setScore(unit.getPrice());
            trackInfo.setPrice(unit.getSortPrice());
        } else {
            trackInfo.setScore(0.0);
            trackInfo.setPrice(0.0);
        }

        // For a ready unit whose attempt count is not 2, floor price is the record's bid price
        // times either the bid's media price (playable units) or the unit price; for example, bid
        // price 1.5 and media price 2.0 give 3.0. A ready unit with attempt count 2 leaves floor
        // price and app id unchanged. A unit that is not ready uses its own bid price and extra
        // info, with a default when the extra info is empty.
        if (unit.isReady()) {
            if (unit.getAttemptCount() != 2) {
                if (unit.isPlayable()) {
                    BidResponse adSource = unit.getAdSource();
                    // A playable unit without an ad source leaves floor price and app id
                    // unchanged.
                    if (adSource != null) {
                        double price = adSource.mediaPrice;
                        trackInfo.setFloorPrice(trackInfo.getBidPrice() * price);
                        trackInfo.setAppId(adSource.payload);
                    }
                } else {
                    double price = unit.getPrice();
                    trackInfo.setFloorPrice(trackInfo.getBidPrice() * price);
                    trackInfo.setAppId(StringDecoder.decodeString(""));
                }
            }
        } else {
            trackInfo.setFloorPrice(unit.getBidPrice());
            String appId = unit.getExtraInfo();
            trackInfo.setAppId(TextUtils.isEmpty(appId) ? StringDecoder.decodeString("") : appId);
        }
        trackInfo.setReadyFlag(unit.getReadyFlag());
        trackInfo.setToken(unit.getToken());
        trackInfo.trackingId = unit.getTrackingId();
        trackInfo.status = unit.getStatus();
        trackInfo.weight = unit.getWeight();
        trackInfo.setUnitSortIndex(unit.getSortIndex());
        trackInfo.setAttemptCount(unit.getAttemptCount());

        // The unit's source code is parsed as JSON; if parsing or any later step throws, extraJson
        // is not set at all. Keys are added only for ad types 35 and 28, and for one format with
        // playable flag 3 or 7.
        try {
            final JSONObject earlyReqExtra = new JSONObject(unit.getSourceCode());
            final JSONObject trackInfoExtra = new JSONObject();

            if (35 == unit.getAdType()) {
                final String network = earlyReqExtra.optString(StringDecoder.decodeString(""));
                final AdSourceConfig placementInfo2 = AdEntityStore.getInstance(SdkManager.getInstance().getAppContext()).getConfig(trackInfo.getPlacementId());
                if (placementInfo2 != null) {
                    // Network info is added only when both the placement config and its
                    // early-request entry for that network exist.
                    final AdResultInfo earlyReqPlacementInfo = placementInfo2.getEarlyRequestInfo(network);
                    if (earlyReqPlacementInfo != null) {
                        trackInfoExtra.put(StringDecoder.decodeString(""), network);
                        trackInfoExtra.put(StringDecoder.decodeString(""), earlyReqPlacementInfo.getId());
                    }
                }
            }

            if (StringDecoder.decodeString("").equals(trackInfo.getFormatId()) && (3 == unit.getPlayableFlag() || 7 == unit.getPlayableFlag())) {

                String newKey = earlyReqExtra.optString(StringDecoder.decodeString(""));
                // An empty value is replaced by a default key before it is stored.
                if (TextUtils.isEmpty(newKey) || newKey.equals(StringDecoder.decodeString(""))) {
                    newKey = StringDecoder.decodeString("");
                }
                trackInfoExtra.put(StringDecoder.decodeString(""), newKey);
            }

            if (28 == unit.getAdType()) {
                final AdapterBidResult adSource = unit.getAdSource();
                if(adSource != null) {
                    trackInfoExtra.put(StringDecoder.decodeString(""), adSource.originPrice);
                }
            }

            trackInfo.setExtraJson(trackInfoExtra.toString());
        } catch (Throwable e) {

        }

        final BidResponse adSource = unit.getAdSource();
        // The bid ad source id is an empty string when the unit has no ad source.
        trackInfo.setBidAdSourceId(adSource != null ? adSource.adSourceId : "");

        trackInfo.setLastIndex(unit.getLastIndex());
        // The network name is always overwritten here with the unit's ad source name, unlike
        // attachAdapter, which fills it only when it is empty.
        trackInfo.setNetworkName(unit.getAdSourceName());
    }

    public static void fillFromResult(TrackingInfo trackInfo, AdConfigWrapper configResult) {
        // Nothing is copied unless both arguments are non-null.
        if (trackInfo != null && configResult != null) {
            trackInfo.setPriority(configResult.getPriority());
            trackInfo.setBidState(configResult.getSortOrder());
        }
    }

    public static void fillFromPlacement(TrackingInfo trackInfo, AdSourceConfig config) {
        // Nothing is set when either argument is null. Custom data is copied only when present, so
        // an existing value is otherwise kept. The format id is stored as a decimal string, which
        // fillUnitInfo and fillCounters parse back.
        if (trackInfo != null && config != null) {
            // The decoded constant must parse as an int, or this comparison throws.
            if(config.getFormat() == Integer.parseInt(StringDecoder.decodeString(""))){
                trackInfo.setFormatName(StringDecoder.decodeString(""));
            }else {
                trackInfo.setFormatName(StringDecoder.decodeString(""));
            }
            trackInfo.setTrafficGroupId(config.getTrafficGroupId());
            trackInfo.setGroupId(config.getGroupId());
            trackInfo.setGroupName(config.getGroupName());
            trackInfo.setFormatId(String.valueOf(config.getFormat()));
            trackInfo.setAbTestId(config.getAbTestId());
            trackInfo.setSegmentId(config.getSegmentId());
            trackInfo.setTrafficPercent(config.getTrafficPercent());
            trackInfo.setGroupWeight(config.getGroupWeight());
            trackInfo.setExpireTime(config.getExpireTime());
            trackInfo.setCacheTime(config.getCacheTime());
            trackInfo.setAutoRefresh(config.getAutoRefresh());
            trackInfo.setShowType(config.getShowType());
            trackInfo.setLoadType(config.getLoadType());
            trackInfo.setBiddingType(config.getBiddingType());
            final JSONObject customData = config.getCustomData();
            if (customData != null) {
                trackInfo.setCustomData(customData);
            }
            trackInfo.setPlacementMode(config.getPlacementMode());
        }
    }

    /**
     * Each stored count is increased by 1, so the counts include the request being made; for
     * example, 4 impressions for the format give a view count of 5. getCounts must return at least
     * two entries, impressions at index 0 and clicks at index 1. A missing placement counter
     * counts as 0, which gives download and install counts of 1.
     */
    public static void fillCounters(Context context, TrackingInfo trackInfo) {
        System.currentTimeMillis();

        final int format = Integer.parseInt(trackInfo.getFormatId());
        final int[] formatCounts = FrequencyCapManager.getInstance(context).getCounts(Integer.parseInt(trackInfo.getFormatId()));
        int impCount = formatCounts[0];
        int clickCount = formatCounts[1];

        final CacheSnapshot counter = FrequencyCapManager.getInstance(context).getOrCreateCounter(trackInfo.getPlacementId(), format);

        trackInfo.setViewCount(impCount + 1);
        trackInfo.setClickCount(clickCount + 1);
        trackInfo.setDownloadCount((counter != null ? counter.count : 0) + 1);
        trackInfo.setInstallCount((counter != null ? counter.index : 0) + 1);

        StringDecoder.decodeString("");
        System.currentTimeMillis();
    }
}
