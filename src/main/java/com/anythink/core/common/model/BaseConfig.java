/*
 * Carries the tuning values for an ad placement: type and mode codes, rates and weight, bid score,
 * floor and weight, a placement key, timeouts, cache and expiry times, count and limit pairs for
 * loads, shows, clicks, closes, skips, sends, refreshes and retries, and on/off switches. Values
 * go in through setters and come out through final getters. A few getters substitute a default
 * when the stored value is unset, so the value read back can differ from the value written. The
 * class is Serializable with no transient fields, so every value, defaults included, travels with
 * a serialized instance.
 */
package com.anythink.core.common.model;

import app.measurement.StringDecoder;

import java.io.Serializable;

/**
 * Abstract though it declares no abstract methods, so it is instantiated only through a subclass.
 * Every accessor is final and cannot be overridden.
 */
public abstract class BaseConfig implements Serializable {

    /**
     * Key constants are built once at class load by StringDecoder.decodeString; no method in this
     * class reads them.
     */
    public static final String KEY_ONE = StringDecoder.decodeString("");
    public static final String KEY_TWO = StringDecoder.decodeString("");
    public static final String KEY_THREE = StringDecoder.decodeString("");
    public static final String KEY_FOUR = StringDecoder.decodeString("");
    /**
     * These defaults apply only to a freshly constructed instance: typeA 2, typeB 0, typeC 1,
     * typeD 2 and typeE 1, until the matching setter is called.
     */
    private int typeA = 2;
    private int typeB = 0;
    private int typeC = 1;
    private int typeD = 2;
    private int typeE = 1;
    /**
     * modeA and modeB have public setters but only private getters, so outside code can write them
     * but not read them back.
     */
    private int modeA = 1;
    private int modeB = 0;
    /**
     * Public and starts at -1, which getWeight returns unchanged; unlike some getters here, no
     * fallback is substituted.
     */
    public int weight = -1;
    /**
     * rateA starts at 100, rateB at 0 and rateC at 2.
     */
    private int rateA = 100;
    private int rateB = 0;
    private int rateC = 2;
    public int bidScore;
    public int bidFloor;
    public int bidWeight;
    public String placementKey;
    /**
     * Public, so it can be written directly as well as through setTtl; getTtl still maps any value
     * of 0 or less to 30000.
     */
    public long ttl;
    /**
     * Starts at -1, and getLevel returns it as is.
     */
    private int level = -1;
    public int loadCount;
    public int loadLimit;
    public int showCount;
    /**
     * maxLevel and minLevel start at 0, which their getters turn into 1.
     */
    private int maxLevel;
    private int minLevel;
    private int sourceLimit;
    private long cacheTime;
    private long expireMs;
    private int skipLimit;
    private int rewardCount;
    private int cacheLimit;
    private String label;
    private int sizeLimit;
    private int showLimit;
    private int clickCount;
    private int clickLimit;
    private int closeCount;
    private int closeLimit;
    private int skipCount;
    /**
     * enabled starts true, while autoLoad, autoShow, cacheEnabled and trackEnabled start false.
     */
    private boolean enabled = true;
    private boolean autoLoad = false;
    private boolean autoShow = false;
    private boolean cacheEnabled = false;
    private boolean trackEnabled = false;
    /**
     * Each timeout starts at 5000. timeoutD has no setter of its own; setStamp is its only writer.
     */
    private long timeoutA = 5000L;
    private long timeoutB = 5000L;
    private long timeoutC = 5000L;
    private long timeoutD = 5000L;
    private int pollLimit;
    private int maxAttempts;
    private long requestTimeout;
    private int sendCount;
    private int sendLimit;
    private int batchSize;
    private int maxBatches;
    private int timeoutCount;
    private int retryLimit;
    private int refreshCount;
    private int refreshLimit;

    public final long getCacheTime() {
        return cacheTime;
    }

    public final int getBidScore() {
        return bidScore;
    }

