/*
 * Builds the extended data JSON object: the requester is given the ExtendedKeys names, its result
 * is checked, and one nested object has its list values joined.
 */
package com.ironsource.environment.extended;

import app.measurement.StringDecoder;

import com.ironsource.mediationsdk.r_2;

import dots.CommonHelpers;

import com.ironsource.environment.device.JsonMaps;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExtendedInfo {

    public final ArrayList<String> keys = new ArrayList(new ExtendedKeys().keys);

    public final r_2 requester = new r_2();

    public final JSONObject build() throws JSONException {
        JSONObject extendedData = this.requester.a(this.keys);

        CommonHelpers.checkNotNullExpressionValue(extendedData, StringDecoder.decodeString(""));

        // optJSONObject gives null when the key is missing or is not a JSON object, so joinLists
        // returns null and nothing is written back.
        JSONObject processedOrientation = JsonMaps.joinLists(extendedData.optJSONObject(StringDecoder.decodeString("")));

        if (processedOrientation != null) {
            extendedData.put(StringDecoder.decodeString(""), processedOrientation);
        }
        return extendedData;
    }
}
