/*
 * Builds KeyGenerator instances that turn a CacheKey into a hashed string key. Each generator
 * memoizes hashes in its own WeakHashMap keyed by the unhashed string. generateKey hashes the
 * source joined with all three qualifiers, while generateSourceKey hashes the source alone.
 */
package com.bytedance.sdk.component.thread;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.loader.CacheKey;
import com.bytedance.sdk.component.loader.KeyGenerator;

import com.bytedance.sdk.component.util.hash.DigestUtil;

import java.util.WeakHashMap;

public class KeyGeneratorFactory {
    public static KeyGenerator createKeyGenerator() {
        return new KeyGenerator() {
            // Weak keys let an entry vanish once its key string is no longer strongly referenced,
            // so a miss simply rehashes.
            private WeakHashMap<String, String> cache = new WeakHashMap<>();

            @Override
            public String generateKey(CacheKey key) {
                // Fixed separators keep the four parts distinct before hashing; a null part is
                // appended as the text "null".
                StringBuilder sb = new StringBuilder(key.getSource());
                sb.append(StringDecoder.decodeString(""));
                sb.append(key.getFirstQualifier());
                sb.append(StringDecoder.decodeString(""));
                sb.append(key.getSecondQualifier());
                sb.append(StringDecoder.decodeString(""));
                sb.append(key.getThirdQualifier());
                return lookupHash(sb.toString());
            }

            @Override
            public String generateSourceKey(CacheKey key) {
                return lookupHash(key.getSource());
            }

            private String lookupHash(String keyString) {
                String hashedKey = cache.get(keyString);
                if (hashedKey == null) {
                    hashedKey = DigestUtil.hashString(keyString);
                    cache.put(keyString, hashedKey);
                }
                return hashedKey;
            }
        };
    }
}
