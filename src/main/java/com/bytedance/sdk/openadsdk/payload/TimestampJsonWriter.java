/*
 * Chained writer that lets the next writer fill the object first, then puts a timestamp.
 */
package com.bytedance.sdk.openadsdk.payload;

import app.measurement.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TimestampJsonWriter implements JsonWriter2 {

    public JsonWriter2 next;

    @Override
    public void write(JSONObject object, long reportTime) throws JSONException {

        if (next != null) {
            next.write(object, reportTime);
        }

        // A reportTime of zero or less is replaced by the current milliseconds.
        object.put(StringDecoder.decodeString(""), reportTime <= 0 ? System.currentTimeMillis() : reportTime);
    }
}
