/*
 * Summarises one playback session: a session id, its start time, and the total play and buffer
 * time in milliseconds. Setters fill the fields, and toJson writes them into a JSONObject supplied
 * by the caller.
 */
package com.bytedance.sdk.openadsdk.report.stats;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public class VideoStateStats implements JsonReportable {

    private String sessionId;
    private long startMs;
    private long totalPlayMs;
    private long totalBufferMs;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStartMs(long startMs) {
        this.startMs = startMs;
    }

    @Override
    public void toJson(JSONObject object) {
        // Returns early on a null target. A null sessionId is left out, because put removes keys
        // with null values. Totals never set are written as 0, and exceptions are printed rather
        // than thrown.
        if (object == null) {
            return;
        }
        try {
            object.put(StringDecoder.decodeString(""), sessionId);
            object.put(StringDecoder.decodeString(""), startMs);
            object.put(StringDecoder.decodeString(""), totalPlayMs);
            object.put(StringDecoder.decodeString(""), totalBufferMs);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setTotalPlayMs(long totalPlayMs) {
        this.totalPlayMs = totalPlayMs;
    }

    public void setTotalBufferMs(long totalBufferMs) {
        this.totalBufferMs = totalBufferMs;
    }
}
