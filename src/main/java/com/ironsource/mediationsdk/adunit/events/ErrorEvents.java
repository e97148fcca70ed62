/*
 * Reports error-related events for an ad unit. Each method fills a new HashMap with its arguments
 * under keys from StringDecoder and sends it through the sendEvent inherited from DebugLog with a
 * method-specific AdEventType. Nothing is stored between calls. Most methods take one String, a
 * few pair an int code with message text, and sendMapLabel merges a map supplied by the caller.
 * The methods differ mainly in event type, so a new one needs a matching AdEventType constant and
 * the same map-building steps.
 */
package com.ironsource.mediationsdk.adunit.events;

import app.measurement.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import tracking.DebugLog;

public final class ErrorEvents
extends DebugLog {
    public ErrorEvents(AdLoadTracker adLoadTracker) {
        super(adLoadTracker);
    }

    /**
     * code is autoboxed to Integer. message is put even when null or empty, because no emptiness
     * check is made here, unlike the optional reason entries in the auction and instance senders.
     */
    public final void sendCodeMessage(int code, String message) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // A HashMap keeps no insertion order, so putting code before message does not order the
        // payload. The receiver has to look entries up by key.
        String key = StringDecoder.decodeString("");
        hashMap.put(key, code);
        key = StringDecoder.decodeString("");
        hashMap.put(key, message);
        AdEventType eventType = AdEventType.ERROR_CODE_MESSAGE;
        this.sendEvent(eventType, hashMap);
    }

    /**
     * Builds the same payload as sendCodeMessage. Only ERROR_CODE_MESSAGE_ALT tells the two apart
     * on the receiving side.
     */
    public final void sendCodeMessageAlt(int code, String message) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, code);
        key = StringDecoder.decodeString("");
        hashMap.put(key, message);
        AdEventType eventType = AdEventType.ERROR_CODE_MESSAGE_ALT;
        this.sendEvent(eventType, hashMap);
    }

    /**
     * detail is added as a third entry after code and message. None of the three is checked for
     * null or emptiness.
     */
    public final void sendCodeMessagePair(int code, String message, String detail) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, code);
        key = StringDecoder.decodeString("");
        hashMap.put(key, message);
        key = StringDecoder.decodeString("");
        hashMap.put(key, detail);
        AdEventType eventType = AdEventType.ERROR_CODE_MESSAGE_PAIR;
        this.sendEvent(eventType, hashMap);
    }

    /**
     * sendErrorB through sendErrorP each put one String under a decoded key and differ only in the
     * AdEventType. A caller chooses the event solely by which method it calls.
     */
    public final void sendErrorB(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, value);
        AdEventType eventType = AdEventType.ERROR_B;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendErrorC(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, value);
        AdEventType eventType = AdEventType.ERROR_C;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendErrorD(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, value);
        AdEventType eventType = AdEventType.ERROR_D;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendErrorE(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, value);
        AdEventType eventType = AdEventType.ERROR_E;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendErrorF(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, value);
        AdEventType eventType = AdEventType.ERROR_F;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendErrorG(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, value);
        AdEventType eventType = AdEventType.ERROR_G;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendErrorH(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, value);
        AdEventType eventType = AdEventType.ERROR_H;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendErrorI(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, value);
        AdEventType eventType = AdEventType.ERROR_I;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendErrorJ(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, value);
        AdEventType eventType = AdEventType.ERROR_J;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendErrorK(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, value);
        AdEventType eventType = AdEventType.ERROR_K;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendErrorL(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, value);
        AdEventType eventType = AdEventType.ERROR_L;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendErrorM(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, value);
        AdEventType eventType = AdEventType.ERROR_M;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendErrorN(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, value);
        AdEventType eventType = AdEventType.ERROR_N;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendErrorO(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, value);
        AdEventType eventType = AdEventType.ERROR_O;
        this.sendEvent(eventType, hashMap);
    }

    public final void sendErrorP(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, value);
        AdEventType eventType = AdEventType.ERROR_P;
        this.sendEvent(eventType, hashMap);
    }

    /**
     * Same single-entry shape as the lettered methods, sent as ERROR_LOAD.
     */
    public final void sendLoad(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, value);
        AdEventType eventType = AdEventType.ERROR_LOAD;
        this.sendEvent(eventType, hashMap);
    }

    /**
     * label is put first and extraData is merged afterwards. An extraData entry whose key matches
     * the label's key therefore replaces the label.
     */
    public final void sendMapLabel(Map<String, Object> extraData, String label) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String key = StringDecoder.decodeString("");
        hashMap.put(key, label);
        // The null test guards putAll, which throws NullPointerException on a null map. The
        // isEmpty test only skips a merge that would add nothing; either way the label alone is
        // sent.
        if (extraData != null && !extraData.isEmpty()) {
            hashMap.putAll(extraData);
        }
        AdEventType eventType = AdEventType.ERROR_MAP_LABEL;
        this.sendEvent(eventType, hashMap);
    }
}
