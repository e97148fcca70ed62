/*
 * Reports impression events. Each method builds a HashMap of the given values under StringDecoder
 * keys and passes it, with a chosen AdEventType, to the inherited sendEvent. Boolean inputs are
 * handled asymmetrically: true adds an entry while false adds nothing, so a receiver can tell them
 * apart only by whether the key is present. sendVisibility also picks between two event types
 * using its visible argument.
 */
package com.ironsource.mediationsdk.adunit.events;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import java.util.HashMap;

import keys.MapKeys;
import tracking.DebugLog;

public final class ImpressionEvents
extends DebugLog {
    public ImpressionEvents(AdLoadTracker adLoadTracker) {
        super(adLoadTracker);
    }

    /**
     * sendCount and sendProgress build identical time-and-count maps. Only the event type
     * distinguishes them.
     */
    public final void sendCount(long time, int count) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder.decodeString(""), time);
        hashMap.put(StringDecoder.decodeString(""), count);
        AdEventType eventType = AdEventType.IMPRESSION_COUNT;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendCountWithReason(long time, int count, String reason) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder.decodeString(""), time);
        hashMap.put(StringDecoder.decodeString(""), count);
        boolean isEmpty = TextUtils.isEmpty(reason);
        if (!isEmpty) {
            hashMap.put(StringDecoder.decodeString(""), reason);
        }
        this.sendEvent(AdEventType.IMPRESSION_COUNT_WITH_REASON, hashMap);
    }

    /**
     * When enabled is false the map stays empty but is still sent, unlike the null payload of the
     * no-argument senders. When enabled is true, the entry holds Boolean.TRUE.
     */
    public final void sendEnabled(boolean enabled) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        if (enabled) {
            String key = StringDecoder.decodeString("");
            hashMap.put(key, enabled);
        }
        AdEventType eventType = AdEventType.IMPRESSION_ENABLED;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendProgress(long time, int count) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder.decodeString(""), time);
        hashMap.put(StringDecoder.decodeString(""), count);
        AdEventType eventType = AdEventType.IMPRESSION_PROGRESS;
        this.sendEvent(eventType, hashMap);
    }

    /**
     * time is always present, and the enabled entry appears only for true. For example, (100L,
     * false) sends just the time.
     */
    public final void sendToggle(long time, boolean enabled) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder.decodeString(""), time);
        if (enabled) {
            String key = StringDecoder.decodeString("");
            hashMap.put(key, enabled);
        }
        AdEventType eventType = AdEventType.IMPRESSION_TOGGLE;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendVisibility(boolean visible, long time, boolean flagged) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder.decodeString(""), time);
        if (flagged) {
            // The key comes from MapKeys.resolve, which receives the map under construction along
            // with 1057 and decoded text. The value put under that key is a separate decoded
            // string.
            String key = MapKeys.resolve(1057, hashMap, StringDecoder.decodeString(""), "");
            String value = StringDecoder.decodeString("");
            hashMap.put(key, value);
        }
        // visible selects IMPRESSION_VISIBLE or IMPRESSION_HIDDEN. The time entry and the flagged
        // entry are built the same way for both.
        AdEventType eventType = visible ? AdEventType.IMPRESSION_VISIBLE : AdEventType.IMPRESSION_HIDDEN;
        this.sendEvent(eventType, hashMap);
    }
}
