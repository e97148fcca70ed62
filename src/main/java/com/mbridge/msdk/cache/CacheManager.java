/*
 * Caches per-unit settings and one app-wide config, backed by CacheStore. Settings are kept in a
 * static map keyed by the hex-encoded app id joined with the unit id. The config is parsed once
 * into a static field and replaced whenever saveConfig runs. shouldRefresh combines three checks:
 * the config's age, a request throttle timestamp kept in shared preferences, and a per-unit report
 * window. The timestamp helpers rewrite the stored JSON and reparse it, so the in-memory copies
 * stay in step with the store.
 */
package com.mbridge.msdk.cache;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.content.Context;
import android.text.TextUtils;

import convert.StringEncoder;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.cache.defaults.DefaultSettings;
import com.mbridge.msdk.foundation.storage.cache.CacheStore;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.controller.SdkInitController;
import com.mbridge.msdk.foundation.same.CampaignConstants;
import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheManager {
    public static final String TAG = "";
    private static CacheManager sInstance;
    /**
     * Shared by every caller because it is static. A null parse result is stored too, so later
     * lookups for that key return null without reading the store again.
     */
    private static HashMap<String, ConfigSettings> entries = new HashMap<>();
    /**
     * Set by the first successful loadConfig or by any saveConfig. Once set, loadConfig returns it
     * whatever key it is given.
     */
    private static volatile com.mbridge.msdk.cache.AppConfig currentConfig = null;

    private CacheManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The instance holds no
     * state of its own, since all state is static.
     */
    public static synchronized CacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new CacheManager();
        }
        return sInstance;
    }

    /**
     * Builds the key from the hex of item, or of the advertising id when item is null or empty,
     * followed by paramString. It checks the map first, then the store. A store or parse exception
     * is printed and returns null without caching, so the next call tries again.
     */
    private ConfigSettings getItem(String item, String paramString) {
        String value = TextAppendUtil.join("",
                StringEncoder.toHex(TextUtils.isEmpty(item) ? DeviceInfoManager.getInstance().getAdvertisingId() : item),
                paramString);
        ConfigSettings layout = null;

        if (entries.containsKey(value)) {
            layout = entries.get(value);
        } else {
            try {
                String myLayout = CacheStore.getInstance().get(value);
                layout = ConfigSettings.fromJson(myLayout);
                entries.put(value, layout);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        return layout;
    }

    /**
     * Moves a load state of 0 to 1 on the first peek and leaves other states alone. The object is
     * the shared cached instance, so every later caller sees the change.
     */
    public final ConfigSettings peekItem(String appId, String unitId) {
        ConfigSettings template = getItem(appId, unitId);
        if (template != null && template.getLoadState() == 0) {
            template.setLoadState(1);
        }
        return template;
    }

    /**
     * Same lookup as peekItem but leaves the load state untouched.
     */
    public final ConfigSettings findItem(String appId, String unitId) {
        return getItem(appId, unitId);
    }

    /**
     * Never returns null. The default is not put into the map, so changing it has no effect on
     * later lookups.
     */
    public final ConfigSettings getItemOrEmpty(String appId, String unitId) {
        ConfigSettings template = getItem(appId, unitId);
        return template == null ? ConfigSettings.createDefault() : template;
    }

    /**
     * Like getItemOrEmpty but goes through peekItem, so a found entry's load state advances.
     */
    public final ConfigSettings getItemOrEmptyDefault(String appId, String unitId) {
        ConfigSettings template = peekItem(appId, unitId);
        return template == null ? ConfigSettings.createDefault() : template;
    }

    public final AppConfig loadConfig(String key) {
        if (currentConfig == null) {
            try {
                String value = CacheStore.getInstance().get(key);
                // A null parse result leaves currentConfig null, so the next call reads the store
                // again instead of caching the failure.
                currentConfig = AppConfig.parseConfig(value);
                if (currentConfig != null) {
                    currentConfig.fillRegionDefaults();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return currentConfig;
    }

    /**
     * Returns the default for an empty key, a missing config or any exception, so the result is
     * never null.
     */
    public final AppConfig loadConfigOrDefault(String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                return createDefaultConfig();
            }
            AppConfig config = loadConfig(key);
            return config == null ? createDefaultConfig() : config;
        } catch (Exception e) {
            return createDefaultConfig();
        }
    }

    /**
     * Builds a new object on every call and never stores it in currentConfig, so callers may
     * modify it. The ping interval is read as seconds by tryAcquireRequest: 1800 becomes 1,800,000
     * ms, which is 30 minutes.
     */
    public final AppConfig createDefaultConfig() {
        AppConfig config = new AppConfig();
        config.setRefreshInterval(1);
        config.setEnableCache(true);
        config.setCacheTtl(3600L);
        config.setPollInterval(0L);
        config.setEnableReport(false);
        config.setEnableTrace(false);
        config.setHeartbeatInterval(7200L);
        config.setDeviceId(StringDecoder.decode(""));
        config.setTrackingRate(0);
        config.setPingInterval(1800L);
        config.setExpireSeconds(259200);
        config.setTimeoutSeconds(10L);
        config.setAdLimit(1);
        config.setSourceType(1);
        config.setBidType(1);
        config.setCacheLevel(0);
        config.setSampleMode(1);
        config.setRetryPolicy(-1);
        config.setMode(0);
        config.setSslPort(DefaultSettings.DEFAULT_SSL_PORT);
        config.setBatchSize(DefaultSettings.DEFAULT_BATCH_SIZE);
        config.setRequestTimeout(120);
        config.setEnableVerbose(false);
        config.setLogMode(0);
        config.setStaticTimeout(120);
        config.setFileCacheLimit(1);
        config.setTcpPort(CampaignConstants.TCP_PORT);
        config.setHttpPort(CampaignConstants.HTTP_PORT);
        config.setSslPort(CampaignConstants.SSL_PORT);
        config.setPageSize(10);
        config.setMaxRetryAttempts(CampaignConstants.MAX_RETRY);
        config.setBatchSize(10);
        config.setMemLimit(0);
        config.setDiskLimit(0);
        config.setExtraInfo("");
        config.setApiVersion(1);
        config.setEnableSkip(false);
        config.setSendBatchSize(1);
        config.setEnableDebug(true);
        return config;
    }

    /**
     * Writes the store first, then the map. Unlike getItem, it makes no advertising-id
     * substitution for an empty item.
     */
    public final void saveItem(String item, String paramString, String jsonString) {
        String value = TextAppendUtil.join("", StringEncoder.toHex(item), paramString);
        CacheStore.getInstance().put(value, jsonString);
        ConfigSettings layout = ConfigSettings.fromJson(jsonString);
        entries.put(value, layout);
    }

    /**
     * currentConfig is replaced even when parsing yields null. That clears the cached config, and
     * the next loadConfig rereads the store.
     */
    public final void saveConfig(String key, String value) {
        CacheStore.getInstance().put(key, value);
        currentConfig = AppConfig.parseConfig(value);
        if (currentConfig != null) {
            currentConfig.fillRegionDefaults();
        }
    }

    /**
     * Returns an empty string for a null key, a missing value or an exception, and prints the
     * error only in debug mode. The result is never null.
     */
    public final String getRawValue(String key) {
        String result = "";
        if (key == null) {
            return result;
        }
        try {
            result = CacheStore.getInstance().get(key);
            if (result == null) {
                result = "";
            }
            return result;
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Prefixes the key with a decoded string before reading. Unlike getRawValue, this may return
     * null.
     */
    public final String getRawEntry(String key) {
        String sp = null;
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("")).append(key);
        String fullKey = sb.toString();
        sp = CacheStore.getInstance().get(fullKey);
        return sp;
    }

    /**
     * Fresh while lastUpdate + maxAge*1000 is later than now. For example, a max age of 3600 and a
     * last update at 1,000,000 ms stay fresh until 4,600,000 ms. With no config it always reports
     * expired.
     */
    public final boolean isExpired(String key) {
        AppConfig config = loadConfig(key);
        if (config != null) {
            long cacheMaxAge = config.getCacheMaxAge();
            long cacheTime = cacheMaxAge * 1000L;
            long lastUpdate = config.getLastUpdateTime();
            long lastUpdateTime = lastUpdate + cacheTime;
            long currentTime = System.currentTimeMillis();
            if (lastUpdateTime > currentTime) {
                return false;
            }
        }
        return true;
    }

    /**
     * Throttles requests per combination of key, value and value2. It returns true and records the
     * current time only once the ping interval has passed since the last granted request. Any
     * exception returns false.
     */
    public final boolean tryAcquireRequest(String key, int value, String value2) {
        try {
            Context context = DeviceInfoManager.getInstance().getAppContext();
            StringBuilder keyBuilder = new StringBuilder();
            keyBuilder.append(key).append(StringDecoder.decode("")).append(value)
                    .append(StringDecoder.decode("")).append(value2);
            String fullKey = keyBuilder.toString();
            long currentTime = System.currentTimeMillis();
            long lastAccessTime = 0L;
            long storedTime = (Long) SharedPreferencesUtils.get(context, fullKey, 0L);
            AppConfig config = loadConfig(key);
            if (config == null) {
                config = CacheManager.getInstance().createDefaultConfig();
            } else {
                // the stored time only counts once a config has been loaded
                lastAccessTime = storedTime;
            }
            // Example: a ping of 1800 s gives 1,800,000 ms. With a stored time of 5,000,000 and
            // now at 6,000,000, the sum is 6,800,000, which is later than now, so the request is
            // refused. With no config, lastAccessTime stays 0, so any real clock value passes.
            long pingIntervalTime = config.getPingInterval() * 1000L;
            if (pingIntervalTime + lastAccessTime > currentTime) {
                return false;
            }
            // Stored only when granted, so refused calls do not extend the window.
            SharedPreferencesUtils.put(context, fullKey, currentTime);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * key is the unit id and value2 the app id. An expired config starts a new config request
     * unless throttled. The method then applies the per-unit check. It returns true when either
     * the config or the settings are missing, or the report window has passed.
     */
    public final boolean shouldRefresh(String key, String value2) {
        AppConfig config = loadConfig(value2);
        boolean expired = isExpired(value2);
        if (expired) {
            // The value 1 combined with the unit id gives config refreshes their own throttle
            // entry.
            if (tryAcquireRequest(value2, 1, key)) {
                new ConfigLoader()
                        .requestConfig(
                                DeviceInfoManager.getInstance().getAppContext(),
                                value2,
                                DeviceInfoManager.getInstance().getCachedIdentifier()
                        );
            }
        }
        // peekItem is used here, so this check also advances the unit's load state.
        ConfigSettings template = peekItem(value2, key);
        if (config != null && template != null) {
            long lastReportTime = config.getLastReportTime();
            // lastReportTime is read as seconds. For example, 60 plus a settings update at 10,000
            // ms keeps returning false until 70,000 ms.
            long reportTimeMillis = lastReportTime * 1000L;
            long lastUpdateTime = template.getLastUpdateTime();
            long lastUpdateTimeValue = lastUpdateTime + reportTimeMillis;
            long currentTime = System.currentTimeMillis();
            if (lastUpdateTimeValue > currentTime) {
                return false;
            }
        }
        return true;
    }

    /**
     * Mutates and returns target. If target is null or empty, source is returned as it is.
     * Otherwise each source value overwrites the target value of the same name.
     */
    public final org.json.JSONObject mergeJson(org.json.JSONObject target, org.json.JSONObject source) {
        if (target == null || target.length() == 0) {
            return source;
        }
        if (source == null || source.length() == 0) {
            return target;
        }
        Iterator<String> iterator = source.keys();
        while (iterator.hasNext()) {
            String name = iterator.next();
            try {
                // for the array key, the first elements of both arrays are merged recursively
                if (StringDecoder.decode("").equals(name) && target.has(StringDecoder.decode(""))) {
                    // Only element 0 of the target array is replaced, so its other elements
                    // survive. If either first element is not a JSONObject, the cast throws, the
                    // exception is printed and the target keeps its value for that name.
                    JSONArray jsonArray = target.getJSONArray(StringDecoder.decode(""));
                    jsonArray.put(0,
                            mergeJson((JSONObject) jsonArray.get(0),
                                    (JSONObject) source.getJSONArray(StringDecoder.decode("")).get(0)));
                    target.put(name, jsonArray);
                    continue;
                }
                target.put(name, source.opt(name));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return target;
    }

    /**
     * Stamps the current time into the stored config JSON and saves it through saveConfig, so
     * currentConfig is reparsed. A missing or empty value is left alone. Errors are logged by
     * message only.
     */
    public final void touchTimestamp(String key) {
        try {
            String data = getRawValue(key);
            if (!TextUtils.isEmpty(data)) {
                org.json.JSONObject targetObj = new org.json.JSONObject(data);
                long currentTime = System.currentTimeMillis();
                targetObj.put(StringDecoder.decode(""), currentTime);
                saveConfig(key, targetObj.toString());
            }
        } catch (Throwable e) {
            LogUtils.d(TAG, e.getMessage());
        }
    }

    /**
     * Reads the raw settings under key, a decoded separator and value2. It then saves through
     * saveItem, which builds its own key from the hex of key and value2 and refreshes the map
     * entry.
     */
    public final void refreshTimestamp(String key, String value2) {
        try {
            String value = CacheStore.getInstance().get(key + StringDecoder.decode("") + value2);
            if (!TextUtils.isEmpty(value)) {
                org.json.JSONObject targetObj = new org.json.JSONObject(value);
                long currentTime = System.currentTimeMillis();
                targetObj.put(StringDecoder.decode(""), currentTime);
                saveItem(key, value2, targetObj.toString());
            }
        } catch (Throwable e) {
            LogUtils.d(TAG, e.getMessage());
        }
    }

    /**
     * Removes only from the store. The static map and currentConfig keep whatever they already
     * hold.
     */
    public final void removeRaw(String key) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode("")).append(key);
        String completeKey = builder.toString();
        CacheStore.getInstance().remove(completeKey);
    }

    /**
     * Preloads the static map with stored settings whose keys start with prefix followed by a
     * decoded separator. Storage keys are used unchanged as map keys.
     */
    public static void loadItemsFromStorage(Context context, String prefix) {
        boolean useFastKv = SdkInitController.getInstance().isFastKvEnabled();
        Map<String, Object> map = null;
        FastKV kv;
        if (useFastKv) {
            try {
                kv = new FastKV.Builder(DirectoryManager.getDirectory(CacheConstants.CONFIG_DIR), StringDecoder.decode(""))
                        .build();
            } catch (Exception e) {
                kv = null;
            }
        } else {
            kv = null;
        }
        if (kv != null) {
            try {
                map = kv.getAll();
            } catch (Exception e) {
                // nothing is loaded when the store cannot be read
            }
            // If FastKV built but getAll failed, nothing is loaded and SharedPreferences is not
            // tried.
            if (map != null) {
                try {
                    // A non-string value or a parse exception ends the loop. Entries added before
                    // it remain.
                    for (String key : map.keySet()) {
                        if (key.startsWith(prefix + StringDecoder.decode(""))) {
                            entries.put(key, ConfigSettings.fromJson((String) map.get(key)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                // Mode 0 is Context.MODE_PRIVATE.
                Map<String, ?> all = context.getSharedPreferences(StringDecoder.decode(""), 0).getAll();
                for (String key : all.keySet()) {
                    if (key.startsWith(prefix + StringDecoder.decode(""))) {
                        entries.put(key, ConfigSettings.fromJson((String) all.get(key)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
