/*
 * Process-wide map of AdSettings keyed by placement id and unit id, joined by a StringDecoder
 * separator. It is reached through the Holder singleton. put stores or replaces an entry and
 * remove takes one out; both swallow exceptions.
 */
package com.anythink.expressad.reward.controller;

import app.measurement.StringDecoder;

import com.anythink.expressad.base.AdInfoBase;
import com.anythink.expressad.videocommon.config.AdSettings;

import java.util.concurrent.ConcurrentHashMap;

public final class VideoCache implements AdInfoBase {

    private static final String KEY_SEPARATOR = StringDecoder.decodeString("");
    private ConcurrentHashMap<String, AdSettings> cache;

    public static final class Holder {
        /**
         * The Holder class is initialized on its first getInstance call, so the single instance is
         * created then, and class loading makes that creation happen once.
         */
        private static final VideoCache INSTANCE = new VideoCache((byte) 0);

        private Holder() {

        }

        public static VideoCache getInstance() {
            return Holder.INSTANCE;
        }
    }

    public VideoCache(byte unused) {
        this();
    }

    public static VideoCache getInstance() {
        return Holder.getInstance();
    }

    private VideoCache() {
        cache = new ConcurrentHashMap<>();
    }

    public final void put(String placementId, String unitId, AdSettings adSettings) {
        try {
            // A null id becomes the text "null" in the key through string concatenation.
            // ConcurrentHashMap rejects null values, so a null adSettings makes put throw inside
            // the try; the exception is swallowed and any existing entry is left in place.
            String key = placementId + StringDecoder.decodeString("") + unitId;
            if (adSettings != null && cache.containsKey(key)) {
                cache.remove(key);
            }
            cache.put(key, adSettings);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final AdSettings remove(String placementId, String unitId) {
        try {
            try {
                String key = placementId + StringDecoder.decodeString("") + unitId;
                // Example: after put("a", "b", s), remove("a", "b") returns s, and a second call
                // returns null because the key is gone.
                return cache.remove(key);
            } catch (Exception e) {
                e.getMessage();
                return null;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
