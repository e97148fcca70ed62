/*
 * Reports placement events. sendPair joins two strings into one map value and sendTime records a
 * long. Each sends its map through the inherited sendEvent with its own AdEventType.
 */
package com.ironsource.mediationsdk.adunit.events;

import app.measurement.StringDecoder;

import text.TextBuilder;

import java.util.HashMap;

import tracking.DebugLog;

public final class PlacementEvents
extends DebugLog {
    public PlacementEvents(AdLoadTracker adLoadTracker) {
        super(adLoadTracker);
    }

    public final void sendPair(String first, String second) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // TextBuilder concatenates first, a decoded separator and second into one String entry.
        // The receiver therefore gets a single combined value rather than two separate keys.
        hashMap.put(StringDecoder.decodeString(""), TextBuilder.create(first).append(StringDecoder.decodeString("")).append(second).toString());
        AdEventType eventType = AdEventType.PLACEMENT_PAIR;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendTime(long time) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, time);
        AdEventType eventType = AdEventType.PLACEMENT_TIME;
        this.sendEvent(eventType, hashMap);
    }
}
