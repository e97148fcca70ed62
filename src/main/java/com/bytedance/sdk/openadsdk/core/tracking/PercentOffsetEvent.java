/*
 * Tracker that fires once playback progress reaches a threshold, created through
 * PercentOffsetBuilder and ordered by that threshold so a sorted list can be scanned in firing
 * order. isReachedAt combines the threshold with the base class tracked flag, so the event counts
 * as reached only while it is not yet tracked.
 */
package com.bytedance.sdk.openadsdk.core.tracking;

import app.measurement.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PercentOffsetEvent extends AdCandidate implements Comparable {

    private float percent;

    private PercentOffsetEvent(float percent, String name, EventType2 type, Boolean repeatable) {
        super(name, type, repeatable);
        this.percent = percent;
    }

    /**
     * For example, with threshold 0.25 and progress 0.3 this returns true until the event is
     * marked tracked.
     */
    public boolean isReachedAt(float reachedPercent) {
        return percent <= reachedPercent && !isTracked();
    }

    /**
     * A null argument counts as smaller, so any event compares greater than null.
     */
    public int compareOffset(PercentOffsetEvent that) {
        if (that == null || percent > that.percent) {
            return 1;
        } else if (percent < that.percent) {
            return -1;
        } else {
            return 0;
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecoder.decodeString(""), getUrl());
        json.put(StringDecoder.decodeString(""), percent);
        return json;
    }

    @Override
    public int compareTo(Object o) {
        // The cast is unchecked, so comparing with any other type throws ClassCastException.
        return compareOffset((PercentOffsetEvent) o);
    }

    @Override
    public void reset() {
        super.reset();
    }

    public static class PercentOffsetBuilder {
        private float percent;
        private String eventName;

        private AdCandidate.EventType2 type = AdCandidate.EventType2.DEFAULT;
        private boolean repeatable = false;

        public PercentOffsetBuilder(String name, float percent) {
            this.eventName = name;
            this.percent = percent;
        }

        /**
         * Neither the type nor the repeatable field has a setter, so every built event uses the
         * default type and is not repeatable.
         */
        public PercentOffsetEvent build() {
            return new PercentOffsetEvent(percent, eventName, type, repeatable);
        }
    }
}
