/*
 * Tracks pause and resume times in milliseconds and a pause count, each filled by its own setter.
 * toJson writes them into a JSONObject supplied by the caller.
 */
package com.bytedance.sdk.openadsdk.report.stats;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public class VideoPauseStats implements JsonReportable {

    private long pauseTimeMs;
    private long resumeTimeMs;
    /**
     * Starts at 0, so a pause count never set is reported as 0.
     */
    private int pauseCount = 0;

    public void setPauseTimeMs(long pauseTimeMs) {
        this.pauseTimeMs = pauseTimeMs;
    }

    public void setPauseCount(int pauseCount) {
        this.pauseCount = pauseCount;
    }

    @Override
    public void toJson(JSONObject object) {
        // A null target is ignored. No check ties the resume time to the pause time, and errors
        // during put are printed, not thrown.
        if (object == null) {
            return;
        }
        try {
            object.put(StringDecoder.decodeString(""), pauseTimeMs);
            object.put(StringDecoder.decodeString(""), resumeTimeMs);
            object.put(StringDecoder.decodeString(""), pauseCount);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setResumeTimeMs(long resumeTimeMs) {
        this.resumeTimeMs = resumeTimeMs;
    }

}
