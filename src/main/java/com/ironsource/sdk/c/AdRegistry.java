/*
 * Process-wide store of ad containers keyed by string, plus static helpers that pull an ad id, a
 * boolean flag and an AdSize out of JSON responses. adViews is a synchronized map, so entries
 * written from posted runnables can be read from other threads.
 */
package com.ironsource.sdk.c;

import app.measurement.StringDecoder;

import com.ironsource.sdk.AdSize;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRegistry {

    /**
     * Creates the single instance lazily; because the method is synchronized, concurrent first
     * calls share one object.
     */
    public static synchronized AdRegistry getInstance() {
        if (instance == null) {
            instance = new AdRegistry();
        }

        return instance;
    }

    /**
     * Looks for the id on the response itself first, then inside a nested JSON string. Returns an
     * empty string when the response is null or has neither key, and a nested value that is not
     * valid JSON throws JSONException.
     */
    public static String getAdId(JSONObject response) throws JSONException {
        String ret;
        if (response != null && response.has(StringDecoder.decode(""))) {
            ret = response.getString(StringDecoder.decode(""));
        } else if (response != null && response.has(StringDecoder.decode(""))) {
            ret = (new JSONObject(response.getString(StringDecoder.decode("")))).getString(StringDecoder.decode(""));
        } else {
            ret = "";
        }

        return ret;
    }

    /**
     * Any failure, including a null param or a missing key, yields false.
     */
    public static boolean getBooleanValue(JSONObject param) {
        try {
            return param.getBoolean(StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Values are read through toString, so both numbers and numeric strings parse; any exception,
     * such as a non-numeric value or a missing key, returns a default AdSize.
     */
    public static AdSize parseAdSize(JSONObject response) {
        try {
            JSONObject paramsObj = new JSONObject(response.getString(StringDecoder.decode("")));
            String height = paramsObj.get(StringDecoder.decode("")).toString();
            String width = paramsObj.get(StringDecoder.decode("")).toString();
            String key = paramsObj.get(StringDecoder.decode("")).toString();

            return new AdSize(Integer.parseInt(width), Integer.parseInt(height), key);
        } catch (Exception e) {
            return new AdSize();
        }
    }

    /**
     * Empty keys are rejected before the lookup, while a null key throws NullPointerException from
     * isEmpty.
     */
    public final AdResponse2 getAdView(String view) {
        if (!view.isEmpty() && this.adViews.containsKey(view)) {
            return this.adViews.get(view);
        }

        return null;
    }

    public AdSize parseAdSizeSafe(JSONObject response) {
        AdSize size = new AdSize();

        try {
            size = parseAdSize(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static final String EMPTY = "";
    public static AdRegistry instance;
    public Map<String, AdResponse2> adViews = Collections.synchronizedMap(new HashMap<>());
}
