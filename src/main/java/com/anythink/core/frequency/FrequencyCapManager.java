/*
 * Counts ad impressions per placement key, and per sub-id within each key, keeping counters in
 * memory and persisting them through StatsStore. Each counter holds a daily count, reset when the
 * dayFormat string changes, and a period count, reset when the timeFormat string changes.
 * getOrCreateCounter and getSubCounter apply these resets lazily when a counter is read.
 * recordImpression increments both levels under a per-key lock from KeyValueStore and saves the
 * sub-entry. reachedLimit and reachedLimitFor compare the current counts with the configured caps,
 * where -1 means no cap.
 */
package com.anythink.core.frequency;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.adsource.AdSourceConfig;
import com.anythink.core.common.KeyValueStore;
import com.anythink.core.common.cache.DaoProvider;
import com.anythink.core.common.cache.StatsStore;
import com.anythink.core.common.model.CacheSnapshot;
import com.anythink.core.common.model.OfferItem;
import com.anythink.core.common.thread.TaskExecutor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对广告源store对象的进一步封装，实现对广告源展示次数的统计
 * 计数先在内存中缓存，按当日和当前时段重置，并写入统计存储
 */
public class FrequencyCapManager {

    /**
     * Only the Context from the first getInstance call is used; later calls return the same
     * instance whatever they pass.
     */
    private static volatile FrequencyCapManager instance;
    private final String tag = getClass().getSimpleName();
    public SimpleDateFormat dayFormat;
    public SimpleDateFormat timeFormat;
    public Context context;
    public StatsStore storage;
    /**
     * In-memory counters keyed by placement id; each one's extra holds the day string and its
     * label holds the period string that its counts belong to.
     */
    public ConcurrentHashMap<String, CacheSnapshot> counters;

    private FrequencyCapManager(Context context) {
        storage = StatsStore.getInstance(DaoProvider.getDao(context));
        counters = new ConcurrentHashMap<>(3);
        this.context = context;
        // The formatted outputs are compared as strings, so any change in the formatted text
        // starts a new day or a new period.
        dayFormat = new SimpleDateFormat(StringDecoder.decodeString(""));
        timeFormat = new SimpleDateFormat(StringDecoder.decodeString(""));
    }

