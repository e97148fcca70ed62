/*
 * Message type with three int fields, version_, count_ and limit_, whose presence is tracked as
 * bits 1, 2 and 4 of presenceBits. Static setters write a field together with its bit, and
 * dynamicMethod answers the message runtime's numbered requests.
 */
package app.ads;

public final class ConfigMessage8 extends GeneratedMessageBase implements MessageInfoProvider {
    private static final ConfigMessage8 DEFAULT_INSTANCE;

    private int count_;
    private int limit_;
    private int presenceBits;
    private int version_;

    static {
        // Runs at class initialization, so the default instance is registered before any static
        // method such as newBuilder can use it.
        ConfigMessage8 defaultInstance = new ConfigMessage8();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage8.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg1) {
        // Codes are shifted down by one: 1 gives byte 1, 3 the RawMessage layout, 4 a new
        // instance, 5 a ConfigBuilder, 6 the default instance, and 2 or any other code gives null.
        int switchedInt = methodToInvoke - 1;
        if (switchedInt == 0) {
            return (byte) 1;
        } else if (switchedInt == 2) {
            Object[] objs1 = new Object[]{Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString("")};
            return new RawMessage(ConfigMessage8.DEFAULT_INSTANCE, Strings.decodeString(""), objs1);
        } else if (switchedInt == 3) {
            return new ConfigMessage8();
        } else if (switchedInt == 4) {
            return new ConfigBuilder(null);
        } else if (switchedInt == 5) {
            return ConfigMessage8.DEFAULT_INSTANCE;
        } else {
            return null;
        }
    }

    public static ConfigMessage8 getDefaultInstance() {
        return ConfigMessage8.DEFAULT_INSTANCE;
    }

    public static ConfigBuilder newBuilder() {
        return (ConfigBuilder) ConfigMessage8.DEFAULT_INSTANCE.createBuilder();
    }

    public static void setVersion(ConfigMessage8 configMessage, int value) {
        int bits = configMessage.presenceBits;
        // Each setter only adds its bit and never clears the others: setVersion followed by
        // setLimit leaves presenceBits at 1 | 4 = 5.
        configMessage.presenceBits = bits | 1;
        configMessage.version_ = value;
    }

    public static void setCount(ConfigMessage8 configMessage, int value) {
        int bits = configMessage.presenceBits;
        configMessage.presenceBits = bits | 2;
        configMessage.count_ = value;
    }

    public static void setLimit(ConfigMessage8 configMessage, int value) {
        int bits = configMessage.presenceBits;
        configMessage.presenceBits = bits | 4;
        configMessage.limit_ = value;
    }
}
