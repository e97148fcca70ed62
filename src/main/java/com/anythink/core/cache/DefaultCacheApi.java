/*
 * Stores request and impression records per placement in an AdCacheDao and answers queries over
 * them as JSON. Each record call first passes checkEnabled, which reads the placement's CacheStats
 * and, when the placement is off, may clear its cached stats and stored records on the
 * TaskExecutor. Requests are saved with priority 10 and impressions with priority 4. Only
 * impressions go on to checkAndSave, which recomputes the score with PriorityScorer, persists it
 * to preferences and re-requests the placement config when the score changes range. statsCache and
 * enabledCache are concurrent maps shared by all calls on the instance.
 */
package com.anythink.core.cache;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.core.adsource.AdEntityStore;
import com.anythink.core.adsource.AdSourceConfig;
import com.anythink.core.stat.event.CacheStats;
import com.anythink.core.stat.event.ReportInfo;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.AdInfoBase;
import com.anythink.core.common.model.BidResponse;
import com.anythink.core.common.model.OfferInfo;
import com.anythink.core.common.model.OfferItem;
import com.anythink.core.common.adselect.PrefsUtil;
import com.anythink.core.common.thread.TaskExecutor;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 同步执行的CacheApi实现，提供上报记录的存储与查询功能
 * 记录写入{@link AdCacheDao}，统计数据缓存在内存Map中，分值另行持久化
 */
public final class DefaultCacheApi implements CacheApi {

    private static final String tag = StringDecoder.decodeString("");

    private final AdEntityStore database;
    private final AdCacheDao pageStore;
    /**
     * Scores placements from the records held in pageStore.
     */
    private final PriorityScorer calculator;
    /**
     * One CacheStats per placement id, whose score is loaded from preferences only when the entry
     * is first created.
     */
    private final ConcurrentHashMap<String, CacheStats> statsCache;
    /**
     * Holds the last enabled flag seen per placement, so checkEnabled can tell when a placement
     * switches from on to off.
     */
    private final ConcurrentHashMap<String, Boolean> enabledCache;

    public DefaultCacheApi() {
        database = AdEntityStore.getInstance(SdkManager.getInstance().getAppContext());
        pageStore = AdCacheDao.getInstance();
        calculator = new PriorityScorer(pageStore);
        statsCache = new ConcurrentHashMap<String, CacheStats>();
        enabledCache = new ConcurrentHashMap<String, Boolean>();
    }

    /**
     * Returns the current flag and clears the placement's data when it is off now and was either
     * on before or not seen yet: off on the first call clears, on then off clears, off then off
     * does not.
     */
    private boolean checkEnabled(String placementId) {
        CacheStats cacheStats = getStats(placementId);
        boolean enabledNow = cacheStats.isEnabled();
        Boolean prevEnabled = enabledCache.get(placementId);
        if (prevEnabled != null) {
            boolean enabledPrev = Boolean.TRUE.equals(prevEnabled);
            if (!enabledNow && enabledPrev) {
                clearStats(placementId);
            }
        } else {
            if (!enabledNow) {
                clearStats(placementId);
            }
        }
        // Stored after the comparison so the next call compares against this result.
        enabledCache.put(placementId, enabledNow);
        return enabledNow;
    }

