/*
 * Turns a JSON object into a one-level map from compound keys to values. Construct it with the
 * source, call flatten to fill the map, then query with get or has; before flatten both report
 * nothing. Each compound key joins the top-level key, separators from StringDecoder, and an inner
 * field name or index.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import app.measurement.StringDecoder;

import text.TextBuilder;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFlattener {

    /**
     * Filled only by flatten. A later entry with the same compound key overwrites the earlier one.
     */
    private HashMap<String, Object> values = new HashMap<>();
    //源json内容管理
    private JSONObject source;

    public JsonFlattener(JSONObject source) {
        this.source = source;
    }

    /**
     * Returns null for an absent key, so use has to tell absence apart from a stored value.
     */
    public Object get(String key) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return null;
    }

    // 打平原始json
    public void flatten() {
        Iterator<String> keysIterator = source.keys();
        while (keysIterator.hasNext()) {
            String key = keysIterator.next();
            Object obj = source.opt(key);
            // If this key holds anything but an array, or the next special key holds anything but
            // a String, nothing is stored for it.
            if (TextUtils.equals(StringDecoder.decodeString(""), key)) {
                if (obj instanceof JSONArray) {
                    for (int index = 0; index < ((JSONArray) obj).length(); index++) {
                        JSONObject temp = ((JSONArray) obj).optJSONObject(index);
                        if (temp != null) {
                            Iterator<String> tempKeysIterator = temp.keys();
                            while (tempKeysIterator.hasNext()) {
                                String keyName = tempKeysIterator.next();
                                Object tempValue = temp.opt(keyName);
                                // Each field of array element i is stored under key, separator, i,
                                // separator, field. Elements that are not objects are skipped.
                                values.put(TextBuilder.begin(key).append(StringDecoder.decodeString("")).append(index).append(StringDecoder.decodeString("")).append(keyName).toString(), tempValue);
                            }
                        }
                    }
                }
            } else if (TextUtils.equals(StringDecoder.decodeString(""), key)) {
                if (obj instanceof String) {
                    // 可能是字符串
                    try {
                        // The value is JSON object text. If it fails to parse, the exception is
                        // printed and entries already stored from it remain.
                        JSONObject temp = new JSONObject(String.valueOf(obj));
                        Iterator<String> tempKeysIterator = temp.keys();
                        while (tempKeysIterator.hasNext()) {
                            String keyName = tempKeysIterator.next();
                            Object tempValue = temp.opt(keyName);
                            // Array-valued fields, apart from the two excluded names, get one
                            // entry per element with the index as suffix; for example, three
                            // elements give suffixes 0, 1 and 2.
                            if (tempValue instanceof JSONArray && !TextUtils.equals(keyName, StringDecoder.decodeString("")) && !TextUtils.equals(keyName, StringDecoder.decodeString(""))) {
                                for (int j = 0; j < ((JSONArray) tempValue).length(); j++) {
                                    values.put(key + StringDecoder.decodeString("") + keyName + StringDecoder.decodeString("") + j, ((JSONArray) tempValue).opt(j));
                                }
                            } else {
                                values.put(key + StringDecoder.decodeString("") + keyName, tempValue);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (obj instanceof JSONObject) {
                JSONObject object = (JSONObject) obj;
                if (object != null) {
                    Iterator<String> tempKeysIterator = object.keys();
                    while (tempKeysIterator.hasNext()) {
                        String keyName = tempKeysIterator.next();
                        Object tempValue = object.opt(keyName);
                        // A nested object adds one entry per field under key, separator, field.
                        values.put(TextBuilder.begin(key).append(StringDecoder.decodeString("")).append(keyName).toString(), tempValue);
                    }
                }
            } else {
                // Any other value, including arrays under ordinary keys, is stored unchanged under
                // the top-level key.
                values.put(key, obj);
                if (obj instanceof String) {
                    values.put(key, obj);
                }
            }
        }
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }
}
