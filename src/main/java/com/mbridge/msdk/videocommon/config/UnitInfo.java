/*
 * Holds a name and a value string read from a JSON object by two decoded keys. fromJson returns
 * null for null input; otherwise missing keys give empty strings.
 */
package com.mbridge.msdk.videocommon.config;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public final class UnitInfo {
    private String name;
    private String value;

    private UnitInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public static UnitInfo fromJson(JSONObject json) {
        if (json != null) {
            try {
                String nameKey = StringDecoder.decodeString("");
                String name = json.optString(nameKey);
                String valueKey = StringDecoder.decodeString("");
                return new UnitInfo(name, json.optString(valueKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