    public final int getBidFloor() {
        return bidFloor;
    }

    public final int getBidWeight() {
        return bidWeight;
    }

    public final String getPlacementKey() {
        return placementKey;
    }

    public final int getTypeA() {
        return typeA;
    }

    public final int getTypeB() {
        return typeB;
    }

    public final int getTypeC() {
        return typeC;
    }

    public final int getTypeD() {
        return typeD;
    }

    public final int getTypeE() {
        return typeE;
    }

    public final int getPollLimit() {
        return pollLimit;
    }

    public final int getMaxAttempts() {
        // Any value of 0 or less yields 10. For example, setMaxAttempts(-3) reads back as 10 and
        // setMaxAttempts(4) reads back as 4.
        return maxAttempts > 0 ? maxAttempts : 10;
    }

    public final long getRequestTimeout() {
        // Uses the same fallback shape: 0 or less gives 5000, so a zero or negative timeout never
        // reaches the caller.
        return requestTimeout > 0 ? requestTimeout : 5000;
    }

    public final int getSendCount() {
        return sendCount;
    }

    public final int getSendLimit() {
        return sendLimit;
    }

    public final int getBatchSize() {
        return batchSize;
    }

    public final int getMaxBatches() {
        return maxBatches;
    }

    public final int getTimeoutCount() {
        return timeoutCount;
    }

    public final int getRetryLimit() {
        return retryLimit;
    }

    public final long getTtl() {
        // For example, ttl 0 reads 30000, ttl -1 reads 30000 and ttl 15000 reads 15000.
        return ttl > 0 ? ttl : 30000;
    }

    public final int getLoadCount() {
        return loadCount;
    }

    public final int getLoadLimit() {
        return loadLimit;
    }

    public final int getRefreshCount() {
        return refreshCount;
    }

    public final int getRefreshLimit() {
        return refreshLimit;
    }

    public final int getShowCount() {
        return showCount;
    }

    public final int getMaxLevel() {
        // Only exactly 0 is replaced with 1. A negative value such as -2 is returned unchanged,
        // unlike the greater-than-zero checks in getMaxAttempts, getRequestTimeout and getTtl.
        return maxLevel == 0 ? 1 : maxLevel;
    }

    public final int getMinLevel() {
        // Follows the same rule as getMaxLevel, so both getters return 1 when neither level was
        // set.
        return minLevel == 0 ? 1 : minLevel;
    }

    public final int getSourceLimit() {
        return sourceLimit;
    }

    public final long getExpireMs() {
        return expireMs;
    }


    public final int getSkipLimit() {
        return skipLimit;
    }

    public final int getRewardCount() {
        return rewardCount;
    }

    public final int getCacheLimit() {
        return cacheLimit;
    }

    public final String getLabel() {
        return label;
    }

    public final int getSizeLimit() {
        return sizeLimit;
    }

    public final int getShowLimit() {
        return showLimit;
    }

    public final int getClickCount() {
        return clickCount;
    }

    public final int getClickLimit() {
        return clickLimit;
    }

    /**
     * Returns -1 for a fresh instance, since no fallback applies.
     */
    public final int getLevel() {
        return level;
    }

    public final int getCloseCount() {
        return closeCount;
    }

    public final int getCloseLimit() {
        return closeLimit;
    }

    public final int getSkipCount() {
        return skipCount;
    }

    public final void setSourceLimit(int sourceLimit) {
        this.sourceLimit = sourceLimit;
    }

    public final void setModeA(int modeA) {
        this.modeA = modeA;
    }

    public final void setModeB(int modeB) {
        this.modeB = modeB;
    }

    public final void setTypeA(int typeA) {
        this.typeA = typeA;
    }

    public final void setTypeB(int typeB) {
        this.typeB = typeB;
    }

    public final void setTypeC(int typeC) {
        this.typeC = typeC;
    }

    public final void setTypeD(int typeD) {
        this.typeD = typeD;
    }

