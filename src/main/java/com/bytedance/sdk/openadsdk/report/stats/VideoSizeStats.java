/*
 * Holds the total bytes, a quality level and the downloaded bytes for a video. The fields are
 * public and also have setters, and toJson writes all three into a JSONObject.
 */
package com.bytedance.sdk.openadsdk.report.stats;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public class VideoSizeStats implements JsonReportable {

    public long totalBytes;
    public int qualityLevel;
    public long downloadedBytes;

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setQualityLevel(int qualityLevel) {
        this.qualityLevel = qualityLevel;
    }

    @Override
    public void toJson(JSONObject object) {
        // A null target is skipped. Downloaded bytes are not compared with total bytes, so the
        // values are written as set, with 0 for any left unset.
        if (object == null) {
            return;
        }
        try {
            object.put(StringDecoder.decodeString(""), totalBytes);
            object.put(StringDecoder.decodeString(""), qualityLevel);
            object.put(StringDecoder.decodeString(""), downloadedBytes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

}
