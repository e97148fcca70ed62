/*
 * A generated-style message with a status int, two strings and a sub-message, plus a bitmask zzd
 * that records which fields were set. Each static setter writes its field and sets one bit: 1 for
 * status, 2 for the label and 8 for the sub-message. dispatchMethod answers numbered requests from
 * GeneratedMessageBase with a constant, a schema, a new instance, a builder or the default
 * instance. The single default instance is made and registered when the class loads, and
 * newBuilder derives builders from it.
 */
package app.ads;

import java.util.Objects;

public final class ConfigMessage5 extends GeneratedMessageBase implements MessageInfoProvider {
    private static final ConfigMessage5 DEFAULT_INSTANCE;
    /**
     * Presence bits; for example, setting a label and then the status turns 0 into 2 and then 3.
     */
    private int zzd;
    private int zze;
    private SubMessage zzh;
    private String zzf = "";
    private String zzg = "";

    public static void setLabel(ConfigMessage5 configMessage5, String str) {
        // A null label throws before any state changes, so bit 2 stays clear.
        Objects.requireNonNull(str);
        configMessage5.zzd |= 2;
        configMessage5.zzf = str;
    }

    public static void setSubMessage(ConfigMessage5 configMessage5, SubMessage subMessage) {
        // No null check here: a null sub-message is stored and bit 8 is still set.
        configMessage5.zzh = subMessage;
        configMessage5.zzd |= 8;
    }

    public static void setStatusReady(ConfigMessage5 statusCheckMessage) {
        statusCheckMessage.zze = 1;
        statusCheckMessage.zzd = 1 | statusCheckMessage.zzd;
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static ConfigMessage5 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // app.ads.GeneratedMessageBase
    public final Object dispatchMethod(int methodType, Object extra) {
        // The argument is shifted down by one, so type 1 returns byte 1, 3 the RawMessage, 4 a new
        // message, 5 a builder and 6 the default; type 2 and any other value return null.
        switch (methodType - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, 
                        Strings.Strings.decodeString(""), new Object[]{Strings.Strings.decodeString(""), Strings.Strings.decodeString(""), MessageSyntax.INSTANCE, Strings.Strings.decodeString(""), Strings.Strings.decodeString(""), Strings.Strings.decodeString("")});
            case 3:
                return new ConfigMessage5();
            case 4:
                return new ConfigMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        // DEFAULT_INSTANCE must be assigned before registration and before any use by newBuilder
        // or getDefaultInstance.
        ConfigMessage5 defaultInstance = new ConfigMessage5();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage5.class, defaultInstance);
    }
}
