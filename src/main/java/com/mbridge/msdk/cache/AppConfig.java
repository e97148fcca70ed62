/*
 * Turns a JSON configuration string into an AppConfig value object and exposes its settings
 * through plain getters and setters. parseConfig is the entry point. It reads each key with a
 * default, normalises out-of-range numbers and builds the nested HostFilter and PromptTexts
 * objects. As it goes, it pushes some values into process-wide singletons and static fields. After
 * parsing it persists two string values, into a FastKV store on the first run or into
 * SharedPreferences otherwise. resolveHost later reads a cached AppConfig from CacheManager to
 * rewrite hosts, and toJson writes a subset of the fields back out.
 */
package com.mbridge.msdk.cache;

import appenders.IntAppender;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.media.session.xQ_2;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.click.reporting.ClickReporter;
import com.mbridge.msdk.foundation.storage.cache.CacheStore;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.controller.SdkInitController;
import com.mbridge.msdk.foundation.entity.AdSource;
import com.mbridge.msdk.foundation.same.CampaignConstants;
import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.tools.AppInfoUtils;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.NotchUtils;
import com.mbridge.msdk.foundation.tools.ResourceIdResolver;
import com.mbridge.msdk.foundation.tools.StringCodec;
import com.mbridge.msdk.foundation.tools.StringValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppConfig {
    /**
     * Static and mutable. It seeds bufferSize for each new instance and is the fallback
     * parseConfig uses when the buffer-size key is absent, so changing it affects every later
     * parse.
     */
    public static int defaultLimit = 1500;
    private int refreshInterval;
    /**
     * The 86400 initializer only survives on instances not built by parseConfig. parseConfig
     * overwrites it with optLong, which stores 0 when the key is missing.
     */
    private long cacheMaxAge = 86400;
    private long lastUpdateTime;
    /**
     * Held in seconds; getTimeoutSeconds multiplies by 1000. parseConfig never leaves it at 0 and
     * substitutes 10 instead.
     */
    private long timeoutSeconds;
    private long cacheTtl;
    private boolean enableCache;
    private long pollInterval;
    private boolean enableReport;
    private boolean enableTrace;
    private long lastReportTime;
    private int maxPoolSize;
    private int minPoolSize;
    private int trackingRate;
    private String deviceId;
    private int connectTimeout;
    private int networkTimeout;
    private long pingInterval;
    private int expireSeconds;
    private String regionKey = "";
    private String regionValueA = "";
    private String regionValueB = "";
    private String regionValueC = "";
    private String regionValueD = "";
    private String regionValueE = "";
    private String regionValueG = "";
    private String regionValueF = "";
    private String regionValueI = "";
    private String regionValueH = "";
    /**
     * Null unless parseConfig finds a non-empty, well-formed rules object. Each key of that object
     * maps to one HostFilter.
     */
    private Map<String, HostFilter> hostRules;
    private int adCountLimit = 30;
    private int retryLimit = 5;
    private int prefetchCount = 0;
    private int preloadCount = 0;
    private JSONArray fallbackEvents = new JSONArray();
    private JSONArray startupEvents = new JSONArray();
    private int queueLimit = 0;
    private int writeTimeout = 8000;
    private int readTimeout = 8000;
    private int uploadTimeout = 1300;
    /**
     * Copied from defaultLimit at construction time, so a later change to defaultLimit does not
     * reach existing instances.
     */
    private int bufferSize = defaultLimit;
    private int featureFlag = 0;
    private boolean enablePreload = false;
    private int retryTimes = 3;
    private boolean enableAutoLoad = true;
    private String apiParams = "";
    /**
     * Taken from the DomainConfig singleton when the instance is created. parseConfig then
     * overwrites this field and the next one with the parsed strings, which are empty when the
     * keys are absent.
     */
    private String primaryDomain = DomainConfig.getInstance().settingHost;
    private String secondaryDomain = DomainConfig.getInstance().tcpSettingHost;
    private String fallbackDomain;
    private int pageSize;
    private int adLimit = 1;
    private int sourceType = 1;
    private int bidType = 1;
    private int cacheLevel = 0;
    private int serverPort = 9377;
    private int tcpPort = 0;
    private int httpPort = 0;
    private int sslPort = 0;
    private int maxRetryAttempts = 2;
    private int batchSize = 10;
    private boolean enableDebug = false;
    private int sendBatchSize = 1;
    private int sampleMode = 1;
    private int retryPolicy = 0;
    private String sessionKey = "";
    private boolean enableSkip = false;
    /**
     * Stays null when the sources array is missing or empty, or when reading it throws.
     */
    private List<AdSource> adSources;
    /**
     * Never null. parseConfig only appends to it, so a code enabled twice in the payload appears
     * twice.
     */
    private List<Integer> allowedCodes = new ArrayList<>();
    private int errorLimit = 0;
    /**
     * Either null, or the non-zero codes from the payload followed by a trailing -1.
     */
    private ArrayList<Integer> errorCodes;
    /**
     * Holds the still-encoded values. An entry was kept only if its StringCodec.decode result was
     * non-empty.
     */
    private HashMap<String, String> templateMap;
    private int backupPoolSize = 0;
    private int fileCacheLimit = 0;
    private int diskLimit = 0;
    private int memLimit = 0;
    private int sslMode = 0;
    private int apiVersion = 1;
    private String apiToken = "";

    private String extraInfo;

    /**
     * The whole parsed root object, kept so callers can read keys this class does not map to
     * fields.
     */
    private JSONObject rawJson;
    private JSONArray rawArray;
    private String appId;
    private int requestTimeout = 120;
    private int mode = 0;
    private int mediaType = 0;
    private String reportUrl = "";
    private String reportPath = "";
    private long heartbeatInterval;
    /**
     * Set only when the parsed timeout is non-zero and the replacement array is non-empty; read by
     * resolveHost.
     */
    private Map<String, String> hostReplacements;
    private String signingKey;
    private String trackingKey;
    private int logMode = 0;
    private boolean enableVerbose = false;
    private int staticTimeout = 120;
    private PromptTexts dialogStrings;
    private int eventBatchSize = 10;
    private int logLevel = 3;
    private int sessionLimit = 600;
    private int lockTimeout = 0;

    /**
     * Returns null for null or empty input, and also for text that is not valid JSON, because
     * config is still null when the JSONObject constructor throws. After that, any exception from
     * an unguarded read lands in the outer catch. That catch returns the config filled up to that
     * point and skips the persistence steps below, while reads in their own try lose only their
     * own section. The method also writes shared state: ClickReporter.MAX_LENGTH, DomainConfig
     * ports and retry flag, the DeviceInfoManager cached token, CampaignConstants, CacheStore and
     * on-disk storage.
     */
    public static AppConfig parseConfig(String json) {
        AppConfig config = null;
        JSONObject root;
        boolean firstRun;
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            root = new JSONObject(json);
            config = new AppConfig();
            // Stored before any field is read, so even an early-returned partial config still
            // exposes the full root object.
            config.rawJson = root;
            config.appId = root.optString(StringDecoder.decodeString(""));
            config.deviceId = root.optString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            config.refreshInterval = root.optInt(StringDecoder.decodeString(""));
            config.cacheMaxAge = root.optLong(StringDecoder.decodeString(""));
            config.lastUpdateTime = root.optLong(StringDecoder.decodeString(""));
            config.enableCache = root.optBoolean(StringDecoder.decodeString(""));
            config.pollInterval = root.optLong(StringDecoder.decodeString(""));
            // optLong yields 0 for both a missing and a zero value, and both map to 3600. For
            // example, an absent key gives cacheTtl 3600, while 60 stays 60; a negative value is
            // kept as it is.
            config.cacheTtl = root.optLong(StringDecoder.decodeString("")) == 0
                    ? 3600 : root.optLong(StringDecoder.decodeString(""));
            config.enableReport = root.optBoolean(StringDecoder.decodeString(""));
            config.lastReportTime = root.optLong(StringDecoder.decodeString(""));
            config.enableTrace = root.optBoolean(StringDecoder.decodeString(""));
            config.maxPoolSize = root.optInt(StringDecoder.decodeString(""));
            config.minPoolSize = root.optInt(StringDecoder.decodeString(""));
            config.trackingRate = root.optInt(StringDecoder.decodeString(""));
            config.networkTimeout = root.optInt(StringDecoder.decodeString(""));
            // Same zero-to-default rule as cacheTtl, with 7200. getHeartbeatInterval repeats the
            // check for values set later through the setter.
            config.heartbeatInterval = root.optLong(StringDecoder.decodeString("")) == 0
                    ? 7200 : root.optLong(StringDecoder.decodeString(""));
            config.networkTimeout = root.optInt(StringDecoder.decodeString(""), 100);
            config.connectTimeout = root.optInt(StringDecoder.decodeString(""), 1);
            config.pingInterval = root.optLong(StringDecoder.decodeString(""), 1800);
            config.adLimit = root.optInt(StringDecoder.decodeString(""), 1);
            config.sourceType = root.optInt(StringDecoder.decodeString(""), 1);
            config.bidType = root.optInt(StringDecoder.decodeString(""), 1);
            config.cacheLevel = root.optInt(StringDecoder.decodeString(""), 0);
            config.sampleMode = root.optInt(StringDecoder.decodeString(""), 1);
            // Defaults to -1 when absent, unlike the neighbouring integer keys, which default to 0
            // or 1.
            config.retryPolicy = root.optInt(StringDecoder.decodeString(""), -1);
            config.fallbackDomain = root.optString(StringDecoder.decodeString(""));

            // Own try block, so a malformed source entry only loses the source list. The list is
            // assigned after the loop, so a failure part-way through leaves adSources null rather
            // than partly filled.
            try {
                JSONArray sources = root.optJSONArray(StringDecoder.decodeString(""));
                List<AdSource> list = null;
                if (sources != null && sources.length() > 0) {
                    list = new ArrayList<>();
                    for (int i = 0; i < sources.length(); i++) {
                        String sourceJson = sources.optString(i);
                        // Entries that fail StringValidator are skipped silently. If every entry
                        // is skipped, adSources ends up as an empty, non-null list.
                        if (StringValidator.isValid(sourceJson)) {
                            JSONObject sObj = new JSONObject(sourceJson);
                            AdSource source = new AdSource(
                                    sObj.optInt(StringDecoder.decodeString("")),
                                    sObj.optString(StringDecoder.decodeString("")));
                            list.add(source);
                        }
                    }
                }
                if (list != null) {
                    config.adSources = list;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            config.expireSeconds = root.optInt(StringDecoder.decodeString(""), 259200);
            config.regionKey = root.optString(StringDecoder.decodeString(""), "");
            config.regionValueA = root.optString(StringDecoder.decodeString(""), "");
            config.regionValueB = root.optString(StringDecoder.decodeString(""), "");
            config.regionValueC = root.optString(StringDecoder.decodeString(""), "");
            config.regionValueD = root.optString(StringDecoder.decodeString(""), "");
            config.regionValueE = root.optString(StringDecoder.decodeString(""), "");
            config.regionValueG = root.optString(StringDecoder.decodeString(""), "");
            config.regionValueF = root.optString(StringDecoder.decodeString(""), "");
            config.regionValueI = root.optString(StringDecoder.decodeString(""), "");
            config.regionValueH = root.optString(StringDecoder.decodeString(""), "");
            String hostRulesJson = root.optString(StringDecoder.decodeString(""), "");
            // parseHostRules returns null for an empty string or unparsable JSON, so hostRules may
            // be null after this step.
            config.hostRules = parseHostRules(hostRulesJson);
            config.mode = root.optInt(StringDecoder.decodeString(""), 0);
            config.mediaType = root.optInt(StringDecoder.decodeString(""), 0);
            config.requestTimeout = root.optInt(StringDecoder.decodeString(""), 120);
            config.apiParams = root.optString(StringDecoder.decodeString(""), "");
            config.reportUrl = root.optString(StringDecoder.decodeString(""), "");
            config.reportPath = root.optString(StringDecoder.decodeString(""), "");
            config.lockTimeout = root.optInt(StringDecoder.decodeString(""), 0);
            config.backupPoolSize = root.optInt(StringDecoder.decodeString(""), 0);
            config.logLevel = root.optInt(StringDecoder.decodeString(""), 3);
            config.sessionLimit = root.optInt(StringDecoder.decodeString(""), 600);
            config.eventBatchSize = root.optInt(StringDecoder.decodeString(""), 10);
            config.reportUrl = root.optString(StringDecoder.decodeString(""), "");
            config.reportPath = root.optString(StringDecoder.decodeString(""), "");
            long timeout = root.optLong(StringDecoder.decodeString(""));
            // A missing or zero timeout becomes 10 seconds. The parsed value, not the substituted
            // one, gates the block below, so the replacement map is read only when the payload
            // sets a non-zero timeout.
            config.timeoutSeconds = timeout == 0 ? 10 : timeout;
            if (timeout != 0) {
                JSONArray replacements = root.optJSONArray(StringDecoder.decodeString(""));
                if (replacements != null && replacements.length() > 0) {
                    HashMap<String, String> map = new HashMap<>();
                    for (int i = 0; i < replacements.length(); ++i) {
                        // Each element must be an object. optJSONObject returns null otherwise,
                        // and the calls below then throw into the outer catch, which returns the
                        // config with the remaining keys unread. A repeated source key keeps the
                        // last pair, as HashMap.put overwrites.
                        JSONObject item = replacements.optJSONObject(i);
                        map.put(
                                item.optString(StringDecoder.decodeString("")),
                                item.optString(StringDecoder.decodeString("")));
                    }
                    config.hostReplacements = map;
                }
            }
            config.signingKey = root.optString(StringDecoder.decodeString(""));
            config.trackingKey = root.optString(StringDecoder.decodeString(""));
            int logMode = root.optInt(StringDecoder.decodeString(""), 0);
            // Clamps to the range 0..2: for example, 2 stays 2, while 5 or -1 become 0.
            config.logMode = logMode > 2 || logMode < 0 ? 0 : logMode;
            config.enableVerbose = root.optBoolean(StringDecoder.decodeString(""), false);
            config.staticTimeout = root.optInt(StringDecoder.decodeString(""), 120);
            // Zeros are dropped, which also drops non-numeric elements because optInt maps them to
            // 0. When at least one code survives, -1 is appended, so [0, 404, 500] becomes [404,
            // 500, -1]. An array of only zeros leaves errorCodes null.
            JSONArray errorCode = root.optJSONArray(StringDecoder.decodeString(""));
            if (errorCode != null && errorCode.length() > 0) {
                ArrayList<Integer> errorCodes = new ArrayList<>();
                for (int i = 0; i < errorCode.length(); i++) {
                    int code = errorCode.optInt(i);
                    if (code != 0) {
                        errorCodes.add(code);
                    }
                }
                if (errorCodes.size() > 0) {
                    errorCodes.add(-1);
                    config.errorCodes = errorCodes;
                }
            }
            JSONArray arr;
            // The value is itself encoded. It is run through StringCodec.decode and the result is
            // parsed as a JSON object; any failure is only logged and leaves templateMap null.
            String codesString = root.optString(StringDecoder.decodeString(""));
            if (!TextUtils.isEmpty(codesString)) {
                try {
                    String decoded = StringCodec.decode(codesString);
                    JSONObject codesArray = new JSONObject(decoded);
                    Iterator<String> keys = codesArray.keys();
                    HashMap<String, String> templateMap = new HashMap<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // A pair is kept only when the key, the raw value and its decoded form are
                        // all non-empty. The stored value is the raw, still-encoded string, not
                        // the decoded one.
                        if (!TextUtils.isEmpty(key) &&
                                !TextUtils.isEmpty(codesArray.optString(key)) &&
                                !TextUtils.isEmpty(StringCodec.decode(codesArray.optString(key)))) {
                            templateMap.put(key, codesArray.optString(key));
                        }
                    }
                    // An object with no usable pairs leaves templateMap null rather than an empty
                    // map.
                    if (templateMap.size() > 0) {
                        config.templateMap = templateMap;
                    }
                } catch (Exception e) {
                    LogUtils.d(StringDecoder.decodeString(""), e.getMessage());
                }
            }

            // Each element must be an object whose keys are integer strings mapped to booleans.
            // For example, [{"3": true, "7": false}] adds only 3. getJSONObject, getBoolean and
            // Integer.parseInt throw on anything else, and that exception reaches the outer catch,
            // leaving all later fields at their defaults.
            arr = root.optJSONArray(StringDecoder.decodeString(""));
            if (arr != null && arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (!TextUtils.isEmpty(key)) {
                            boolean enable = obj.getBoolean(key);
                            if (enable) {
                                int code = Integer.parseInt(key);
                                config.allowedCodes.add(code);
                            }

                        }
                    }
                }
            }

            // One try guards this whole block. The port parse comes last, so its failure leaves
            // the earlier assignments in place, but a failure earlier in the block skips
            // everything after it here.
            try {
                int adCountLimit = root.optInt(StringDecoder.decodeString(""), 30);
                int retryLimit = root.optInt(StringDecoder.decodeString(""), 5);
                int prefetchCount = root.optInt(StringDecoder.decodeString(""), 0);
                int preloadCount = root.optInt(StringDecoder.decodeString(""), 0);
                config.adCountLimit = adCountLimit;
                config.retryLimit = retryLimit;
                config.prefetchCount = prefetchCount;
                config.preloadCount = preloadCount;


                JSONArray fallbackEvents = root.optJSONArray(StringDecoder.decodeString(""));
                // The one-element default is built only when the key is absent or not an array; a
                // present but empty array is kept as it is.
                if (fallbackEvents == null) {
                    fallbackEvents = new JSONArray();
                    fallbackEvents.put(StringDecoder.decodeString(""));
                }
                config.fallbackEvents = fallbackEvents;
                JSONArray sequences = root.optJSONArray(StringDecoder.decodeString(""));
                // An absent key gives a four-element default. As with fallbackEvents, a present
                // empty array is not replaced.
                if (sequences == null) {
                    sequences = new JSONArray();
                    sequences.put(StringDecoder.decodeString(""));
                    sequences.put(StringDecoder.decodeString(""));
                    sequences.put(StringDecoder.decodeString(""));
                    sequences.put(StringDecoder.decodeString(""));
                }
                config.startupEvents = sequences;
                config.queueLimit = root.optInt(StringDecoder.decodeString(""));
                config.writeTimeout = root.optInt(StringDecoder.decodeString(""), 8000);
                config.readTimeout = root.optInt(StringDecoder.decodeString(""), 8000);
                config.uploadTimeout = root.optInt(StringDecoder.decodeString(""), 1300);
                config.bufferSize = root.optInt(StringDecoder.decodeString(""), defaultLimit);
                // Publishes the value to a static field, so it applies process-wide and is
                // replaced again by the next parse.
                ClickReporter.MAX_LENGTH = config.bufferSize;

                String portStr = root.optString(StringDecoder.decodeString(""));
                // The port arrives encoded and is decoded before parsing. A non-numeric result
                // throws, which at this point skips only the port update.
                int port = Integer.parseInt(StringCodec.decode(portStr));
                // Accepts 1 through 65534. Out-of-range values keep the 9377 default and leave
                // DomainConfig untouched. An accepted port is written to both DomainConfig port
                // fields.
                if (port > 0 && port < 65535) {
                    config.serverPort = port;
                    DomainConfig.getInstance().port = port;
                    DomainConfig.getInstance().tcpPort = port;
                }
            } catch (Exception e) {
            }
            config.featureFlag = root.optInt(StringDecoder.decodeString(""), 0);
            // Defaults to empty, so a payload without these keys replaces the DomainConfig hosts
            // copied at construction with empty strings.
            config.primaryDomain = root.optString(StringDecoder.decodeString(""), "");
            config.secondaryDomain = root.optString(StringDecoder.decodeString(""), "");

            try {
                int times = root.optInt(StringDecoder.decodeString(""), 3);
                // These booleans come from integers, and only exactly 1 counts as true, so 2 gives
                // false. Auto-load defaults to enabled and preload to disabled.
                boolean enablePreload = root.optInt(StringDecoder.decodeString(""), 0) == 1;
                boolean enableAutoload = root.optInt(StringDecoder.decodeString(""), 1) == 1;
                config.retryTimes = times;
                config.enablePreload = enablePreload;
                config.enableAutoLoad = enableAutoload;
            } catch (Exception e) {
                LogUtils.d(StringDecoder.decodeString(""), e.getMessage());
            }
            config.errorLimit = root.optInt(StringDecoder.decodeString(""), 0);
            // PromptTexts.fromJson accepts a null object and then falls back to resource strings.
            // It runs outside any inner try, so an exception there reaches the outer catch.
            config.dialogStrings = PromptTexts.fromJson(
                    root.optJSONObject(StringDecoder.decodeString("")));

            try {
                int tcpPort = root.optInt(StringDecoder.decodeString(""),
                        CampaignConstants.defaultTcpPort);
                int sslPort = root.optInt(StringDecoder.decodeString(""),
                        CampaignConstants.defaultSslPort);
                int httpPort = root.optInt(StringDecoder.decodeString(""),
                        CampaignConstants.defaultHttpPort);
                int maxRetryAttempts = root.optInt(StringDecoder.decodeString(""),
                        CampaignConstants.defaultMaxRetry);

                // Non-positive ports revert to the CampaignConstants defaults. The retry count
                // reverts only when negative, so 0 retries is allowed.
                if (tcpPort <= 0) {
                    tcpPort = CampaignConstants.defaultTcpPort;
                }
                if (sslPort <= 0) {
                    sslPort = CampaignConstants.defaultSslPort;
                }
                if (httpPort <= 0) {
                    httpPort = CampaignConstants.defaultHttpPort;
                }
                if (maxRetryAttempts < 0) {
                    maxRetryAttempts = CampaignConstants.defaultMaxRetry;
                }
                config.tcpPort = tcpPort;
                config.sslPort = sslPort;
                config.httpPort = httpPort;
                config.maxRetryAttempts = maxRetryAttempts;

                // A missing, zero or negative page size becomes 10.
                int pageSize = root.optInt(StringDecoder.decodeString(""), 10);
                if (pageSize <= 0) {
                    pageSize = 10;
                }
                config.setPageSize(pageSize);
                int batchSize = root.optInt(StringDecoder.decodeString(""), 10);
                // setBatchSize ignores values of 0 or below, so such values keep the field's
                // initial 10.
                config.setBatchSize(batchSize);
                config.memLimit = root.optInt(StringDecoder.decodeString(""));
                config.diskLimit = root.optInt(StringDecoder.decodeString(""));
                int retryFlag = root.optInt(StringDecoder.decodeString(""));
                config.sslMode = retryFlag;
                // The same value is stored locally as sslMode and pushed to the DomainConfig
                // singleton, so parsing updates that singleton immediately.
                DomainConfig.getInstance().setRetryFlag(retryFlag);
            } catch (Exception e) {
            }

            try {
                String str = root.optString(StringDecoder.decodeString(""), "");
                config.extraInfo = str;
            } catch (Exception e) {
            }
            config.apiVersion = root.optInt(StringDecoder.decodeString(""), 1);
            String str = root.optString(StringDecoder.decodeString(""), "");
            config.apiToken = str;

            try {
                // Any non-zero integer enables skipping; an absent key reads as 0 and so gives
                // false.
                config.enableSkip = root.optInt(StringDecoder.decodeString(""), 0) != 0;
            } catch (Exception e) {
                config.enableSkip = false;
            }

            String sessionKatMode = root.optString(StringDecoder.decodeString(""));
            if (!TextUtils.isEmpty(sessionKatMode)) {
                config.sessionKey = sessionKatMode;
                // The session value is pushed to DeviceInfoManager only when no token is cached
                // yet. An existing cached token therefore wins over later payloads.
                if (TextUtils.isEmpty(DeviceInfoManager.getInstance().getCachedToken())) {
                    DeviceInfoManager.getInstance().setCachedToken(config.sessionKey);
                }
            }
            config.rawArray = root.optJSONArray(StringDecoder.decodeString(""));


            try {
                config.sendBatchSize = root.optInt(StringDecoder.decodeString(""), 1);
            } catch (Exception e) {
                config.sendBatchSize = 1;
            }

            try {
                // Defaults to enabled: an absent key reads as 1, and only an explicit 0 turns it
                // off.
                config.enableDebug = root.optInt(StringDecoder.decodeString(""), 1) != 0;
            } catch (Exception e) {
                config.enableDebug = true;
            }

            try {
                // If the first-run check throws, the config is returned without the persistence
                // steps below.
                firstRun = SdkInitController.getInstance().isFirstRun();
            } catch (Exception e) {
                e.printStackTrace();
                return config;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return config;
        }

        FastKV fastKV = null;

        // On the first run a FastKV store is tried first. The SharedPreferences branch below runs
        // instead when that store cannot be built, and on every later run. Both branches write the
        // same two values.
        if (firstRun) {
            try {
                fastKV = new FastKV.Builder(
                        DirectoryManager.getPath(CacheConstants.fastKvDirectory), StringCodec.decode(StringDecoder.decodeString(""))).build();
            } catch (Exception ignored) {
            }
        }

        if (fastKV != null) {
            try {
                // Without an application context nothing is stored in this branch. The method
                // still returns afterwards without trying SharedPreferences.
                if (DeviceInfoManager.getInstance().getAppContext() != null) {
                    String keyA = root.optString(StringDecoder.decodeString(""));
                    // Writes only when the new value is non-empty and differs from the static
                    // copy, so an unchanged value causes no disk write. The static field and
                    // CacheStore are updated before the FastKV write, so a failing write still
                    // leaves them changed.
                    if (!TextUtils.isEmpty(keyA) &&
                            !TextUtils.equals(CampaignConstants.cachedStringA, keyA)) {
                        CampaignConstants.cachedStringA = keyA;
                        CacheStore.getInstance().put(StringDecoder.decodeString(""), CampaignConstants.cachedStringA);
                        try {
                            fastKV.putString(StringCodec.decode(StringDecoder.decodeString("")), CampaignConstants.cachedStringA);
                        } catch (Exception ignored) {
                        }
                    }

                    String keyB = root.optString(StringDecoder.decodeString(""));
                    if (!TextUtils.isEmpty(keyB) &&
                            !TextUtils.equals(CampaignConstants.cachedStringB, keyB)) {
                        CampaignConstants.cachedStringB = keyB;
                        CacheStore.getInstance().put(StringDecoder.decodeString(""), CampaignConstants.cachedStringB);
                        try {
                            fastKV.putString(StringCodec.decode(StringDecoder.decodeString("")), CampaignConstants.cachedStringB);
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning here keeps the SharedPreferences branch from running once a FastKV store
            // exists.
            return config;
        }

        try {
            Context context = DeviceInfoManager.getInstance().getAppContext();
            if (context != null) {
                String keyA = root.optString(StringDecoder.decodeString(""));
                if (!TextUtils.isEmpty(keyA) &&
                        !TextUtils.equals(CampaignConstants.cachedStringA, keyA)) {
                    CampaignConstants.cachedStringA = keyA;
                    CacheStore.getInstance().put(StringDecoder.decodeString(""), CampaignConstants.cachedStringA);
                    // Opens a private preferences file. apply() writes asynchronously, so the
                    // value may not yet be on disk when parseConfig returns.
                    SharedPreferences prefs = context.getSharedPreferences(
                            StringCodec.decode(StringDecoder.decodeString("")), Context.MODE_PRIVATE);
                    if (prefs != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(StringCodec.decode(StringDecoder.decodeString("")), CampaignConstants.cachedStringA);
                        editor.apply();
                    }
                }

                // Same rules as the first value: skipped when empty or when it matches the static
                // copy.
                String keyB = root.optString(StringDecoder.decodeString(""));
                if (!TextUtils.isEmpty(keyB) &&
                        !TextUtils.equals(CampaignConstants.cachedStringB, keyB)) {
                    CampaignConstants.cachedStringB = keyB;
                    CacheStore.getInstance().put(StringDecoder.decodeString(""), CampaignConstants.cachedStringB);
                    SharedPreferences prefs = context.getSharedPreferences(
                            StringCodec.decode(StringDecoder.decodeString("")), Context.MODE_PRIVATE);
                    if (prefs != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(StringCodec.decode(StringDecoder.decodeString("")), CampaignConstants.cachedStringB);
                        editor.apply();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Serialises 23 of the fields into a JSON string and returns null if building it throws. The
     * result does not carry every field parseConfig reads, for example adSources or hostRules.
     */
    public String toJson() {
        String jsonString = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decodeString(""), this.appId);
            jsonObject.put(StringDecoder.decodeString(""), this.refreshInterval);
            jsonObject.put(StringDecoder.decodeString(""), this.enableCache);
            jsonObject.put(StringDecoder.decodeString(""), this.cacheTtl);
            jsonObject.put(StringDecoder.decodeString(""), this.pollInterval);
            jsonObject.put(StringDecoder.decodeString(""), this.enableReport);
            jsonObject.put(StringDecoder.decodeString(""), this.enableTrace);
            jsonObject.put(StringDecoder.decodeString(""), this.heartbeatInterval);
            jsonObject.put(StringDecoder.decodeString(""), this.timeoutSeconds);
            jsonObject.put(StringDecoder.decodeString(""), this.deviceId);
            jsonObject.put(StringDecoder.decodeString(""), this.trackingRate);
            jsonObject.put(StringDecoder.decodeString(""), this.pingInterval);
            jsonObject.put(StringDecoder.decodeString(""), this.networkTimeout);
            jsonObject.put(StringDecoder.decodeString(""), this.expireSeconds);
            jsonObject.put(StringDecoder.decodeString(""), this.mode);
            jsonObject.put(StringDecoder.decodeString(""), this.reportUrl);
            jsonObject.put(StringDecoder.decodeString(""), this.requestTimeout);
            jsonObject.put(StringDecoder.decodeString(""), this.enableVerbose);
            jsonObject.put(StringDecoder.decodeString(""), this.logMode);
            jsonObject.put(StringDecoder.decodeString(""), this.staticTimeout);
            jsonObject.put(StringDecoder.decodeString(""), this.fileCacheLimit);
            jsonObject.put(StringDecoder.decodeString(""), this.apiVersion);
            jsonObject.put(StringDecoder.decodeString(""), this.apiToken);
            jsonString = jsonObject.toString();
        } catch (Throwable e) {
            LogUtils.d(StringDecoder.decodeString(""), e.getMessage());
        }
        return jsonString;
    }

    /**
     * Returns null for empty input or invalid JSON. Each top-level key becomes a map entry. A key
     * whose value is not an object still gets a HostFilter, with all four lists null. Stack traces
     * are printed only when MBridgeConstans.DEBUG is set.
     */
    private static Map<String, HostFilter> parseHostRules(String jsonString) {
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            HashMap<String, HostFilter> ruleMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String domain = keys.next();
                HostFilter filter = new HostFilter();
                JSONObject domainRules = jsonObject.optJSONObject(domain);
                if (domainRules != null) {
                    filter.parseFrom(domainRules);
                }
                ruleMap.put(domain, filter);
            }
            return ruleMap;
        } catch (JSONException e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void fillRegionDefaults() {
        // Locale.getDefault() is read on every call, so results can differ between calls if the
        // default locale changes.
        String language = Locale.getDefault().getLanguage();
        boolean hasCompleteSection1 = !TextUtils.isEmpty(regionKey) &&
                !TextUtils.isEmpty(regionValueA) &&
                !TextUtils.isEmpty(regionValueB) &&
                !TextUtils.isEmpty(regionValueC);
        if (!hasCompleteSection1) {
            if (!TextUtils.isEmpty(language) &&
                    language.equals(StringDecoder.decodeString(""))) {
                regionKey = StringDecoder.decodeString("");
                regionValueA = StringDecoder.decodeString("");
                regionValueB = StringDecoder.decodeString("");
                regionValueC = StringDecoder.decodeString("");
            } else {
                regionKey = StringDecoder.decodeString("");
                regionValueA = StringDecoder.decodeString("");
                regionValueB = StringDecoder.decodeString("");
                regionValueC = StringDecoder.decodeString("");
            }
        }
        boolean hasCompleteSection2 = !TextUtils.isEmpty(regionKey) &&
                !TextUtils.isEmpty(regionValueA) &&
                !TextUtils.isEmpty(regionValueB) &&
                !TextUtils.isEmpty(regionValueD);
        if (!hasCompleteSection2) {
            if (!TextUtils.isEmpty(language) &&
                    language.equals(StringDecoder.decodeString(""))) {
                regionKey = StringDecoder.decodeString("");
                regionValueA = StringDecoder.decodeString("");
                regionValueB = StringDecoder.decodeString("");
                regionValueD = StringDecoder.decodeString("");
            } else {
                regionKey = StringDecoder.decodeString("");
                regionValueA = StringDecoder.decodeString("");
                regionValueB = StringDecoder.decodeString("");
                regionValueD = StringDecoder.decodeString("");
            }
        }
    }

    /**
     * Repairs the field in place. Any value of 0 or below, such as one set through
     * setHeartbeatInterval, is replaced by 7200, and that replacement persists.
     */
    public long getHeartbeatInterval() {
        if (heartbeatInterval <= 0) {
            heartbeatInterval = 7200;
        }
        return heartbeatInterval;
    }

    /**
     * Looks up the cached config for the current advertising id and matches its replacement keys
     * against the URL's host. The first key contained in the host wins; HashMap iteration order is
     * unspecified, so overlapping keys have no fixed winner. A matching key with an empty
     * replacement yields an empty string. Otherwise the replacement is returned with a placeholder
     * swapped for the app id. No match, a missing config or any throwable also gives an empty
     * string.
     */
    public static String resolveHost(Context context, String domain) {
        String resolved = "";
        try {
            AppConfig config = CacheManager.getInstance().
                    loadConfig(DeviceInfoManager.getInstance().getAdvertisingId());
            if (config != null && config.hostReplacements != null) {
                // Uri.parse does not validate, and a string without a scheme gives a null host,
                // which the emptiness check below then skips.
                String host = Uri.parse(domain).getHost();
                Iterator<Map.Entry<String, String>> iterator =
                        config.hostReplacements.entrySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next().getKey();
                    if (!TextUtils.isEmpty(host) && host.contains(key)) {
                        String replacement = config.hostReplacements.get(key);
                        if (TextUtils.isEmpty(replacement)) {
                            return "";
                        }
                        return replacement.replace(
                                StringDecoder.decodeString(""),
                                AppInfoUtils.getAppId());
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return resolved;
    }

    /**
     * Builds a short text from a prefix, refreshInterval, cacheMaxAge and enableReport only; every
     * other field is left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        IntAppender.appendInt(sb, this.refreshInterval, "");
        xQ_2.xQ(sb, this.cacheMaxAge, "");
        sb.append(this.enableReport);
        return sb.toString();
    }


    // Returned in milliseconds.
    public long getTimeoutSeconds() {
        // With the parse default of 10 seconds this returns 10000. The multiplication is done on a
        // long, so large second counts do not overflow an int.
        return timeoutSeconds * 1000;
    }

    /**
     * Four optional lists for one host key. Each stays null unless its array was present, so
     * callers see null rather than an empty list when a rule is missing.
     */
    public static final class HostFilter {
        private List<String> whiteHosts;
        private List<String> blackHosts;
        private List<String> whitePaths;
        private List<String> blackPaths;

        public List<String> getWhiteHosts() {
            return whiteHosts;
        }

        /**
         * Each array is read on its own. A present array replaces its list and an absent one
         * leaves the previous value. Exceptions are swallowed, keeping whatever lists were set
         * before the failure.
         */
        public void parseFrom(JSONObject config) {
            try {
                JSONArray array = config.optJSONArray(StringDecoder.decodeString(""));
                if (array != null) {
                    whiteHosts = NotchUtils.toStringList(array);
                }
                array = config.optJSONArray(StringDecoder.decodeString(""));
                if (array != null) {
                    blackHosts = NotchUtils.toStringList(array);
                }
                array = config.optJSONArray(StringDecoder.decodeString(""));
                if (array != null) {
                    whitePaths = NotchUtils.toStringList(array);
                }
                array = config.optJSONArray(StringDecoder.decodeString(""));
                if (array != null) {
                    blackPaths = NotchUtils.toStringList(array);
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        public List<String> getBlackHosts() {
            return blackHosts;
        }

        public List<String> getWhitePaths() {
            return whitePaths;
        }

        public List<String> getBlackPaths() {
            return blackPaths;
        }
    }

    /**
     * Holds the dialog texts. fromJson gives every field a value, because each one falls back to
     * an app string resource.
     */
    public static final class PromptTexts {
        private String titleText;
        private String confirmText;
        private String cancelText;
        private JSONArray actionTexts;

        /**
         * The fallback strings are resolved from resources through ResourceIdResolver even when
         * the JSON supplies the key. The application context must therefore be available and each
         * resource must resolve, or getString throws.
         */
        public static PromptTexts fromJson(JSONObject json) {
            if (json == null) {
                json = new JSONObject();
            }
            PromptTexts texts = new PromptTexts();
            Context context = DeviceInfoManager.getInstance().getAppContext();
            int okId = ResourceIdResolver.getResourceId(
                    context, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            texts.titleText = json.optString(StringDecoder.decodeString(""), context.getString(okId));
            int confirmId = ResourceIdResolver.getResourceId(
                    context, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            texts.confirmText = json.optString(StringDecoder.decodeString(""), context.getString(confirmId));
            int cancelId = ResourceIdResolver.getResourceId(
                    context, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            texts.cancelText = json.optString(StringDecoder.decodeString(""), context.getString(cancelId));
            texts.actionTexts = json.optJSONArray(StringDecoder.decodeString(""));
            // The four-entry default is built only for an absent or non-array value; a present
            // empty array is kept.
            if (texts.actionTexts == null) {
                texts.actionTexts = new JSONArray();
                texts.actionTexts.put(context.getString(
                        ResourceIdResolver.getResourceId(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""))));
                texts.actionTexts.put(context.getString(
                        ResourceIdResolver.getResourceId(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""))));
                texts.actionTexts.put(context.getString(
                        ResourceIdResolver.getResourceId(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""))));
                texts.actionTexts.put(context.getString(
                        ResourceIdResolver.getResourceId(context, StringDecoder.decodeString(""), StringDecoder.decodeString(""))));
            }
            return texts;
        }

        public String getTitleText() {
            return titleText;
        }

        public String getConfirmText() {
            return confirmText;
        }

        public String getCancelText() {
            return cancelText;
        }

        public JSONArray getActionTexts() {
            return actionTexts;
        }
    }

    public int getCacheLevel() {
        return cacheLevel;
    }

    public boolean getEnableDebug() {
        return enableDebug;
    }

    public void setEnableDebug(boolean value) {
        enableDebug = value;
    }

    public int getSampleMode() {
        return sampleMode;
    }

    public String getPrimaryDomain() {
        return primaryDomain;
    }

    public boolean getEnableSkip() {
        return enableSkip;
    }

    public void setEnableSkip(boolean flag) {
        enableSkip = flag;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String url) {
        reportUrl = url;
    }

    public int getErrorLimit() {
        return errorLimit;
    }

    public int getBatchSize() {
        return batchSize;
    }

    /**
     * Ignores zero and negative sizes and keeps the previous value; for example, setBatchSize(0)
     * leaves 10 in place.
     */
    public void setBatchSize(int size) {
        if (size > 0) {
            batchSize = size;
        }
    }

    /**
     * Returns the internal list, or null. After parsing, a non-null list always ends with -1.
     */
    public ArrayList<Integer> getErrorCodes() {
        return errorCodes;
    }

    /**
     * Checks allowedCodes, which parseConfig fills only with codes marked true in the payload, by
     * a linear scan of the list.
     */
    public boolean containsCode(int code) {
        return allowedCodes.contains(code);
    }

    /**
     * Returns the internal map, or null when no rules were parsed.
     */
    public Map<String, HostFilter> getHostRules() {
        return hostRules;
    }

    /**
     * No range check, unlike parseConfig, which replaces non-positive ports with a default.
     */
    public void setTcpPort(int port) {
        tcpPort = port;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getAdLimit() {
        return adLimit;
    }

    public int getBidType() {
        return bidType;
    }

    public JSONArray getStartupEvents() {
        return startupEvents;
    }

    /**
     * Null when the payload had no usable source array.
     */
    public List<AdSource> getAdSources() {
        return adSources;
    }

    /**
     * Returns the trackingKey field.
     */
    public String getJsEncoderModel() {
        return trackingKey;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String info) {
        extraInfo = info;
    }

    public int getDiskLimit() {
        return diskLimit;
    }

    public void setDiskLimit(int limit) {
        diskLimit = limit;
    }

    public int getBackupPoolSize() {
        return backupPoolSize;
    }

    public int getSendBatchSize() {
        return sendBatchSize;
    }

    public long getCacheTtl() {
        return cacheTtl;
    }

    /**
     * No zero check here, unlike parseConfig, so 0 can be stored this way.
     */
    public void setCacheTtl(long ttlMs) {
        cacheTtl = ttlMs;
    }

    public void setEnableCache(boolean enable) {
        enableCache = enable;
    }

    public int getQueueLimit() {
        return queueLimit;
    }

    public int getLockTimeout() {
        return lockTimeout;
    }

    public int getAdCountLimit() {
        return adCountLimit;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String id) {
        deviceId = id;
    }

    public void setPollInterval(long intervalMs) {
        pollInterval = intervalMs;
    }

    public void setTimeoutSeconds(long seconds) {
        timeoutSeconds = seconds;
    }

    public void setAdLimit(int limit) {
        adLimit = limit;
    }

    public String getRegionValueA() {
        return regionValueA;
    }

    public String getRegionValueB() {
        return regionValueB;
    }

    public String getRegionValueC() {
        return regionValueC;
    }

    public String getRegionValueD() {
        return regionValueD;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public int getPrefetchCount() {
        return prefetchCount;
    }

    public int getPreloadCount() {
        return preloadCount;
    }

    public JSONArray getFallbackEvents() {
        return fallbackEvents;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getNetworkTimeout() {
        return networkTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getUploadTimeout() {
        return uploadTimeout;
    }

    public int getFeatureFlag() {
        return featureFlag;
    }

    public int getExpireSeconds() {
        return expireSeconds;
    }

    /**
     * The root object parseConfig read; null on instances built any other way.
     */
    public JSONObject getRawJson() {
        return rawJson;
    }

    public JSONArray getRawArray() {
        return rawArray;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(int port) {
        httpPort = port;
    }

    public int getSslPort() {
        return sslPort;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * No range check, unlike the parse path, which replaces non-positive sizes with 10.
     */
    public void setPageSize(int size) {
        pageSize = size;
    }

    public long getPingInterval() {
        return pingInterval;
    }

    public void setPingInterval(long intervalMs) {
        pingInterval = intervalMs;
    }

    public int getTrackingRate() {
        return trackingRate;
    }

    public void setTrackingRate(int rate) {
        trackingRate = rate;
    }

    public String getRegionKey() {
        return regionKey;
    }

    public boolean getEnableTrace() {
        return enableTrace;
    }

    public void setEnableTrace(boolean v) {
        enableTrace = v;
    }

    public boolean getEnableReport() {
        return enableReport;
    }

    public void setEnableReport(boolean v) {
        enableReport = v;
    }

    public int getMinPoolSize() {
        return minPoolSize;
    }

    public int getMaxPoolSize() {
        return maxPoolSize;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public long getCacheMaxAge() {
        return cacheMaxAge;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(int value) {
        refreshInterval = value;
    }

    /**
     * Accepts any value; getHeartbeatInterval later replaces non-positive ones with 7200.
     */
    public void setHeartbeatInterval(long interval) {
        heartbeatInterval = interval;
    }

    public long getLastReportTime() {
        return lastReportTime;
    }

    public String getApiParams() {
        return apiParams;
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }

    public void setRequestTimeout(int time) {
        requestTimeout = time;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setFileCacheLimit(int limit) {
        fileCacheLimit = limit;
    }

    public boolean getEnablePreload() {
        return enablePreload;
    }

    public boolean getEnableAutoLoad() {
        return enableAutoLoad;
    }

    public int getFileCacheLimit() {
        return fileCacheLimit;
    }

    /**
     * Values are stored as received, still encoded. The map is null when the payload had no usable
     * pairs.
     */
    public HashMap<String, String> getTemplateMap() {
        return templateMap;
    }

    public int getMaxRetryAttempts() {
        return maxRetryAttempts;
    }

    /**
     * Unlike parseConfig, this accepts negative counts.
     */
    public void setMaxRetryAttempts(int attempts) {
        maxRetryAttempts = attempts;
    }

    public int getRetryPolicy() {
        return retryPolicy;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int v) {
        apiVersion = v;
    }

    public String getApiToken() {
        return apiToken;
    }

    public String getReportPath() {
        return reportPath;
    }

    public void setReportPath(String path) {
        reportPath = path;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getSessionLimit() {
        return sessionLimit;
    }

    public int getEventBatchSize() {
        return eventBatchSize;
    }

    public void setSslPort(int port) {
        sslPort = port;
    }

    public int getMemLimit() {
        return memLimit;
    }

    public void setMemLimit(int limit) {
        memLimit = limit;
    }

    public String getAppId() {
        return appId;
    }

    public void setExpireSeconds(int value) {
        expireSeconds = value;
    }

    public String getRegionValueE() {
        return regionValueE;
    }

    public String getRegionValueG() {
        return regionValueG;
    }

    public String getRegionValueF() {
        return regionValueF;
    }

    /**
     * Null on instances not built by parseConfig, or when parsing stopped before the dialog texts
     * were read.
     */
    public PromptTexts getDialogStrings() {
        return dialogStrings;
    }

    public String getSigningKey() {
        return signingKey;
    }

    public String getSecondaryDomain() {
        return secondaryDomain;
    }

    public int getLogMode() {
        return logMode;
    }

    /**
     * Stores the value without the 0..2 clamp that parseConfig applies.
     */
    public void setLogMode(int mode) {
        logMode = mode;
    }

    public boolean getEnableVerbose() {
        return enableVerbose;
    }

    public void setEnableVerbose(boolean v) {
        enableVerbose = v;
    }

    public int getStaticTimeout() {
        return staticTimeout;
    }

    public void setStaticTimeout(int timeout) {
        staticTimeout = timeout;
    }

    public void setSendBatchSize(int size) {
        sendBatchSize = size;
    }

    public void setSource(int source) {
        sourceType = source;
    }

    public void setBidType(int type) {
        bidType = type;
    }

    public void setCacheLevel(int level) {
        cacheLevel = level;
    }

    public void setSampleMode(int mode) {
        sampleMode = mode;
    }

    public void setRetryPolicy(int policy) {
        retryPolicy = policy;
    }
}
