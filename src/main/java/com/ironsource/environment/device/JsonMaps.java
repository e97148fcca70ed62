/*
 * Holds two static helpers for the device and extended JSON data. joinLists rewrites a JSON object
 * in place, turning each java.util.List value into one joined string, and ExtendedInfo runs it on
 * one nested object. deepCopy turns the concurrent value map of DeviceInfoCache into a plain
 * HashMap, which getInfo wraps in a new JSONObject.
 */
package com.ironsource.environment.device;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMaps {

    static {
        new JsonMaps();
    }

    // Replaces every list value with its elements joined into one string
    public static JSONObject joinLists(JSONObject json) throws JSONException {
        // A null argument comes back as null, so callers can pass an optJSONObject result straight
        // in.
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                Object opt = json.opt(next);
                // JSONArray does not implement List, so only values held as java.util.List objects
                // are joined; e.g. a list of "a" and "b" becomes one string with the decoded
                // separator between them.
                if (opt instanceof List) {
                    json.put(next, TextUtils.join(StringDecoder.decodeString("Yg=="), (List) opt));
                }
            }
        }
        return json;
    }

    // Copies the map, giving JSON objects, JSON arrays and maps a shallow copy of their own
    public static HashMap<String, Object> deepCopy(ConcurrentHashMap<String, Object> concurrentHashMap) throws JSONException {
        // Copies go one level deep only: elements inside a copied JSON object, array or map are
        // shared with the source.
        HashMap<String, Object> hashMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : concurrentHashMap.entrySet()) {
            Object copy;
            if (entry.getValue() instanceof JSONObject) {
                JSONObject source = (JSONObject) entry.getValue();
                JSONObject jsonCopy = new JSONObject();
                copy = jsonCopy;
                Iterator<String> keys = source.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    jsonCopy.put(key, source.opt(key));
                }
            } else if (entry.getValue() instanceof JSONArray) {
                JSONArray source = (JSONArray) entry.getValue();
                JSONArray arrayCopy = new JSONArray();
                copy = arrayCopy;
                for (int i = 0; i < source.length(); i++) {
                    arrayCopy.put(source.opt(i));
                }
            } else {
                // Any other value is stored as the same object, and continue skips the shared put
                // at the end of the loop.
                if (!(entry.getValue() instanceof Map)) {
                    hashMap.put(entry.getKey(), entry.getValue());
                    continue;
                }
                Map source = (Map) entry.getValue();
                HashMap mapCopy = new HashMap<>();
                copy = mapCopy;
                for (String key : (Set<String>) source.keySet()) {
                    mapCopy.put(key, source.get(key));
                }
            }
            // Reached only for the three copied container types.
            hashMap.put(entry.getKey(), copy);
        }
        return hashMap;
    }
}
