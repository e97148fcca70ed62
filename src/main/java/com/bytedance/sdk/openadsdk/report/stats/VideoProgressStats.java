/*
 * Stores a start offset and an end offset for video progress. toJson writes both into a
 * JSONObject.
 */
package com.bytedance.sdk.openadsdk.report.stats;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public class VideoProgressStats implements JsonReportable {

    private long startOffset;
    private long endOffset;

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    @Override
    public void toJson(JSONObject object) {
        // A null target is ignored. Offsets never set are written as 0, and failures are printed.
        if (object == null) {
            return;
        }
        try {
            object.put(StringDecoder.decodeString(""), startOffset);
            object.put(StringDecoder.decodeString(""), endOffset);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }
}
