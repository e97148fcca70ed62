/*
 * Keeps per-unit UnitSettings in a static map and one lazily built AdCacheConfig, both shared by
 * every caller. putConfig writes a JSON string to PreferenceCache and caches its parsed form, and
 * loadConfigs repopulates the map from SharedPreferences entries whose key begins with a given
 * prefix. Lookups go through findConfig, which builds the same key putConfig builds: the
 * normalized unit id, or the app id when it is empty, joined with the placement id. The raw
 * helpers store plain strings under a fixed key prefix and touch neither cache.
 */
package com.anythink.expressad.setting;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.content.Context;
import android.text.TextUtils;

import text.TextBuilder;

import com.anythink.expressad.foundation.storage.prefs.PreferenceCache;
import com.anythink.expressad.foundation.info.AppInfo;
import com.anythink.expressad.foundation.config.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingManager {
   /**
    * Declared volatile so that getInstance's double-checked lock publishes a fully constructed
    * object to threads that skip the synchronized block.
    */
   private static volatile SettingManager instance = null;
   public static final String DEFAULT_VALUE = StringDecoder.decodeString("");
   /**
    * Keys are the joined strings built by putConfig or taken as stored by loadConfigs; a value can
    * be null when the stored JSON was null or empty, since fromJson returns null then.
    */
   private static HashMap<String, UnitSettings> configs = new HashMap<>();
   /**
    * Null until getSettings first builds defaults; putSettings can set it back to null when
    * parsing fails.
    */
   private static AdCacheConfig settings = null;
   public static final String EMPTY = "";
   public static final int MAX_ENTRIES = 500;

   /**
    * Builds a new AdCacheConfig on every call without caching it; getSettings is what keeps a
    * single instance.
    */
   public static AdCacheConfig createDefaultSettings() {
      AdCacheConfig settings = new AdCacheConfig();
      settings.resetAdEnabled();
      settings.resetPreloadEnabled();
      settings.setLoadTimeout();
      settings.setCacheSize();
      settings.setMaxRetry();
      settings.setBatchMode();
      settings.setRefreshMode();
      settings.setDefaultValue(DEFAULT_VALUE);
      settings.setStrategy();
      settings.setMinInterval();
      settings.setMaxInterval();
      settings.setPriority();
      settings.setFallback();
      settings.setRetryEnabled();
      settings.setNetworkPolicy();
      settings.setLogLevel();
      settings.setTimeoutEnabled();
      settings.setPreloadLimit();
      settings.setSecure();
      settings.setUserAgent(StringDecoder.decodeString(""));
      settings.setLimit(120);
      settings.setSortEnabled();
      settings.setSortMode();
      settings.setLimit(100);
      settings.setLayoutEnabled();
      settings.setIconUrl(AppConstants.DEFAULT_ICON_URL);
      settings.setBannerUrl(AppConstants.DEFAULT_BANNER_URL);
      settings.setUserAgent(AppConstants.DEFAULT_USER_AGENT);
      settings.setAutoLoad();
      settings.setDefaultDomain(AppConstants.DEFAULT_DOMAIN);
      settings.setMaxAttempts(10);
      return settings;
   }

   /**
    * The instance carries no state of its own, because every other member is static.
    */
   public static SettingManager getInstance() {
      if (instance == null) {
         synchronized (SettingManager.class) {
            if (instance == null) {
               instance = new SettingManager();
            }
         }
      }

      return instance;
   }

   /**
    * The key is only tested for null; any non-null key returns the same value from the shared
    * settings, and defaults are built on first use.
    */
   public static String getSettingString(String key) {
      return key == null ? "" : getSettings().getValue();
   }

   /**
    * Storage and lookup must use this exact key format, or findConfig will not find the entry;
    * e.g. key "u1" and name "p1" give the normalized form of "u1" followed by "p1".
    */
   private static void putConfig(String key, String name, String data) {
      String configKey = TextAppendUtil.join("", TextBuilder.normalize(key), name);
      PreferenceCache.getInstance().putString(configKey, data);
      UnitSettings config = UnitSettings.fromJson(data);
      configs.put(configKey, config);
   }

   /**
    * Entry keys are cached exactly as stored, not rebuilt. A value that is not a String throws
    * ClassCastException, and the catch ends the whole scan, so entries after it stay unloaded.
    */
   private static void loadConfigs(Context context, String prefix) {
      try {
         Map<String, ?> entries = context.getSharedPreferences(StringDecoder.decodeString(""), 0).getAll();

         for (String key : entries.keySet()) {
            if (key.startsWith(prefix + StringDecoder.decodeString(""))) {
               String jsonValue = (String)entries.get(key);
               configs.put(key, UnitSettings.fromJson(jsonValue));
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Rebuilds defaults on the first call and again after putSettings has stored a null parse
    * result.
    */
   public static AdCacheConfig getSettings() {
      if (settings == null) {
         settings = createDefaultSettings();
      }

      return settings;
   }

   /**
    * The status change happens on the cached object itself, so a config read with status 0 shows 1
    * to every later getConfig and getValidConfig call.
    */
   public static UnitSettings getValidConfig(String unitId, String placementId) {
      UnitSettings config = findConfig(unitId, placementId);
      if (config != null && config.getStatus() == 0) {
         config.setStatusActive();
      }

      return config;
   }

   public static UnitSettings getConfig(String unitId, String placementId) {
      return findConfig(unitId, placementId);
   }

   /**
    * settings is replaced even when parse returns null, which makes the next getSettings fall back
    * to fresh defaults; refresh runs only on a successful parse.
    */
   private static void putSettings(String key, String data) {
      PreferenceCache.getInstance().putString(key, data);
      AdCacheConfig config = AdCacheConfig.parse(data);
      settings = config;
      if (config != null) {
         config.refresh();
      }
   }

   /**
    * TextUtils.isEmpty treats null like "", so getConfig(null, "p1") and getConfig("", "p1") both
    * look up the app id joined with "p1".
    */
   private static UnitSettings findConfig(String unitId, String placementId) {
      String appId = TextUtils.isEmpty(unitId) ? AppInfo.getInstance().getAppId() : unitId;
      String configKey = TextAppendUtil.join("", TextBuilder.normalize(appId), placementId);
      return configs.containsKey(configKey) ? configs.get(configKey) : null;
   }

   /**
    * Produces the same values as UnitSettings.createWithDefaults, one list with 1 and retry list
    * with 8 and 8, but sets them through setters.
    */
   private static UnitSettings createDefaultConfig(String unitId) {
      UnitSettings config = new UnitSettings();
      ArrayList<Integer> intervalList = new ArrayList<>();
      intervalList.add(1);
      ArrayList<Integer> retryIntervals = new ArrayList<>();
      retryIntervals.add(8);
      retryIntervals.add(8);
      config.setReportLevel();
      config.resetSwitchState();
      config.setUnitTag(unitId);
      config.setIntervalList(intervalList);
      config.setRetryIntervals(retryIntervals);
      config.resetMinCount();
      config.resetHourlyLimit();
      config.resetDailyLimit();
      config.resetInterval();
      config.resetRefreshInterval();
      config.setRetryMode();
      config.setStatusActive();
      config.setMaxSize(100);
      config.setSortOrder(0);
      config.setEnabled();
      config.resetOffset();
      config.resetExpireSeconds();
      config.resetBatchSize();
      config.resetBatchIntervalSec();
      return config;
   }

   /**
    * String.valueOf turns a null key into "null", so putRaw(null, v), getRaw(null) and
    * removeRaw(null) all share one entry.
    */
   public static void putRaw(String key, String value) {
      String storageKey = StringDecoder.decodeString("").concat(String.valueOf(key));
      PreferenceCache.getInstance().putString(storageKey, value);
   }

   public static String getRaw(String key) {
      String storageKey = StringDecoder.decodeString("").concat(String.valueOf(key));
      return PreferenceCache.getInstance().getString(storageKey);
   }

   public static void removeRaw(String key) {
      String storageKey = StringDecoder.decodeString("").concat(String.valueOf(key));
      PreferenceCache.getInstance().remove(storageKey);
   }

   private SettingManager() {
   }

   /**
    * A missing config yields a new UnitSettings that is not put in the map, and its status stays 0
    * since no promotion runs here.
    */
   public static UnitSettings getCachedConfigOrDefault(String unitId, String placementId) {
      UnitSettings config = findConfig(unitId, placementId);
      return config == null ? new UnitSettings() : config;
   }

   /**
    * Unlike getCachedConfigOrDefault, a found config with status 0 is promoted to 1 first; the
    * fallback object is not promoted.
    */
   public static UnitSettings getConfigOrDefault(String unitId, String placementId) {
      UnitSettings config = getValidConfig(unitId, placementId);
      return config == null ? new UnitSettings() : config;
   }
}
