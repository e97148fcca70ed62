/*
 * Deprecated message with three strings, an int and a boolean, registered with
 * GeneratedMessageBase through a default instance created when the class loads. Only read
 * accessors exist here. The builder, schema info and new instances come from dynamicMethod, which
 * answers operation codes.
 */
package app.ads;

@Deprecated
public final class LegacyKeyProto extends GeneratedMessageBase implements MessageFactory {
    private static final LegacyKeyProto DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zzf;
    private boolean zzg;
    private String zzd;
    private String zze;
    private String zzh;

    static {
        LegacyKeyProto legacyKeyProto = new LegacyKeyProto();
        DEFAULT_INSTANCE = legacyKeyProto;
        GeneratedMessageBase.registerDefaultInstance(LegacyKeyProto.class, legacyKeyProto);
    }

    /**
     * Strings start empty rather than null, so a fresh message returns empty text from its
     * getters; the int and boolean keep Java defaults.
     */
    public LegacyKeyProto() {
        this.zzd = "";
        this.zze = "";
        this.zzh = "";
    }

    public static LegacyKeyProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getDescription() {
        return this.zzh;
    }

    public final String getName() {
        return this.zzd;
    }

    public final String getValue() {
        return this.zze;
    }

    public final boolean isEnabled() {
        return this.zzg;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // Same operation codes as the other messages: 1 gives byte 1, 3 schema info with five
        // field entries, 4 a new message, 5 a ProtoRequestBuilder and 6 the default; any other
        // code gives null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")};
                LegacyKeyProto legacyKeyProto = DEFAULT_INSTANCE;
                return new MessageInfo(legacyKeyProto, Strings.StringDecoder.decode(""), objArr);
            case 3:
                return new LegacyKeyProto();
            case 4:
                return new ProtoRequestBuilder(null, null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
