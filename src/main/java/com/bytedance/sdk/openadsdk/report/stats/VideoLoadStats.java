/*
 * Collects video loading figures: load time, first-frame time, load count and retry count. The
 * fields are public, so they can be set through the setters or assigned directly. toJson writes
 * all four into a JSONObject.
 */
package com.bytedance.sdk.openadsdk.report.stats;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public class VideoLoadStats implements JsonReportable {

    public long loadTimeMs;
    public long firstFrameMs;
    public int loadCount;
    /**
     * The explicit 0 matches the Java default, so a retry count never set is reported as 0.
     */
    public int retryCount = 0;

    public void setLoadTimeMs(long loadTimeMs) {
        this.loadTimeMs = loadTimeMs;
    }

    public void setFirstFrameMs(long firstFrameMs) {
        this.firstFrameMs = firstFrameMs;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public void toJson(JSONObject object) {
        // All four values are primitives, so every key is written. Only a null target or an
        // exception from put stops this, and the exception is printed.
        if (object == null) {
            return;
        }
        try {
            object.put(StringDecoder.decodeString(""), loadTimeMs);
            object.put(StringDecoder.decodeString(""), firstFrameMs);
            object.put(StringDecoder.decodeString(""), loadCount);
            object.put(StringDecoder.decodeString(""), retryCount);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
