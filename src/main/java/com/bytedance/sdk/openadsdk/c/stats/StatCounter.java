/*
 * Holds one group of statistics: atomic success and failure counts, a summed cost, a type tag, an
 * extra count, a map from failure code to occurrences, and a dirty flag. AdStats changes the
 * public fields directly and serializes them with toJson or toSummaryJson. Both serializers return
 * null when an Exception is thrown while building.
 */
package com.bytedance.sdk.openadsdk.c.stats;

import app.measurement.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class StatCounter {
    public AtomicInteger successCount = new AtomicInteger(0);
    public AtomicInteger failCount = new AtomicInteger(0);
    /**
     * This is the sum of the rttMs values passed to AdStats.recordResult on success, and toJson
     * averages it.
     */
    public AtomicLong totalCost = new AtomicLong(0);
    public int type;
    public AtomicInteger extraCount = new AtomicInteger(0);
    public Map<Integer, Integer> codeCounts = new HashMap<>();
    /**
     * Set by every AdStats recording call. AdStats.reportAll reads it to decide whether to persist
     * this counter.
     */
    public AtomicBoolean dirty = new AtomicBoolean(false);

    public StatCounter(int type) {
        this.type = type;
    }

    /**
     * The average cost uses integer division: 450 over 2 successes gives 225, and 451 also gives
     * 225. When successCount is 0 the division throws ArithmeticException and the catch returns
     * null.
     */
    public JSONObject toJson() {
        try {
            JSONObject result = new JSONObject();
            result.put(StringDecoder.decodeString(""), this.successCount.get());
            result.put(StringDecoder.decodeString(""), this.failCount.get());
            result.put(StringDecoder.decodeString(""), this.type);
            result.put(StringDecoder.decodeString(""), this.totalCost.get() / this.successCount.get());
            JSONObject codeMap = new JSONObject();
            // An empty map still produces an empty nested object under its key.
            if (codeCounts.size() > 0) {
                for (Map.Entry<Integer, Integer> entry : this.codeCounts.entrySet()) {
                    // JSONObject keys are strings, so code 404 becomes the key "404".
                    codeMap.put("" + entry.getKey(), entry.getValue());
                }
            }
            result.put(StringDecoder.decodeString(""), codeMap);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike toJson this form has no division, so it serializes even when successCount is 0.
     */
    public JSONObject toSummaryJson() {
        try {
            JSONObject result = new JSONObject();
            result.put(StringDecoder.decodeString(""), this.successCount.get());
            result.put(StringDecoder.decodeString(""), this.failCount.get());
            result.put(StringDecoder.decodeString(""), this.type);
            result.put(StringDecoder.decodeString(""), this.extraCount.get());
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
