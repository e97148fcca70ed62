/*
 * Protobuf-style message with one int field, whose generic operations are dispatched by number
 * through dynamicMethod.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import app.measurement.StringDecoder;

public final class ConfigProto extends GeneratedMessageBase implements MessageFactory {
    /**
     * Registered in the static block so parsing and default-instance lookups for this class find
     * this shared instance.
     */
    private static final ConfigProto DEFAULT_INSTANCE = new ConfigProto();
    // Resolved by name through the message schema
    private int zzd;

    static {
        GeneratedMessageBase.registerDefaultInstance(ConfigProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(final int n, final Object o) {
        final int i = n - 1;
        if (i != 0) {
            if (i == 2) {
                return new SchemaInfo(ConfigProto.DEFAULT_INSTANCE, "", new Object[] { StringDecoder.decodeString("") });
            }
            if (i == 3) {
                return new ConfigProto();
            }
            if (i == 4) {
                return new MessageBuilder(null, null);
            }
            if (i != 5) {
                return null;
            }
            return ConfigProto.DEFAULT_INSTANCE;
        }
        return (byte)1;
    }

    public static ConfigProto getDefaultInstance() {
        return ConfigProto.DEFAULT_INSTANCE;
    }

    public static ConfigProto defaultInstance() {
        return ConfigProto.DEFAULT_INSTANCE;
    }

    public static ConfigProto parseFrom(final zzgpe zzgpe, final ExtensionLookup extensionLookup) throws zzgqy {
        // Parsing starts from the default instance as the prototype and throws zzgqy on malformed
        // input.
        return (ConfigProto)GeneratedMessageBase.parsePartialFrom(ConfigProto.DEFAULT_INSTANCE, zzgpe, extensionLookup);
    }
}
