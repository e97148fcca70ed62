/*
 * Holds the settings of one unit, built from JSON by either of two static parsers and written back
 * out by toJson. parseFromString expects an outer object holding a report string, a timestamp and
 * an array whose first element carries the unit fields, while parseFromJson reads the unit fields
 * straight from the object it is given. Both parsers start from the constructor defaults, clamp a
 * few counts to valid ranges, and fall back to the ids 4 and 6 when no excluded-id array is
 * present. The landing and end-card strings go through private setters with side effects.
 * parseFromString also overwrites the static globalLabel and fills the static database helper on
 * first use, so those values are shared by every instance.
 */
package com.mbridge.msdk.videocommon.config2;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.videocommon.config.SlotConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * No method here is synchronized, and the public setters can change most fields after parsing, so
 * an instance shared between threads relies on the caller for ordering.
 */
public final class UnitSettings {
    private String unitId;
    /**
     * Slot entries built by SlotConfig.parseList; getIdQueue and toJson read each entry's unit
     * value, and toJson also reads its offset.
     */
    private List<SlotConfig> campaigns;
    private int unitType;
    private int minCount;
    private int maxCount;
    private int timeout;
    private int retryCount;
    /**
     * Set only by parseFromString, from the outer object rather than the unit object;
     * parseFromJson fills it from the object it is given, and toJson never writes it.
     */
    private long timestamp;
    private int priority;
    private int retryInterval;
    private int qualityPercent;
    private int maxQuality;
    private int loopCount;
    private double rate;
    private int ratio;
    private int maxAttempts;
    private int mode;
    private String extraInfo;
    private int flag;
    private int sampleRate;
    private int adCount;
    private int maxFrequency;
    private int impressionCount;
    private int minInterval;
    /**
     * Stays null when an element of the incoming array cannot be read as an int, because the
     * assignment comes after the loop that would throw. A null list makes containsExcludedId
     * return false and makes toJson leave the array out.
     */
    private ArrayList<Integer> excludedIds;
    private int delay;

    private int limit;
    private int interval;

    private int cacheSize;

    private int threshold;
    private String landingUrl;
    private int skipType;
    private int showType;
    private String defaultText;
    private int slotCount;
    private String ruleName;
    private int versionCode;
    private String endCardUrl;
    private int bannerType;
    private int endTime;
    private int startTime;
    private int closeTime;
    private int rewardCount;
    private int rewardInterval;
    private String reportUrl;

    /**
     * Static, so each successful parseFromString replaces the value for every instance, and the
     * last parse wins; parseFromJson never touches it.
     */
    public static String globalLabel;

    /**
     * Created lazily on the first parseFromString call from the application context that
     * DeviceInfoManager holds, then reused by later calls.
     */
    private static DatabaseHelper dbManager;

