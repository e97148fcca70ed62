/*
 * Looks up per-type JSON templates from TemplateRepository and combines them with node attributes.
 * applyTemplate fills in attribute keys that a node leaves unset. buildTemplateData layers the
 * node attributes, the template's sub-object and per-node data into one new object. The getters
 * read single strings out of a template's sub-object. Each lookup returns null or does nothing
 * when the type has no template or the template lacks that sub-object, so callers must expect null
 * results.
 */
package com.bytedance.sdk.component.adexpress.dynamic.measure;

import app.measurement.Strings;

import util.text.TextAppendUtil;

import com.bytedance.sdk.component.adexpress.TemplateRepository;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTemplateUtils {
    /**
     * Works by mutating attrs in place: each key of the template's sub-object that attrs lacks is
     * copied in, and keys already present keep their own values.
     */
    public static void applyTemplate(String type, JSONObject attrs) {
        JSONObject template = TemplateRepository.getTemplate(type);
        if (template == null) {
            return;
        }
        if (attrs == null) {
            attrs = new JSONObject();
        }
        JSONObject tplAttrs = template.optJSONObject(Strings.decodeString(""));
        if (tplAttrs == null) {
            return;
        }
        copyMissingKeys(tplAttrs, attrs);
    }

    public static String formatKey(String key) {
        return TextAppendUtil.concat("", new StringBuilder(), key);
    }

    /**
     * Merges attrs first, then the template sub-object, then data, so later sources win on shared
     * keys; e.g. attrs {a:1}, template {a:2,b:2}, data {b:3} gives {a:2,b:3}. Returns null only
     * when the type has no template; a null data counts as empty.
     */
    public static JSONObject buildTemplateData(String type, JSONObject data, JSONObject attrs) {
        JSONObject template = TemplateRepository.getTemplate(type);
        if (template == null) {
            return null;
        }
        JSONObject data1 = data;
        if (data1 == null) {
            data1 = new JSONObject();
        }
        return mergeJson(attrs, template.optJSONObject(Strings.decodeString("")), data1);
    }

    /**
     * Only adds keys; a value already in dst is never overwritten.
     */
    private static void copyMissingKeys(JSONObject src, JSONObject dst) {
        if (dst == null) {
            dst = new JSONObject();
        }
        if (src == null) {
            return;
        }
        Iterator<String> it = src.keys();
        while (it.hasNext()) {
            String key = it.next();
            if (dst.has(key)) {
                continue;
            }
            try {
                dst.put(key, src.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Objects are applied in argument order, so a later object overwrites an earlier one key by
     * key; null entries are skipped and the result is always a new object.
     */
    public static JSONObject mergeJson(JSONObject... jsonObjects) {
        JSONObject merged = new JSONObject();
        for (JSONObject obj : jsonObjects) {
            if (obj == null) {
                continue;
            }
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    merged.put(key, obj.opt(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return merged;
    }

    public static String getTemplateString(String type) {
        JSONObject template = TemplateRepository.getTemplate(type);
        if (template == null) {
            return null;
        }
        JSONObject attr = template.optJSONObject(Strings.decodeString(""));
        if (attr == null) {
            return null;
        }
        // optString yields an empty string rather than null when the key is absent, so null here
        // means only a missing template or sub-object.
        return attr.optString(Strings.decodeString(""));
    }

    public static String getTemplateStringByKey(String type, String key) {
        JSONObject template = TemplateRepository.getTemplate(type);
        if (template == null) {
            return null;
        }
        JSONObject attr = template.optJSONObject(Strings.decodeString(""));
        if (attr == null) {
            return null;
        }
        return attr.optString(key);
    }

    /**
     * Reads only the first array element and then its fixed sub-object; later elements are
     * ignored, and an empty or null array gives null.
     */
    public static JSONObject getFirstTemplateData(JSONArray data) {
        if (data == null || data.length() <= 0) {
            return null;
        }
        JSONObject jsonObject = data.optJSONObject(0);
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optJSONObject(Strings.decodeString(""));
    }
}
