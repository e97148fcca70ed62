/*
 * Reads a parsed JSON configuration root through a static lookup chain and keeps three results: a
 * settings object, a remote settings object gated by a feature flag, and a two-level rules cache.
 * refresh is synchronized, so two refreshes never interleave. The cache's concurrent maps let
 * other threads read rules without taking that lock.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

/** Loads the ad settings and the per-declaration rules from {@link Config2}. */
public final class ConfigLoader2 {

  public final Executor executor;

  /**
   * Maps each declaration id to a ConcurrentHashMap, which maps each rule path key to its JSON
   * rules object. refresh never clears it, so rules from earlier refreshes remain unless a later
   * one overwrites them.
   */
  public final ConcurrentHashMap cache = new ConcurrentHashMap<>();

  public JSONObject settings;
  public boolean initialized;
  
  public JSONObject remoteSettings;

  public ConfigLoader2(Executor executor) {
    this.executor = executor;

  }

  /** Initializes the configuration from the {@link Config2}. */
  public final synchronized void refresh() {
    // This is set before any null check, so initialized reports that a refresh ran even when no
    // configuration was available.
    initialized = true;

    Config2 config = zzt.zzo().R().zzh();
    if(config == null){
    	return;
    }
    if(config.jsonRoot == null) {
    	return;
    }

    JSONObject config2 = config.jsonRoot;

    // Stays null whenever the flag is off, whatever the JSON holds.
    remoteSettings =
              ((Boolean) zzba.zzc().e0nA(AdsConstants.CONFIG_FLAG)).booleanValue()
                  ? config2.optJSONObject(Strings.decodeString(""))
                  : null;


    settings = config2.optJSONObject(Strings.decodeString(""));

    // Parse featurized config rules
    JSONArray livestreamConfigsArray = config2.optJSONArray(Strings.decodeString(""));
    if (livestreamConfigsArray != null) {
      for (int i = 0; i < livestreamConfigsArray.length(); i++) {
        JSONObject livestreamConfigJson = livestreamConfigsArray.optJSONObject(i);
        if (livestreamConfigJson == null) {
          continue;
        }
        String rulePathKey =
            livestreamConfigJson.optString(Strings.decodeString(""));
        String declarationId =
            livestreamConfigJson.optString(Strings.decodeString(""));
        JSONObject rulesJsonObject =
            livestreamConfigJson.optJSONObject(Strings.decodeString(""));
        // optJSONObject returns null for an absent or non-object value, so an entry without a
        // rules object is skipped.
        if (rulePathKey == null || rulesJsonObject == null || declarationId == null) {
          continue;
        }

        // Entries that share a declaration id merge into one map. A repeated rule path key under
        // the same id replaces the earlier rules object, so the last one in the array wins.
        Map rulePathMap;
        if (cache.containsKey(declarationId)) {
          rulePathMap = (Map) cache.get(declarationId);
        } else {
          rulePathMap = new ConcurrentHashMap<>();
          cache.put(declarationId, rulePathMap);
        }
        rulePathMap.put(rulePathKey, rulesJsonObject);
      }
    }
  }

}
