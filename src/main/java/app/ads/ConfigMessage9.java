/*
 * Protocol-buffer-style message holding a byte payload (zze) and an int (zzd). A static default
 * instance is registered with GeneratedMessageBase when the class loads. Parsing and builder
 * creation start from that instance, and the base class reaches the schema, new instances and
 * builders through dispatchMethod by method id. The static setters write the fields of a given
 * message directly.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class ConfigMessage9 extends GeneratedMessageBase
        implements MessageFactory {
    private static final ConfigMessage9 defaultInstance;
    // Field names are resolved reflectively from the message schema
    private zzgpe zze;
    private int zzd;

    static {
        ConfigMessage9 configMessage9 = new ConfigMessage9();
        defaultInstance = configMessage9;
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage9.class, configMessage9);
    }

    public ConfigMessage9() {
        // New instances start with the empty byte value instead of null, so getPayload() does not
        // return null for a fresh message.
        zzgpe empty = zzgpe.F;
        this.zze = empty;
    }

    public static DefaultBinder newBuilder() {
        return (DefaultBinder) defaultInstance.createBuilder();
    }

    public static ConfigMessage9 getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Parsing starts from the default instance; malformed bytes raise zzgqy.
     */
    public static ConfigMessage9 parseFrom(zzgpe bytes, ExtensionRegistry extensionRegistry)
            throws zzgqy {
        ConfigMessage9 message = (ConfigMessage9) GeneratedMessageBase.parseMessage(defaultInstance, bytes, extensionRegistry);
        return message;
    }

    public static void setPayload(ConfigMessage9 message, zzgpe payload) {
        message.zze = payload;
    }

    public static void clearVersion(ConfigMessage9 message) {
        message.zzd = 0;
    }

    public final int getVersion() {
        return zzd;
    }

    public final zzgpe getPayload() {
        return zze;
    }

    @Override
    public final Object dispatchMethod(int methodId, Object messageLite) {
        // The id is one-based. 1 returns the byte 1, 2 returns null, 3 the schema naming two
        // fields, 4 a new message, 5 a new builder and 6 the default instance; any other id gives
        // null.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {Strings.Strings.decodeString(""), Strings.Strings.decodeString("")};
                ConfigMessage9 instance = defaultInstance;
                return new RawMessage(instance, "", objArr);
            case 3:
                return new ConfigMessage9();
            case 4:
                return new DefaultBinder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }
}
