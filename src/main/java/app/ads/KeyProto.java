/*
 * Protobuf-style message with an int version and a zzgpe value. The value starts as zzgpe.F, not
 * null. dynamicMethod answers the base class's generic requests by selector. Static helpers parse
 * an instance from bytes, set the value, reset the version to 0, and read both fields back.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class KeyProto extends GeneratedMessageBase implements MessageInfoProvider {
    private static final KeyProto DEFAULT_INSTANCE = new KeyProto();
    // Field names are looked up reflectively by the message schema.
    private int zzd;
    private zzgpe zze = zzgpe.F;

    static {
        GeneratedMessageBase.registerDefaultInstance(KeyProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // Selectors are one-based. 1 returns byte 1, 3 the schema info, 4 a new empty message, 5 a
        // new builder and 6 the shared default. 2 and any other value return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{Constants.Strings.get(""), Constants.Strings.get("")});
            case 3:
                return new KeyProto();
            case 4:
                return new KeyBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static KeyBuilder newBuilder() {
        return (KeyBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static KeyProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static KeyProto parseFrom(zzgpe data, ExtensionRegistry extensionRegistry) throws zzgqy {
        // Parsing starts from the shared default instance and uses the registry the caller
        // supplies.
        return (KeyProto) GeneratedMessageBase.parseFromInternal(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static void setValue(KeyProto keyProto, zzgpe value) {
        keyProto.zze = value;
    }

    public static void clearVersion(KeyProto keyProto) {
        // clearVersion always writes 0, whatever the version was before.
        keyProto.zzd = 0;
    }

    public final int getVersion() {
        return this.zzd;
    }

    public final zzgpe getValue() {
        return this.zze;
    }
}
