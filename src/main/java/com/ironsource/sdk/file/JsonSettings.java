/*
 * Wraps a settings JSON object; null becomes an empty object, so isEnabled then returns false
 * instead of failing.
 */
package com.ironsource.sdk.file;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public final class JsonSettings {

    public final JSONObject data;

    public JsonSettings(JSONObject json) {


        if (json == null) {
            json = new JSONObject();
        }

        this.data = json;
    }

    public final boolean isEnabled() {
        return this.data.optBoolean(StringDecoder.decodeString(""), false);
    }
}
