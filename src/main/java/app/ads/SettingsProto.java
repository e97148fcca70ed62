/*
 * Message type holding a ConfigMessage4 field and an int field, with a default instance registered
 * once when the class loads. dynamicMethod answers the base class's numbered requests, the static
 * setters write the fields directly, and parseFrom builds instances from serialized input.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

/**
 * Message with an int field and a {@link ConfigMessage4} field. The field
 * names are looked up by name through the message info.
 */
public final class SettingsProto extends GeneratedMessageBase
        implements MessageInfoProvider {

    private static final SettingsProto DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new SettingsProto();
        // The instance is built before it is registered, so the registered value is never null.
        GeneratedMessageBase.registerDefaultInstance(SettingsProto.class, DEFAULT_INSTANCE);
    }

    private ConfigMessage4 zzd;
    private int zze;

    @Override
    public final Object dynamicMethod(final int method, final Object arg) {
        // Subtracting one shifts the codes: 1 gives the byte 1, 3 the message info with two
        // decoded entries, 4 a new instance, 5 a ConfigMessage13 builder and 6 the default
        // instance; other codes give null.
        switch (method - 1) {
            case 0: return (byte) 1;
            case 2: {
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[] {
                        Strings.decode(""),
                        Strings.decode(""),
                });
            }
            case 3: return new SettingsProto();
            case 4: return new ConfigMessage13(null);
            case 5: return DEFAULT_INSTANCE;
            default: return null;
        }
    }

    public static SettingsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessage13 newBuilder() {
        return (ConfigMessage13) DEFAULT_INSTANCE.createBuilder();
    }

    public static SettingsProto defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /** Returns the config, or its default instance when unset. */
    public final ConfigMessage4 getConfig() {
        // An unset config reads as ConfigMessage4's default instead of null.
        return zzd == null ? ConfigMessage4.getDefault() : zzd;
    }

    public final int getVersion() {
        // A fresh instance reads 0 until setVersion is called.
        return zze;
    }

    public static void setVersion(SettingsProto x, int value) {
        x.zze = value;
    }

    public static void setConfig(SettingsProto x, ConfigMessage4 value) {
        x.zzd = value;
    }

    public static SettingsProto parseFrom(zzgpe input, ExtensionLookup registry) throws zzgqy {
        // The default instance is passed to the base parser with the input and registry, and the
        // result is cast back to this type.
        return (SettingsProto) GeneratedMessageBase.parseFrom(DEFAULT_INSTANCE, input, registry);
    }
}
