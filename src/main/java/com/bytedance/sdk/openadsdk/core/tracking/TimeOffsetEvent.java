/*
 * Tracker that fires once playback time reaches a millisecond offset, and sorts by that offset so
 * a sorted list can be scanned in firing order. isDueAt reports the event as due only while it is
 * not yet tracked. parseOffset turns a three-part hours, minutes and seconds string into
 * milliseconds and returns Integer.MIN_VALUE for anything it cannot read.
 */
package com.bytedance.sdk.openadsdk.core.tracking;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeOffsetEvent extends AdCandidate implements Comparable {

    public long offsetMs;

    public TimeOffsetEvent(long offsetMs, String eventName, EventType2 type, Boolean allCycled) {
        super(eventName, type, allCycled);
        this.offsetMs = offsetMs;
    }

    /**
     * For example, an offset of 5000 is due at 5000 or later until it is marked tracked.
     */
    public boolean isDueAt(long offset) {
        return this.offsetMs <= offset && !isTracked();
    }

    /**
     * A null argument counts as smaller, so any event compares greater than null.
     */
    public int compareOffset(TimeOffsetEvent that) {
        if (that == null || this.offsetMs > that.offsetMs) {
            return 1;
        } else if (this.offsetMs < that.offsetMs) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Parses an offset made of hours, minutes and seconds into milliseconds,
     * or returns Integer.MIN_VALUE if it cannot be parsed.
     */
    public static int parseOffset(String offsetStr) {
        if (TextUtils.isEmpty(offsetStr)) {
            return Integer.MIN_VALUE;
        }
        String[] args = offsetStr.split(StringDecoder.decodeString(""));
        // Exactly three parts are needed; hours and minutes must be integers, while seconds may be
        // fractional.
        if (args.length != 3) {
            return Integer.MIN_VALUE;
        }

        int offset = 0;
        try {
            // Example: parts 1, 2 and 3.5 give 3600000 + 120000 + 3500 = 3723500. The arithmetic
            // is in int, so hours above 596 wrap around.
            offset += Integer.parseInt(args[0]) * 60 * 60 * 1000;
            offset += Integer.parseInt(args[1]) * 60 * 1000;
            // The compound assignment narrows the float sum back to int, so fractional
            // milliseconds are truncated.
            offset += Float.parseFloat(args[2]) * 1000;
        } catch (Throwable e) {
            return Integer.MIN_VALUE;
        }
        return offset;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecoder.decodeString(""), getUrl());
        json.put(StringDecoder.decodeString(""), offsetMs);
        return json;
    }

    @Override
    public int compareTo(Object o) {
        // The cast is unchecked, so comparing with any other type throws ClassCastException.
        return compareOffset((TimeOffsetEvent) o);
    }

    public static class TimeOffsetBuilder {
        private long offsetMs;
        private String eventName;

        private AdCandidate.EventType2 type = AdCandidate.EventType2.DEFAULT;
        private boolean repeatable = false;

        public TimeOffsetBuilder(String eventName, long offsetMs) {
            this.eventName = eventName;
            this.offsetMs = offsetMs;
        }

        /**
         * No setters exist, so every built event uses the default type and is not repeatable.
         */
        public TimeOffsetEvent build() {
            return new TimeOffsetEvent(offsetMs, eventName, type, repeatable);
        }
    }
}
