/*
 * Holds the per-unit ad configuration. fromJson builds an instance from a JSON string and applies
 * a default for most absent keys, and toJson writes most fields back out. createDefault,
 * createLite, createMinimal and createWithoutStrategy build preset instances without any JSON.
 * Parsing also records each unit's template URL in DeviceInfoManager.cacheMap, keyed by unit ID,
 * as a side effect shared outside this class. fromJson's defaults replace the field initializers
 * for most fields and differ in places (a missing enabled key gives 0), and after construction
 * only five setters change state.
 */
package com.mbridge.msdk.cache;

import ads.StringUtils2;

import app.bundle.ParamUtils;

import measurement.Strings;

import format.IntAppender;
import format.MessageFormatter;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.DeviceInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告位配置，可从JSON解析并转换为JSON.
 */
public final class ConfigSettings {



    /**
     * 广告类型列表
     */
    private List<Integer> adTypes;

    /**
     * Written to JSON only when non-empty. fromJson leaves it null unless the array has at least
     * one element, so callers must handle null; createDefault gives [8, 8] and createLite gives
     * [30].
     */
    private List<Integer> frequencyLimits;

    /**
     * Set only through setRetryCount. toJson writes it, but fromJson does not read it, so parsed
     * instances keep 0.
     */
    private int retryCount;

    /**
     * Parsed with an empty default and written back by toJson; no getter exposes it.
     */
    private String extraInfo;

    /**
     * 优先级
     */
    private int priority;

    /**
     * 广告宽度
     */
    private int adWidth;

    /**
     * 广告高度
     */
    private int adHeight;

    /**
     * 刷新间隔
     */
    private int refreshInterval;

    /**
     * 广告位ID
     */
    private String unitId;

    /**
     * Filled only by fromJson, which also copies it into DeviceInfoManager.cacheMap under the unit
     * ID; toJson does not write it.
     */
    private String templateUrl = "";

    /**
     * Parsed with a default of 30, but neither written by toJson nor exposed by a getter.
     */
    private int maxCacheCount = 30;

    /**
     * fromJson defaults it to 86400 when absent, while the factory methods leave it at 0.
     */
    private long cacheExpireMs;

    /**
     * 来源标记
     */
    private String sourceTag;

    /**
     * The initializer and the factories use 1, but fromJson reads it with no default, so a missing
     * key yields 0.
     */
    private int enabled = 1;

    /**
     * pageCount and timeoutMs are set only by fromJson, with defaults 1 and 5000, and toJson does
     * not write them.
     */
    private int pageCount = 1;

    /**
     * 超时时间（毫秒）
     */
    private int timeoutMs = 5000;

    /**
     * 最后更新时间
     */
    private long lastUpdateTime;

    /**
     * 超时时间（秒）
     */
    private long timeoutSeconds;

    /**
     * 策略类型
     */
    private int strategyType;

    /**
     * 策略级别
     */
    private int strategyLevel;

    /**
     * 单元策略
     */
    private String unitPolicy;

    private int cacheMode;

    /**
     * 排序类型.
     */
    private int orderType;

    /**
     * Parsed with a default of 0, whereas minRetryInterval defaults to -1 when absent.
     */
    private int maxRetryInterval;

    /**
     * Defaults to 1 in fromJson and createDefault; createLite and createMinimal leave it at 0.
     */
    private int loadMode;

    /**
     * 备份数量.
     */
    private int backupCount;

    /**
     * 页面最大数量.
     */
    private int pageLimit;

    /**
     * 会话过期时间.
     */
    private int sessionTimeout = 60;

    /**
     * 报告标志
     */
    private int reportFlag;

    /**
     * 会话数量.
     */
    private int sessionCount;

    /**
     * 额外信息.
     */
    private String extraPayload = "";

    /**
     * 最大条目数
     */
    private int maxItems = 10;

    /**
     * 条目TTL
     */
    private int itemTtl = 60;

    /**
     * 缓存检查时间.
     */
    private long cacheCheckMs;

    /**
     * 页面大小
     */
    private int pageSize = 100;

    /**
     * 预加载数量
     */
    private int preloadCount = 0;

    /**
     * 布局模式（1 或 2）
     */
    private int layoutMode = 1;

    /**
     * 最小重试时间.
     */
    private int minRetryInterval;

