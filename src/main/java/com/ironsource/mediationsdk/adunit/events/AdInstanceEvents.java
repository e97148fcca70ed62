/*
 * Reports events about one ad instance. Each public method wraps its arguments in a new HashMap,
 * keyed by strings obtained from StringDecoder, and hands that map with a fixed AdEventType to the
 * sendEvent inherited from DebugLog. The AdLoadTracker given to the constructor goes only to the
 * superclass. The class declares no fields, so calls share no state here and can come in any
 * order.
 */
package com.ironsource.mediationsdk.adunit.events;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import java.util.HashMap;

import tracking.DebugLog;

public final class AdInstanceEvents
extends DebugLog {
    public AdInstanceEvents(AdLoadTracker adLoadTracker) {
        super(adLoadTracker);
    }

    public final void sendCode(String code) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, code);
        AdEventType eventType = AdEventType.INSTANCE_CODE;
        this.sendEvent(eventType, hashMap);
    }

    /**
     * duration is autoboxed to a Long in the map, so a reader of the payload must expect Long
     * rather than Integer.
     */
    public final void sendDuration(long duration) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, duration);
        AdEventType eventType = AdEventType.INSTANCE_DURATION;
        this.sendEvent(eventType, hashMap);
    }

    /**
     * duration and code are always put. reason is put only when TextUtils.isEmpty reports it as
     * neither null nor "". For example, a call with reason "" sends only the duration and code
     * entries.
     */
    public final void sendDurationDetail(long duration, int code, String reason) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder.decodeString(""), duration);
        hashMap.put(StringDecoder.decodeString(""), code);
        boolean isEmpty = TextUtils.isEmpty(reason);
        if (!isEmpty) {
            hashMap.put(StringDecoder.decodeString(""), reason);
        }
        this.sendEvent(AdEventType.INSTANCE_DURATION_DETAIL, hashMap);
    }

    public final void sendMessage(String message) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, message);
        AdEventType eventType = AdEventType.INSTANCE_MESSAGE;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendName(String name) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, name);
        AdEventType eventType = AdEventType.INSTANCE_NAME;
        this.sendEvent(eventType, hashMap);
    }

    /**
     * INSTANCE_OPEN carries no payload, so null is passed in place of a map. Handling of that null
     * is left to sendEvent.
     */
    public final void sendOpen() {
        AdEventType eventType = AdEventType.INSTANCE_OPEN;
        this.sendEvent(eventType, null);
    }
}
