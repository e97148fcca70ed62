package com.ironsource.sdk.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON-backed data container.
 */
public class JsonWrapper {
    public JSONObject json;

    /**
     * Creates a new, empty instance.
     */
    public JsonWrapper() {
        this.json = new JSONObject();
    }

    /**
     * Creates a new instance that parses the specified json.
     *
     * @param value json data string; invalid data gives an empty object
     */
    public JsonWrapper(String value) {
        try {
            this.json = new JSONObject(value);
        } catch (Exception e) {
            this.json = new JSONObject();
        }
    }

    public final Object unwrapJson(Object value) throws JSONException {
        if (value == JSONObject.NULL) {
            return null;
        } else if (value instanceof JSONObject) {
            final JSONObject map = (JSONObject) value;

            final HashMap unwrapped = new HashMap();
            for (final Iterator<String> it = map.keys(); it.hasNext(); ) {
                final String key = it.next();
                unwrapped.put(key, unwrapJson(map.get(key)));
            }

            return unwrapped;

        } else if (value instanceof JSONArray) {
            return unwrapArray((JSONArray) value);
        }
        return value;
    }

    public final int getInt(String propertyName, int defaultValue) {
        return json.optInt(propertyName, 0);
    }

    /**
     * Checks whether the obj has the specified key.
     *
     * @param key stringified notation for the property to locate
     * @return true if exists; otherwise false
     */
    public final boolean hasKey(String key) {
        return json.has(key);
    }

    /**
     * @see JSONObject#isNull(String)
     */
    public final boolean isNullValue(String key) {
        return json.isNull(key);
    }

    /**
     * Gets the value associated with the specified key.
     *
     * @param key property name
     * @return associated value, or null if there is no such key.
     */
    public final Object getValue(String key) {
        Object result;

        try {
            result = json.get(key);
        } catch (JSONException e) {
            result = null;
        }

        return result;
    }

    public final List unwrapArray(JSONArray array) throws JSONException {
        final ArrayList list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            list.add(unwrapJson(array.get(i)));
        }
        return list;
    }

    public final String getString(String propertyName) {
        String result;

        try {
            result = json.getString(propertyName);
        } catch (JSONException ex) {
            result = null;
        }

        return result;
    }

    /**
     * Inserts the given key-value pair on the structural object.
     */
    public final void putString(String propertyName, String value) {
        try {
            this.json.put(propertyName, value);
        } catch (Exception e) {
        }
    }

    /**
     * Inserts the given key-value pair on the structural object.
     */
    public final void putObject(String propertyName, JSONObject jsonObject) {
        try {
            this.json.put(propertyName, jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * Resolves the specified property to a boolean value.
     *
     * @return the value, or false if it is missing or not a boolean
     */
    public final boolean getBoolean(String propertyName) {
        boolean result;

        try {
            result = json.getBoolean(propertyName);
        } catch (JSONException ex) {
            result = false;
        }

        return result;
    }

    @Override
    public String toString() {
        if (this.json == null) {
            return "";
        }

        return this.json.toString();
    }
}
