/*
 * Holds eleven Long fields that round-trip through an integer-keyed HashMap, which the
 * Base64MapCodec parent encodes. The constructor decodes with fromBase64 and assigns each field by
 * index. toMap rebuilds the map with the same index for each field.
 */
package app.ads;

import java.util.HashMap;

public final class LongValueMap extends Base64MapCodec {
    public Long bytesReceived;

    public Long bytesSent;

    public Long duration;

    public Long endTime;

    public Long errorCount;

    public Long frameCount;

    public Long jitter;

    public Long packetsLost;

    public Long rtt;

    public Long sessionId;

    public Long startTime;

    /**
     * If decoding returns null, every field stays null. A key missing from the map also leaves its
     * field null, and a non-Long value at a key throws ClassCastException.
     */
    public LongValueMap(String encoded) {
        HashMap parsed = Base64MapCodec.fromBase64(encoded);
        if (parsed != null) {
            this.sessionId = (Long) parsed.get(0);
            this.startTime = (Long) parsed.get(1);
            this.endTime = (Long) parsed.get(2);
            this.duration = (Long) parsed.get(3);
            this.bytesSent = (Long) parsed.get(4);
            this.bytesReceived = (Long) parsed.get(5);
            this.packetsLost = (Long) parsed.get(6);
            this.jitter = (Long) parsed.get(7);
            this.rtt = (Long) parsed.get(8);
            this.frameCount = (Long) parsed.get(9);
            this.errorCount = (Long) parsed.get(10);
        }
    }

    @Override
    public final HashMap toMap() {
        // Keys 0 to 10 must match the constructor's order exactly, or a round trip swaps fields.
        // Null fields are still put as null values, so the map always has eleven entries.
        HashMap map = new HashMap();
        map.put(0, this.sessionId);
        map.put(1, this.startTime);
        map.put(2, this.endTime);
        map.put(3, this.duration);
        map.put(4, this.bytesSent);
        map.put(5, this.bytesReceived);
        map.put(6, this.packetsLost);
        map.put(7, this.jitter);
        map.put(8, this.rtt);
        map.put(9, this.frameCount);
        map.put(10, this.errorCount);
        return map;
    }
}
