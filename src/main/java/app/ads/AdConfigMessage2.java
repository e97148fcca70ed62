/*
 * A message type with one payload field, whose runtime behaviour comes from the numbered dispatch
 * in dynamicMethod. One default instance is created and registered with the base class when the
 * class loads. Building goes through the builder obtained from that instance.
 */
package app.ads;

import java.util.Objects;

public final class AdConfigMessage2 extends GeneratedMessageBase implements MessageFactory {
    private static final AdConfigMessage2 DEFAULT_INSTANCE;
    // Field name is resolved reflectively through the message info.
    private AdConfigPayload zzd;

    static {
        // The shared instance has to exist before it is registered, because registration hands
        // this exact object to the base class.
        DEFAULT_INSTANCE = new AdConfigMessage2();
        GeneratedMessageBase.registerDefaultInstance(AdConfigMessage2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // The code is shifted down by one: 1 returns byte 1, 3 returns the message info, 4 a fresh
        // instance, 5 a builder and 6 the shared default. Codes 2 and 7 or above return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{StringTable.StringDecoder.decodeString("")});
            case 3:
                return new AdConfigMessage2();
            case 4:
                return new PassthroughSink(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static void setConfig(AdConfigMessage2 message, AdConfigPayload config) {
        // Null is rejected before assignment, so a payload set through this method is never null.
        Objects.requireNonNull(config);
        message.zzd = config;
    }

    public static AdConfigMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PassthroughSink newBuilder() {
        return (PassthroughSink) DEFAULT_INSTANCE.createBuilder();
    }
}
