/*
 * Turns a server JSON object into an ad configuration and decides whether ad display and tracking
 * are allowed. parse creates an instance and fills its private fields directly in two guarded
 * passes. The first pass reads cache, retry and timeout values and the nested ad object with its
 * rule maps. The second reads identifiers, creative text and counters, and the getters and reset
 * methods then expose or restore those values. canShowAd and putPrivacyParams each fetch the
 * current configuration through DeepLinkUtils.queryAdConfig and combine its trackingEnabled,
 * sourceFlag and connectTimeout with the AccessChecker status, while every JSON key name comes
 * from the ConfigKeys holder.
 */
package com.anythink.core.adsource;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.core.basead.deeplink.DeepLinkUtils;
import com.anythink.core.cache.ServiceRegistry;
import com.anythink.core.common.config.AccessChecker;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.ExtraInfo;
import com.anythink.core.common.model.SourceRule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig extends BaseConfig {
    public static final String EMPTY = "";
    /**
     * Read as a switch by canShowAd and putPrivacyParams: only the value 1 counts as open, and an
     * open flag blocks the fallback that would otherwise let a status of 2 through. The second
     * pass of parse fills it, and it stays 0 when the key is absent.
     */
    private int sourceFlag;
    /**
     * Raw-typed, but parse fills it only with a String to String map built from the extras JSON,
     * so getExtras can hand it out as Map<String, String>.
     */
    private Map extras;
    private String sourceTag;
    private String appKey;
    private String placementId;
    private String networkId;
    /**
     * Holds one SourceRule per key of the ad-sources JSON. Once the nested ad object is present,
     * parse always assigns it, possibly empty; without that object it stays null.
     */
    private ConcurrentHashMap<String, SourceRule> adSources;
    private int timeout;
    private int retryCount;
    private Map<String, String> adTypes;
    private Map<String, String> adScenes;
    private Map<String, String> adLabels;
    /**
     * The outer key is a level written as a decimal string, so getRulesByLevel(3) looks up "3".
     * Each inner map sends an id to the single value of its rule entry.
     */
    private Map<String, Map<String, String>> rulesByLevel;
    /**
     * Same shape as rulesByLevel, but getGroupRule looks up the outer key with a network id
     * string.
     */
    private Map<String, Map<String, String>> groupRules;
    private int loadMode;
    private String unitGroupId;
    private int loadCount;
    private String templateId;
    private int format;
    private String landingUrl;
    private String clickUrl;
    private String impressionUrl;
    private AdType2 adType;
    private ExtraInfo extraInfo;
    private int width;
    private int height;
    private String endCardUrl;
    private String privacyUrl;
    private String title;
    private String description;
    private String iconUrl;
    private String imageUrl;
    private String videoUrl;
    private String bannerUrl;
    private int score;
    private String buttonText;
    private String subtitle;
    private String summary;
    private int pendingCount;
    private int queuedCount;
    private int clickCount;
    /**
     * parse stores 1 when the state key is absent, the same value resetState restores.
     */
    private int state;
    private String adTag;
    private String sessionKey;
    private JSONObject configJson;
    private JSONObject rawJson;
    /**
     * Only the value 1 makes isActive true. parse reads it with a fallback of 0, so a missing key
     * means inactive.
     */
    private int activeFlag;
    /**
     * Public, and parse never assigns it, so it stays false unless a caller sets it. When true,
     * canShowAd and putPrivacyParams decide by the access status alone.
     */
    public boolean trackingEnabled;
    /**
     * Values keep the types JSONObject.opt returns, so an entry may be a number, boolean, nested
     * JSONObject or JSONArray rather than a string.
     */
    public Map<String, Object> extraParams;
    /**
     * parse falls back to 7200000 when the key is absent, the same number resetCacheTimeout
     * writes.
     */
    private long cacheTimeout;
    private String cacheKey;
    private long loadTime;
    private int maxRetry;
    private int retryInterval;
    private String cachePath;
    private String cacheName;
    /**
     * Besides being exposed through getConnectTimeout, it acts as a switch: canShowAd and
     * putPrivacyParams test it for non-zero, and putPrivacyParams separately reports whether it
     * equals exactly 1.
     */
    private int connectTimeout;
    private long readTimeout;
    private String reservedText;
    private String rawResponse;
    private String metaInfo;
    private int metaCount;
    private long metaTimeout;
    private int[] reservedLevels;
    private String metaHost;
    private int metaMode;
    private long metaSize;
    private String reservedUrl;
    private String reservedName;
    private long fetchTimeout;
    private long maxSize;

    /**
     * Returns true whenever the access status is anything but 2. With status 2 it returns true
     * only when a config exists with trackingEnabled false, a non-zero connectTimeout and a
     * sourceFlag other than 1. Example: status 2, trackingEnabled false, connectTimeout 5 and
     * sourceFlag 0 give true, while the same with sourceFlag 1, or with no config at all, gives
     * false.
     */
    public static boolean canShowAd() {
        boolean canShowAd = false;

        // The configuration is looked up afresh on every call rather than taken from an instance,
        // so the result may be null, and every later check guards against that.
        AdConfig adConfig = DeepLinkUtils.queryAdConfig(ServiceRegistry.getConfigManager());
        boolean isSourceFlagOpen = false;
        if (adConfig != null) {
            if (adConfig.getSourceFlag() == 1) {
                isSourceFlagOpen = true;
            }
        }
        // AccessChecker is obtained for the application context held by SdkManager. getStatus is
        // compared only against 2, so every other status value is treated alike.
        AccessChecker status = AccessChecker.getInstance(SdkManager.getInstance().getAppContext());
        // When tracking is enabled the status alone decides, so on this branch the connectTimeout
        // and sourceFlag fallback can never turn a status of 2 into true.
        if (adConfig != null && adConfig.trackingEnabled) {
            if (status.getStatus() != 2) {
                canShowAd = true;
            }
        } else {
            if (status.getStatus() != 2) {
                canShowAd = true;
            } else {
                // Fallback for status 2 without the tracking override: a null config, a
                // connectTimeout of 0 or a sourceFlag of 1 each keep the result false.
                if (adConfig != null && adConfig.connectTimeout != 0 && !isSourceFlagOpen) {
                    canShowAd = true;
                } else {
                    canShowAd = false;
                }
            }
        }
        return canShowAd;
    }

    private void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    private void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    /**
     * Adds three entries to the caller's map under decoded keys: the AccessChecker code, whether
     * connectTimeout equals 1, and a tracking decision computed with the same rules as canShowAd.
     * The map must be non-null and accept puts, and Map.put replaces any entries already under
     * those keys.
     */
    private static void putPrivacyParams(Map<String, Object> params) {
        boolean isConnectFlagOn = false;
        boolean isSourceFlagOpen = false;

        AdConfig adConfig = DeepLinkUtils.queryAdConfig(ServiceRegistry.getConfigManager());
        if (adConfig != null) {
            // This flag needs exactly 1, while the decision below accepts any non-zero
            // connectTimeout. With connectTimeout 2 the reported flag is false even though the
            // fallback can still allow tracking.
            if (adConfig.getConnectTimeout() == 1) {
                isConnectFlagOn = true;
            }
        }
        if (adConfig != null) {
            if (adConfig.getSourceFlag() == 1) {
                isSourceFlagOpen = true;
            }
        }
        AccessChecker status = AccessChecker.getInstance(SdkManager.getInstance().getAppContext());
        // getCode is stored as returned, while only getStatus feeds the decision below.
        params.put(StringDecoder.decodeString(""), status.getCode());
        params.put(StringDecoder.decodeString(""), isConnectFlagOn);
        // One of the branches below always overwrites this initial true, and they mirror
        // canShowAd. Status other than 2 gives true; status 2 gives true only for a non-null
        // config with trackingEnabled false, non-zero connectTimeout and sourceFlag not 1.
        boolean canTrack = true;
        if (adConfig != null && adConfig.trackingEnabled) {
            if (status.getStatus() != 2) {
                canTrack = true;
            } else {
                canTrack = false;
            }
        } else {
            if (status.getStatus() != 2) {
                canTrack = true;
            } else {
                if (adConfig != null && adConfig.getConnectTimeout() != 0 && !isSourceFlagOpen) {
                    canTrack = true;
                } else {
                    canTrack = false;
                }
            }
        }
        // Like the connect flag, the decision is stored as a Boolean object through autoboxing.
        params.put(StringDecoder.decodeString(""), canTrack);
    }

    public final String getUnitGroupId() {
        return unitGroupId;
    }

    public final String getNetworkId() {
        return networkId;
    }

    public final int getTimeout() {
        return timeout;
    }

    public final AdType2 getAdType() {
        return adType;
    }

    public final boolean isActive() {
        return activeFlag == 1;
    }

    public final String getSessionKey() {
        return sessionKey;
    }

    public final String getAdTag() {
        return adTag;
    }

    public final int getPendingCount() {
        return pendingCount;
    }

    public final int getClickCount() {
        return clickCount;
    }

    public final void resetClickCount() {
        clickCount = 0;
    }

    public final int getState() {
        return state;
    }

    public final void resetState() {
        state = 1;
    }

    public final String getSummary() {
        return summary;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getButtonText() {
        return buttonText;
    }

    public final String getTitle() {
        return title;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public final String getClickUrl() {
        return clickUrl;
    }

    public final String getLandingUrl() {
        return landingUrl;
    }

    public final int getLoadCount() {
        return loadCount;
    }

    public final String getTemplateId() {
        return templateId;
    }

    public final int getFormat() {
        return format;
    }

    public final int getLoadMode() {
        return loadMode;
    }

    /**
     * Restores the same 1 that parse uses when the load-mode key is absent.
     */
    public final void setDefaultLoadMode() {
        loadMode = 1;
    }

    private void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    private void setEndCardUrl(String endCardUrl) {
        this.endCardUrl = endCardUrl;
    }

    private void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    private void setAdType(AdType2 adType) {
        this.adType = adType;
    }

    private void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
    }

    private void setWidth(int width) {
        this.width = width;
    }

    private void setHeight(int height) {
        this.height = height;
    }

    private void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    private void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    private void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    private void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    private void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    private void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    private void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    private void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    private void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    private void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    private void setDescription(String description) {
        this.description = description;
    }

    private void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    private void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    private void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    private void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public final void resetPendingCount() {
        pendingCount = 0;
    }

    public final int getQueuedCount() {
        return queuedCount;
    }

    private void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    private void setRawJson(JSONObject rawJson) {
        this.rawJson = rawJson;
    }

    private void setFormat(int format) {
        this.format = format;
    }

    private void setSourceFlag(int sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    private void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    private void setRetryInterval(int retryInterval) {
        this.retryInterval = retryInterval;
    }

    private void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public final void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public final void setMetaInfo(String metaInfo) {
        this.metaInfo = metaInfo;
    }

    public final void setMetaHost(String metaHost) {
        this.metaHost = metaHost;
    }

    private void setAdTypes(Map<String, String> adTypes) {
        this.adTypes = adTypes;
    }

    private void setAdScenes(Map<String, String> adScenes) {
        this.adScenes = adScenes;
    }

    private void setAdLabels(Map<String, String> adLabels) {
        this.adLabels = adLabels;
    }

    private void setExtraParams(Map<String, Object> extras) {
        this.extraParams = extras;
    }

    private void setRulesByLevel(Map<String, Map<String, String>> rulesByLevel) {
        this.rulesByLevel = rulesByLevel;
    }

    private void setGroupRules(Map<String, Map<String, String>> groupRules) {
        this.groupRules = groupRules;
    }

    public final void setUnitGroupId(String unitGroupId) {
        this.unitGroupId = unitGroupId;
    }

    private void setAdSources(ConcurrentHashMap<String, SourceRule> sourceRules) {
        this.adSources = sourceRules;
    }

    private void setConfigJson(JSONObject configJson) {
        this.configJson = configJson;
    }

    /**
     * Returns null both when no group rules were parsed (key absent or rule JSON unreadable) and
     * when the network id has no entry, so the result alone cannot tell those cases apart.
     */
    public final Map<String, String> getGroupRule(String networkId) {
        Map<String, Map<String, String>> rules = groupRules;
        if (rules != null) {
            return rules.get(networkId);
        }
        return null;
    }

    public final void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    private void setExtras(Map extras) {
        this.extras = extras;
    }

    /**
     * The level becomes its decimal string because parse keys the outer map with the JSON object's
     * own key names. Level 0 looks up "0" and level 12 looks up "12".
     */
    public final Map<String, String> getRulesByLevel(int level) {
        Map<String, Map<String, String>> rules = rulesByLevel;
        if (rules != null) {
            return rules.get(String.valueOf(level));
        }
        return null;
    }

    // Builds the configuration from the server JSON; a parse error keeps the values read up to that point.
    public static AdConfig parse(JSONObject object) {
        // A null input yields null rather than an empty configuration. Every other input yields a
        // non-null instance, however little of it could be read.
        if (object == null) {
            return null;
        }
        AdConfig adConfig = new AdConfig();
        try {
            // These three readers run before any field of this class is read. If one throws,
            // control jumps to the catch below, which returns the instance with nothing else
            // filled in.
            adConfig.parseCommonInfo(object);
            adConfig.parseCommonStrategy(object);
            adConfig.parseCommonSwitches(object);
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // takes the default branch. The same pattern repeats for each field below.
            if (object.isNull(ConfigKeys.keyForCacheKey())) {
                adConfig.cacheKey = StringDecoder.decodeString("");
            } else {
                adConfig.cacheKey = object.optString(ConfigKeys.keyForCacheKey());
            }
            if (object.isNull(ConfigKeys.keyForCacheTimeout())) {
                // This default applies only when the key is missing or null; an explicit 0 in the
                // JSON is kept as 0.
                adConfig.cacheTimeout = 7200000L;
            } else {
                adConfig.cacheTimeout = object.optLong(ConfigKeys.keyForCacheTimeout());
            }
            if (object.isNull(ConfigKeys.keyForMaxRetry())) {
                adConfig.maxRetry = 0;
            } else {
                adConfig.maxRetry = object.optInt(ConfigKeys.keyForMaxRetry());
            }
            if (object.isNull(ConfigKeys.keyForRetryInterval())) {
                adConfig.retryInterval = 0;
            } else {
                adConfig.retryInterval = object.optInt(ConfigKeys.keyForRetryInterval());
            }
            if (object.isNull(ConfigKeys.keyForCachePath())) {
                adConfig.cachePath = "";
            } else {
                adConfig.cachePath = object.optString(ConfigKeys.keyForCachePath());
            }
            if (object.isNull(ConfigKeys.keyForCacheName())) {
                adConfig.cacheName = StringDecoder.decodeString("");
            } else {
                adConfig.cacheName = object.optString(ConfigKeys.keyForCacheName());
            }
            if (object.isNull(ConfigKeys.keyForConnectTimeout())) {
                adConfig.connectTimeout = 0;
            } else {
                adConfig.connectTimeout = object.optInt(ConfigKeys.keyForConnectTimeout());
            }
            if (object.isNull(ConfigKeys.keyForReadTimeout())) {
                adConfig.readTimeout = 5000L;
            } else {
                adConfig.readTimeout = object.optLong(ConfigKeys.keyForReadTimeout());
            }
            // Everything up to the end of this block comes from the nested ad object. When its key
            // is absent, these fields keep their Java defaults: null maps, 0 counts, and null end
            // card and privacy URLs.
            if (!object.isNull(ConfigKeys.keyForAdObject())) {
                // optJSONObject returns null when the value is not a JSON object, for example a
                // string. The toString call on the next line then throws, and the outer catch
                // returns the instance early, skipping the whole second pass.
                JSONObject adObject = object.optJSONObject(ConfigKeys.keyForAdObject());
                // The whole nested object is kept as text, so rawResponse also carries entries
                // that the rest of parse does not read.
                adConfig.rawResponse = adObject.toString();
                adConfig.metaInfo = adObject.optString(ConfigKeys.keyForMetaInfo());
                adConfig.metaCount = adObject.optInt(ConfigKeys.keyForMetaCount());
                adConfig.metaTimeout = adObject.optLong(ConfigKeys.keyForMetaTimeout());
                adConfig.metaHost = adObject.optString(ConfigKeys.keyForMetaHost());
                adConfig.metaMode = adObject.optInt(ConfigKeys.keyForMetaMode());
                adConfig.metaSize = adObject.optLong(ConfigKeys.keyForMetaSize());
                // Built locally and assigned after the loop, so a failure part-way still publishes
                // the rules read before it rather than nothing.
                ConcurrentHashMap<String, SourceRule> sourceRules = new ConcurrentHashMap<>();
                try {
                    if (!adObject.isNull(ConfigKeys.keyForAdSources())) {
                        // Reading the value with optString and parsing it again accepts both a
                        // nested JSON object and a string holding JSON text.
                        JSONObject sourcesJson = new JSONObject(adObject.optString(ConfigKeys.keyForAdSources()));
                        Iterator<String> keys = sourcesJson.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            SourceRule sourceRule = new SourceRule();
                            // optJSONObject gives null for a non-object value. The reads on the
                            // next lines then throw, the catch below stops the loop, and the rules
                            // collected so far are kept; which rules survive depends on the
                            // iterator's key order.
                            JSONObject ruleJson = sourcesJson.optJSONObject(key);
                            // Each rule field uses an opt read, so a missing field becomes 0 or an
                            // empty string instead of failing.
                            sourceRule.type = ruleJson.optInt(StringDecoder.decodeString(""));
                            sourceRule.count = ruleJson.optInt(StringDecoder.decodeString(""));
                            sourceRule.interval = ruleJson.optInt(StringDecoder.decodeString(""));
                            sourceRule.limit = ruleJson.optInt(StringDecoder.decodeString(""));
                            sourceRule.value = ruleJson.optString(StringDecoder.decodeString(""));
                            sourceRules.put(key, sourceRule);
                        }
                    }
                } catch (Exception e) {
                }
                // Assigned even after a failure in the loop above. With the ad-sources key absent,
                // this is an empty map rather than null.
                adConfig.adSources = sourceRules;
                // adTypes, adLabels and adScenes follow the same scheme. An absent key gives null,
                // valid JSON gives a String to String map, and any parse error resets the field to
                // null instead of keeping a partial map.
                if (adObject.isNull(ConfigKeys.keyForAdTypes())) {
                    adConfig.adTypes = null;
                } else {
                    try {
                        JSONObject typesJson = new JSONObject(adObject.optString(ConfigKeys.keyForAdTypes()));
                        Iterator<String> keys = typesJson.keys();
                        HashMap<String, String> map = new HashMap<>();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // optString turns numbers and booleans into text and nested objects
                            // into their JSON text, so every value fits the String map.
                            map.put(key, typesJson.optString(key));
                        }
                        adConfig.adTypes = map;
                    } catch (Throwable t) {
                        adConfig.adTypes = null;
                    }
                }
                if (adObject.isNull(ConfigKeys.keyForAdLabels())) {
                    adConfig.adLabels = null;
                } else {
                    try {
                        JSONObject labelsJson = new JSONObject(adObject.optString(ConfigKeys.keyForAdLabels()));
                        Iterator<String> keys = labelsJson.keys();
                        HashMap<String, String> map = new HashMap<>();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            map.put(key, labelsJson.optString(key));
                        }
                        adConfig.adLabels = map;
                    } catch (Throwable t) {
                        adConfig.adLabels = null;
                    }
                }
                if (adObject.isNull(ConfigKeys.keyForAdScenes())) {
                    adConfig.adScenes = null;
                } else {
                    try {
                        JSONObject scenesJson = new JSONObject(adObject.optString(ConfigKeys.keyForAdScenes()));
                        Iterator<String> keys = scenesJson.keys();
                        HashMap<String, String> map = new HashMap<>();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            map.put(key, scenesJson.optString(key));
                        }
                        adConfig.adScenes = map;
                    } catch (Throwable t) {
                        adConfig.adScenes = null;
                    }
                }
                // These four are assigned unconditionally, so a missing key gives an empty string
                // or 0 from the opt defaults.
                adConfig.templateId = adObject.optString(ConfigKeys.keyForTemplateId());
                adConfig.format = adObject.optInt(ConfigKeys.keyForFormat());
                adConfig.loadCount = adObject.optInt(ConfigKeys.keyForLoadCount());
                adConfig.landingUrl = adObject.optString(ConfigKeys.keyForLandingUrl());
                // Unlike the image, video and banner URLs below, an absent end card or privacy URL
                // is written as null explicitly.
                if (adObject.isNull(ConfigKeys.keyForEndCardUrl())) {
                    adConfig.endCardUrl = null;
                } else {
                    adConfig.endCardUrl = adObject.optString(ConfigKeys.keyForEndCardUrl());
                }
                if (adObject.isNull(ConfigKeys.keyForPrivacyUrl())) {
                    adConfig.privacyUrl = null;
                } else {
                    adConfig.privacyUrl = adObject.optString(ConfigKeys.keyForPrivacyUrl());
                }
                // When absent, these keep their current value, which on a new instance is null or
                // 0.
                if (!adObject.isNull(ConfigKeys.keyForImageUrl())) {
                    adConfig.imageUrl = adObject.optString(ConfigKeys.keyForImageUrl());
                }
                if (!adObject.isNull(ConfigKeys.keyForVideoUrl())) {
                    adConfig.videoUrl = adObject.optString(ConfigKeys.keyForVideoUrl());
                }
                if (!adObject.isNull(ConfigKeys.keyForBannerUrl())) {
                    adConfig.bannerUrl = adObject.optString(ConfigKeys.keyForBannerUrl());
                }
                if (!adObject.isNull(ConfigKeys.keyForScore())) {
                    adConfig.score = adObject.optInt(ConfigKeys.keyForScore());
                }
                // rulesByLevelKey and groupRulesKey are public fields of ConfigKeys read directly,
                // unlike the accessor calls used elsewhere.
                if (adObject.isNull(ConfigKeys.rulesByLevelKey)) {
                    adConfig.rulesByLevel = null;
                } else {
                    try {
                        // Each entry value is itself a JSON object holding an id array and one
                        // value, and the loop inverts it into id to value. Example: level key "2"
                        // with ids a and b and value x yields "2" mapped to {a=x, b=x}.
                        JSONObject levelsJson = new JSONObject(adObject.optString(ConfigKeys.rulesByLevelKey));
                        Iterator<String> keys = levelsJson.keys();
                        HashMap<String, Map<String, String>> map = new HashMap<>();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            HashMap<String, String> rule = new HashMap<>();
                            JSONObject ruleJson = new JSONObject(levelsJson.optString(key));
                            // optJSONArray returns null when the array field is missing or not an
                            // array. ids.length() then throws, and the catch sets the whole map to
                            // null, discarding levels already read.
                            JSONArray ids = ruleJson.optJSONArray(StringDecoder.decodeString(""));
                            String value = ruleJson.optString(StringDecoder.decodeString(""));
                            // An empty id array or an empty value still stores the level, but with
                            // an empty inner map. getRulesByLevel then returns an empty map for
                            // that level rather than null.
                            if (ids.length() > 0 && !TextUtils.isEmpty(value)) {
                                for (int index = 0; index < ids.length(); index++) {
                                    // Duplicate ids write the same value again, so they collapse
                                    // into one entry.
                                    rule.put(ids.optString(index), value);
                                }
                            }
                            map.put(key, rule);
                        }
                        adConfig.rulesByLevel = map;
                    } catch (Throwable t) {
                        adConfig.rulesByLevel = null;
                    }
                }
                if (adObject.isNull(ConfigKeys.groupRulesKey)) {
                    adConfig.groupRules = null;
                } else {
                    try {
                        // Same layout and inversion as the level rules, keyed by the outer JSON
                        // keys that getGroupRule later matches against a network id.
                        JSONObject groupsJson = new JSONObject(adObject.optString(ConfigKeys.groupRulesKey));
                        Iterator<String> keys = groupsJson.keys();
                        HashMap<String, Map<String, String>> map = new HashMap<>();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            HashMap<String, String> rule = new HashMap<>();
                            JSONObject ruleJson = new JSONObject(groupsJson.optString(key));
                            // A missing or non-array id field makes the length check throw, and
                            // the catch drops every group rule, leaving groupRules null.
                            JSONArray ids = ruleJson.optJSONArray(StringDecoder.decodeString(""));
                            String value = ruleJson.optString(StringDecoder.decodeString(""));
                            if (ids.length() > 0 && !TextUtils.isEmpty(value)) {
                                for (int index = 0; index < ids.length(); index++) {
                                    rule.put(ids.optString(index), value);
                                }
                            }
                            map.put(key, rule);
                        }
                        adConfig.groupRules = map;
                    } catch (Throwable t) {
                        adConfig.groupRules = null;
                    }
                }
            }
        } catch (Exception e) {
            // Returning here skips the whole second pass. timeout stays 0 instead of 60000,
            // loadMode 0 instead of 1, state 0 instead of 1, and summary stays null.
            return adConfig;
        }
        // In the second pass the final catch swallows any exception and the instance is returned
        // with the fields read before the failure. Fields after the failure keep their Java
        // defaults.
        try {
            // fetchTimeout and maxSize get no parse default, so when absent they stay 0 until
            // resetFetchTimeout or resetMaxSize writes 30000 or 51200.
            if (!object.isNull(ConfigKeys.keyForFetchTimeout())) {
                adConfig.fetchTimeout = object.optLong(ConfigKeys.keyForFetchTimeout());
            }
            if (!object.isNull(ConfigKeys.keyForMaxSize())) {
                adConfig.maxSize = object.optLong(ConfigKeys.keyForMaxSize());
            }
            // The extras value is read as text and parsed again. Malformed JSON throws, which ends
            // this pass before appKey and every later field is read.
            if (!object.isNull(ConfigKeys.keyForExtras())) {
                String extrasText = object.optString(ConfigKeys.keyForExtras());
                JSONObject extrasJson = new JSONObject(extrasText);
                Iterator<String> keys = extrasJson.keys();
                HashMap<String, String> map = new HashMap<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, extrasJson.optString(key));
                }
                adConfig.extras = map;
            }
            // appKey and placementId stay null when absent, unlike networkId, unitGroupId and
            // clickUrl below, which fall back to empty strings.
            if (!object.isNull(ConfigKeys.keyForAppKey())) {
                adConfig.appKey = object.optString(ConfigKeys.keyForAppKey());
            }
            if (!object.isNull(ConfigKeys.keyForSourceFlag())) {
                adConfig.sourceFlag = object.optInt(ConfigKeys.keyForSourceFlag());
            }
            if (!object.isNull(ConfigKeys.keyForPlacementId())) {
                adConfig.placementId = object.optString(ConfigKeys.keyForPlacementId());
            }
            // When the key is absent or null, the defaults are 60000 for timeout, 0 for retryCount
            // and 1 for loadMode.
            if (object.isNull(ConfigKeys.keyForTimeout())) {
                adConfig.timeout = 60000;
            } else {
                adConfig.timeout = object.optInt(ConfigKeys.keyForTimeout());
            }
            if (object.isNull(ConfigKeys.keyForRetryCount())) {
                adConfig.retryCount = 0;
            } else {
                adConfig.retryCount = object.optInt(ConfigKeys.keyForRetryCount());
            }
            if (object.isNull(ConfigKeys.keyForNetworkId())) {
                adConfig.networkId = "";
            } else {
                adConfig.networkId = object.optString(ConfigKeys.keyForNetworkId());
            }
            if (object.isNull(ConfigKeys.keyForLoadMode())) {
                adConfig.loadMode = 1;
            } else {
                adConfig.loadMode = object.optInt(ConfigKeys.keyForLoadMode());
            }
            if (object.isNull(ConfigKeys.keyForUnitGroupId())) {
                adConfig.unitGroupId = "";
            } else {
                adConfig.unitGroupId = object.optString(ConfigKeys.keyForUnitGroupId());
            }
            if (object.isNull(ConfigKeys.keyForClickUrl())) {
                adConfig.clickUrl = "";
            } else {
                adConfig.clickUrl = object.optString(ConfigKeys.keyForClickUrl());
            }
            if (object.isNull(ConfigKeys.keyForExtraInfo())) {
                adConfig.extraInfo = null;
            } else {
                ExtraInfo info = new ExtraInfo();
                // A value that is not a JSON object gives null here. The next call then throws,
                // and the remaining fields of this pass are skipped.
                JSONObject infoJson = object.optJSONObject(ConfigKeys.keyForExtraInfo());
                // The first four info fields are always set, using empty strings for missing keys.
                // Fields five to eight are set only when present, so otherwise they keep whatever
                // a new ExtraInfo holds.
                info.setInfoOne(infoJson.optString(ConfigKeys.keyForExtraInfoOne()));
                info.setInfoTwo(infoJson.optString(ConfigKeys.keyForExtraInfoTwo()));
                info.setInfoThree(infoJson.optString(ConfigKeys.keyForExtraInfoThree()));
                info.setInfoFour(infoJson.optString(ConfigKeys.keyForExtraInfoFour()));
                if (!infoJson.isNull(ConfigKeys.keyForExtraInfoFive())) {
                    info.setInfoFive(infoJson.optString(ConfigKeys.keyForExtraInfoFive()));
                }
                if (!infoJson.isNull(ConfigKeys.keyForExtraInfoSix())) {
                    info.setInfoSix(infoJson.optString(ConfigKeys.keyForExtraInfoSix()));
                }
                if (!infoJson.isNull(ConfigKeys.keyForExtraInfoSeven())) {
                    info.setInfoSeven(infoJson.optString(ConfigKeys.keyForExtraInfoSeven()));
                }
                if (!infoJson.isNull(ConfigKeys.keyForExtraInfoEight())) {
                    info.setInfoEight(infoJson.optString(ConfigKeys.keyForExtraInfoEight()));
                }
                adConfig.extraInfo = info;
            }
            // Runs even when the ad-type key is absent; what comes back in that case is decided by
            // AdType2.parse.
            adConfig.adType = AdType2.parse(object.optString(ConfigKeys.keyForAdType()));
            // The key here is decoded inline rather than taken from ConfigKeys. A parse failure is
            // swallowed locally, which leaves extraParams unchanged and lets the pass go on to
            // width and the fields after it.
            if (object.isNull(StringDecoder.decodeString(""))) {
                adConfig.extraParams = null;
            } else {
                try {
                    JSONObject paramsJson = new JSONObject(object.optString(StringDecoder.decodeString("")));
                    HashMap<String, Object> map = new HashMap<>();
                    Iterator<String> keys = paramsJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        map.put(key, paramsJson.opt(key));
                    }
                    adConfig.extraParams = map;
                } catch (Throwable t) {
                }
            }
            // width, height and title are always assigned, so missing keys give 0 and an empty
            // string.
            adConfig.width = object.optInt(ConfigKeys.keyForWidth());
            adConfig.height = object.optInt(ConfigKeys.keyForHeight());
            adConfig.title = object.optString(ConfigKeys.keyForTitle());
            if (!object.isNull(ConfigKeys.keyForDescription())) {
                adConfig.description = object.optString(ConfigKeys.keyForDescription());
            }
            if (!object.isNull(ConfigKeys.keyForIconUrl())) {
                adConfig.iconUrl = object.optString(ConfigKeys.keyForIconUrl());
            }
            if (!object.isNull(ConfigKeys.keyForButtonText())) {
                adConfig.buttonText = object.optString(ConfigKeys.keyForButtonText());
            }
            if (!object.isNull(ConfigKeys.keyForSubtitle())) {
                adConfig.subtitle = object.optString(ConfigKeys.keyForSubtitle());
            }
            // summary is the only text field here with a decoded fallback when absent;
            // description, iconUrl, buttonText and subtitle stay null instead.
            if (!object.isNull(ConfigKeys.keyForSummary())) {
                adConfig.summary = object.optString(ConfigKeys.keyForSummary());
            } else {
                adConfig.summary = StringDecoder.decodeString("");
            }
            // The three counters keep 0 when absent, and resetPendingCount, resetClickCount and
            // resetQueuedCount later write 0 again.
            if (!object.isNull(ConfigKeys.keyForPendingCount())) {
                adConfig.pendingCount = object.optInt(ConfigKeys.keyForPendingCount());
            }
            if (!object.isNull(ConfigKeys.keyForClickCount())) {
                adConfig.clickCount = object.optInt(ConfigKeys.keyForClickCount());
            }
            if (!object.isNull(ConfigKeys.keyForQueuedCount())) {
                adConfig.queuedCount = object.optInt(ConfigKeys.keyForQueuedCount());
            }
            if (!object.isNull(ConfigKeys.keyForState())) {
                adConfig.state = object.optInt(ConfigKeys.keyForState());
            } else {
                adConfig.state = 1;
            }
            if (!object.isNull(ConfigKeys.adTagKey)) {
                adConfig.adTag = object.optString(ConfigKeys.adTagKey);
            }
            if (!object.isNull(ConfigKeys.sessionKeyKey)) {
                adConfig.sessionKey = object.optString(ConfigKeys.sessionKeyKey);
            }
            if (!object.isNull(ConfigKeys.configJsonKey)) {
                // optJSONObject stores null here if the value is present but not a JSON object.
                adConfig.configJson = object.optJSONObject(ConfigKeys.configJsonKey);
            }
            if (!object.isNull(ConfigKeys.rawJsonKey)) {
                // rawJson is written only for a real JSON object, so a non-object value leaves it
                // unchanged, null on a new instance.
                JSONObject rawJson = object.optJSONObject(ConfigKeys.rawJsonKey);
                if (rawJson != null) {
                    adConfig.rawJson = rawJson;
                }
            }
            // The two-argument optInt supplies 0 for a missing or non-numeric value, so isActive
            // is false unless the JSON holds 1.
            adConfig.activeFlag = object.optInt(ConfigKeys.activeFlagKey, 0);
        } catch (Exception e) {
        }
        return adConfig;
    }

    public final void resetQueuedCount() {
        queuedCount = 0;
    }

    private void setSummary(String summary) {
        this.summary = summary;
    }

    private void setScore(int score) {
        this.score = score;
    }

    private int getScore() {
        return score;
    }

    private String getCacheKey() {
        return cacheKey;
    }

    private String getCacheName() {
        return cacheName;
    }

    private String getRawResponse() {
        return rawResponse;
    }

    private Map<String, Object> getExtraParams() {
        return extraParams;
    }

    private String getImpressionUrl() {
        return impressionUrl;
    }

    /**
     * Returns the ConcurrentHashMap itself, so changes a caller makes to it show up in this
     * configuration.
     */
    private ConcurrentHashMap<String, SourceRule> getAdSources() {
        return adSources;
    }

    private String getSourceTag() {
        return sourceTag;
    }

    private String getDescription() {
        return description;
    }

    private String getIconUrl() {
        return iconUrl;
    }

    private String getImageUrl() {
        return imageUrl;
    }

    private String getVideoUrl() {
        return videoUrl;
    }

    private String getBannerUrl() {
        return bannerUrl;
    }

    /**
     * Writes 30000, while parse uses 60000 when the timeout key is absent.
     */
    public final void resetTimeout() {
        timeout = 30000;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final void resetRetryCount() {
        retryCount = 0;
    }

    public final String getPlacementId() {
        return placementId;
    }

    public final boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final int getSourceFlag() {
        return sourceFlag;
    }

    public final long getMaxSize() {
        return maxSize;
    }

    public final void resetMaxSize() {
        maxSize = 51200L;
    }

    public final long getLoadTime() {
        return loadTime;
    }

    /**
     * Null when the extras key was absent, or when parsing stopped before or at the extras field.
     */
    public final Map<String, String> getExtras() {
        return extras;
    }

    public final JSONObject getRawJson() {
        return rawJson;
    }

    public final long getFetchTimeout() {
        return fetchTimeout;
    }

    public final void resetFetchTimeout() {
        fetchTimeout = 30000L;
    }

    public final long getCacheTimeout() {
        return cacheTimeout;
    }

    /**
     * Restores the same 7200000 that parse assigns when the cache-timeout key is missing.
     */
    public final void resetCacheTimeout() {
        cacheTimeout = 7200000L;
    }

    public final int getMaxRetry() {
        return maxRetry;
    }

    public final int getRetryInterval() {
        return retryInterval;
    }

    public final String getCachePath() {
        return cachePath;
    }

    public final int getConnectTimeout() {
        return connectTimeout;
    }

    public final long getReadTimeout() {
        return readTimeout;
    }

    /**
     * Restores 5000, the value parse uses for a missing read-timeout key.
     */
    public final void resetReadTimeout() {
        readTimeout = 5000L;
    }

    public final String getMetaInfo() {
        return metaInfo;
    }

    public final int getMetaCount() {
        return metaCount;
    }

    /**
     * parse reads metaCount without a default, giving 0 when absent, whereas this reset writes 1.
     */
    public final void resetMetaCount() {
        metaCount = 1;
    }

    public final long getMetaTimeout() {
        return metaTimeout;
    }

    public final void resetMetaTimeout() {
        metaTimeout = 0L;
    }

    public final String getMetaHost() {
        return metaHost;
    }

    public final int getMetaMode() {
        return metaMode;
    }

    /**
     * As with the count, parse gives 0 for a missing mode key, while this reset gives 1.
     */
    public final void resetMetaMode() {
        metaMode = 1;
    }

    public final long getMetaSize() {
        return metaSize;
    }

    public final void resetMetaSize() {
        metaSize = 0L;
    }

    /**
     * Null when the key was absent or its JSON could not be parsed; otherwise this is the map
     * parse built, with every value as text.
     */
    public final Map<String, String> getAdTypes() {
        return adTypes;
    }

    public final Map<String, String> getAdScenes() {
        return adScenes;
    }

    public final Map<String, String> getAdLabels() {
        return adLabels;
    }

    public final String getEndCardUrl() {
        return endCardUrl;
    }

    public final String getPrivacyUrl() {
        return privacyUrl;
    }

    /**
     * Null when the key is absent or its value is not a JSON object.
     */
    public final JSONObject getConfigJson() {
        return configJson;
    }

    /**
     * Holds the JSON key names parse reads, each computed by StringDecoder.decodeString when the
     * class initializes. The accessor methods simply return these fields, and parse reads the
     * seven public fields directly.
     */
    public static final class ConfigKeys {
        private static String cacheTimeoutKey = StringDecoder.decodeString("");
        private static String cacheKeyKey = StringDecoder.decodeString("");
        private static String maxRetryKey = StringDecoder.decodeString("");
        private static String retryIntervalKey = StringDecoder.decodeString("");
        private static String cachePathKey = StringDecoder.decodeString("");
        private static String cacheNameKey = StringDecoder.decodeString("");
        private static String connectTimeoutKey = StringDecoder.decodeString("");
        private static String readTimeoutKey = StringDecoder.decodeString("");
        private static String reservedKey = StringDecoder.decodeString("");
        private static String adObjectKey = StringDecoder.decodeString("");
        private static String metaInfoKey = StringDecoder.decodeString("");
        private static String metaCountKey = StringDecoder.decodeString("");
        private static String metaTimeoutKey = StringDecoder.decodeString("");
        private static String metaHostKey = StringDecoder.decodeString("");
        private static String metaModeKey = StringDecoder.decodeString("");
        private static String metaSizeKey = StringDecoder.decodeString("");
        private static String fetchTimeoutKey = StringDecoder.decodeString("");
        private static String maxSizeKey = StringDecoder.decodeString("");
        private static String adSourcesKey = StringDecoder.decodeString("");
        private static String extrasKey = StringDecoder.decodeString("");
        private static String reservedMapKey = StringDecoder.decodeString("");
        private static String sourceFlagKey = StringDecoder.decodeString("");
        private static String appKeyKey = StringDecoder.decodeString("");
        private static String placementIdKey = StringDecoder.decodeString("");
        private static String timeoutKey = StringDecoder.decodeString("");
        private static String retryCountKey = StringDecoder.decodeString("");
        private static String adTypesKey = StringDecoder.decodeString("");
        private static String adScenesKey = StringDecoder.decodeString("");
        private static String adLabelsKey = StringDecoder.decodeString("");
        private static String networkIdKey = StringDecoder.decodeString("");
        private static String loadModeKey = StringDecoder.decodeString("");
        private static String unitGroupIdKey = StringDecoder.decodeString("");
        private static String templateIdKey = StringDecoder.decodeString("");
        private static String formatKey = StringDecoder.decodeString("");
        private static String loadCountKey = StringDecoder.decodeString("");
        private static String landingUrlKey = StringDecoder.decodeString("");
        private static String clickUrlKey = StringDecoder.decodeString("");
        private static String extraInfoKey = StringDecoder.decodeString("");
        private static String extraInfoOneKey = StringDecoder.decodeString("");
        private static String extraInfoTwoKey = StringDecoder.decodeString("");
        private static String extraInfoThreeKey = StringDecoder.decodeString("");
        private static String extraInfoFourKey = StringDecoder.decodeString("");
        private static String adTypeKey = StringDecoder.decodeString("");
        private static String widthKey = StringDecoder.decodeString("");
        private static String heightKey = StringDecoder.decodeString("");
        private static String endCardUrlKey = StringDecoder.decodeString("");
        private static String privacyUrlKey = StringDecoder.decodeString("");
        private static String titleKey = StringDecoder.decodeString("");
        private static String descriptionKey = StringDecoder.decodeString("");
        private static String iconUrlKey = StringDecoder.decodeString("");
        private static String extraInfoFiveKey = StringDecoder.decodeString("");
        private static String extraInfoSixKey = StringDecoder.decodeString("");
        private static String extraInfoSevenKey = StringDecoder.decodeString("");
        private static String extraInfoEightKey = StringDecoder.decodeString("");
        private static String imageUrlKey = StringDecoder.decodeString("");
        private static String videoUrlKey = StringDecoder.decodeString("");
        private static String bannerUrlKey = StringDecoder.decodeString("");
        private static String scoreKey = StringDecoder.decodeString("");
        private static String reservedTextKey = StringDecoder.decodeString("");
        private static String reservedFlagKey = StringDecoder.decodeString("");
        private static String buttonTextKey = StringDecoder.decodeString("");
        private static String subtitleKey = StringDecoder.decodeString("");
        private static String summaryKey = StringDecoder.decodeString("");
        private static String pendingCountKey = StringDecoder.decodeString("");
        private static String clickCountKey = StringDecoder.decodeString("");
        private static String queuedCountKey = StringDecoder.decodeString("");
        private static String stateKey = StringDecoder.decodeString("");
        /**
         * Public, unlike the keys above, and parse reads these seven without an accessor.
         */
        public static String adTagKey = StringDecoder.decodeString("");
        public static String rulesByLevelKey = StringDecoder.decodeString("");
        public static String groupRulesKey = StringDecoder.decodeString("");
        public static String sessionKeyKey = StringDecoder.decodeString("");
        public static String configJsonKey = StringDecoder.decodeString("");
        public static String rawJsonKey = StringDecoder.decodeString("");
        public static String activeFlagKey = StringDecoder.decodeString("");

        public static String keyForVideoUrl() {
            return videoUrlKey;
        }

        public static String keyForBannerUrl() {
            return bannerUrlKey;
        }

        public static String keyForScore() {
            return scoreKey;
        }

        public static String keyForFetchTimeout() {
            return fetchTimeoutKey;
        }

        public static String keyForMaxSize() {
            return maxSizeKey;
        }

        public static String keyForExtras() {
            return extrasKey;
        }

        public static String keyForAppKey() {
            return appKeyKey;
        }

        public static String keyForSourceFlag() {
            return sourceFlagKey;
        }

        public static String keyForPlacementId() {
            return placementIdKey;
        }

        /**
         * Top-level key. When it is absent, parse falls back to 60000 only if the second pass
         * reaches it.
         */
        public static String keyForTimeout() {
            return timeoutKey;
        }

        public static String keyForRetryCount() {
            return retryCountKey;
        }

        public static String keyForNetworkId() {
            return networkIdKey;
        }

        public static String keyForLoadMode() {
            return loadModeKey;
        }

        public static String keyForUnitGroupId() {
            return unitGroupIdKey;
        }

        public static String keyForClickUrl() {
            return clickUrlKey;
        }

        public static String keyForExtraInfo() {
            return extraInfoKey;
        }

        public static String keyForExtraInfoOne() {
            return extraInfoOneKey;
        }

        public static String keyForExtraInfoTwo() {
            return extraInfoTwoKey;
        }

        public static String keyForExtraInfoThree() {
            return extraInfoThreeKey;
        }

        public static String keyForExtraInfoFour() {
            return extraInfoFourKey;
        }

        public static String keyForExtraInfoFive() {
            return extraInfoFiveKey;
        }

        public static String keyForExtraInfoSix() {
            return extraInfoSixKey;
        }

        public static String keyForExtraInfoSeven() {
            return extraInfoSevenKey;
        }

        public static String keyForExtraInfoEight() {
            return extraInfoEightKey;
        }

        public static String keyForAdType() {
            return adTypeKey;
        }

        public static String keyForWidth() {
            return widthKey;
        }

        public static String keyForCacheKey() {
            return cacheKeyKey;
        }

        public static String keyForHeight() {
            return heightKey;
        }

        public static String keyForTitle() {
            return titleKey;
        }

        public static String keyForDescription() {
            return descriptionKey;
        }

        public static String keyForIconUrl() {
            return iconUrlKey;
        }

        public static String keyForButtonText() {
            return buttonTextKey;
        }

        public static String keyForSubtitle() {
            return subtitleKey;
        }

        public static String keyForSummary() {
            return summaryKey;
        }

        public static String keyForPendingCount() {
            return pendingCountKey;
        }

        public static String keyForClickCount() {
            return clickCountKey;
        }

        public static String keyForQueuedCount() {
            return queuedCountKey;
        }

        public static String keyForState() {
            return stateKey;
        }

        /**
         * Top-level key whose absence makes parse store 7200000.
         */
        public static String keyForCacheTimeout() {
            return cacheTimeoutKey;
        }

        public static String keyForMaxRetry() {
            return maxRetryKey;
        }

        public static String keyForRetryInterval() {
            return retryIntervalKey;
        }

        public static String keyForCachePath() {
            return cachePathKey;
        }

        public static String keyForCacheName() {
            return cacheNameKey;
        }

        public static String keyForConnectTimeout() {
            return connectTimeoutKey;
        }

        public static String keyForReadTimeout() {
            return readTimeoutKey;
        }

        /**
         * Names the nested object whose presence decides whether the first pass reads ad sources,
         * the type, label and scene maps, and both rule maps.
         */
        public static String keyForAdObject() {
            return adObjectKey;
        }

        public static String keyForMetaInfo() {
            return metaInfoKey;
        }

        public static String keyForMetaCount() {
            return metaCountKey;
        }

        public static String keyForMetaTimeout() {
            return metaTimeoutKey;
        }

        public static String keyForMetaHost() {
            return metaHostKey;
        }

        public static String keyForMetaMode() {
            return metaModeKey;
        }

        public static String keyForMetaSize() {
            return metaSizeKey;
        }

        /**
         * The value under this key may be a nested object or JSON text, because parse reparses it
         * from its string form.
         */
        public static String keyForAdSources() {
            return adSourcesKey;
        }

        public static String keyForAdTypes() {
            return adTypesKey;
        }

        public static String keyForAdLabels() {
            return adLabelsKey;
        }

        public static String keyForAdScenes() {
            return adScenesKey;
        }

        public static String keyForTemplateId() {
            return templateIdKey;
        }

        public static String keyForFormat() {
            return formatKey;
        }

        public static String keyForLoadCount() {
            return loadCountKey;
        }

        public static String keyForLandingUrl() {
            return landingUrlKey;
        }

        public static String keyForEndCardUrl() {
            return endCardUrlKey;
        }

        public static String keyForPrivacyUrl() {
            return privacyUrlKey;
        }

        /**
         * parse reads the image URL key inside the nested ad object, not at the top level like the
         * title and icon keys.
         */
        public static String keyForImageUrl() {
            return imageUrlKey;
        }
    }
}
