/*
 * Holds the ad cache settings: count limits by key, a map of UnitSetting entries, four durations
 * in seconds, a retry count and a last-update stamp. Values come from parse, which reads a JSON
 * string, or from createDefault. The reset methods restore single values one at a time, and toJson
 * writes the state back to JSON. Durations are stored in seconds and are turned into milliseconds
 * only by the getters that return millis.
 */
package com.anythink.expressad.videocommon.config;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.expressad.videocommon.model.UnitSetting;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdCacheConfig {
    /**
     * Null until something sets it. In that case getCountLimits fills in three default entries of
     * 1000.
     */
    private Map<String, Integer> countLimits;
    /**
     * Keyed by the key field of each JSON item, not by the unit id held inside the UnitSetting
     * (see UnitSetting.parseMap).
     */
    private Map<String, UnitSetting> unitSettings;
    /**
     * All four durations are in seconds. The defaults are 43200 (12 h), 5400 (90 min), and 3600 (1
     * h) for both the check and retry intervals.
     */
    private long cacheDurationSeconds;
    private long fileDurationSeconds;
    private long checkIntervalSeconds;
    private long retryIntervalSeconds;
    private long maxRetryCount;
    /**
     * Copied from JSON, or 0 when the field is absent. createDefault never sets it, so a default
     * config reports 0.
     */
    private long lastUpdateTime;
    public static final int DEFAULT_COUNT_LIMIT_B = 1000;
    public static final int DEFAULT_COUNT_LIMIT_A = 1000;

    /**
     * Builds the baseline config: three count limits of 1000, one UnitSetting with count 1, and
     * the default durations and retry count. ConfigManager.createDefault reaches the same values
     * through the reset methods.
     */
    private static AdCacheConfig createDefault() {
        AdCacheConfig config = new AdCacheConfig();
        HashMap<String, Integer> limits = new HashMap<>(5);
        limits.put(StringDecoder.decodeString(""), 1000);
        limits.put(StringDecoder.decodeString(""), 1000);
        limits.put(StringDecoder.decodeString(""), 1000);
        HashMap<String, UnitSetting> settings = new HashMap<>(3);
        settings.put(StringDecoder.decodeString(""), new UnitSetting(StringDecoder.decodeString(""), 1));
        config.countLimits = limits;
        config.unitSettings = settings;
        config.cacheDurationSeconds = 43200;
        config.fileDurationSeconds = 5400;
        config.checkIntervalSeconds = 3600;
        config.retryIntervalSeconds = 3600;
        config.maxRetryCount = 5;
        return config;
    }

    /**
     * Returns null for null or empty input. Each scalar is read with optLong and its default, so a
     * missing or non-numeric field falls back; for example, an absent cache duration becomes
     * 43200. If an exception is thrown after the object is created, the catch still returns that
     * partly filled object, with unset fields at 0 and its maps null.
     */
    private static AdCacheConfig parse(final String s) {
        AdCacheConfig adCacheConfig = null;
        if (!TextUtils.isEmpty(s)) {
            try {
                adCacheConfig = new AdCacheConfig();
                final JSONObject jsonObject = new JSONObject(s);
                final JSONObject optJSONObject = jsonObject.optJSONObject(StringDecoder.decodeString(""));
                // An absent or empty limits object leaves countLimits null, so getCountLimits
                // supplies the defaults later.
                if (optJSONObject != null && optJSONObject.length() > 0) {
                    final HashMap<String, Integer> map = new HashMap<String, Integer>();
                    final Iterator<String> keys = optJSONObject.keys();
                    while (keys != null && keys.hasNext()) {
                        final String key = keys.next();
                        // optInt also yields 1000 for a non-numeric value. So {"x":"abc"} stores
                        // 1000, {"x":0} stores 1000 through the branch below, and {"x":7} stores
                        // 7.
                        final int optInt = optJSONObject.optInt(key, 1000);
                        if (!TextUtils.isEmpty(key)) {
                            // a limit of 0 falls back to the default
                            if (!TextUtils.isEmpty(key) && optInt == 0) {
                                map.put(key, 1000);
                            } else {
                                map.put(key, optInt);
                            }
                        }
                    }
                    adCacheConfig.setCountLimits(map);
                }
                // parseMap returns null for an absent or empty array, which leaves unitSettings
                // null rather than filling in the default map.
                adCacheConfig.setUnitSettings(UnitSetting.parseMap(jsonObject.optJSONArray(StringDecoder.decodeString(""))));
                adCacheConfig.cacheDurationSeconds = jsonObject.optLong(StringDecoder.decodeString(""), 43200L);
                adCacheConfig.fileDurationSeconds = jsonObject.optLong(StringDecoder.decodeString(""), 5400L);
                adCacheConfig.checkIntervalSeconds = jsonObject.optLong(StringDecoder.decodeString(""), 3600L);
                adCacheConfig.retryIntervalSeconds = jsonObject.optLong(StringDecoder.decodeString(""), 3600L);
                adCacheConfig.maxRetryCount = jsonObject.optLong(StringDecoder.decodeString(""), 5L);
                adCacheConfig.lastUpdateTime = jsonObject.optLong(StringDecoder.decodeString(""));
                return adCacheConfig;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return adCacheConfig;
    }

    /**
     * Seconds to milliseconds; the default 43200 becomes 43,200,000.
     */
    private long getCacheDurationMillis() {
        return this.cacheDurationSeconds * 1000L;
    }

    private long getFileDurationMillis() {
        return this.fileDurationSeconds * 1000L;
    }

    private long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public final void resetCacheDuration() {
        this.cacheDurationSeconds = 43200;
    }

    public final void resetFileDuration() {
        this.fileDurationSeconds = 5400;
    }

    public final void resetCheckInterval() {
        this.checkIntervalSeconds = 3600;
    }

    /**
     * The default 3600 becomes 3,600,000 ms.
     */
    public final long getCheckIntervalMillis() {
        return this.checkIntervalSeconds * 1000L;
    }

    /**
     * Unlike the other interval getters, this one returns seconds, not milliseconds.
     */
    public final long getRetryIntervalSeconds() {
        return this.retryIntervalSeconds;
    }

    public final void resetRetryInterval() {
        this.retryIntervalSeconds = 3600;
    }

    public final long getMaxRetryCount() {
        return this.maxRetryCount;
    }

    public final void resetMaxRetryCount() {
        this.maxRetryCount = 5;
    }

    /**
     * Fills in three default limits of 1000 when none were set and keeps them, so later calls
     * return the same map. toJson reads the field directly, so it only sees these defaults after
     * this getter has run.
     */
    public final Map<String, Integer> getCountLimits() {
        if (this.countLimits == null) {
            this.countLimits = new HashMap<>();
            this.countLimits.put(StringDecoder.decodeString(""), 1000);
            this.countLimits.put(StringDecoder.decodeString(""), 1000);
            this.countLimits.put(StringDecoder.decodeString(""), 1000);
        }
        return this.countLimits;
    }

    /**
     * Can be null, for example after parse found no unit-setting array. UnitSetting.findById
     * checks for this.
     */
    public final Map<String, UnitSetting> getUnitSettings() {
        return this.unitSettings;
    }

    /**
     * The limits block and the unit-settings block each have their own try, so a failure in one
     * still lets the other and the scalar fields be written. Each block is left out entirely when
     * its map is null or empty. Durations are written in seconds, as stored.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            if (this.countLimits != null && this.countLimits.size() > 0) {
                try {
                    JSONObject limitsJson = new JSONObject();

                    for (Map.Entry<String, Integer> entry : this.countLimits.entrySet()) {
                        String k = entry.getKey();
                        int c = entry.getValue().intValue();
                        limitsJson.put(k, c);
                    }

                    json.put(StringDecoder.decodeString(""), limitsJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (this.unitSettings != null && this.unitSettings.size() > 0) {
                try {
                    JSONArray settingsArray = new JSONArray();

                    for (Map.Entry<String, UnitSetting> entry : this.unitSettings.entrySet()) {
                        JSONObject settingJson = new JSONObject();
                        String key = entry.getKey();
                        UnitSetting setting = entry.getValue();
                        // A null setting still adds an empty JSON object to the array, so there is
                        // one element per map entry.
                        if (setting != null) {
                            settingJson.put(StringDecoder.decodeString(""), setting.getUnitId());
                            settingJson.put(StringDecoder.decodeString(""), setting.getCount());
                            settingJson.put(StringDecoder.decodeString(""), key);
                        }
                        settingsArray.put(settingJson);
                    }

                    json.put(StringDecoder.decodeString(""), settingsArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            json.put(StringDecoder.decodeString(""), this.cacheDurationSeconds);
            json.put(StringDecoder.decodeString(""), this.fileDurationSeconds);
            json.put(StringDecoder.decodeString(""), this.checkIntervalSeconds);
            json.put(StringDecoder.decodeString(""), this.retryIntervalSeconds);
            json.put(StringDecoder.decodeString(""), this.maxRetryCount);
            json.put(StringDecoder.decodeString(""), this.lastUpdateTime);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return json;
    }

    private void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public final void setUnitSettings(Map<String, UnitSetting> unitSettings) {
        this.unitSettings = unitSettings;
    }

    public final void setCountLimits(Map<String, Integer> countLimits) {
        this.countLimits = countLimits;
    }
}
