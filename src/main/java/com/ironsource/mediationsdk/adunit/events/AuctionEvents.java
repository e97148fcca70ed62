/*
 * Reports the steps of an auction as analytics events. Every method builds a new HashMap from its
 * arguments, keyed by StringDecoder strings, and sends it with its own AdEventType. Most go
 * through the inherited sendEvent, but sendAuctionResult calls EventSender.send directly and
 * passes its own time argument. Optional values such as reason are added only when non-empty, and
 * sendStart sends no map. The class has no fields of its own; the AdLoadTracker is only handed to
 * DebugLog.
 */
package com.ironsource.mediationsdk.adunit.events;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import tracking.DebugLog;

public final class AuctionEvents
extends DebugLog {
    public AuctionEvents(AdLoadTracker adLoadTracker) {
        super(adLoadTracker);
    }

    /**
     * value, code and label are put unconditionally. reason is skipped when null or empty, so
     * ("x", 5, "y", "") sends only the value, code and label entries.
     */
    public final void sendAuctionFailure(String value, int code, String label, String reason) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder.decodeString(""), value);
        hashMap.put(StringDecoder.decodeString(""), code);
        hashMap.put(StringDecoder.decodeString(""), label);
        if (!TextUtils.isEmpty(reason)) {
            hashMap.put(StringDecoder.decodeString(""), reason);
        }
        this.sendEvent(AdEventType.AUCTION_FAILURE, hashMap);
    }

    /**
     * The flag is stored as one of two decoded strings chosen by enabled, not as a Boolean. The
     * payload value is therefore a String in both cases.
     */
    public final void sendAuctionFlag(boolean enabled) {
        String key = StringDecoder.decodeString("");
        String flagValue = enabled ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(key, flagValue);
        this.sendEvent(AdEventType.AUCTION_FLAG, hashMap);
    }

    /**
     * value is always sent, and reason joins it only when non-empty.
     */
    public final void sendAuctionInfo(String value, String reason) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder.decodeString(""), value);
        if (!TextUtils.isEmpty(reason)) {
            hashMap.put(StringDecoder.decodeString(""), reason);
        }
        this.sendEvent(AdEventType.AUCTION_INFO, hashMap);
    }

    public final void sendAuctionRequest(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder.decodeString(""), value);
        AdEventType eventType = AdEventType.AUCTION_REQUEST;
        this.sendEvent(eventType, hashMap);
    }

    /**
     * The order of the puts matters. extraData is merged after the fixed entries, so any extraData
     * key equal to one already put replaces that value, and reason is put last, so it overrides
     * extraData in turn. elapsed is left out when it is exactly 0L, which makes a zero elapsed
     * time look the same as an absent one. extra is put even when null.
     */
    public final void sendAuctionResult(String value, String extra, int count, long time, String label, long elapsed, Map<String, Object> extraData, String reason) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder.decodeString(""), value);
        hashMap.put(StringDecoder.decodeString(""), extra);
        hashMap.put(StringDecoder.decodeString(""), count);
        hashMap.put(StringDecoder.decodeString(""), label);
        if (elapsed != 0L) {
            hashMap.put(StringDecoder.decodeString(""), elapsed);
        }
        hashMap.putAll(extraData);
        if (!TextUtils.isEmpty(reason)) {
            hashMap.put(StringDecoder.decodeString(""), reason);
        }
        AdEventType eventType = AdEventType.AUCTION_RESULT;
        // The time argument is not placed in the map. It is passed beside the map to the static
        // EventSender.send, not to this.sendEvent.
        EventSender.send(eventType, hashMap, time);
    }

    /**
     * The seven sendAuctionStatus methods, B through H, share one shape: a single value entry
     * under a decoded key. They differ only in the AdEventType they send.
     */
    public final void sendAuctionStatusB(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder.decodeString(""), value);
        this.sendEvent(AdEventType.AUCTION_STATUS_B, hashMap);
    }

    public final void sendAuctionStatusC(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder.decodeString(""), value);
        this.sendEvent(AdEventType.AUCTION_STATUS_C, hashMap);
    }

    public final void sendAuctionStatusD(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder.decodeString(""), value);
        this.sendEvent(AdEventType.AUCTION_STATUS_D, hashMap);
    }

    public final void sendAuctionStatusE(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder.decodeString(""), value);
        this.sendEvent(AdEventType.AUCTION_STATUS_E, hashMap);
    }

    public final void sendAuctionStatusF(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder.decodeString(""), value);
        this.sendEvent(AdEventType.AUCTION_STATUS_F, hashMap);
    }

    public final void sendAuctionStatusG(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder.decodeString(""), value);
        this.sendEvent(AdEventType.AUCTION_STATUS_G, hashMap);
    }

    public final void sendAuctionStatusH(String value) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(StringDecoder.decodeString(""), value);
        this.sendEvent(AdEventType.AUCTION_STATUS_H, hashMap);
    }

    /**
     * AUCTION_START carries no payload, so null is passed instead of an empty map.
     */
    public final void sendStart() {
        this.sendEvent(AdEventType.AUCTION_START, null);
    }
}
