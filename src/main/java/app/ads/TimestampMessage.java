/*
 * Message holding a presence bitfield, a long timestamp, a payload and a label, with a shared
 * default instance registered when the class loads. dynamicMethod answers integer-coded requests,
 * and the two accessors read the timestamp and its presence bit.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

public final class TimestampMessage extends GeneratedMessageBase implements MessageInfoProvider {

    private int bitField0;
    private long timestamp;
    private zzgpe payload = zzgpe.F;
    /**
     * The label starts as a non-null empty string in each new instance.
     */
    private String label = "";

    /**
     * Returns the same object as getDefaultInstance.
     */
    public static TimestampMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final TimestampMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new TimestampMessage();
        GeneratedMessageBase.registerDefaultInstance(TimestampMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(final int method,
                                      final Object arg) {

        // Dispatches on method - 1: method 1 gives the byte 1, 3 a RawMessage, 4 a new instance, 5
        // a ProtoRequestBuilder, 6 the default instance, and any other value null.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = new Object[]{
                        Strings.Strings.decodeString(""),
                        Strings.Strings.decodeString(""),
                        Strings.Strings.decodeString(""),
                        Strings.Strings.decodeString("")
                };
                String s =
                        Strings.Strings.decodeString("");
                return new RawMessage(DEFAULT_INSTANCE, s, objects);
            }
            case 3: {
                return new TimestampMessage();
            }
            case 4: {
                return new ProtoRequestBuilder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }

    public static TimestampMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasTimestamp() {
        // Bit 0 of bitField0 records presence; for example bitField0 = 3 gives true, 2 gives
        // false.
        return (this.bitField0 & 1) != 0;
    }

    public final long getTimestamp() {
        // Read without checking hasTimestamp, so an unset timestamp on a fresh instance reads as
        // 0.
        return this.timestamp;
    }
}
