/*
 * JSON object created with a single entry: the current time in epoch milliseconds, under a fixed
 * key.
 */
package com.ironsource.sdk.file;

import app.measurement.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimestampJson extends JSONObject {

    public TimestampJson() throws JSONException {
        super();
        put(StringDecoder.decodeString(""), System.currentTimeMillis());
    }
}
