/*
 * Records the position a seek started from and the position it went to, both in milliseconds.
 * toJson writes the two into a JSONObject.
 */
package com.bytedance.sdk.openadsdk.report.stats;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public class VideoSeekStats implements JsonReportable {

    private long seekFromMs;
    private long seekToMs;

    public void setSeekFromMs(long seekFromMs) {
        this.seekFromMs = seekFromMs;
    }

    @Override
    public void toJson(JSONObject object) {
        // Does nothing for a null target. No ordering is checked between the two positions, so a
        // backward seek is reported as set.
        if (object == null) {
            return;
        }
        try {
            object.put(StringDecoder.decodeString(""), seekFromMs);
            object.put(StringDecoder.decodeString(""), seekToMs);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setSeekToMs(long seekToMs) {
        this.seekToMs = seekToMs;
    }
}
