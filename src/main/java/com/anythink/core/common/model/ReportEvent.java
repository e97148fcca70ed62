/*
 * Holds one tracking event as string fields describing the event, placement, ad source, app and
 * device, plus an optional nested JSON detail object, and converts it to and from JSON. toJson
 * writes each field under a key produced by StringDecoder.decodeString, and fromJson reads each
 * field back under a key produced the same way. The two methods must keep their field-to-key
 * pairings matched for a round trip to restore the same values. Both methods catch exceptions from
 * JSON handling and still return an object.
 */
package com.anythink.core.common.model;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Final, so the JSON layout is fixed by this class; toJson overrides the BaseTrackInfo method.
 */
public final class ReportEvent extends BaseTrackInfo {
    public String eventType;
    public String eventId;
    public String reserved;
    public String placement;
	public String adSource;
    public String adUnit;
    public String network;
    public String channel;
    public String region;
    public String country;
    public String appId;
    public String version;
    public String os;
    public String device;
    public String sdk;
    public String carrier;
    public String language;
    public String timezone;
    public String ipAddress;
    public String userAgent;
    public String bundle;
    public String appVersion;
    public String osVersion;
    public String model;
    public String brand;
    public String locale;
    public String extra;
    public String payload;
    /**
     * A nested object that is written only when non-null and read back with optJSONObject.
     */
    public JSONObject detail;
    /**
     * name and value are filled only by the public constructor; neither toJson nor fromJson reads
     * or writes them.
     */
    public String name;
    public String value;

    @Override
    public final JSONObject toJson() {
        // A fresh object is built on every call, so repeated calls share no state.
        JSONObject json = new JSONObject();
        // A JSONException from put, for example on a null key, skips the remaining puts, and the
        // partly filled object is still returned.
        try {
            // With Android's org.json, putting a null value removes the key instead of storing it,
            // so unset string fields are absent from the output rather than present as null.
            json.put(StringDecoder.decodeString(""), eventType);
            json.put(StringDecoder.decodeString(""), eventId);
            json.put(StringDecoder.decodeString(""), placement);
			json.put(StringDecoder.decodeString(""), adSource);
            json.put(StringDecoder.decodeString(""), adUnit);
            json.put(StringDecoder.decodeString(""), network);
            json.put(StringDecoder.decodeString(""), channel);
            json.put(StringDecoder.decodeString(""), region);
            json.put(StringDecoder.decodeString(""), country);
            json.put(StringDecoder.decodeString(""), appId);
            json.put(StringDecoder.decodeString(""), version);
            json.put(StringDecoder.decodeString(""), os);
            json.put(StringDecoder.decodeString(""), device);
            json.put(StringDecoder.decodeString(""), sdk);
            json.put(StringDecoder.decodeString(""), carrier);
            json.put(StringDecoder.decodeString(""), language);
            json.put(StringDecoder.decodeString(""), timezone);
            json.put(StringDecoder.decodeString(""), ipAddress);
            json.put(StringDecoder.decodeString(""), userAgent);
            json.put(StringDecoder.decodeString(""), bundle);
            json.put(StringDecoder.decodeString(""), appVersion);
            json.put(StringDecoder.decodeString(""), osVersion);
            json.put(StringDecoder.decodeString(""), model);
            json.put(StringDecoder.decodeString(""), brand);
            json.put(StringDecoder.decodeString(""), locale);
            json.put(StringDecoder.decodeString(""), extra);
            json.put(StringDecoder.decodeString(""), payload);
            // The guard leaves the key out entirely when there is no detail.
            if (detail != null) {
                json.put(StringDecoder.decodeString(""), detail);
            }
        } catch (Exception e) {
            // Errors go only to the stack trace, so the caller cannot tell a partial object from a
            // complete one.
            e.printStackTrace();
        }
        return json;
    }


    /**
     * Public construction path that sets only name and value, leaving every other field null until
     * assigned.
     */
    public ReportEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Used only by fromJson, which starts from an instance with every field null and fills in the
     * fields found in the JSON.
     */
    private ReportEvent() {
        super();
    }

    public static ReportEvent fromJson(String msg) {
        ReportEvent trackInfo = new ReportEvent();
        // Null or empty input skips parsing and returns the blank instance.
        if (!TextUtils.isEmpty(msg)) {
            try {
                // Malformed text throws here before any field is set, and the catch below returns
                // the blank instance.
                JSONObject json = new JSONObject(msg);
                // Each field is assigned only when its key is present, so an absent key leaves the
                // field null rather than "".
                if (json.has(StringDecoder.decodeString(""))) {
                    // optString turns a present non-string value into text; for example, a number
                    // 5 becomes "5".
                    trackInfo.eventType = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.eventId = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.placement = json.optString(StringDecoder.decodeString(""), "");
                }
				if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.adSource = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.adUnit = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.network = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.channel = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.region = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.country = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.appId = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.version = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.os = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.device = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.sdk = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.carrier = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.language = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.timezone = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.ipAddress = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.userAgent = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.bundle = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.appVersion = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.osVersion = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.model = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.brand = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.locale = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.extra = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    trackInfo.payload = json.optString(StringDecoder.decodeString(""), "");
                }
                if (json.has(StringDecoder.decodeString(""))) {
                    // optJSONObject yields null when the value is not an object, so detail can
                    // stay null even though the key exists.
                    trackInfo.detail = json.optJSONObject(StringDecoder.decodeString(""));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Returned even if parsing failed, carrying whatever fields were set before the failure.
        return trackInfo;
    }

}
