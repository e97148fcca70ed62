/*
 * Message type holding one SignalRequest field, with a default instance registered once when the
 * class loads. dynamicMethod answers the base class's numbered requests, and the static setter
 * writes the field directly.
 */
package app.ads;

/**
 * Message with a single {@link SignalRequest} field. The field name is
 * looked up by name through the message info.
 */
public final class ConfigProto2 extends GeneratedMessageBase
        implements MessageInfoProvider {

    private static final ConfigProto2 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ConfigProto2();
        // The instance is built before it is registered, so the registered value is never null.
        GeneratedMessageBase.registerDefaultInstance(ConfigProto2.class, DEFAULT_INSTANCE);
    }

    private SignalRequest zzd;

    @Override
    public final Object dynamicMethod(final int method, final Object arg) {
        // Subtracting one shifts the codes: 1 gives the byte 1, 3 the message info, 4 a new
        // instance, 5 a builder and 6 the default instance; 2 and any other code give null.
        switch (method - 1) {
            case 0: return (byte) 1;
            case 2: {
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[] {
                        Strings.decode(""),
                });
            }
            case 3: return new ConfigProto2();
            case 4: return new ConfigProto2Builder(null);
            case 5: return DEFAULT_INSTANCE;
            default: return null;
        }
    }

    public static ConfigProto2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigProto2Builder newBuilder() {
        return (ConfigProto2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConfigProto2 defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /** Returns the settings, or their default instance when unset. */
    public final SignalRequest getSettings() {
        // An unset field reads as the default SignalRequest instead of null.
        return zzd == null ? SignalRequest.getDefault() : zzd;
    }

    public static void setSettings(ConfigProto2 x, SignalRequest value) {
        x.zzd = value;
    }
}
