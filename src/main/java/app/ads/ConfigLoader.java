/*
 * Parses a settings JSON into three synchronized maps. The first holds signal entries grouped by
 * request key and then by ad unit id. The second holds cached config entries by key, and the third
 * holds placeholder entries created the first time each raw string is seen. loadConfigs walks an
 * array of configs, turns each config's nested extras into SignalEntry lists through parseSignals,
 * and merges them with putSignals. loadJsonConfigs fills loadedConfigs separately, behind two
 * flags. Every method that touches the maps locks the loader, so parseSignals re-enters that lock
 * when it calls ensureEntry.
 */
package app.ads;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigLoader {
    public final Executor executor;
    public final HashMap pendingEntries = new HashMap();
    public final HashMap loadedConfigs = new HashMap();
    public final HashMap signalsByKey = new HashMap();
    public JSONObject config;

    public ConfigLoader(Executor executor) {
        this.executor = executor;
    }

    /**
     * Copies each top-level key as a string through optString, so numbers and nested objects
     * become their string forms; a null object yields an empty Bundle.
     */
    public static final Bundle jsonToBundle(JSONObject json) {
        Bundle result = new Bundle();
        if (json != null) {
            Iterator<String> keys = json.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                result.putString(key, json.optString(key, ""));
            }
        }

        return result;
    }

    public final synchronized void loadConfigs() {
        // A null settings JSON leaves every map and the config field untouched.
        JSONObject responseOptions = zzt.zzo().settingsStore().zzh().configJson;
        if (responseOptions != null) {
            try {
                JSONArray configsArray = responseOptions.optJSONArray(Strings.Decoder.decodeString(""));
                this.config = responseOptions.optJSONObject(Strings.Decoder.decodeString(""));
                if (configsArray != null) {
                    for (int index = 0; index < configsArray.length(); ++index) {
                        JSONObject configObj = configsArray.getJSONObject(index);
                        // With the flag on, ad unit ids are lowercased with Locale.ROOT, so
                        // "Unit1" and "unit1" land in one list in putSignals.
                        BooleanPreference preference = AdFlags.LOWERCASE_KEYS;
                        boolean loadAllAdapters = ((Boolean) zzba.zzc().getFlag(preference)).booleanValue();
                        String adUnitId = loadAllAdapters ?
                            configObj.optString(Strings.Decoder.decodeString(""), "").toLowerCase(Locale.ROOT) :
                            configObj.optString(Strings.Decoder.decodeString(""), "");
                        String requestKey = configObj.optString(Strings.Decoder.decodeString(""), "");
                        List signals = new ArrayList();

                        // A missing signals object or extras array leaves the list empty, yet
                        // putSignals still creates the slot and an empty list for non-empty keys.
                        JSONObject signalsObj = configObj.optJSONObject(Strings.Decoder.decodeString(""));
                        if (signalsObj != null) {
                            JSONArray extrasArray = signalsObj.optJSONArray(Strings.Decoder.decodeString(""));
                            if (extrasArray != null) {
                                for (int j = 0; j < extrasArray.length(); ++j) {
                                    JSONObject rawEntry = extrasArray.getJSONObject(j);
                                    signals.addAll(parseSignals(rawEntry, requestKey));
                                }
                            }
                        }

                        putSignals(requestKey, adUnitId, signals);
                    }
                }

            } catch (JSONException e) {
                zze.zzb(Strings.Decoder.decodeString(""), e);
            }
        }
    }

    public final synchronized void putSignals(String requestId, String adUnitId, List signals) {
        // A null or empty request id or ad unit id drops the signals without any trace.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(adUnitId)) {
            Map slot = (Map) this.signalsByKey.get(requestId);
            if (slot == null) {
                slot = new HashMap();
            }

            // The slot is put back on every call so that a newly created inner map gets
            // registered; for an existing slot this rewrites the same value.
            this.signalsByKey.put(requestId, slot);
            List existing = (List) ((Map) slot).get(adUnitId);
            // Signals are appended, never replaced: two calls with the same keys and lists of 2
            // and 3 entries leave 5 entries, duplicates included.
            if (existing == null) {
                existing = new ArrayList();
            }

            ((List) existing).addAll(signals);
            ((Map) slot).put(adUnitId, existing);
        }
    }

    public final synchronized void ensureEntry(String rawTimestamp) {
        if (!TextUtils.isEmpty(rawTimestamp)) {
            // An existing entry is kept, so the first Bundle stored for a string wins.
            if (!this.pendingEntries.containsKey(rawTimestamp)) {
                this.pendingEntries.put(rawTimestamp, new SignalEntry(rawTimestamp, new Bundle()));
            }

        }
    }

    public final synchronized void loadJsonConfigs() {
        // The shared option must be false and the flag must be on before any settings are read.
        if (!(Boolean) SharedOptions.NO_FLAG_OPTIONS.get()) {
            BooleanPreference preference = AdFlags.LOAD_ENTRY_CONFIGS;
            boolean enabled = (Boolean) zzba.zzc().getFlag(preference);
            if (enabled) {
                JSONObject responseOptions = zzt.zzo().settingsStore().zzh().configJson;
                if (responseOptions == null) {
                    return;
                }

                try {
                    // getJSONArray throws when the array is absent, so a missing key ends in the
                    // log rather than being skipped like the optional lookups below.
                    JSONArray entriesArray = responseOptions.getJSONArray(Strings.Decoder.decodeString(""));

                    for (int i = 0; i < entriesArray.length(); ++i) {
                        JSONObject entryObj = entriesArray.getJSONObject(i);
                        JSONObject settingsObj = entryObj.optJSONObject(Strings.Decoder.decodeString(""));
                        Bundle settingsBundle = jsonToBundle(settingsObj);
                        String cacheKey = entryObj.optString(Strings.Decoder.decodeString(""));
                        boolean flagA = entryObj.optBoolean(Strings.Decoder.decodeString(""), false);
                        boolean flagB = entryObj.optBoolean(Strings.Decoder.decodeString(""), false);
                        // Entries without a key are skipped, and a repeated key overwrites the
                        // earlier ConfigEntry.
                        if (!TextUtils.isEmpty(cacheKey)) {
                            // The flags are passed as flagB then flagA, the reverse of the order
                            // in which they were read.
                            this.loadedConfigs.put(cacheKey, new ConfigEntry(cacheKey, flagB, flagA, settingsBundle));
                        }
                    }

                } catch (JSONException e) {
                    zze.zzb(Strings.Decoder.decodeString(""), e);
                }
            }
        }
    }

    /**
     * Returns one new SignalEntry per non-empty string in the entries array, all sharing the
     * single options Bundle; null input or a missing array yields an empty list.
     */
    public final synchronized List parseSignals(JSONObject signalsConfig, String requestKey) {
        List result = new ArrayList();
        if (signalsConfig == null) {
            return (List) result;
        } else {
            JSONObject optionsObj = signalsConfig.optJSONObject(Strings.Decoder.decodeString(""));
            Bundle optionsBundle = jsonToBundle(optionsObj);
            JSONArray entriesArray = signalsConfig.optJSONArray(Strings.Decoder.decodeString(""));
            if (entriesArray == null) {
                return (List) result;
            } else {
                List paddedEntries = (List) (new ArrayList());
                for (int index = 0; index < entriesArray.length(); ++index) {
                    // optString turns non-string items into text and empty strings are dropped, so
                    // ["a", "", "b"] gives two entries.
                    String rawEntry = entriesArray.optString(index, "");
                    if (!TextUtils.isEmpty(rawEntry)) {
                        paddedEntries.add(rawEntry);
                    }
                }

                int size = paddedEntries.size();
                for (int i = 0; i < size; ++i) {
                    Object item = paddedEntries.get(i);
                    // ensureEntry has just stored an entry for this non-empty string, so the null
                    // check below passes; the returned entry is a new one rather than the pending
                    // one.
                    this.ensureEntry((String) item);
                    SignalEntry entry = (SignalEntry) this.pendingEntries.get(item);
                    if (entry != null) {
                        ((List) result).add(new SignalEntry((String) item, optionsBundle));
                    }
                }

                return (List) result;
            }
        }
    }
}
