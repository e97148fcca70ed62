/*
 * Holds four strings and a long that go through the base codec as a map with token under 0,
 * expiresAt under 1, userId under 2, deviceId under 3 and signature under 4. The string
 * constructor decodes such a map and, for any key that is absent or null, falls back to the
 * defaults the no-argument constructor sets. toMap writes all five keys back.
 */
package app.ads;

import java.util.HashMap;

/**
 * Five values stored under integer keys 0 to 4 and encoded through the base codec.
 */
public final class StoredCredentials extends Base64MapCodec {
    public String token;
    public long expiresAt;
    public String userId;
    public String deviceId;
    public String signature;

    public StoredCredentials() {
        token = Strings.decodeString("ew==");
        expiresAt = -1;
        userId = Strings.decodeString("ew==");
        deviceId = Strings.decodeString("ew==");
        signature = Strings.decodeString("ew==");
    }

    public StoredCredentials(String encoded) {
        token = Strings.decodeString("ew==");
        expiresAt = -1;
        userId = Strings.decodeString("ew==");
        deviceId = Strings.decodeString("ew==");
        signature = Strings.decodeString("ew==");
        // If fromBase64 returns null, every field keeps its default.
        HashMap<Object, Object> map = Base64MapCodec.fromBase64(encoded);
        if (map != null) {
            Integer key = 0;
            this.token =
                    map.get(key) == null ? Strings.decodeString("ew==") : (String) map.get(key);
            key = 1;
            // Key 1 must hold a Long; any other type there throws ClassCastException, and when it
            // is missing expiresAt goes back to -1.
            this.expiresAt = map.get(key) != null ? (Long) map.get(key) : -1;
            key = 2;
            this.userId =
                    map.get(key) == null ? Strings.decodeString("ew==") : (String) map.get(key);
            key = 3;
            this.deviceId =
                    map.get(key) == null ? Strings.decodeString("ew==") : (String) map.get(key);
            key = 4;
            this.signature =
                    map.get(key) == null ? Strings.decodeString("ew==") : (String) map.get(key);
        }
    }

    @Override
    public HashMap<Object, Object> toMap() {
        HashMap<Object, Object> map = new HashMap<>();
        Integer key = 0;
        map.put(key, token);
        // Put order does not matter to a HashMap; what matters is that each key matches the one
        // the decoding constructor reads.
        key = 4;
        map.put(key, signature);
        key = 3;
        map.put(key, deviceId);
        key = 2;
        map.put(key, userId);
        key = 1;
        map.put(key, expiresAt);
        return map;
    }
}
