/*
 * A protocol-buffer style message holding three strings, two ints, a long and a boolean, with zzd
 * used as a bitmask of which optional fields were set. One default instance is created and
 * registered in the static block, and newBuilder derives builders from it. dynamicMethod answers
 * the base class's numbered requests with schema info, new instances, builders or the default.
 */
package app.ads;

public final class ConfigMessage10 extends GeneratedMessageBase implements MessageInfoProvider {
    private static final ConfigMessage10 DEFAULT_INSTANCE;
    // Field names are resolved reflectively from the message info.
    private int zzd;
    private int zzh;
    private String zze = "";
    private String zzi = "";
    private String zzj = "";
    private long zzf;
    private boolean zzg;

    public ConfigMessage10() {
    }

    public static ConfigMessage10 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DefaultProtoMessage newBuilder() {
        return (DefaultProtoMessage) DEFAULT_INSTANCE.toBuilder();
    }

    public static void setName(ConfigMessage10 message, String name) {
        // Bit 1 of zzd marks the name as set, and the timestamp and enabled setters use bits 2 and
        // 4. Calling all three setters leaves zzd at 7.
        message.zzd |= 1;
        message.zze = name;
    }

    public static void setTimestamp(ConfigMessage10 message, long timestamp) {
        message.zzd |= 2;
        message.zzf = timestamp;
    }

    public static void setEnabled(ConfigMessage10 message, boolean enabled) {
        message.zzd |= 4;
        message.zzg = enabled;
    }

    @Override // app.ads.GeneratedMessageBase
    public final Object dynamicMethod(int i, Object obj) {
        // Request codes are 1-based, so code 1 lands in case 0 and returns the byte 1. Codes
        // outside 1 to 6 return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                // The base class reads this array together with the info string to build the
                // message's field layout.
                Object[] objects = new Object[]{Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), FieldTypes.FIELD_TYPE, Strings.decodeString(""), Strings.decodeString("")};
                return new RawMessage(DEFAULT_INSTANCE, Strings.decodeString(""), objects);
            }
            case 3:
                return new ConfigMessage10();
            case 4:
                return new DefaultProtoMessage(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        // Creating and registering the default in the static initializer means it exists before
        // getDefaultInstance or newBuilder can run.
        ConfigMessage10 configMessage10 = new ConfigMessage10();
        DEFAULT_INSTANCE = configMessage10;
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage10.class, configMessage10);
    }
}