    public final void setTypeE(int typeE) {
        this.typeE = typeE;
    }

    public final void setPollLimit(int pollLimit) {
        this.pollLimit = pollLimit;
    }

    public final void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public final void setRequestTimeout(long requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public final void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public final void setSendLimit(int sendLimit) {
        this.sendLimit = sendLimit;
    }

    public final void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public final void setMaxBatches(int maxBatches) {
        this.maxBatches = maxBatches;
    }

    public final void setTimeoutCount(int timeoutCount) {
        this.timeoutCount = timeoutCount;
    }

    public final void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public final void setRefreshCount(int refreshCount) {
        this.refreshCount = refreshCount;
    }

    public final void setRefreshLimit(int refreshLimit) {
        this.refreshLimit = refreshLimit;
    }

    public final void setRateA(int rateA) {
        this.rateA = rateA;
    }

    public final void setRateB(int rateB) {
        this.rateB = rateB;
    }

    public final void setRateC(int rateC) {
        this.rateC = rateC;
    }

    public final void setWeight(int weight) {
        this.weight = weight;
    }

    public final int getWeight() {
        return weight;
    }

    public final int getRateA() {
        return rateA;
    }

    public final int getRateB() {
        return rateB;
    }

    public final int getRateC() {
        return rateC;
    }

    /**
     * No range check is applied, so any int, including the -1 default, can be stored.
     */
    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setExpireMs(long val) {
        this.expireMs = val;
    }

    public final void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public final void setMinLevel(int minLevel) {
        // Passing 0 restores the fallback, making getMinLevel return 1 again.
        this.minLevel = minLevel;
    }

    public final void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public final void setBidScore(int bidScore) {
        this.bidScore = bidScore;
    }

    public final void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public final void setBidWeight(int bidWeight) {
        this.bidWeight = bidWeight;
    }

    public final void setPlacementKey(String placementKey) {
        this.placementKey = placementKey;
    }

    public final void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public final void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public final void setLoadLimit(int loadLimit) {
        this.loadLimit = loadLimit;
    }

    public final void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public final void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public final void setSkipLimit(int skipLimit) {
        this.skipLimit = skipLimit;
    }

    public final void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public final void setCacheLimit(int cacheLimit) {
        this.cacheLimit = cacheLimit;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setSizeLimit(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public final void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public final void setClickLimit(int clickLimit) {
        this.clickLimit = clickLimit;
    }

    public final void setCloseCount(int closeCount) {
        this.closeCount = closeCount;
    }

    public final void setCloseLimit(int closeLimit) {
        this.closeLimit = closeLimit;
    }

    public final void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }


    /**
     * Writes timeoutD, the value that getTimeoutD returns. For example, setStamp(8000) makes
     * getTimeoutD() return 8000.
     */
    public final void setStamp(long val) {
        this.timeoutD = val;
    }

    private int getModeA() {
        return modeA;
    }

    private int getModeB() {
        return modeB;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isAutoLoad() {
        return autoLoad;
    }

    public final boolean isAutoShow() {
        return autoShow;
    }

    public final boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public final boolean isTrackEnabled() {
        return trackEnabled;
    }

    public final long getTimeoutA() {
        return timeoutA;
    }

    public final long getTimeoutB() {
        return timeoutB;
    }

    public final long getTimeoutC() {
        return timeoutC;
    }

    public final long getTimeoutD() {
        // Returns 5000 until setStamp is called, since setStamp is the only writer of timeoutD.
        return timeoutD;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public final void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public final void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public final void setTrackEnabled(boolean trackEnabled) {
        this.trackEnabled = trackEnabled;
    }

    public final void setTimeoutA(long timeoutA) {
        this.timeoutA = timeoutA;
    }

    public final void setTimeoutB(long timeoutB) {
        this.timeoutB = timeoutB;
    }

    public final void setTimeoutC(long timeoutC) {
        this.timeoutC = timeoutC;
    }
}
