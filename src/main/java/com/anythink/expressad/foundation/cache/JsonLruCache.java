/*
 * Holds JSON objects under string keys in an access-ordered LinkedHashMap; sizeOf charges each
 * object 1, so currentSize is simply the entry count and maxSize caps entries. putJson updates the
 * count, then calls trimToSize, which drops least recently used entries until the count is at most
 * 1000; clear passes -1 to drop them all. Map access and count changes run under the instance's
 * monitor.
 */
package com.anythink.expressad.foundation.cache;

import app.measurement.StringDecoder;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class JsonLruCache implements MemoryCache {
    private final LinkedHashMap<String, JSONObject> map;
    private final int maxSize;
    private int currentSize;

    public JsonLruCache() {
        // The cap is fixed at construction with no argument; with unit sizes it limits how many
        // objects are kept.
        this.maxSize = 1000;
        this.map = new LinkedHashMap<>(0, 0.75f, true);
    }

    @Override
    public final void remove(Object rawKey) {
        String key = (String) rawKey;
        if (key == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        synchronized (JsonLruCache.this) {
            JSONObject previous = map.remove(key);
            if (previous != null) {
                currentSize--;
            }
        }
    }

    @Override
    public final Object get(Object key) {
        return getJson((String) key);
    }

    private void removeJson(String key) {
        if (key == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        synchronized (JsonLruCache.this) {
            JSONObject previous = map.remove(key);
            if (previous != null) {
                currentSize--;
            }
        }
    }

    @Override
    public final boolean put(Object key, Object json) {
        return putJson((String) key, (JSONObject) json);
    }

    @Override
    public final void clear() {
        trimToSize(-1);
    }


    @Override
    public final Collection<String> keySet() {
        synchronized (JsonLruCache.this) {
            return new HashSet<>(map.keySet());
        }
    }

    public final JSONObject getJson(String key) {
        if (key == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        synchronized (JsonLruCache.this) {
            // The lookup counts as an access and moves the key to the most recently used end, so
            // it is evicted last.
            return map.get(key);
        }
    }

    public final boolean putJson(String key, JSONObject json) {
        if (key == null || json == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        synchronized (JsonLruCache.this) {
            // Counting first and uncounting a replaced object leaves the count unchanged on
            // overwrite: with 5 entries, putting an existing key still leaves 5.
            currentSize += sizeOf();
            JSONObject previous = map.put(key, json);
            if (previous != null) {
                currentSize -= sizeOf();
            }
        }

        // Example: with 1000 entries, putting a new key makes the count 1001, and trimToSize
        // removes the least recently used entry to bring it back to 1000.
        trimToSize(maxSize);
        return true;
    }

    @SuppressWarnings("ConstantConditions")
    private void trimToSize(int maxSize) {
        while (true) {
            synchronized (JsonLruCache.this) {
                if (currentSize < 0 ||
                        (map.isEmpty() && currentSize != 0)) {
                    throw new IllegalStateException(getClass()
                            .getName() +
                            StringDecoder.decode(""));
                }

                // When clear passes -1, only an empty map ends the loop here.
                if (currentSize <= maxSize
                        || map.isEmpty()) {
                    break;
                }

                Map.Entry<String, JSONObject> toRemove = map.entrySet().iterator().next();
                if (toRemove == null) {
                    break;
                }

                String key = toRemove.getKey();
                JSONObject value = toRemove.getValue();

                try {
                    int evictedSize = sizeOf();
                    // Evicted objects are only dropped from the map; nothing else is done with
                    // them.
                    map.remove(key);
                    currentSize -= evictedSize;
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private static int sizeOf() {
        return 1;
    }

    @Override
    public final synchronized String toString() {
        return String.format(StringDecoder.decode(""),
                maxSize);
    }
}
