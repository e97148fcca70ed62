/*
 * Pairs a label with a long value set once in the constructor, with the same layout as
 * LabelTimeRecord. toJson writes both fields into a given JSONObject.
 */
package com.bytedance.sdk.openadsdk.report.stats;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public class LabelValueRecord implements JsonReportable {

    private String label;
    private long valueMs;

    public LabelValueRecord(String label, long valueMs) {
        this.label = label;
        this.valueMs = valueMs;
    }

    @Override
    public void toJson(JSONObject object) {
        // A null target is skipped. A null label is omitted by put, and any exception is printed,
        // not rethrown.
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
