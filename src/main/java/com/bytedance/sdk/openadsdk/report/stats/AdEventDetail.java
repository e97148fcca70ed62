/*
 * Holds the details of one ad event: ad id, start and end times in milliseconds, a status code, an
 * error message and an extra string. Setters fill the fields, and toJson writes them as flat
 * entries into a JSONObject supplied by the caller.
 */
package com.bytedance.sdk.openadsdk.report.stats;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public class AdEventDetail implements JsonReportable {

    private String adId;
    private long startTimeMs;
    private long endTimeMs;
    private int status;
    private String errorMessage;
    private String extra;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setEndTimeMs(long endTimeMs) {
        this.endTimeMs = endTimeMs;
    }

    public void setStartTimeMs(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void toJson(JSONObject object) {
        // A null target is ignored. Any Throwable from put is caught and printed, so toJson does
        // not throw, and entries already put stay in the object.
        if (object == null) {
            return;
        }
        try {
            // JSONObject.put removes the key when the value is null, so an unset adId,
            // errorMessage or extra is left out. The unset numbers are written as 0.
            object.put(StringDecoder.decodeString(""), adId);
            object.put(StringDecoder.decodeString(""), startTimeMs);
            object.put(StringDecoder.decodeString(""), endTimeMs);
            object.put(StringDecoder.decodeString(""), status);
            object.put(StringDecoder.decodeString(""), errorMessage);
            object.put(StringDecoder.decodeString(""), extra);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
