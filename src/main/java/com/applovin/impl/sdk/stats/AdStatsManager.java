/*
 * Keeps named long counters in memory, keyed by AdKey strings, and mirrors them to the SDK setting
 * AD_STATS_COUNTS. Every read and write of the map holds the map's own monitor. Each method that
 * changes the map, apart from loadCounts, then calls saveCounts, which hands a task to the SDK
 * executor that serializes the map with toJson and stores the resulting string. loadCounts is the
 * inverse: it merges the stored JSON back into the map without scheduling a save.
 */
package com.applovin.impl.sdk.stats;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.Logger3;
import com.applovin.impl.sdk.Sdk;
import com.applovin.impl.sdk.settings.AdLoadTracker;
import com.applovin.impl.sdk.utils.CollectionUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatsManager
{
    private final Sdk sdk;
    private final Map<String, Long> counters = CollectionUtils.map();
    
    public AdStatsManager(Sdk sdk)
    {
        if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        this.sdk = sdk;
    }
    
    /**
     * Static accessor that the anonymous task in saveCounts uses to reach the SDK.
     */
    public static Sdk getSdk(AdStatsManager manager)
    {
        return manager.sdk;
    }
    
    public long getCount(AdKey adKey)
    {
        synchronized (this.counters)
        {
            Long count = this.counters.get(adKey.getKey());
            return count == null ? 0L : count.longValue();
        }
    }
    
    public void removeCount(AdKey adKey)
    {
        synchronized (this.counters)
        {
            this.counters.remove(adKey.getKey());
        }
        saveCounts();
    }
    
    /**
     * Entries already in memory are overwritten by stored ones with the same key and are otherwise
     * kept. For a stored {"a":3,"b":"x"}, a becomes 3 and b is skipped, because getLong cannot
     * read "x" as a number. Malformed JSON or any other failure is logged, and only when logging
     * is enabled.
     */
    public void loadCounts()
    {
        String json = this.sdk.getSetting(AdLoadTracker.AD_STATS_COUNTS, StringDecoder.decodeString(""));
        try
        {
            JSONObject object = new JSONObject(json);
            synchronized (this.counters)
            {
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    try
                    {
                        String key = keys.next();
                        long count = object.getLong(key);
                        this.counters.put(key, Long.valueOf(count));
                    }
                    catch (JSONException ignored) {}
                }
            }
        }
        catch (Throwable e)
        {
            this.sdk.getLogger();
            if (Logger3.isEnabled()) {
                this.sdk.getLogger().logError(StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""), e);
            }
        }
    }
    
    public long increment(AdKey adKey)
    {
        return incrementBy(adKey, 1L);
    }
    
    /**
     * Reads, adds and writes under one lock, so concurrent increments never lose an update. For an
     * absent key and amount 5, the counter becomes 0 + 5 = 5 and 5 is returned. Long arithmetic
     * wraps on overflow, and negative amounts lower the count.
     */
    public long incrementBy(AdKey adKey, long amount)
    {
        long count;
        synchronized (this.counters)
        {
            Long current = this.counters.get(adKey.getKey());
            count = (current == null ? 0L : current.longValue()) + amount;
            this.counters.put(adKey.getKey(), Long.valueOf(count));
        }
        // The save is scheduled after the lock is released, and the returned value is the one
        // computed under it, even if another thread changes the counter first.
        saveCounts();
        return count;
    }
    
    public void setCount(AdKey adKey, long count)
    {
        synchronized (this.counters)
        {
            this.counters.put(adKey.getKey(), Long.valueOf(count));
        }
        saveCounts();
    }
    
    public JSONObject toJson()
            throws JSONException
    {
        // Builds a fresh object under the lock, so the output is a consistent snapshot that later
        // changes cannot alter.
        synchronized (this.counters)
        {
            JSONObject object = new JSONObject();
            Iterator<Map.Entry<String, Long>> entries = this.counters.entrySet().iterator();
            Map.Entry<String, Long> entry;
            while (entries.hasNext())
            {
                entry = entries.next();
                object.put(entry.getKey(), entry.getValue());
            }
            return object;
        }
    }
    
    public void clearCounts()
    {
        synchronized (this.counters)
        {
            this.counters.clear();
        }
        saveCounts();
    }
    
    /**
     * Removes only counters whose key was created as persistent, and other counters stay.
     * saveCounts is called inside the lock but only queues the task, so the write itself runs
     * outside it.
     */
    public void clearPersistentCounts()
    {
        synchronized (this.counters)
        {
            Iterator<AdKey> persistentKeys = AdKey.getPersistentKeys().iterator();
            while (persistentKeys.hasNext())
            {
                AdKey adKey = persistentKeys.next();
                this.counters.remove(adKey.getKey());
            }
            saveCounts();
        }
    }
    
    // Writes the counters to the SDK settings on a background task.
    private void saveCounts()
    {
        this.sdk.getExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The task serializes the map when it runs, not when it was queued, so several
                    // queued saves may each write the latest state.
                    AdStatsManager.getSdk(AdStatsManager.this).putSetting(AdLoadTracker.AD_STATS_COUNTS,
                            AdStatsManager.this.toJson().toString());
                }
                catch (Throwable e)
                {
                    AdStatsManager.getSdk(AdStatsManager.this).getLogger();
                    if (Logger3.isEnabled()) {
                        AdStatsManager.getSdk(AdStatsManager.this).getLogger().logError(StringDecoder.decodeString(""),
                                StringDecoder.decodeString(""), e);
                    }
                }
            }
        });
    }
}