    public static FrequencyCapManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FrequencyCapManager.class) {
                if (instance == null) {
                    instance = new FrequencyCapManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 在后台线程把当天日期交给统计存储处理
     */
    public final void saveCurrentDate() {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                // Asks the store to delete by today's day string, on TaskExecutor's thread rather
                // than the caller's.
                String day = FrequencyCapManager.this.dayFormat.format(new Date(System.currentTimeMillis()));
                storage.deleteByKey(day);
            }
        });
    }


    /**
     * 判断该广告源是否达到频控阈值
     * 判断逻辑:传入参数为pid（广告源唯一标识符），读取该广告源当天和当前时段的展示统计结果并与阈值作比较，若有一个达到阈值则不应该展示
     *
     * @return true表示超过频控，不应该展示该广告；false表示未超过频控应该展示
     */
    public final boolean reachedLimit(AdSourceConfig config, String pid) {
        // A null config means no cap applies.
        if (config == null) return false;
        // When both caps are -1 the source is uncapped and no counter is looked up or created.
        if (config.getDailyLimit() == -1 && config.getTotalLimit() == -1) return false;
        CacheSnapshot range = getOrCreateCounter(pid, config.getCounterType());
        int dailyCount = range != null ? range.count : 0;
        int totalCount = range != null ? range.index : 0;
        // && binds tighter than ||, so this reads as (daily cap set and reached) or (period cap
        // set and reached); for example, a daily cap of 5 with a count of 5 blocks even when the
        // period cap is -1.
        return config.getDailyLimit() != -1
                && dailyCount >= config.getDailyLimit() || config.getTotalLimit() != -1
                && totalCount >= config.getTotalLimit();
    }

    /**
     * 判断该广告单元是否达到频控阈值
     * 判断逻辑:传入参数为pid（广告源唯一标识符），获取到该广告源下的uid的信息，最终返回的信息是uid维度的，并与阈值进行比较，返回是否应该展示
     */
    public final boolean reachedLimitFor(String pid, OfferItem item, int per) {
        // getSourceLevel caps the sub-id's period count (level) and getSourceType caps its daily
        // count (code); both -1 means uncapped.
        if (item.getSourceLevel() == -1 && item.getSourceType() == -1)
            return false;
        CacheSnapshot.CacheEntry counter = getSubCounter(pid, item.getAdId(), per);
        // A sub-id with no recorded impressions has no entry yet and is never capped.
        if (counter == null)
            return false;
        return (item.getSourceLevel() != -1 && counter.level >= item.getSourceLevel())
                || (item.getSourceType() != -1 && counter.code >= item.getSourceType());
    }

    /**
     * 根据key，从内存中获取到相应数据对象，没有则从存储读取或新建，对象包括当日和当前时段的展示次数
     */
    public final CacheSnapshot getOrCreateCounter(String key, int typeId) {
        // One timestamp feeds both strings, so the day and the period describe the same instant.
        long curTimestamp = System.currentTimeMillis();
        String dayKey = this.dayFormat.format(new Date(curTimestamp));
        String timeKey = this.timeFormat.format(new Date(curTimestamp));
        CacheSnapshot counter = this.counters.get(key);
        if (counter != null) {
            // A day change clears both counts; a period change within the same day clears only the
            // period count. For example, daily 7 and period 2 become 7 and 0 in the next period,
            // and 0 and 0 on the next day.
            if (!TextUtils.equals(counter.extra, dayKey)) {
                String decodedString = StringDecoder.decodeString("");
                String decodedString2 = StringDecoder.decodeString("");
                counter.count = 0;
                counter.extra = dayKey;
                counter.index = 0;
                counter.label = timeKey;
            } else if (!TextUtils.equals(counter.label, timeKey)) {
                String decodedString3 = StringDecoder.decodeString("");
                String decodedString4 = StringDecoder.decodeString("");
                counter.index = 0;
                counter.label = timeKey;
            }
        }
        // The lock covers only the load-or-create path; the resets above act on the cached object
        // outside it.
        synchronized (KeyValueStore.getInstance().getLock(key)) {
            if (counter == null) {
                StringDecoder.decodeString("");
                // On a memory miss the store is queried for the current day and period; if nothing
                // is stored, a new counter starts at zero with the given type.
                counter = storage.queryStats(key, dayKey, timeKey);
                if (counter == null) {
                    StringDecoder.decodeString("");
                    counter = new CacheSnapshot();
                    counter.key = key;
                    counter.type = typeId;
                }
                // The current day and period strings are also stamped onto counters loaded from
                // storage, so a loaded counter is treated as current and not reset on its next
                // read.
                counter.extra = dayKey;
                counter.label = timeKey;
                this.counters.put(key, counter);
            }
        }
        return counter;
    }

    /**
     * 根据pid和uid，从内存中获取展示数据对象
     */
    public final CacheSnapshot.CacheEntry getSubCounter(String pid, String uid, int typeId) {
        // The parent counter is resolved first so its own resets have run, and its day and period
        // strings are the reference for the sub-entry.
        CacheSnapshot range = getOrCreateCounter(pid, typeId);
        if (range == null) return null;
        CacheSnapshot.CacheEntry counter = range.getEntry(uid);
        if (counter == null) return null;
        // Same reset rule as the parent: code is the daily count and level is the period count.
        if (!TextUtils.equals(counter.extra, range.extra)) {
            String decodedString = StringDecoder.decodeString("");
            String decodedString2 = StringDecoder.decodeString("");
            counter.extra = range.extra;
            counter.code = 0;
            counter.value = range.label;
            counter.level = 0;
        } else if (!TextUtils.equals(counter.value, range.label)) {
            String decodedString3 = StringDecoder.decodeString("");
            String decodedString4 = StringDecoder.decodeString("");
            counter.value = range.label;
            counter.level = 0;
        }
        return counter;
    }

    /**
     * 获取当日和当前时段的统计计数
     */
    public final int[] getCounts(int typeId) {
        long curTimestamp = System.currentTimeMillis();
        String dayKey = dayFormat.format(new Date(curTimestamp));
        String timeKey = timeFormat.format(new Date(curTimestamp));
        // Index 0 holds the daily count and index 1 the period count, as the locals read them; the
        // array is returned unchanged.
        int[] counts = storage.queryCounts(typeId, dayKey, timeKey);
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        int dailyCount = counts[0];
        StringDecoder.decodeString("");
        int periodCount = counts[1];
        return counts;
    }

    /**
     * 记录展示
     */
    public final void recordImpression(String type, String pid, String uid) {
        // This is the same per-key lock that getOrCreateCounter takes; Java monitors are
        // reentrant, so the nested acquisition does not block.
        synchronized (KeyValueStore.getInstance().getLock(pid)) {
            // type must be a decimal integer string, or a NumberFormatException is thrown before
            // anything is counted.
            int typeId = Integer.parseInt(type);
            CacheSnapshot range = getOrCreateCounter(pid, typeId);
            // Fetched after the parent, so both day and period resets have already been applied.
            CacheSnapshot.CacheEntry cacheEntry = getSubCounter(pid, uid, typeId);
            if (cacheEntry == null) {
                cacheEntry = new CacheSnapshot.CacheEntry();
                cacheEntry.name = uid;
                range.putEntry(uid, cacheEntry);
            }
            // A new entry is stamped with the parent's day and period so the next getSubCounter
            // does not reset it.
            cacheEntry.extra = range.extra;
            cacheEntry.value = range.label;
            // Parent and entry each increment a daily count (count and code) and a period count
            // (index and level).
            range.count++;
            cacheEntry.code++;
            range.index++;
            cacheEntry.level++;
            range.timestamp = System.currentTimeMillis();
            cacheEntry.timestamp = range.timestamp;
            String decodedString = StringDecoder.decodeString("");
            String decodedString2 = StringDecoder.decodeString("");
            range.toString();
            String decodedString3 = StringDecoder.decodeString("");
            String decodedString4 = StringDecoder.decodeString("");
            cacheEntry.toString();
            // Only the sub-entry is passed to storage, together with the type and placement id.
            storage.save(typeId, pid, cacheEntry);
        }
    }
}
