/*
 * A pair of strings read from a JSON object, used as the optional payload of a Rule. Only fromJson
 * can create one, because the constructor and accessors are private.
 */
package com.anythink.expressad.videocommon.model;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public final class KeyValue {
    private String value;
    private String key;

    private KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    private String getKey() {
        return this.key;
    }

    private String getValue() {
        return this.value;
    }

    private void setKey(String key) {
        this.key = key;
    }

    private void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns null for null input or an exception. Missing fields become optString's default
     * rather than null, so any other object yields a KeyValue.
     */
    public static KeyValue fromJson(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            try {
                String k = json.optString(StringDecoder.decodeString(""));
                String v = json.optString(StringDecoder.decodeString(""));
                return new KeyValue(k, v);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
