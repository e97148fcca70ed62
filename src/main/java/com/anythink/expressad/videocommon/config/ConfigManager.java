/*
 * A lazily created singleton that hands out the shared AdCacheConfig and caches AdSettings per app
 * and per unit. Entries live in a static map keyed by a decoded prefix, the app id, a decoded
 * separator and the unit id. Both getOrCreateEntry overloads build that same key under the same
 * lock, so whichever runs first for a key decides what later calls get. preload builds on the
 * three-argument overload and can start a resource load through ResourceCacheManager.
 */
package com.anythink.expressad.videocommon.config;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.expressad.foundation.core.AppInfo;
import com.anythink.expressad.foundation.storage.prefs.PreferenceCache;
import com.anythink.expressad.videocommon.cache.ResourceCacheManager;
import com.anythink.expressad.videocommon.model.Rule;
import com.anythink.expressad.videocommon.model.UnitSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * Public and writable. It starts as the default config. If it is set to null, getConfig builds
     * a new default on every call without storing it.
     */
    public AdCacheConfig config = null;
    /**
     * volatile so that the double-checked locking in getInstance cannot publish a partly built
     * instance.
     */
    private static volatile ConfigManager instance;
    /**
     * Guards the static entryCache. This works because the private constructor is only reached
     * through getInstance, so there is a single instance.
     */
    private Object lock = new Object();
    public static final String CONFIG_KEY = StringDecoder.decodeString("");
    private static final String ENTRY_KEY = StringDecoder.decodeString("");
    private static Map<String, AdSettings> entryCache = new HashMap<>(3);

    private ConfigManager() {
        this.config = createDefault();
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }

        return instance;
    }

    /**
     * Uses the reset methods to apply the default durations and retry count. lastUpdateTime stays
     * 0.
     */
    public static AdCacheConfig createDefault() {
        AdCacheConfig defaultConfig = new AdCacheConfig();
        HashMap<String, Integer> limits = new HashMap<>(5);
        limits.put(StringDecoder.decodeString(""), 1000);
        limits.put(StringDecoder.decodeString(""), 1000);
        limits.put(StringDecoder.decodeString(""), 1000);
        HashMap<String, UnitSetting> settings = new HashMap<>(3);
        settings.put(StringDecoder.decodeString(""), new UnitSetting(StringDecoder.decodeString(""), 1));
        defaultConfig.setCountLimits(limits);
        defaultConfig.setUnitSettings(settings);
        defaultConfig.resetCacheDuration();
        defaultConfig.resetFileDuration();
        defaultConfig.resetCheckInterval();
        defaultConfig.resetRetryInterval();
        defaultConfig.resetMaxRetryCount();
        return defaultConfig;
    }

    public final AdCacheConfig getConfig() {
        return this.config == null ? createDefault() : this.config;
    }

    /**
     * True only when the JSON has a non-empty array whose first element carries a non-empty id
     * field. For an empty array, optJSONObject(0) yields null, the optString call then throws, and
     * the catch returns false. Malformed JSON also ends in false.
     */
    private static boolean hasValidEntries(String content) {
        try {
            if (!TextUtils.isEmpty(content)) {
                JSONObject json = new JSONObject(content);
                JSONArray entries = json.optJSONArray(StringDecoder.decodeString(""));
                if (entries != null) {
                    JSONObject first = entries.optJSONObject(0);
                    String uid = first.optString(StringDecoder.decodeString(""));
                    if (entries.length() > 0 && !TextUtils.isEmpty(uid)) {
                        return true;
                    }
                }
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * On first use of a key, parses the string stored in PreferenceCache under that same key and
     * caches the result. Because containsKey is used, the cached value is returned afterwards
     * without reading preferences again, even if that value is null.
     */
    public final AdSettings getOrCreateEntry(String appId, String unitId) {
        AdSettings adSettings;
        synchronized (this.lock) {
            String k = StringDecoder.decodeString("") + appId + StringDecoder.decodeString("") + unitId;
            if (entryCache.containsKey(k)) {
                return entryCache.get(k);
            }
            String cfg = PreferenceCache.getInstance().getString(k);
            adSettings = AdSettings.parse(cfg);
            entryCache.put(k, adSettings);
        }
        return adSettings;
    }

    /**
     * Never reads preferences. A missing or null entry is replaced by a default from
     * createDefaultEntry and cached, so this overload overwrites a null left by the other one. An
     * existing entry is returned even if its reload setting differs from enableReload.
     */
    public final AdSettings getOrCreateEntry(String appId, String unitId, boolean enableReload) {
        synchronized (this.lock) {
            String k = StringDecoder.decodeString("") + appId + StringDecoder.decodeString("") + unitId;
            AdSettings entry = entryCache.get(k);
            if (entry == null) {
                entry = createDefaultEntry(enableReload);
                entryCache.put(k, entry);
                return entry;
            } else {
                return entry;
            }
        }
    }

    public final void preload(String unitId, boolean enableReload) {
        if (!TextUtils.isEmpty(unitId)) {
            String resourceUrl = "";
            // The entry only gates this step. The URL comes from the static
            // AdSettings.getDefaultUnitId, not from the entry itself.
            if (getInstance().getOrCreateEntry(AppInfo.getInstance().getAppId(), unitId, enableReload) != null) {
                resourceUrl = AdSettings.getDefaultUnitId();
            }

            // Loads only when the URL is non-empty and ResourceCacheManager reports no local copy,
            // so repeated preloads do not reload a resource that is already cached.
            if (!TextUtils.isEmpty(resourceUrl) && TextUtils.isEmpty(ResourceCacheManager.getInstance().getLocalUrl(resourceUrl))) {
                this.prefetchResource(resourceUrl);
            }

        }
    }

    private void prefetchResource(String resourceUrl) {
        if (!TextUtils.isEmpty(resourceUrl)) {
            // Both callbacks are empty, so the outcome of the load is not acted on here.
            ResourceCacheManager.getInstance().loadWithCallback(resourceUrl, new ResourceCacheManager.Callback() {
                public final void onSuccess(String url) {
                }

                public final void onFailure(String message) {
                }
            });
        }

    }

    /**
     * Builds an entry with one Rule spanning 1 to 15 with no payload, a reload delay of 5 when
     * enableReload is set and -1 otherwise, and priorities 4 then 6. The other setters take no
     * arguments. An exception is only logged, so a partly configured entry can still be returned.
     */
    private static AdSettings createDefaultEntry(boolean enableReload) {
        AdSettings settings = new AdSettings();

        try {
            ArrayList<Rule> rules = new ArrayList<>();
            rules.add(new Rule(1, 15, null));
            settings.setRules(rules);
            settings.setCacheEnabled();
            settings.setAutoLoad();
            settings.setMaxCount();
            settings.setTimeout();
            settings.setFirstDelay();
            settings.setInterval();
            settings.setLoadTimes();
            settings.setRetryTimes();
            settings.setOrientation();
            settings.setFormat();
            settings.setBid();
            settings.setPlacementFlag();
            settings.setCheckNetwork();
            settings.setPreload();
            if (enableReload) {
                settings.setReloadDelay(5);
            } else {
                settings.setReloadDelay(-1);
            }

            settings.resetBanner();
            settings.resetFlag();
            settings.setAllowedTypes();
            settings.setRetryCount();
            settings.setSkipCount();
            ArrayList<Integer> priorities = new ArrayList<>();
            priorities.add(4);
            priorities.add(6);
            settings.setPriorities(priorities);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return settings;
    }
}
