/*
 * Pairs a template name with an integer type, built from JSON either one object at a time or as a
 * map keyed by a third field of each array element. fromCache looks an entry up by key in the
 * units map of the shared cache config and falls back to a default entry of type 1 when the key is
 * empty or nothing matches.
 */
package com.mbridge.msdk.videocommon.config;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.videocommon.config2.CacheConfig;
import com.mbridge.msdk.videocommon.config2.CacheConfigManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TemplateEntry {
    private String name;
    private int type;

    public TemplateEntry(String name, int type) {
        this.name = name;
        this.type = type;
    }

    private static TemplateEntry createDefault() {
        return new TemplateEntry(StringDecoder.decodeString(""), 1);
    }

    public final String getName() {
        return this.name;
    }

    public final int getType() {
        return this.type;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        sb.append(this.name);
        sb.append('\'');
        sb.append("");
        sb.append(this.type);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Returns null only for null input or an exception. optString and optInt give an empty string
     * and 0 for missing keys, so an object holding none of the keys still yields an entry.
     */
    public static TemplateEntry fromJson(JSONObject json) {
        if (json != null) {
            try {
                String nameKey = StringDecoder.decodeString("");
                String name = json.optString(nameKey);
                int type = json.optInt(StringDecoder.decodeString(""));
                json.optString(StringDecoder.decodeString(""));
                return new TemplateEntry(name, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Entries are keyed by a third field of each element, so a later element with the same key
     * replaces an earlier one. A non-object element makes the loop throw, and the catch then drops
     * the partial map and returns null.
     */
    public static Map<String, TemplateEntry> parseMap(JSONArray array) {
        if (array != null && array.length() > 0) {
            try {
                HashMap entries = new HashMap();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    String name = item.optString(StringDecoder.decodeString(""));
                    int type = item.optInt(StringDecoder.decodeString(""));
                    entries.put(item.optString(StringDecoder.decodeString("")), new TemplateEntry(name, type));
                }
                return entries;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * An empty or null key returns the default without reading the cache. A missing config, a
     * missing units map or an absent key also gives the default. Only an exception during the
     * lookup, such as a stored value that is not a TemplateEntry, leaves the result null.
     */
    public static TemplateEntry fromCache(String key) {
        TemplateEntry result = null;
        try {
            CacheConfig cacheConfig = CacheConfigManager.getInstance().getCacheConfig();
            TemplateEntry entry = TextUtils.isEmpty(key) ? createDefault() : (cacheConfig == null || cacheConfig.getUnits() == null) ? null : (TemplateEntry) cacheConfig.getUnits().get(key);
            // Fall back to the default entry when nothing matches.
            if (entry != null) {
                result = entry;
            } else {
                result = createDefault();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
