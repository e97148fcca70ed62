/*
 * Holds a count and a timestamp and round-trips them through JSON: toString writes both fields
 * into a JSONObject and readJson reads them back under the same decoded keys.
 */
package com.anythink.core.common.model;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public final class FrequencyRecord2 {
    public long timestamp;
    public int count;

    /**
     * Malformed JSON is swallowed and leaves both fields unchanged, while a missing key sets that
     * field to zero.
     */
    public final void readJson(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            count = json.optInt(StringDecoder.decodeString(""));
            timestamp = json.optLong(StringDecoder.decodeString(""));
        } catch (Exception ignored) {}
    }

    @Override
    public final String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decodeString(""), count);
            json.put(StringDecoder.decodeString(""), timestamp);
        } catch (Exception ignored) {}
        return json.toString();
    }
}
