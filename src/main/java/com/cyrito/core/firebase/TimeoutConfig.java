/*
 * Holds six long timing values with defaults and replaces them from a flat JSON object.
 * loadFromJson falls back to each field's default for absent keys. It keeps rawJson as the last
 * string it read successfully, so ConfigActivator can skip reloading identical input.
 */
package com.cyrito.core.firebase;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public final class TimeoutConfig {
    public static final Companion COMPANION = new Companion();
    public static final TimeoutConfig INSTANCE;
    /**
     * These initial values match the fallbacks in loadFromJson: 30 for this field and 8 for the
     * other five.
     */
    public long maxTimeout = 30L;
    public long minDelay = 8L;
    public long maxDelay = 8L;
    public long baseDelay = 8L;
    public long jitterDelay = 8L;
    public long stepDelay = 8L;
    public String rawJson = "";

    static {
        Holder holder = Holder.HOLDER;
        INSTANCE = Holder.CONFIG_INSTANCE;
    }

    public final void loadFromJson(String json) {
        try {
            // Only a malformed document reaches the catch, and it fails before any field is
            // assigned, so nothing changes.
            JSONObject root = new JSONObject(json);
            this.maxTimeout = root.optLong(StringDecoder.decodeString(""), 30L);
            this.baseDelay = root.optLong(StringDecoder.decodeString(""), 8L);
            this.minDelay = root.optLong(StringDecoder.decodeString(""), 8L);
            this.maxDelay = root.optLong(StringDecoder.decodeString(""), 8L);
            this.jitterDelay = root.optLong(StringDecoder.decodeString(""), 8L);
            this.stepDelay = root.optLong(StringDecoder.decodeString(""), 8L);
            // Example: input of {} parses fine, so every field returns to its default and rawJson
            // becomes {}.
            this.rawJson = json;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class Companion {
    }

    public static final class Holder {
        public static final Holder HOLDER = new Holder();
        public static final TimeoutConfig CONFIG_INSTANCE = new TimeoutConfig();
    }
}
