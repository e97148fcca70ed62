/*
 * Pairs a label with a millisecond value, both set only in the constructor. toJson writes the two
 * into a JSONObject supplied by the caller.
 */
package com.bytedance.sdk.openadsdk.report.stats;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public class LabelTimeRecord implements JsonReportable {

    private String label;
    private long valueMs;

    public LabelTimeRecord(String label, long valueMs) {
        this.label = label;
        this.valueMs = valueMs;
    }

    @Override
    public void toJson(JSONObject object) {
        // Does nothing for a null target. A null label leaves its key out, because put drops null
        // values, and failures are printed rather than thrown.
        if (object == null) {
            return;
        }
        try {
            object.put(StringDecoder.decodeString(""), label);
            object.put(StringDecoder.decodeString(""), valueMs);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
