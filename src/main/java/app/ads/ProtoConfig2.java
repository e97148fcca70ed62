/*
 * Message type backed by a generated-message base: static setters write a field and set its
 * presence bit in zzd, and dispatch answers the base's numbered operations with a flag byte, the
 * field layout, a new instance, a builder or the shared default. The default instance is built and
 * registered once when the class loads, and newBuilder derives builders from it.
 */
package app.ads;

import java.util.Objects;

public final class ProtoConfig2 extends GeneratedMessageBase implements MessageInfoProvider {
    private static final ProtoConfig2 DEFAULT_INSTANCE;
    // The zz* field names are looked up reflectively through the message info and must keep these names.
    private ProtoList zzp;
    /**
     * Presence bits: 1 zze, 2 zzf, 4 zzg, 8 zzh, 16 zzi, 1024 zzo, 2048 zzq; setters only set bits
     * and never clear them.
     */
    private int zzd;
    /**
     * Holds the value passed to setState minus one, so setState(3) stores 2.
     */
    private int zzq;
    private String zze;
    private String zzg;
    private String zzh;
    private String zzo;
    private String zzi;
    private long zzf;
    private long zzj;
    private long zzk;
    private long zzm;
    private String zzl;
    private String zzn;

    /**
     * Strings start empty rather than null and the list starts as the shared empty list.
     */
    public ProtoConfig2() {
        this.zze = "";
        this.zzg = "";
        this.zzh = "";
        this.zzi = "";
        this.zzl = "";
        this.zzn = "";
        this.zzo = "";
        this.zzp = ProtoArrayList.EMPTY;
    }

    @Override
    public final Object dispatch(int op, Object arg0) {
        // Codes are shifted by one: op 1 returns byte 1, op 3 the layout, 4 a new message, 5 a
        // builder, 6 the default; op 2 and unknown codes give null.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Entries must follow the order the info string describes, with ConfigItem.class
                // and StateVerifier.INSTANCE in their slots, because field lookup goes by this
                // layout.
                Object[] fieldInfo = {Strings.Strings.decode(""), Strings.Strings.decode(""), Strings.Strings.decode(""), Strings.Strings.decode(""),
                        Strings.Strings.decode(""), Strings.Strings.decode(""), Strings.Strings.decode(""), Strings.Strings.decode(""),
                        Strings.Strings.decode(""), Strings.Strings.decode(""), Strings.Strings.decode(""), Strings.Strings.decode(""),
                        Strings.Strings.decode(""), ConfigItem.class, Strings.Strings.decode(""), StateVerifier.INSTANCE};
                return new RawMessage(DEFAULT_INSTANCE, Strings.Strings.decode(""), fieldInfo);
            case 3:
                return new ProtoConfig2();
            case 4:
                return new ProtoConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static void setTitle(ProtoConfig2 instance, String value) {
        // Title and subtitle reject null with NullPointerException before any bit is set; setNote,
        // setHint and setLabel accept null.
        Objects.requireNonNull(value);
        instance.zzd |= 1;
        instance.zze = value;
    }

    public static ProtoConfig2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setState(ProtoConfig2 instance, int value) {
        instance.zzq = value - 1;
        instance.zzd |= 2048;
    }

    public static ProtoConfigBuilder newBuilder() {
        return (ProtoConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setTimestamp(ProtoConfig2 instance, long value) {
        instance.zzd |= 2;
        instance.zzf = value;
    }

    static {
        ProtoConfig2 instance = new ProtoConfig2();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefault(ProtoConfig2.class, instance);
    }

    public static void setSubtitle(ProtoConfig2 instance, String value) {
        Objects.requireNonNull(value);
        instance.zzd |= 4;
        instance.zzg = value;
    }

    public static void setNote(ProtoConfig2 instance, String value) {
        instance.zzd |= 1024;
        instance.zzo = value;
    }

    public static void setHint(ProtoConfig2 instance, String value) {
        instance.zzd |= 16;
        instance.zzi = value;
    }

    public static void setLabel(ProtoConfig2 instance, String value) {
        instance.zzd |= 8;
        instance.zzh = value;
    }
}