    private CacheStats getStats(String placementId) {
        // The config is read on every call and copied onto the stats below, so config changes
        // apply without rebuilding the cache entry.
        AdSourceConfig sourceConfig = database.getPlacementConfig(placementId);
        CacheStats stats = statsCache.get(placementId);
        if (stats == null) {
            stats = new CacheStats();
            // A missing or empty stored value leaves the new stats with its default score.
            String val = PrefsUtil.getString(SdkManager.getInstance().getAppContext(), StringDecoder.decodeString(""), placementId, "");
            if (!TextUtils.isEmpty(val)) {
                double dVal;
                try {
                    dVal = Double.parseDouble(val);
                    stats.setScore(dVal);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            statsCache.put(placementId, stats);
        }
        // With no config, the stats keep the settings they were last given.
        if (sourceConfig != null) {
            stats.setCacheStrategy(sourceConfig.getCacheStrategy());
            stats.setCacheRanges(sourceConfig.getCacheRanges());
            stats.setReportSetting(sourceConfig.getCacheReportSetting());
            stats.setRecordSetting(sourceConfig.getCacheRecordSetting());
        }
        return stats;
    }

    /**
     * Writes nothing locally: it loads the stored placement config and passes it, with the app id
     * and key, to requestPlacementConfig.
     */
    private void saveStats(String placementId) {
        SdkManager sdk = SdkManager.getInstance();
        AdSourceConfig sourceConfig = database.loadPlacementConfig(placementId);
        String appId = sdk.getAppId();
        String appKey = sdk.getAppKey();
        database.requestPlacementConfig(sourceConfig, appId, appKey, placementId, null, null, true);
    }

    @Override
    public void recordRequest(String placementId, String networkFirmId, OfferItem offerItem) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        // Records for a disabled placement are dropped, and checkEnabled may have queued a clear.
        if (!checkEnabled(placementId)) {
            return;
        }
        ReportInfo record = new ReportInfo();
        // With a null offerItem, the record carries only the unit, session token, time and
        // placement id.
        if (offerItem != null) {
            record.setTitle(offerItem.getAdId());
            BidResponse adSource = offerItem.getAdSource();
            if (adSource != null) {
                OfferInfo offerInfo = adSource.offerInfo;
                // The description stays unset when adSource is null and becomes empty when only
                // offerInfo is null.
                record.setDescription(offerInfo != null ? offerInfo.getSubtitle() : "");
            }
            record.setRating(offerItem.getPrice());
            record.setAdType(offerItem.getAdType());
        }
        record.setAdUnitId(networkFirmId);
        record.setRequestId(SdkManager.getInstance().getSessionToken());
        record.setTimestamp(System.currentTimeMillis());
        // extraInfo carries the placement id, which saveRecord reads back to find the stats.
        record.setExtraInfo(placementId);
        // Priority 10 marks a request record, and queryStatus selects request records by this
        // value.
        record.setPriority(10);
        saveRecord(record);
    }

    @Override
    public void refresh(String placementId) {
        CacheStats stats = getStats(placementId);
        refreshRange(placementId, stats);
    }

    /**
     * Returns null rather than an empty array so that queryStatus can leave the key out.
     */
    private JSONArray queryRecordArray(int priority, String placementId, int num) {
        List<ReportInfo> record = queryRecords(priority, placementId, num);
        if (record == null || record.size() == 0) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (ReportInfo item : record) {
            array.put(item.toJson());
        }
        return array;
    }

    /**
     * Builds the same request record that recordRequest assembles inline.
     */
    private static ReportInfo buildRequestRecord(String networkFirmId, String placementId, OfferItem offerItem) {
        ReportInfo record = new ReportInfo();
        if (offerItem != null) {
            record.setTitle(offerItem.getAdId());
            BidResponse adSource = offerItem.getAdSource();
            if (adSource != null) {
                OfferInfo offerInfo = adSource.offerInfo;
                record.setDescription(offerInfo != null ? offerInfo.getSubtitle() : "");
            }
            record.setRating(offerItem.getPrice());
            record.setAdType(offerItem.getAdType());
        }
        record.setAdUnitId(networkFirmId);
        record.setRequestId(SdkManager.getInstance().getSessionToken());
        record.setTimestamp(System.currentTimeMillis());
        record.setExtraInfo(placementId);
        record.setPriority(10);
        return record;
    }

    @Override
    public void recordImpression(AdInfoBase adInfo, OfferItem offerItem) {
        if (adInfo == null || offerItem == null) {
            return;
        }
        // The unit id is the placement key here, while the network name fills the ad unit field.
        String slotId = adInfo.getUnitId();
        if (TextUtils.isEmpty(slotId)) {
            return;
        }
        if (!checkEnabled(slotId)) {
            return;
        }
        ReportInfo record = new ReportInfo();
        record.setAdUnitId(adInfo.getNetworkName());
        record.setExtraInfo(adInfo.getUnitId());
        record.setTitle(offerItem.getAdId());
        BidResponse adSource = offerItem.getAdSource();
        if (adSource != null) {
            OfferInfo offerInfo = adSource.offerInfo;
            record.setDescription(offerInfo != null ? offerInfo.getSubtitle() : "");
        }
        record.setRating(offerItem.getPrice());
        record.setAdType(offerItem.getAdType());
        record.setRequestId(SdkManager.getInstance().getSessionToken());
        record.setTimestamp(System.currentTimeMillis());
        // Priority 4 marks an impression, which makes saveRecord run checkAndSave.
        record.setPriority(4);
        saveRecord(record);
    }

    private static ReportInfo buildImpressionRecord(AdInfoBase adInfo, OfferItem offerItem) {
        ReportInfo record = new ReportInfo();
        if (adInfo != null) {
            record.setAdUnitId(adInfo.getNetworkName());
            record.setExtraInfo(adInfo.getUnitId());
        }
        if (offerItem != null) {
            record.setTitle(offerItem.getAdId());
            BidResponse adSource = offerItem.getAdSource();
            if (adSource != null) {
                OfferInfo offerInfo = adSource.offerInfo;
                record.setDescription(offerInfo != null ? offerInfo.getSubtitle() : "");
            }
            record.setRating(offerItem.getPrice());
            record.setAdType(offerItem.getAdType());
        }
        record.setRequestId(SdkManager.getInstance().getSessionToken());
        record.setTimestamp(System.currentTimeMillis());
        record.setPriority(4);
        return record;
    }

    /**
     * Returns {current, previous} score, or {-1, -1} when stats are null or a reported value is
     * used. For example, stored 2.0 and computed 3.5 persists "3.5" and returns {3.5, 2.0}, while
     * computed 2.0 returns {2.0, 2.0} and writes nothing.
     */
    private double[] refreshRange(String placementId, CacheStats stats) {
        if (stats == null || stats.usesReportedValue()) {
            return new double[]{-1, -1};
        }
        double currentScore = calculator.calculateScore(stats.getScoreConfig(), placementId);
        double preScore = stats.getScore();
        if (preScore == currentScore) {
            return new double[]{currentScore, preScore};
        }
        stats.setScore(currentScore);
        statsCache.put(placementId, stats);
        // Stored as text, which getStats parses back with Double.parseDouble when the cache entry
        // is rebuilt.
        PrefsUtil.putString(SdkManager.getInstance().getAppContext(), StringDecoder.decodeString(""), placementId, String.valueOf(currentScore));
        return new double[]{currentScore, preScore};
    }

    @Override
    public List<ReportInfo> queryRecords(int priority, String placementId, int num) {
        // Reads the field into a local before the null check, and returns null when there is no
        // DAO.
        AdCacheDao pageStore = this.pageStore;
        if (pageStore != null) {
            return pageStore.queryAds(priority, placementId, num);
        }
        return null;
    }

    @Override
    public JSONObject getStatus(String placementId) {
        return getStatusByType(placementId, 0);
    }

    @Override
    public JSONObject getStatusByType(String placementId, int type) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        CacheStats stats = getStats(placementId);
        // Returns null when status reporting is off; otherwise the record limit from the stats
        // caps each query.
        if (!stats.isStatusEnabled()) {
            return null;
        }
        return queryStatus(placementId, type, stats.getRecordLimit());
    }

