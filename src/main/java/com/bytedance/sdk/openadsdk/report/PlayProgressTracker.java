/*
 * Records when playback first reached each of five milestones: start, quarter, half, three
 * quarters and complete. trackProgress turns a progress fraction into mark calls, and each mark
 * keeps only its first positive timestamp. appendProgress, or toJson, then writes the milestones
 * into JSON. All state lives in one instance with no synchronization.
 */
package com.bytedance.sdk.openadsdk.report;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public class PlayProgressTracker {
    /**
     * A value of zero or less means the milestone is unset.
     */
    private long startTime;
    private long firstQuartileTime;
    private long midpointTime;
    private long thirdQuartileTime;
    private long completeTime;

    /**
     * Append playback progress data to the provided JSONObject.
     * A new JSONObject is created when none is given.
     *
     * @param json The JSONObject to append data to, or null.
     * @return The JSONObject with appended data, or the given one if
     * no valid progress data was found.
     */
    public JSONObject appendProgress(JSONObject json) {
        // Any exception while writing is swallowed, and the object is returned with whatever keys
        // were added before it.
        try {
            if (json == null) {
                json = new JSONObject();
            }

            // The checks nest, so a milestone is written only when every earlier one is positive.
            // For example, start=1000, firstQuartile=0 and midpoint=3000 emit only the start
            // value.
            if (startTime > 0) {
                json.put(StringDecoder.decode(""), startTime);
                if (firstQuartileTime > 0) {
                    json.put(StringDecoder.decode(""), firstQuartileTime);
                    if (midpointTime > 0) {
                        json.put(StringDecoder.decode(""), midpointTime);
                        if (thirdQuartileTime > 0) {
                            json.put(StringDecoder.decode(""), thirdQuartileTime);
                            if (completeTime > 0) {
                                json.put(StringDecoder.decode(""), completeTime);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return json;
    }

    public void markStart(long timestamp) {
        // A positive value is never replaced, but a timestamp of zero or less leaves the field
        // open for a later call.
        if (startTime > 0) return;
        startTime = timestamp;
    }

    public void markFirstQuartile(long timestamp) {
        if (firstQuartileTime > 0) return;
        firstQuartileTime = timestamp;
    }

    public void markMidpoint(long timestamp) {
        if (midpointTime > 0) return;
        midpointTime = timestamp;
    }

    public void markThirdQuartile(long timestamp) {
        if (thirdQuartileTime > 0) return;
        thirdQuartileTime = timestamp;
    }

    public void markComplete(long timestamp) {
        if (completeTime > 0) return;
        completeTime = timestamp;
    }

    /**
     * Each threshold re-marks all earlier milestones so that a jump is covered. A first call at
     * t=5000 with progress 0.6 sets start, first quartile and midpoint to 5000. A later call at
     * 7000 with 0.8 then sets only the third quartile. Zero, negative or NaN progress marks
     * nothing.
     */
    public void trackProgress(long currentTime, float progress) {
        if (progress > 0) {
            markStart(currentTime);
        }
        if (progress >= 0.25) {
            markStart(currentTime);
            markFirstQuartile(currentTime);
        }
        if (progress >= 0.50) {
            markStart(currentTime);
            markFirstQuartile(currentTime);
            markMidpoint(currentTime);
        }
        if (progress >= 0.75) {
            markStart(currentTime);
            markFirstQuartile(currentTime);
            markMidpoint(currentTime);
            markThirdQuartile(currentTime);
        }
        if (progress >= 1.0) {
            markStart(currentTime);
            markFirstQuartile(currentTime);
            markMidpoint(currentTime);
            markThirdQuartile(currentTime);
            markComplete(currentTime);
        }
    }

    // Convenience methods for checking state
    public boolean hasStarted() { return startTime > 0; }

    // Direct JSON creation method
    public JSONObject toJson() {
        return appendProgress(null);
    }
}
