/*
 * Reports reward events. Each method collects its arguments into a new HashMap keyed by
 * StringDecoder strings and calls the inherited sendEvent with a fixed AdEventType; sendReady
 * sends null instead of a map. Three methods merge an optional caller map after their own entries
 * and skip it when it is null or empty. No fields are kept, so calls are independent.
 */
package com.ironsource.mediationsdk.adunit.events;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import tracking.DebugLog;

public final class RewardEvents
extends DebugLog {
    public RewardEvents(AdLoadTracker adLoadTracker) {
        super(adLoadTracker);
    }

    /**
     * sendMapTime and sendMapTimeAlt build the same map, time first and extraData after it, and
     * differ only in event type. An extraData entry with a matching key overrides time.
     */
    public final void sendMapTime(Map<String, Object> extraData, long time) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, time);
        if (extraData != null && !extraData.isEmpty()) {
            hashMap.putAll(extraData);
        }
        AdEventType eventType = AdEventType.REWARD_MAP_TIME;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendMapTimeAlt(Map<String, Object> extraData, long time) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, time);
        if (extraData != null && !extraData.isEmpty()) {
            hashMap.putAll(extraData);
        }
        AdEventType eventType = AdEventType.REWARD_MAP_TIME_ALT;
        this.sendEvent(eventType, hashMap);
    }

    /**
     * Entries go in this order: time, then label when non-empty, then extraData. extraData can
     * therefore override both earlier entries. For example, label "" with an empty extraData sends
     * only the time.
     */
    public final void sendMapTimeLabel(Map<String, Object> extraData, long time, String label) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, time);
        boolean isEmpty = TextUtils.isEmpty(label);
        if (!isEmpty) {
            key = StringDecoder.decodeString("");
            hashMap.put(key, label);
        }
        if (extraData != null && !extraData.isEmpty()) {
            hashMap.putAll(extraData);
        }
        AdEventType eventType = AdEventType.REWARD_MAP_TIME_LABEL;
        this.sendEvent(eventType, hashMap);
    }

    /**
     * With a null or empty label, an empty map is sent rather than null.
     */
    public final void sendOptional(String label) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        boolean isEmpty = TextUtils.isEmpty(label);
        if (!isEmpty) {
            String key = StringDecoder.decodeString("");
            hashMap.put(key, label);
        }
        AdEventType eventType = AdEventType.REWARD_OPTIONAL;
        this.sendEvent(eventType, hashMap);
    }

    /**
     * REWARD_READY carries no payload, so null is passed instead of a map.
     */
    public final void sendReady() {
        this.sendEvent(AdEventType.REWARD_READY, null);
    }

    public final void sendTimestamp(long time) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, time);
        AdEventType eventType = AdEventType.REWARD_TIMESTAMP;
        this.sendEvent(eventType, hashMap);
    }
}
