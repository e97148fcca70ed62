/*
 * A range rule with a minimum, a maximum and an optional KeyValue payload, built either directly
 * or from a JSON array by parseList. Only the bounds can be read from outside; the payload
 * accessor and the setters are private.
 */
package com.anythink.expressad.videocommon.model;

import app.measurement.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Rule {
    private int max;
    private int min;
    private KeyValue payload;

    
    public Rule(final int min, final int max, final KeyValue payload) {
        this.min = min;
        this.max = max;
        this.payload = payload;
    }

    
    public final int getMin() {
        return this.min;
    }

    
    public final int getMax() {
        return this.max;
    }

    private void setMin(int min) {
        this.min = min;
    }

    private void setMax(int max) {
        this.max = max;
    }

    private void setPayload(KeyValue payload) {
        this.payload = payload;
    }

    /**
     * Returns null for a null or empty array, and also when any element fails, which discards the
     * rules already built. For example, a non-object element makes jOb null, so the next call on
     * it throws. Missing bounds read as 0, and the payload is parsed only when its object is
     * present.
     */
    public static List<Rule> parseList(JSONArray array) {
        if (array != null && array.length() > 0) {
            ArrayList<Rule> rules = new ArrayList<>();

            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jOb = array.optJSONObject(i);
                    int min = jOb.optInt(StringDecoder.decodeString(""));
                    int max = jOb.optInt(StringDecoder.decodeString(""));
                    JSONObject pJOb = jOb.optJSONObject(StringDecoder.decodeString(""));
                    KeyValue keyValue = null;
                    if (pJOb != null) {
                        keyValue = KeyValue.fromJson(pJOb);
                    }
                    rules.add(new Rule(min, max, keyValue));
                }

                return rules;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    private KeyValue getPayload() {
        return this.payload;
    }
}
