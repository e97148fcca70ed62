/*
 * Message pairing key data with an output prefix type and an int field, built on
 * GeneratedMessageBase with its default instance registered when the class loads. It can be parsed
 * from a zzgpe value or assembled through static setters. Getters return a default for unset key
 * data.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.util.Objects;

public final class SecretKeyProto extends GeneratedMessageBase implements MessageFactory {
    private static final SecretKeyProto DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zzd;
    private ConfigMessage7 zze;
    private zzgpe zzf;

    static {
        SecretKeyProto secretKeyProto = new SecretKeyProto();
        DEFAULT_INSTANCE = secretKeyProto;
        GeneratedMessageBase.registerDefaultInstance(SecretKeyProto.class, secretKeyProto);
    }

    public SecretKeyProto() {
        // The prefix type starts as zzgpe.F, so it is not null on a fresh message.
        this.zzf = zzgpe.F;
    }

    public static SecretKeyProtoBuilder newBuilder() {
        return (SecretKeyProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SecretKeyProto parseFrom(zzgpe zzgpe, ExtensionRegistry extensionRegistry) throws zzgqy {
        // The shared default instance is the template for parsing, and zzgqy is declared for input
        // that cannot be parsed.
        return (SecretKeyProto) GeneratedMessageBase.parseFrom(DEFAULT_INSTANCE, zzgpe, extensionRegistry);
    }

    public static SecretKeyProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")};
                SecretKeyProto secretKeyProto = DEFAULT_INSTANCE;
                return new MessageInfo(secretKeyProto, "", objArr);
            case 3:
                return new SecretKeyProto();
            case 4:
                return new SecretKeyProtoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static void setKeyData(SecretKeyProto secretKeyProto, ConfigMessage7 keyset) {
        // Null key data throws before the field changes; unlike ProtoConfig's setters, no mask bit
        // is set.
        Objects.requireNonNull(keyset);
        secretKeyProto.zze = keyset;
    }

    public static void setOutputPrefixType(SecretKeyProto secretKeyProto, zzgpe zzgpe) {
        // There is no null check, so null may be stored and later returned by getOutputPrefixType.
        secretKeyProto.zzf = zzgpe;
    }

    public static void clearBitField(SecretKeyProto secretKeyProto) {
        // Sets the int back to 0; nothing else in the message changes.
        secretKeyProto.zzd = 0;
    }

    public final int getBitField() {
        return this.zzd;
    }

    public final zzgpe getOutputPrefixType() {
        return this.zzf;
    }

    public final ConfigMessage7 getKeyData() {
        ConfigMessage7 keyset = this.zze;
        // Unset key data reads as ConfigMessage7's default instance.
        return keyset == null ? ConfigMessage7.getDefaultInstance() : keyset;
    }
}