    @Override
    public JSONObject queryStatus(String sessionToken, int type, int num) {
        if (TextUtils.isEmpty(sessionToken)) {
            return null;
        }
        JSONObject status = null;
        try {
            status = new JSONObject();
            JSONArray array;
            if (type == 4) {
                array = queryRecordArray(4, sessionToken, num);
                if (array != null) {
                    status.put(StringDecoder.decodeString(""), array);
                }
            } else if (type == 10) {
                array = queryRecordArray(10, sessionToken, num);
                if (array != null) {
                    status.put(StringDecoder.decodeString(""), array);
                }
            } else {
                array = queryRecordArray(10, sessionToken, num);
                if (array != null) {
                    status.put(StringDecoder.decodeString(""), array);
                }
                JSONArray impressions = queryRecordArray(4, sessionToken, num);
                if (impressions != null) {
                    status.put(StringDecoder.decodeString(""), impressions);
                }
                double value = computeValue(sessionToken, impressions);
                status.put(StringDecoder.decodeString(""), String.valueOf(value));
            }
            // Returns null when the selected list had no records, and any exception also yields
            // null.
            if (status.length() <= 0) {
                return null;
            }
            return status;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * In reported-value mode, returns a double field from the first impression record, or -1 when
     * there are no records or the field is missing; otherwise returns the cached score.
     */
    private double computeValue(String placementId, JSONArray records) {
        CacheStats stats = getStats(placementId);
        if (stats.usesReportedValue()) {
            double valInApp = -1;
            try {
                if (records != null && records.length() > 0) {
                    JSONObject record = records.getJSONObject(0);
                    valInApp = record.getDouble(StringDecoder.decodeString(""));
                }
            } catch (Exception e) {
                e.getMessage();
            }
            return valInApp;
        } else {
            double preVal = stats.getScore();
            double currentVal = stats.getScore();
            return currentVal;
        }
    }

    private void saveRecord(ReportInfo record) {
        record.toString();
        String placementId = record.getExtraInfo();
        // Fetched before the insert so that a stats entry exists for the placement.
        CacheStats stats = getStats(placementId);
        AdCacheDao pageStore = this.pageStore;
        if (pageStore != null) {
            pageStore.insert(record);
        }
        // Only impression records trigger the range check.
        if (record.getPriority() == 4) {
            checkAndSave(placementId, stats);
        }
    }

    // refreshes the placement config when the score enters, leaves or changes its range
    private void checkAndSave(String placementId, CacheStats stats) {
        if (stats == null) {
            return;
        }
        double[][] ranges = stats.getScoreRanges();
        // Without configured ranges, nothing is re-requested.
        if (ranges == null) {
            return;
        }
        // In reported-value mode, every impression re-requests the config.
        if (stats.usesReportedValue()) {
            saveStats(placementId);
            return;
        }
        double[] values = refreshRange(placementId, stats);
        double value = values[0];
        double preValue = values[1];
        if (value == preValue) {
            return;
        }
        double[] range = null;
        double[] preRange = null;
        // Non-positive scores count as outside every range. With ranges [0,1] and [1,5], a move
        // from 0.8 to 2 changes range and saves, 0 to 0.5 enters a range and saves, and 3 to 4
        // stays in [1,5] and does not save.
        if (preValue > 0) {
            preRange = findRange(ranges, preValue);
        }
        if (value > 0) {
            range = findRange(ranges, value);
        }
        boolean pushSave = false;
        if (preRange != null) {
            if (range == null || preRange[0] != range[0] || preRange[1] != range[1]) {
                pushSave = true;
            }
        } else {
            if (range != null) {
                pushSave = true;
            }
        }
        if (pushSave) {
            saveStats(placementId);
        }
    }

    /**
     * Returns the first listed range whose inclusive bounds contain the score, skipping entries
     * without exactly two values. A score on a shared bound, such as 1, matches the earlier range,
     * and no match gives null.
     */
    private static double[] findRange(double[][] ranges, double score) {
        for (double[] range : ranges) {
            if (range.length == 2) {
                double min = range[0];
                double max = range[1];
                if (score >= min && score <= max) {
                    return range;
                }
            }
        }
        return null;
    }

    private void clearStats(final String placementId) {
        // Runs later on the TaskExecutor. Removing the entry makes the next getStats reload the
        // score from preferences, and deleteAds drops the placement's stored records.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                statsCache.remove(placementId);
                pageStore.deleteAds(placementId);
            }
        });
    }
}
