/*
 * Records the start and end times of a buffering stall in milliseconds, plus a stall count. Each
 * is set on its own through a setter, and toJson writes all three into a JSONObject.
 */
package com.bytedance.sdk.openadsdk.report.stats;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public class VideoBufferStats implements JsonReportable {

    private long stallStartMs;

    private long stallEndMs;

    private int stallCount;

    public void setStallStartMs(long stallStartMs) {
        this.stallStartMs = stallStartMs;
    }

    public void setStallCount(int stallCount) {
        this.stallCount = stallCount;
    }

    @Override
    public void toJson(JSONObject object) {
        // Fields never set are written as 0. Nothing here checks that the end comes after the
        // start, so the values are reported exactly as set.
        if (object == null) {
            return;
        }
        try {
            object.put(StringDecoder.decodeString(""), stallStartMs);
            object.put(StringDecoder.decodeString(""), stallEndMs);
            object.put(StringDecoder.decodeString(""), stallCount);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setStallEndMs(long stallEndMs) {
        this.stallEndMs = stallEndMs;
    }
}
