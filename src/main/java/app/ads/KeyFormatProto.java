/*
 * Protobuf-style message with an int version and an AesKeyFormat parameter field, registered under
 * one shared default instance. The generic dynamicMethod answers the base class's requests by
 * selector: initialization state, schema info, a new instance, a builder and the default instance.
 * Static helpers parse an instance from bytes, set fields on a given instance, and read the fields
 * back with getters.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class KeyFormatProto extends GeneratedMessageBase implements MessageInfoProvider {
    private static final KeyFormatProto DEFAULT_INSTANCE = new KeyFormatProto();
    // Field names are looked up reflectively by the message schema.
    private int zzd;
    private AesKeyFormat zze;

    static {
        GeneratedMessageBase.registerDefaultInstance(KeyFormatProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // Selectors are one-based. 1 returns byte 1 (initialized), 3 the schema info, 4 a new
        // empty message, 5 a new builder and 6 the shared default. 2 and any other value return
        // null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{Constants.Strings.get(""), Constants.Strings.get("")});
            case 3:
                return new KeyFormatProto();
            case 4:
                return new KeyFormatBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static KeyFormatBuilder newBuilder() {
        // The builder is created through the default instance, so it starts from default field
        // values.
        return (KeyFormatBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static KeyFormatProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static KeyFormatProto parseFrom(zzgpe data, ExtensionRegistry extensionRegistry) throws zzgqy {
        return (KeyFormatProto) GeneratedMessageBase.parseFromInternal(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static void setParams(KeyFormatProto keyFormatProto, AesKeyFormat aesKeyFormat) {
        keyFormatProto.zze = aesKeyFormat;
    }

    public static void setVersion(KeyFormatProto keyFormatProto) {
        // The version is always set to 32 and is never taken from the caller.
        keyFormatProto.zzd = 32;
    }

    public final int getVersion() {
        return this.zzd;
    }

    public final AesKeyFormat getParams() {
        AesKeyFormat aesKeyFormat = this.zze;
        // An unset params field yields AesKeyFormat's default instance in place of null.
        return aesKeyFormat == null ? AesKeyFormat.getDefaultInstanceForType() : aesKeyFormat;
    }
}
