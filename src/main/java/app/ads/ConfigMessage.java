/*
 * Protobuf-style message with two int fields. The shared default instance is registered with the
 * base class when the class loads.
 */
package app.ads;

public final class ConfigMessage extends GeneratedMessageBase implements MessageInfoProvider {
    private static final ConfigMessage DEFAULT_INSTANCE;
    // Field names are resolved by name through the message schema.
    private int zzd;
    private int zze;

    static {
        // The default instance is created and registered once, before any call to dispatchMethod
        // or getDefaultInstance.
        ConfigMessage instance = new ConfigMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerInstance(ConfigMessage.class, instance);
    }

    @Override
    public final Object dispatchMethod(int i, Object o) {
        // Cases are chosen by i minus 1. An i of 1 gives the byte 1, 3 gives the schema describing
        // both fields and their verifier, 4 a new instance, 5 a builder and 6 the default
        // instance. Any other i, including 2, gives null.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = {Strings.decodeString(""), Strings.decodeString(""), RefreshTimeMessage.verifier};
                ConfigMessage defaultInstance = DEFAULT_INSTANCE;
                String info = Strings.decodeString("");
                return new RawMessage(defaultInstance, info, objects);
            case 3:
                return new ConfigMessage();
            case 4:
                return new MessageBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