    /**
     * Returns the unit value of each slot in list order, so the head of the queue is the first
     * slot. A null or empty slot list gives null rather than an empty queue, so callers must check
     * for null.
     */
    public final Queue<Integer> getIdQueue() {
        Queue<Integer> queue = null;
        try {
            if (this.campaigns != null && this.campaigns.size() > 0) {
                queue = new LinkedList<Integer>();
                for (int i = 0; i < this.campaigns.size(); i++) {
                    queue.add(this.campaigns.get(i).getUnit());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queue;
    }

    /**
     * Builds a new object on each call. Keys come from StringDecoder.decodeString and values are
     * the current fields, so setter changes show up here. Any exception is printed and the object
     * filled so far is returned. loopCount, timestamp, cacheSize, threshold and landingUrl are not
     * written.
     */
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decodeString(""), this.unitId);
            jSONObject.put(StringDecoder.decodeString(""), this.unitType);
            // The slot array is added only when there is at least one slot; a null or empty list
            // leaves the key out instead of writing an empty array.
            if (this.campaigns != null && this.campaigns.size() > 0) {
                JSONArray jSONArray = new JSONArray();
                for (SlotConfig slotConfig : this.campaigns) {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(StringDecoder.decodeString(""), slotConfig.getOffset());
                    jSONObject2.put(StringDecoder.decodeString(""), slotConfig.getUnit());
                    jSONArray.put(jSONObject2);
                }
                jSONObject.put(StringDecoder.decodeString(""), jSONArray);
            }
            jSONObject.put(StringDecoder.decodeString(""), this.minCount);
            jSONObject.put(StringDecoder.decodeString(""), this.maxCount);
            jSONObject.put(StringDecoder.decodeString(""), this.delay);
            jSONObject.put(StringDecoder.decodeString(""), this.timeout);
            jSONObject.put(StringDecoder.decodeString(""), this.retryCount);
            jSONObject.put(StringDecoder.decodeString(""), this.retryInterval);
            jSONObject.put(StringDecoder.decodeString(""), this.qualityPercent);
            jSONObject.put(StringDecoder.decodeString(""), this.maxQuality);
            jSONObject.put(StringDecoder.decodeString(""), this.priority);
            jSONObject.put(StringDecoder.decodeString(""), this.flag);
            jSONObject.put(StringDecoder.decodeString(""), this.endTime);
            jSONObject.put(StringDecoder.decodeString(""), this.startTime);
            jSONObject.put(StringDecoder.decodeString(""), this.closeTime);
            jSONObject.put(StringDecoder.decodeString(""), this.sampleRate);
            jSONObject.put(StringDecoder.decodeString(""), this.adCount);
            jSONObject.put(StringDecoder.decodeString(""), this.maxFrequency);
            jSONObject.put(StringDecoder.decodeString(""), this.impressionCount);
            jSONObject.put(StringDecoder.decodeString(""), this.minInterval);
            jSONObject.put(StringDecoder.decodeString(""), this.ratio);
            // The only double in the output; the other numeric values are written as ints.
            jSONObject.put(StringDecoder.decodeString(""), this.rate);
            JSONArray jSONArray2 = new JSONArray();
            // A non-null list always produces the key, even when it is empty; only a null list
            // leaves it out. For example, an empty list gives an empty array and the list [4, 6]
            // gives an array of those two numbers.
            if (this.excludedIds != null) {
                if (this.excludedIds.size() > 0) {
                    Iterator<Integer> it = this.excludedIds.iterator();
                    while (it.hasNext()) {
                        jSONArray2.put(it.next());
                    }
                }
                jSONObject.put(StringDecoder.decodeString(""), jSONArray2);
            }
            jSONObject.put(StringDecoder.decodeString(""), this.maxAttempts);
            jSONObject.put(StringDecoder.decodeString(""), this.mode);
            jSONObject.put(StringDecoder.decodeString(""), this.extraInfo);
            jSONObject.put(StringDecoder.decodeString(""), this.limit);
            jSONObject.put(StringDecoder.decodeString(""), this.interval);
            jSONObject.put(StringDecoder.decodeString(""), this.skipType);
            jSONObject.put(StringDecoder.decodeString(""), this.showType);
            jSONObject.put(StringDecoder.decodeString(""), this.defaultText);
            jSONObject.put(StringDecoder.decodeString(""), this.slotCount);
            jSONObject.put(StringDecoder.decodeString(""), this.ruleName);
            jSONObject.put(StringDecoder.decodeString(""), this.versionCode);
            jSONObject.put(StringDecoder.decodeString(""), this.endCardUrl);
            jSONObject.put(StringDecoder.decodeString(""), this.bannerType);
            jSONObject.put(StringDecoder.decodeString(""), this.rewardCount);
            jSONObject.put(StringDecoder.decodeString(""), this.rewardInterval);
            jSONObject.put(StringDecoder.decodeString(""), this.reportUrl);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return jSONObject;
    }

    public final int getLimit() {
        return this.limit;
    }

    /**
     * Defaults for an instance built directly. The parsers pass their own fallbacks, which differ
     * for some fields. For example, delay is 1 here but 5 when the key is missing during parsing,
     * and startTime is -1 here but 2 in both parsers.
     */
    public UnitSettings() {
        this.maxFrequency = -1;
        this.impressionCount = 0;
        this.minInterval = 0;
        this.unitType = 1;
        this.minCount = 1;
        this.maxCount = 1;
        this.delay = 1;
        this.timeout = 5;
        this.retryCount = 1;
        this.retryInterval = 3;
        this.qualityPercent = 80;
        this.maxQuality = 100;
        this.loopCount = 0;
        this.rate = 1.0D;
        this.ratio = -1;
        this.maxAttempts = 3;
        this.mode = 1;
        this.limit = 10;
        this.interval = 60;
        this.sampleRate = 0;
        this.threshold = 70;
        this.flag = 0;
        this.endTime = -1;
        this.startTime = -1;
        this.closeTime = -1;
        this.cacheSize = 20;
        this.skipType = 0;
        this.showType = 1;
        this.defaultText = "";
        this.slotCount = 1;
        this.ruleName = "";
        this.versionCode = 1;
        this.endCardUrl = StringDecoder.decodeString("");
        this.landingUrl = "";
        this.bannerType = 0;
        this.rewardCount = 1;
        this.rewardInterval = 60;
        this.reportUrl = "";
    }

    public final int getInterval() {
        return this.interval;
    }

    public final int getSampleRate() {
        return this.sampleRate;
    }

    public final int getFlag() {
        return this.flag;
    }

    public final int getEndTime() {
        return this.endTime;
    }

    public final int getStartTime() {
        return this.startTime;
    }

    public final int getCloseTime() {
        return this.closeTime;
    }

    public final int getMaxFrequency() {
        return this.maxFrequency;
    }

    public final int getMinInterval() {
        return this.minInterval;
    }

    public final String getReportUrl() {
        return this.reportUrl;
    }

    public final String getLandingUrl() {
        return this.landingUrl;
    }

    public final int getSlotCount() {
        return this.slotCount;
    }

    public final String getEndCardUrl() {
        return this.endCardUrl;
    }

    public final int getCacheSize() {
        return this.cacheSize;
    }

    public final int getAdCount() {
        return this.adCount;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final int getMaxQuality() {
        return this.maxQuality;
    }

    public final int getLoopCount() {
        return this.loopCount;
    }

    public final int getMinCount() {
        return this.minCount;
    }

    public final int getMaxCount() {
        return this.maxCount;
    }

    public final int getTimeout() {
        return this.timeout;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller also change what
     * getIdQueue and toJson see.
     */
    public final List<SlotConfig> getCampaigns() {
        return this.campaigns;
    }

    public final void setExcludedIds(ArrayList<Integer> arrayList) {
        this.excludedIds = arrayList;
    }

    public final void setFlag(int i) {
        this.flag = i;
    }

    public final void setEndTime(int i) {
        this.endTime = i;
    }

    public final void setStartTime(int i) {
        this.startTime = i;
    }

    public final void setCloseTime(int i) {
        this.closeTime = i;
    }

    public final void setAdCount(int i) {
        this.adCount = i;
    }

    public final void setPriority(int i) {
        this.priority = i;
    }

    public final void setRetryInterval(int i) {
        this.retryInterval = i;
    }

    public final void setQualityPercent(int i) {
        this.qualityPercent = i;
    }

    public final void setMaxQuality(int i) {
        this.maxQuality = i;
    }

    public final void setLoopCount(int i) {
        this.loopCount = i;
    }

    public final void setMinCount(int i) {
        this.minCount = i;
    }

    public final void setMaxCount(int i) {
        this.maxCount = i;
    }

    public final void setDelay(int i) {
        this.delay = i;
    }

    public final void setTimeout(int i) {
        this.timeout = i;
    }

    public final void setRetryCount(int i) {
        this.retryCount = i;
    }

    public final void setUnitType(int i) {
        this.unitType = i;
    }

    public final void setMode(int i) {
        this.mode = i;
    }

    /**
     * Returns false for a null or empty list without looking further.
     */
    public final boolean containsExcludedId(int i) {
        if (this.excludedIds == null || this.excludedIds.size() <= 0) {
            return false;
        }
        // The int is boxed to an Integer, so this matches by value; for example, with the default
        // list [4, 6], an argument of 6 returns true and 5 returns false.
        return this.excludedIds.contains(i);
    }

    public final void setMaxAttempts(int i) {
        this.maxAttempts = i;
    }

    public final void setBannerType(int i) {
        this.bannerType = i;
    }

    public final void setRewardCount(int i) {
        this.rewardCount = i;
    }

    public final void setRewardInterval(int i) {
        this.rewardInterval = i;
    }

    public final void setThreshold(int i) {
        this.threshold = i;
    }

    public final int getMaxAttempts() {
        return this.maxAttempts;
    }

    public final int getRewardCount() {
        return this.rewardCount;
    }

    public final int getRewardInterval() {
        return this.rewardInterval;
    }

    public final int getThreshold() {
        return this.threshold;
    }

    public final String getExtraInfo() {
        return this.extraInfo;
    }

    /**
     * Returns null for empty input, unparseable JSON, a missing or empty array, a first element
     * that is not an object, or an empty unit id. Only the first element of the array is read; any
     * later elements are ignored.
     */
    public static UnitSettings parseFromString(String str) {
        String str2;
        JSONObject jSONObject;
        JSONArray jSONArray;
        JSONObject optJSONObject;
        String str3;
        UnitSettings unitSettings = null;
        // Runs before the empty-input check, so even a call with an empty string creates the
        // helper.
        if (dbManager == null) {
            dbManager = DatabaseHelper.getInstance(DeviceInfoManager.getInstance().getAppContext());
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                jSONObject = new JSONObject(str);
                // Read from the outer object, not the unit object, and defaults to an empty string
                // when absent.
                str2 = jSONObject.optString(StringDecoder.decodeString(""), "");
                jSONArray = jSONObject.optJSONArray(StringDecoder.decodeString(""));
                // The assignment inside the condition keeps the first array element only when the
                // array exists and that element is an object; otherwise parsing stops and null is
                // returned.
                if (!(jSONArray == null || (optJSONObject = jSONArray.optJSONObject(0)) == null)) {
                    str3 = optJSONObject.optString(StringDecoder.decodeString(""));
                    // An empty id means no instance is created at all, so the caller gets null
                    // rather than defaults.
                    if (!TextUtils.isEmpty(str3)) {
                        UnitSettings unitSettings2 = new UnitSettings();
                        // a partly filled instance is still returned if parsing fails later on
                        unitSettings = unitSettings2;
                        unitSettings2.reportUrl = str2;
                        // Parsed before the id is stored; the nested array comes from the unit
                        // object, and what parseList returns for a missing array decides whether
                        // campaigns ends up null.
                        List<SlotConfig> parseList = SlotConfig.parseList(optJSONObject.optJSONArray(StringDecoder.decodeString("")));
                        unitSettings2.unitId = str3;
                        unitSettings2.campaigns = parseList;
                        unitSettings2.unitType = optJSONObject.optInt(StringDecoder.decodeString(""));
                        // Zero and negative values become 1. For example, 0 gives 1, -2 gives 1
                        // and 3 stays 3.
                        int optInt = optJSONObject.optInt(StringDecoder.decodeString(""), 1);
                        unitSettings2.minCount = optInt <= 0 ? 1 : optInt;
                        int optInt2 = optJSONObject.optInt(StringDecoder.decodeString(""), 1);
                        // Only negative values are replaced, so 0 is kept as 0 here, unlike
                        // minCount above; -1 gives 1.
                        unitSettings2.maxCount = optInt2 < 0 ? 1 : optInt2;
                        unitSettings2.delay = optJSONObject.optInt(StringDecoder.decodeString(""), 5);
                        unitSettings2.timeout = optJSONObject.optInt(StringDecoder.decodeString(""), 5);
                        unitSettings2.retryCount = optJSONObject.optInt(StringDecoder.decodeString(""), 1);
                        unitSettings2.priority = optJSONObject.optInt(StringDecoder.decodeString(""), 2);
                        unitSettings2.retryInterval = optJSONObject.optInt(StringDecoder.decodeString(""), 3);
                        unitSettings2.qualityPercent = optJSONObject.optInt(StringDecoder.decodeString(""), 80);
                        unitSettings2.maxQuality = optJSONObject.optInt(StringDecoder.decodeString(""), 100);
                        unitSettings2.loopCount = optJSONObject.optInt(StringDecoder.decodeString(""), 0);
                        // Taken from the outer object, and 0 when absent, because optLong is
                        // called without a fallback.
                        unitSettings2.timestamp = jSONObject.optLong(StringDecoder.decodeString(""));
                        unitSettings2.sampleRate = optJSONObject.optInt(StringDecoder.decodeString(""), 0);
                        unitSettings2.flag = optJSONObject.optInt(StringDecoder.decodeString(""), 0);
                        unitSettings2.endTime = optJSONObject.optInt(StringDecoder.decodeString(""), -1);
                        unitSettings2.startTime = optJSONObject.optInt(StringDecoder.decodeString(""), 2);
                        unitSettings2.closeTime = optJSONObject.optInt(StringDecoder.decodeString(""), -1);
                        unitSettings2.adCount = optJSONObject.optInt(StringDecoder.decodeString(""), 1);
                        unitSettings2.maxFrequency = optJSONObject.optInt(StringDecoder.decodeString(""), -1);
                        unitSettings2.impressionCount = optJSONObject.optInt(StringDecoder.decodeString(""), 0);
                        unitSettings2.minInterval = optJSONObject.optInt(StringDecoder.decodeString(""), 0);
                        unitSettings2.cacheSize = optJSONObject.optInt(StringDecoder.decodeString(""), 20);
                        unitSettings2.threshold = optJSONObject.optInt(StringDecoder.decodeString(""), 70);
                        unitSettings2.ratio = optJSONObject.optInt(StringDecoder.decodeString(""), -1);
                        unitSettings2.rate = optJSONObject.optDouble(StringDecoder.decodeString(""), 1.0d);
                        // Written to the static field, so this overwrites the value left by any
                        // earlier parse, even one for a different unit.
                        globalLabel = optJSONObject.optString(StringDecoder.decodeString(""));
                        JSONArray optJSONArray = optJSONObject.optJSONArray(StringDecoder.decodeString(""));
                        // The list is built fully before it is assigned, so a bad element leaves
                        // excludedIds null instead of half filled.
                        ArrayList<Integer> arrayList = new ArrayList<>();
                        try {
                            if (optJSONArray != null) {
                                for (int i = 0; i < optJSONArray.length(); i++) {
                                    arrayList.add(Integer.valueOf(optJSONArray.getInt(i)));
                                }
                            } else {
                                // When the key is missing the list is [4, 6], while an empty array
                                // in the payload gives an empty list, so an explicit empty array
                                // turns the fallback off.
                                arrayList.add(4);
                                arrayList.add(6);
                            }
                            unitSettings2.excludedIds = arrayList;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Missing, zero or negative values become 3. For example, 0 gives 3, -1
                        // gives 3 and 5 stays 5. parseFromJson below has no such clamp.
                        int optInt3 = optJSONObject.optInt(StringDecoder.decodeString(""), 0);
                        if (optInt3 <= 0) {
                            optInt3 = 3;
                        }
                        unitSettings2.maxAttempts = optInt3;
                        int optInt4 = optJSONObject.optInt(StringDecoder.decodeString(""), 1);
                        // Only 1 and 2 are kept, and anything else becomes 1. For example, 2 stays
                        // 2, while 0 and 3 both become 1.
                        unitSettings2.mode = optInt4 <= 2 && optInt4 > 0 ? optInt4 : 1;
                        unitSettings2.extraInfo = optJSONObject.optString(StringDecoder.decodeString(""));
                        unitSettings2.limit = optJSONObject.optInt(StringDecoder.decodeString(""), 10);
                        unitSettings2.interval = optJSONObject.optInt(StringDecoder.decodeString(""), 60);
                        // Runs after the unit id was stored above, so the global cache entry made
                        // by the setter is keyed by this unit's id.
                        unitSettings2.setLandingUrl(optJSONObject.optString(StringDecoder.decodeString("")));
                        unitSettings2.skipType = optJSONObject.optInt(StringDecoder.decodeString(""), 0);
                        unitSettings2.showType = optJSONObject.optInt(StringDecoder.decodeString(""), 1);
                        // Has to come before setEndCardUrl, which falls back to defaultText when
                        // the end-card string is empty; moving it later would make that fallback
                        // use the constructor's empty string.
                        unitSettings2.defaultText = optJSONObject.optString(StringDecoder.decodeString(""), "");
                        unitSettings2.setSlotCount(optJSONObject.optInt(StringDecoder.decodeString(""), 1));
                        unitSettings2.ruleName = optJSONObject.optString(StringDecoder.decodeString(""), "");
                        unitSettings2.versionCode = optJSONObject.optInt(StringDecoder.decodeString(""), 1);
                        // The second decoded argument is the fallback when the key is missing, and
                        // an empty result is then replaced by defaultText inside the setter.
                        unitSettings2.setEndCardUrl(optJSONObject.optString(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
                        unitSettings2.rewardCount = optJSONObject.optInt(StringDecoder.decodeString(""), 1);
                        unitSettings2.rewardInterval = optJSONObject.optInt(StringDecoder.decodeString(""), 60);
                        // A fully parsed instance returns here; reaching the end of the method
                        // returns null, or the partly filled instance when an exception
                        // interrupted parsing.
                        return unitSettings2;
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return unitSettings;
    }

    /**
     * Stores the string locally and also puts it in DeviceInfoManager.cacheMap under the current
     * unitId, so unitId has to be set first for the entry to land under the right key. A later
     * call for the same id replaces the earlier entry.
     */
    private void setLandingUrl(String str) {
        this.landingUrl = str;
        // also cached globally under this unit's id
        DeviceInfoManager.cacheMap.put(this.unitId, str);
    }

    /**
     * An empty or null argument takes defaultText instead, so the result depends on whether
     * defaultText was already set when this runs.
     */
    private void setEndCardUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            this.endCardUrl = this.defaultText;
        } else {
            this.endCardUrl = str;
        }
    }

    public final void setSampleRate(int i) {
        this.sampleRate = i;
    }

    public final void setExtraInfo(String str) {
        this.extraInfo = str;
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setUnitId(String str) {
        this.unitId = str;
    }

    public final void setCampaigns(List<SlotConfig> list) {
        this.campaigns = list;
    }

    /**
     * Reads the unit fields directly from the given object. Unlike parseFromString, it does not
     * set unitId or globalLabel, and it does not touch the database helper. Returns null only for
     * a null argument; if an exception occurs, the instance filled so far is returned.
     */
    public static UnitSettings parseFromJson(JSONObject jSONObject) {
        UnitSettings unitSettings = null;
        if (jSONObject != null) {
            try {
                // Created before any field is read, so an exception partway through still returns
                // an instance, with defaults in every field not yet parsed.
                unitSettings = new UnitSettings();
                // The slot array is read from this object itself, not from a nested element as in
                // parseFromString.
                unitSettings.campaigns = SlotConfig.parseList(jSONObject.optJSONArray(StringDecoder.decodeString("")));
                unitSettings.unitType = jSONObject.optInt(StringDecoder.decodeString(""));
                int optInt = jSONObject.optInt(StringDecoder.decodeString(""), 1);
                unitSettings.minCount = optInt <= 0 ? 1 : optInt;
                int optInt2 = jSONObject.optInt(StringDecoder.decodeString(""), 1);
                unitSettings.maxCount = optInt2 < 0 ? 1 : optInt2;
                unitSettings.delay = jSONObject.optInt(StringDecoder.decodeString(""), 5);
                unitSettings.timeout = jSONObject.optInt(StringDecoder.decodeString(""), 5);
                unitSettings.retryCount = jSONObject.optInt(StringDecoder.decodeString(""), 1);
                unitSettings.priority = jSONObject.optInt(StringDecoder.decodeString(""), 2);
                unitSettings.retryInterval = jSONObject.optInt(StringDecoder.decodeString(""), 3);
                unitSettings.qualityPercent = jSONObject.optInt(StringDecoder.decodeString(""), 80);
                unitSettings.maxQuality = jSONObject.optInt(StringDecoder.decodeString(""), 100);
                unitSettings.timestamp = jSONObject.optLong(StringDecoder.decodeString(""));
                unitSettings.sampleRate = jSONObject.optInt(StringDecoder.decodeString(""), 0);
                unitSettings.flag = jSONObject.optInt(StringDecoder.decodeString(""), 0);
                unitSettings.endTime = jSONObject.optInt(StringDecoder.decodeString(""), -1);
                unitSettings.startTime = jSONObject.optInt(StringDecoder.decodeString(""), 2);
                unitSettings.closeTime = jSONObject.optInt(StringDecoder.decodeString(""), -1);
                unitSettings.adCount = jSONObject.optInt(StringDecoder.decodeString(""), 1);
                unitSettings.maxFrequency = jSONObject.optInt(StringDecoder.decodeString(""), -1);
                unitSettings.impressionCount = jSONObject.optInt(StringDecoder.decodeString(""), 0);
                unitSettings.minInterval = jSONObject.optInt(StringDecoder.decodeString(""), 0);
                unitSettings.cacheSize = jSONObject.optInt(StringDecoder.decodeString(""), 20);
                unitSettings.ratio = jSONObject.optInt(StringDecoder.decodeString(""), -1);
                unitSettings.rate = jSONObject.optDouble(StringDecoder.decodeString(""), 1.0d);
                unitSettings.threshold = jSONObject.optInt(StringDecoder.decodeString(""), 70);
                // Same rules as in parseFromString: a missing array gives [4, 6], an empty array
                // gives an empty list, and a bad element leaves the list null.
                JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decodeString(""));
                ArrayList<Integer> arrayList = new ArrayList<>();
                try {
                    if (optJSONArray != null) {
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            arrayList.add(Integer.valueOf(optJSONArray.getInt(i)));
                        }
                    } else {
                        arrayList.add(4);
                        arrayList.add(6);
                    }
                    unitSettings.excludedIds = arrayList;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Taken as given, with 3 only when the key is missing, so 0 or a negative value
                // from the payload is kept here.
                unitSettings.maxAttempts = jSONObject.optInt(StringDecoder.decodeString(""), 3);
                int optInt3 = jSONObject.optInt(StringDecoder.decodeString(""), 1);
                unitSettings.mode = optInt3 <= 2 && optInt3 > 0 ? optInt3 : 1;
                unitSettings.extraInfo = jSONObject.optString(StringDecoder.decodeString(""));
                unitSettings.limit = jSONObject.optInt(StringDecoder.decodeString(""), 10);
                unitSettings.interval = jSONObject.optInt(StringDecoder.decodeString(""), 60);
                // unitId has not been assigned in this method, so the cache entry is keyed by
                // whatever the new instance holds at this point.
                unitSettings.setLandingUrl(jSONObject.optString(StringDecoder.decodeString("")));
                unitSettings.skipType = jSONObject.optInt(StringDecoder.decodeString(""), 0);
                unitSettings.showType = jSONObject.optInt(StringDecoder.decodeString(""), 1);
                unitSettings.defaultText = jSONObject.optString(StringDecoder.decodeString(""), "");
                unitSettings.setSlotCount(jSONObject.optInt(StringDecoder.decodeString(""), 1));
                unitSettings.ruleName = jSONObject.optString(StringDecoder.decodeString(""), "");
                unitSettings.versionCode = jSONObject.optInt(StringDecoder.decodeString(""), 1);
                // Runs after defaultText is read on the line above, so an empty end-card string
                // falls back to the parsed defaultText.
                unitSettings.setEndCardUrl(jSONObject.optString(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
                unitSettings.rewardCount = jSONObject.optInt(StringDecoder.decodeString(""), 1);
                unitSettings.rewardInterval = jSONObject.optInt(StringDecoder.decodeString(""), 60);
                // Here the report string is read from the same object as the unit fields, whereas
                // parseFromString takes it from the outer object.
                unitSettings.reportUrl = jSONObject.optString(StringDecoder.decodeString(""), "");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return unitSettings;
    }

    /**
     * Zero and negative values become 1. For example, 0 gives 1 and 4 stays 4. Both parsers go
     * through this method, so a parsed slotCount is never below 1.
     */
    private void setSlotCount(int i) {
        if (i <= 0) {
            this.slotCount = 1;
        } else {
            this.slotCount = i;
        }
    }
}
