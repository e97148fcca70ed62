/*
 * Configuration message holding a keyset name, a key list and several sub-messages, built on
 * GeneratedMessageBase with a default instance registered when the class loads. Its set methods
 * store a field and set that field's bit in the mask zzd. Getters return defaults for unset
 * sub-messages. The key list starts as a shared immutable empty list and is replaced by a mutable
 * copy before keys are added.
 */
package app.ads;

import java.util.Objects;

public final class ProtoConfig extends GeneratedMessageBase implements MessageFactory {
    private static final ProtoConfig DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private KeyMaterialProto zzk;
    private AdSettingsProto zzn;
    private String zzf;
    private int zzh;
    private MessageListType zzj;
    private int zze;
    private RotationProto zzl;
    private ExportConfigProto zzo;
    private SettingsMessage3 zzp;
    private ConfigMessage8 zzi;
    private SourceBuilderFactory zzm;
    private AuditInfoProto zzq;
    private int zzd;
    private int zzg;

    static {
        ProtoConfig protoConfig = new ProtoConfig();
        DEFAULT_INSTANCE = protoConfig;
        GeneratedMessageBase.registerDefaultInstance(ProtoConfig.class, protoConfig);
    }

    /**
     * Non-message defaults: an empty keyset name, 1000 in zzh and the shared empty key list; the
     * other ints stay 0 and the sub-messages stay null.
     */
    public ProtoConfig() {
        this.zzf = "";
        this.zzh = 1000;
        this.zzj = LongArrayList2.EMPTY;
    }

    public static ProtoConfigBuilder newBuilder() {
        return (ProtoConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // Operation codes match the other messages here; code 3 also passes FieldType.verifier
        // among the schema entries.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), FieldType.verifier, Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")};
                ProtoConfig protoConfig = DEFAULT_INSTANCE;
                return new MessageInfo(protoConfig, Strings.StringDecoder.decode(""), objArr);
            case 3:
                return new ProtoConfig();
            case 4:
                return new ProtoConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static void setKeysetName(ProtoConfig protoConfig, String str) {
        // A null name throws before either field is touched; bit 2 in the mask marks the name as
        // set.
        Objects.requireNonNull(str);
        protoConfig.zzd |= 2;
        protoConfig.zzf = str;
    }

    public static void clearKeyList(ProtoConfig protoConfig) {
        // Points back at the shared empty list without clearing any mask bit.
        protoConfig.zzj = LongArrayList2.EMPTY;
    }

    public static void addAllKeys(ProtoConfig protoConfig, Iterable iterable) {
        MessageListType messageListType = protoConfig.zzj;
        // An immutable list is first copied into a larger mutable one.
        if (!((BaseList) messageListType).isMutable) {
            LongArrayList2 longArrayList2 = (LongArrayList2) messageListType;
            // The copy doubles the old size, or uses 10 when empty, so four keys give room for
            // eight.
            int i = longArrayList2.size;
            protoConfig.zzj = longArrayList2.withCapacity(i == 0 ? 10 : i + i);
        }
        // The helper receives the iterable and the list, which is mutable by this point.
        com.google.android.gms.internal.ads.W3mN_2.b(iterable, protoConfig.zzj);
    }

    public static void setKeyMaterial(ProtoConfig protoConfig, KeyMaterialProto keyMaterialProto) {
        // Unlike setAuditInfo and setExportConfig, this setter accepts null and still sets bit 32.
        protoConfig.zzk = keyMaterialProto;
        protoConfig.zzd |= 32;
    }

    public static void setAuditInfo(ProtoConfig protoConfig, AuditInfoProto auditInfoProto) {
        // Null throws NullPointerException before the field or bit 2048 changes.
        Objects.requireNonNull(auditInfoProto);
        protoConfig.zzq = auditInfoProto;
        protoConfig.zzd |= 2048;
    }

    public static void setExportConfig(ProtoConfig protoConfig, ExportConfigProto exportConfigProto) {
        Objects.requireNonNull(exportConfigProto);
        protoConfig.zzo = exportConfigProto;
        protoConfig.zzd |= 512;
    }

    public static void setOutputConfig(ProtoConfig protoConfig, AdSettingsProto adSettingsProto) {
        // Bit 256 marks the output config; setMetadata uses 1024 and setExportConfig 512.
        protoConfig.zzn = adSettingsProto;
        protoConfig.zzd |= 256;
    }

    public static void setMetadata(ProtoConfig protoConfig, SettingsMessage3 settingsMessage3) {
        protoConfig.zzp = settingsMessage3;
        protoConfig.zzd |= 1024;
    }

    public final KeyMaterialProto getKeyMaterial() {
        // An unset field reads as KeyMaterialProto's default instance, never null.
        KeyMaterialProto keyMaterialProto = this.zzk;
        return keyMaterialProto == null ? KeyMaterialProto.getDefaultInstance() : keyMaterialProto;
    }

    public final AdSettingsProto getOutputConfig() {
        AdSettingsProto adSettingsProto = this.zzn;
        return adSettingsProto == null ? AdSettingsProto.defaultInstance() : adSettingsProto;
    }

    public final String getKeysetName() {
        // Returns the empty string until setKeysetName stores a name.
        return this.zzf;
    }
}
