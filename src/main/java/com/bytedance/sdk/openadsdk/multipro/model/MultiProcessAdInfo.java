/*
 * Holds the state of an ad shared between processes as four boolean flags and three long time
 * values. Chained setters fill an instance. toJson writes each field under its own key into a
 * JSONObject. fromJson builds a new instance by reading those keys back through the setters.
 */
package com.bytedance.sdk.openadsdk.multipro.model;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public class MultiProcessAdInfo {

    public boolean enabled;

    public boolean visible;

    public boolean clicked;

    public long elapsedTime;

    public boolean rewarded;

    public long startTime;

    public long duration;

    public MultiProcessAdInfo setVisible(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public MultiProcessAdInfo setEnabled(boolean rewarded) {
        this.rewarded = rewarded;
        return this;
    }

    public MultiProcessAdInfo setClicked(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MultiProcessAdInfo setRewarded(boolean clicked) {
        this.clicked = clicked;
        return this;
    }


    public MultiProcessAdInfo setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public MultiProcessAdInfo setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public MultiProcessAdInfo setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
        return this;
    }

    /**
     * Any exception from put is swallowed, so the result may hold only the fields written before
     * the failure; the method never returns null.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringDecoder.decodeString(""), enabled);
            jsonObject.put(StringDecoder.decodeString(""), visible);
            jsonObject.put(StringDecoder.decodeString(""), clicked);
            jsonObject.put(StringDecoder.decodeString(""), startTime);
            jsonObject.put(StringDecoder.decodeString(""), duration);
            jsonObject.put(StringDecoder.decodeString(""), elapsedTime);
            jsonObject.put(StringDecoder.decodeString(""), rewarded);
        } catch (Exception e) {
            //do nothing
        }

        return jsonObject;
    }

    /**
     * Returns null only for a null argument. Missing keys read as false or 0 through optBoolean
     * and optLong rather than causing an error.
     */
    public static MultiProcessAdInfo fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        MultiProcessAdInfo adInfo = new MultiProcessAdInfo();
        adInfo.setVisible(jsonObject.optBoolean(StringDecoder.decodeString("")));
        adInfo.setClicked(jsonObject.optBoolean(StringDecoder.decodeString("")));
        adInfo.setRewarded(jsonObject.optBoolean(StringDecoder.decodeString("")));
        adInfo.setStartTime(jsonObject.optLong(StringDecoder.decodeString("")));
        adInfo.setDuration(jsonObject.optLong(StringDecoder.decodeString("")));
        adInfo.setElapsedTime(jsonObject.optLong(StringDecoder.decodeString("")));
        adInfo.setEnabled(jsonObject.optBoolean(StringDecoder.decodeString("")));
        return adInfo;
    }

    /**
     * Lets callers obtain new instances without constructing them directly.
     */
    public interface AdInfoFactory {
        MultiProcessAdInfo create();
    }
}
