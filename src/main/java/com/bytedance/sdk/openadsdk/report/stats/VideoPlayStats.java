/*
 * Gathers playback figures: play time, buffer time, play count and error count. Each is set
 * through a setter, and toJson writes them into a given JSONObject.
 */
package com.bytedance.sdk.openadsdk.report.stats;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public class VideoPlayStats implements JsonReportable {

    private long playTimeMs;
    private long bufferTimeMs;
    private int playCount;
    private int errorCount;

    public void setPlayTimeMs(long playTimeMs) {
        this.playTimeMs = playTimeMs;
    }

    public void setBufferTimeMs(long bufferTimeMs) {
        this.bufferTimeMs = bufferTimeMs;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    @Override
    public void toJson(JSONObject object) {
        // Skips a null target. Every field is primitive, so all four keys are always written, with
        // 0 for anything never set. A failing put is caught and printed, so toJson itself does not
        // throw.
        if (object == null) {
            return;
        }
        try {
            object.put(StringDecoder.decodeString(""), playTimeMs);
            object.put(StringDecoder.decodeString(""), bufferTimeMs);
            object.put(StringDecoder.decodeString(""), playCount);
            object.put(StringDecoder.decodeString(""), errorCount);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
