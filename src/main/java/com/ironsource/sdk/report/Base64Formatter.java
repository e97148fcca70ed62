/*
 * Serialises an event parameter map for sending. The map is nested with a fixed key/value pair
 * into one JSON object, and that object's text is Base64-encoded and placed into a decoded format
 * string.
 */
package com.ironsource.sdk.report;

import app.measurement.Strings;

import android.util.Base64;

import com.ironsource.events.Serializer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Base64Formatter implements Serializer {
    @Override
    public final String format(Map<String, Object> data) {
        try {
            JSONObject json = new JSONObject()
                    .put(Strings.decodeString(""), Strings.decodeString(""))
                    .put(Strings.decodeString(""), new JSONObject(data));
            String str = json.toString();
            return String.format(Strings.decodeString(""),
                    Strings.decodeString(""),
                    Base64.encodeToString(str.getBytes(), Base64.NO_WRAP));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
