/*
 * Captures the video width, height and URL from a PlaybackError at construction, plus view and
 * click times set later. toJson writes all five into a JSONObject supplied by the caller.
 */
package com.bytedance.sdk.openadsdk.report.stats;

import app.measurement.StringDecoder;

import com.bykv.vk.openvk.component.video.api.model.PlaybackError;

import org.json.JSONObject;

public class VideoInfoStats implements JsonReportable {

    private long viewTimeMs;

    private long clickTimeMs;

    private final int width;
    private final int height;

    private final String videoUrl;

    /**
     * The error must be non-null, since its getters are called at once. The three values are
     * copied into final fields here, so later changes to the PlaybackError do not show up in the
     * report.
     */
    public VideoInfoStats(PlaybackError error) {
        this.width = error.getWidth();
        this.height = error.getHeight();
        this.videoUrl = error.getVideoUrl();
    }

    public void setViewTimeMs(long viewTimeMs) {
        this.viewTimeMs = viewTimeMs;
    }

    @Override
    public void toJson(JSONObject object) {
        // Returns early on a null target. A null videoUrl drops its key, and view or click times
        // never set are written as 0.
        if (object == null) {
            return;
        }
        try {
            object.put(StringDecoder.decodeString(""), viewTimeMs);
            object.put(StringDecoder.decodeString(""), clickTimeMs);
            object.put(StringDecoder.decodeString(""), width);
            object.put(StringDecoder.decodeString(""), height);
            object.put(StringDecoder.decodeString(""), videoUrl);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setClickTimeMs(long clickTimeMs) {
        this.clickTimeMs = clickTimeMs;
    }

}
