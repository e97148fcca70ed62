/*
 * Pairs a unit id with a count and resolves the setting for an id from the current ConfigManager
 * config. It falls back to a default with count 1. parseMap builds the map that AdCacheConfig
 * stores, and findById reads that map back through ConfigManager.getInstance().getConfig().
 * toString formats the two fields with StringBuilderUtils helpers.
 */
package com.anythink.expressad.videocommon.model;

import app.ads.StringBuilderUtils;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.expressad.videocommon.config.AdCacheConfig;
import com.anythink.expressad.videocommon.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnitSetting {
    private String unitId;
    private int count;

    
    public UnitSetting(String unitId, int count) {
        this.unitId = unitId;
        this.count = count;
    }

    
    public final String getUnitId() {
        return this.unitId;
    }

    
    public final int getCount() {
        return this.count;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(StringDecoder.decodeString(""));
        StringBuilderUtils.appendNamedValue(builder, this.unitId, '\'', "");
        return StringBuilderUtils.appendValue(builder, this.count, '}');
    }

    /**
     * An empty id, or an id not found in the map, gives defaultSetting. The lookup is by map key,
     * which parseMap takes from a separate field, so the returned setting's unit id can differ
     * from the id passed in. If an exception is thrown, the catch returns setting as it stood,
     * which may be null.
     */
    public static UnitSetting findById(String id) {
        UnitSetting setting = null;

        try {
            AdCacheConfig config = ConfigManager.getInstance().getConfig();
            if (TextUtils.isEmpty(id)) {
                setting = defaultSetting();
            } else if (config != null && config.getUnitSettings() != null) {
                setting = config.getUnitSettings().get(id);
            }

            if (setting == null) {
                setting = defaultSetting();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return setting;
    }

    public final void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    /**
     * Keys each UnitSetting by the item's third field rather than by its unit id, and a repeated
     * key keeps the last item. Null or empty input returns null, and any failing element, such as
     * a non-object entry, makes the whole result null. A missing count reads as 0.
     */
    public static Map<String, UnitSetting> parseMap(JSONArray array) {
        if (array != null && array.length() > 0) {
            try {
                HashMap<String, UnitSetting> settings = new HashMap<>();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    String uid = item.optString(StringDecoder.decodeString(""));
                    int c = item.optInt(StringDecoder.decodeString(""));
                    String k = item.optString(StringDecoder.decodeString(""));
                    settings.put(k, new UnitSetting(uid, c));
                }

                return settings;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The third field is read and discarded, so the result holds only the unit id and the count.
     * Null input or an exception yields null.
     */
    public static UnitSetting parse(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            try {
                String uid = json.optString(StringDecoder.decodeString(""));
                int c = json.optInt(StringDecoder.decodeString(""));
                json.optString(StringDecoder.decodeString(""));
                return new UnitSetting(uid, c);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Used by findById whenever nothing better is found. Each call builds a new instance with
     * count 1.
     */
    private static UnitSetting defaultSetting() {
        return new UnitSetting(StringDecoder.decodeString(""), 1);
    }
}