    /**
     * 回调URL
     */
    private String callbackUrl = "";

    /**
     * Empty for instances not built by fromJson.
     */
    public final String getTemplateUrl() {
        return templateUrl;
    }

    public final void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    public final int getPageLimit() {
        return pageLimit;
    }

    public final int getCacheMode() {
        return cacheMode;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final int getPreloadCount() {
        return preloadCount;
    }

    public final int getLoadMode() {
        return loadMode;
    }

    /**
     * 将配置转换为JSON对象.
     */
    public final JSONObject toJson() {
        // Each key comes from Strings.decodeString. An exception from any put is caught below, so
        // the caller may receive an object holding only the entries put before the failure.
        // templateUrl, maxCacheCount, sourceTag, pageCount, timeoutMs and preloadCount are not
        // written.
        JSONObject json = new JSONObject();
        try {
            // Each list is copied element by element into a JSONArray, and its key is left out
            // entirely when the list is null or empty.
            if (this.adTypes != null && this.adTypes.size() > 0) {
                int size = this.adTypes.size();
                JSONArray adTypesArray = new JSONArray();
                for (int i = 0; i < size; i++) {
                    adTypesArray.put(this.adTypes.get(i));
                }
                json.put(Strings.decodeString(""), adTypesArray);
            }
            if (this.frequencyLimits != null && this.frequencyLimits.size() > 0) {
                int size = this.frequencyLimits.size();
                JSONArray freqArray = new JSONArray();
                for (int i = 0; i < size; i++) {
                    freqArray.put(this.frequencyLimits.get(i));
                }
                json.put(Strings.decodeString(""), freqArray);
            }
            json.put(Strings.decodeString(""), priority);
            json.put(Strings.decodeString(""), adHeight);
            json.put(Strings.decodeString(""), adWidth);
            json.put(Strings.decodeString(""), refreshInterval);
            json.put(Strings.decodeString(""), lastUpdateTime);
            json.put(Strings.decodeString(""), enabled);
            json.put(Strings.decodeString(""), timeoutSeconds);
            json.put(Strings.decodeString(""), strategyType);
            json.put(Strings.decodeString(""), strategyLevel);
            // unitPolicy and extraInfo may be null, and org.json's put with a null value removes
            // the key instead of storing null.
            json.put(Strings.decodeString(""), unitPolicy);
            json.put(Strings.decodeString(""), reportFlag);
            json.put(Strings.decodeString(""), cacheExpireMs);
            json.put(Strings.decodeString(""), cacheCheckMs);
            json.put(Strings.decodeString(""), pageSize);
            json.put(Strings.decodeString(""), loadMode);
            json.put(Strings.decodeString(""), cacheMode);
            json.put(Strings.decodeString(""), orderType);
            json.put(Strings.decodeString(""), extraInfo);
            json.put(Strings.decodeString(""), minRetryInterval);
            json.put(Strings.decodeString(""), maxRetryInterval);
            json.put(Strings.decodeString(""), backupCount);
            json.put(Strings.decodeString(""), pageLimit);
            json.put(Strings.decodeString(""), sessionTimeout);
            json.put(Strings.decodeString(""), sessionCount);
            json.put(Strings.decodeString(""), retryCount);
            json.put(Strings.decodeString(""), layoutMode); // 布局模式
            json.put(Strings.decodeString(""), this.unitId);
            json.put(Strings.decodeString(""), extraPayload);
            json.put(Strings.decodeString(""), maxItems);
            json.put(Strings.decodeString(""), itemTtl);
            json.put(Strings.decodeString(""), callbackUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public final String toString() {
        // Concatenates the ad type values in list order through StringUtils2.appendLocalized;
        // stays empty when adTypes is null or empty.
        String adTypeString = "";
        if (adTypes != null && adTypes.size() > 0) {
            for (Integer i : adTypes) {
                adTypeString = StringUtils2.appendLocalized("", new StringBuilder().append(adTypeString).append(i));
            }
        }
        // The result combines enabled, unitId, sourceTag and the ad type string through the helper
        // formatters, in that order.
        StringBuilder builder = new StringBuilder();
        builder.append(Strings.decodeString(""));
        IntAppender.appendInt(builder, this.enabled, "");
        ParamUtils.appendDecoded(builder, this.unitId, "");
        return MessageFormatter.format(builder, this.sourceTag, adTypeString);
    }

    /**
     * 创建默认配置.
     *
     * @param unitId 广告ID
     */
    public static ConfigSettings createDefault(String unitId) {
        // Presets a single ad type [1], frequency limits [8, 8], strategy type 1, strategy level 2
        // and timeoutSeconds 3600. Page size, session timeout, maxItems and itemTtl are set
        // explicitly to the same values as their initializers.
        ConfigSettings config = new ConfigSettings();
        List<Integer> typeList = new ArrayList<>();
        typeList.add(1);
        List<Integer> frequencyList = new ArrayList<>();
        frequencyList.add(8);
        frequencyList.add(8);
        config.enabled = 1;
        config.setUnitId(unitId);
        config.adTypes = typeList;
        config.frequencyLimits = frequencyList;
        config.priority = 1;
        config.adWidth = -2;
        config.adHeight = -2;
        config.refreshInterval = 5;
        config.timeoutSeconds = 3600;
        config.strategyLevel = 2;
        config.setStrategyType(1);
        config.pageSize = 100;
        config.preloadCount = 0;
        config.loadMode = 1;
        config.cacheMode = 0;
        config.sessionTimeout = 60;
        config.maxItems = 10;
        config.itemTtl = 60;
        return config;
    }

    /**
     * 创建简单配置.
     *
     * @param unitId 广告ID
     */
    public static ConfigSettings createLite(String unitId) {
        // Same shape as createDefault, except for a single frequency limit of 30 and strategy type
        // 3; loadMode stays at 0.
        ConfigSettings config = new ConfigSettings();
        try {
            List<Integer> typeList = new ArrayList<>();
            typeList.add(1);
            config.adTypes = typeList;
            List<Integer> frequencyList = new ArrayList<>();
            frequencyList.add(30);
            config.frequencyLimits = frequencyList;
            config.setUnitId(unitId);
            config.enabled = 1;
            config.priority = 1;
            config.adWidth = -2;
            config.adHeight = -2;
            config.refreshInterval = 5;
            config.timeoutSeconds = 3600;
            config.strategyLevel = 2;
            config.setStrategyType(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * 创建极简配置.
     *
     * @param unitId 广告ID
     */
    public static ConfigSettings createMinimal(String unitId) {
        // Sets only the unit ID, enabled, priority, refresh interval and size. The ad type and
        // frequency lists stay null, strategyType and timeoutSeconds stay 0, and width and height
        // are 1 rather than the -2 of the other presets.
        ConfigSettings config = new ConfigSettings();
        try {
            config.setUnitId(unitId);
            config.enabled = 1;
            config.priority = 1;
            config.refreshInterval = 5;
            config.adWidth = 1;
            config.adHeight = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final int getSessionTimeout() {
        return sessionTimeout;
    }

    public final void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }

    public final void setExtraPayload(String extraPayload) {
        this.extraPayload = extraPayload;
    }

    /**
     * 创建无配置策略的ConfigSettings.
     */
    public static ConfigSettings createWithoutStrategy(String unitId) {
        // Builds an instance that holds only the field initializers plus strategy type 0.
        ConfigSettings settings = newInstance();
        settings.setStrategyType(0);
        return settings;
    }

    public final void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * 从JSON字符串解析配置.
     */
    public static ConfigSettings fromJson(String jsonString) {
        // Returns null for a null or empty string. A malformed string makes the JSONObject
        // constructor throw after query was created, so the caught exception leaves a non-null
        // instance holding only the initializer values.
        ConfigSettings query = null;
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                query = new ConfigSettings();
                JSONObject json = new JSONObject(jsonString);
                query.setUnitId(json.optString(Strings.decodeString("")));
                query.templateUrl = json.optString(Strings.decodeString(""));
                // Runs before any other field is parsed, so the shared map is updated even if a
                // later step throws. When a key is missing, optString supplies an empty string for
                // that part of the entry.
                DeviceInfoManager.cacheMap.put(query.unitId, query.templateUrl);
                JSONArray jsonArray = json.optJSONArray(Strings.decodeString(""));
                // An absent or empty array leaves the list null, and elements that are not numbers
                // become 0 through optInt.
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<Integer> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(jsonArray.optInt(i));
                    }
                    query.adTypes = list;
                }
                JSONArray jsonArray1 = json.optJSONArray(Strings.decodeString(""));
                if (jsonArray1 != null && jsonArray1.length() > 0) {
                    List<Integer> list1 = new ArrayList<>();
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        list1.add(jsonArray1.optInt(i));
                    }
                    query.frequencyLimits = list1;
                }
                // Keys read with no default yield 0 when absent, so priority, the two sizes and
                // the refresh interval fall to 0 rather than to the preset values.
                query.priority = json.optInt(Strings.decodeString(""));
                query.adHeight = json.optInt(Strings.decodeString(""));
                query.adWidth = json.optInt(Strings.decodeString(""));
                query.refreshInterval = json.optInt(Strings.decodeString(""));
                query.pageCount = json.optInt(Strings.decodeString(""), 1);
                query.timeoutMs = json.optInt(Strings.decodeString(""), 5000);
                query.lastUpdateTime = json.optLong(Strings.decodeString(""));
                query.enabled = json.optInt(Strings.decodeString(""));
                query.timeoutSeconds = json.optLong(Strings.decodeString(""), 3600);
                query.setStrategyType(json.optInt(Strings.decodeString(""), 0));
                query.strategyLevel = json.optInt(Strings.decodeString(""), 2);
                query.unitPolicy = json.optString(Strings.decodeString(""));
                query.reportFlag = json.optInt(Strings.decodeString(""));
                // These defaults apply only when the key is absent or not numeric. For example, a
                // missing cache expiry gives 86400 and a missing check interval gives 300.
                query.cacheExpireMs = json.optLong(Strings.decodeString(""), 86400);
                query.cacheCheckMs = json.optLong(Strings.decodeString(""), 300);
                query.pageSize = json.optInt(Strings.decodeString(""), 100);
                query.preloadCount = json.optInt(Strings.decodeString(""), 0);
                query.loadMode = json.optInt(Strings.decodeString(""), 1);
                query.cacheMode = json.optInt(Strings.decodeString(""), 0);
                query.orderType = json.optInt(Strings.decodeString(""), 1);
                query.extraInfo = json.optString(Strings.decodeString(""), "");
                query.minRetryInterval = json.optInt(Strings.decodeString(""), -1);
                query.maxRetryInterval = json.optInt(Strings.decodeString(""), 0);
                query.backupCount = json.optInt(Strings.decodeString(""), 0);
                query.maxCacheCount = json.optInt(Strings.decodeString(""), 30);
                query.sessionTimeout = json.optInt(Strings.decodeString(""), 60);
                query.pageLimit = json.optInt(Strings.decodeString(""), 0);
                // For example, 3 or 0 both become 1, while 2 is kept.
                int layoutMode = json.optInt(Strings.decodeString(""), 1);
                // 布局模式只接受 1 或 2，否则取 1
                query.layoutMode = layoutMode <= 2 && layoutMode > 0 ? layoutMode : 1;
                query.setExtraPayload(json.optString(Strings.decodeString(""), ""));
                query.maxItems = json.optInt(Strings.decodeString(""), 10);
                query.itemTtl = json.optInt(Strings.decodeString(""), 60);
                query.callbackUrl = json.optString(Strings.decodeString(""), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return query;
    }

    public static ConfigSettings newInstance() {
        return new ConfigSettings();
    }

    public final long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public final int getStrategyType() {
        return strategyType;
    }

    public final int getStrategyLevel() {
        return strategyLevel;
    }

    public final int getRefreshInterval() {
        return refreshInterval;
    }

    public final int getPageCount() {
        return pageCount;
    }

    public final int getTimeoutMs() {
        return timeoutMs;
    }

    public final int getAdHeight() {
        return adHeight;
    }

    public final int getAdWidth() {
        return adWidth;
    }

    public final List<Integer> getAdTypes() {
        return adTypes;
    }

    public final List<Integer> getFrequencyLimits() {
        return frequencyLimits;
    }

    public final long getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public final int getEnabled() {
        return enabled;
    }

    public final int getMaxItems() {
        return maxItems;
    }

    public final int getItemTtl() {
        return itemTtl;
    }

    public final String getCallbackUrl() {
        return callbackUrl;
    }
}
