/*
 * Holds two Long values that round-trip through Base64MapCodec as a map keyed 0 and 1.
 */
package app.ads;

import java.util.HashMap;

public final class LongPairMap extends Base64MapCodec {
    public Long first;
    public Long second;

    public LongPairMap(String encoded) {
        HashMap decode = Base64MapCodec.fromBase64(encoded);
        // When decoding yields null both fields stay null; a missing key also leaves its field
        // null.
        if (decode != null) {
            this.first = (Long) decode.get(0);
            this.second = (Long) decode.get(1);
        }
    }

    @Override
    public final HashMap toMap() {
        // Uses the same keys the constructor reads, so toMap output decodes back to the same pair.
        HashMap hashMap = new HashMap();
        hashMap.put(0, this.first);
        hashMap.put(1, this.second);
        return hashMap;
    }
}
