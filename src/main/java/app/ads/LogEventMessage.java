package app.ads;

import app.measurement.Strings;

/**
 * Message type with a static default instance registered when the class loads. dynamicMethod hands
 * out schema info, new instances, a builder or the default instance according to an integer code.
 * New instances start with zze at 1000, and every other field starts at zero or null.
 */
public final class LogEventMessage extends GeneratedMessageBase implements MessageInfoProvider {
    // Field names are looked up by name through the message schema info.
    private static final LogEventMessage zzb = new LogEventMessage();
    private int zzd;
    private ExtraData zzf;
    private int zzg;
    private int zzh;
    private int zzi;
    private long zzj;
    /**
     * The only field given a non-zero start value, so the default instance holds 1000 here as
     * well.
     */
    private int zze = 1000;

    static {
        GeneratedMessageBase.registerDefaultInstance(LogEventMessage.class, zzb);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        if (i == 1) {
            // Code 1 always answers with the byte 1.
            return (byte) 1;
        }
        if (i == 3) {
            Object[] objects = new Object[]{Strings.decodeString(""), Strings.decodeString(""), FieldType.INSTANCE, Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString("")};
            LogEventMessage defaultInstance = zzb;
            String info = Strings.decodeString("");
            // Code 3 pairs the default instance with an info string and the object array built
            // just above.
            return new MessageSchemaInfo(defaultInstance, info, objects);
        }
        if (i == 4) {
            return new LogEventMessage();
        }
        if (i == 5) {
            // Code 5 returns a fresh AdRequestHolder created with a null argument.
            return new AdRequestHolder((com.google.android.gms.internal.ads.zuehF_2) null);
        }
        if (i == 6) {
            return zzb;
        }
        // Any code not handled above yields null.
        return null;
    }

    public static LogEventMessage getDefaultInstance() {
        return zzb;
    }
}
