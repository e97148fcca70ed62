/*
 * Generated-style message class whose single default instance is created and registered in the
 * static initializer. dispatchMethod answers requests by id with an initialization flag, schema
 * info, a new instance, a builder or the default instance.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

public final class ProtoMessage3 extends GeneratedMessageBase implements MessageInfoProvider {
    private static final ProtoMessage3 DEFAULT_INSTANCE;

    static {
        var defaultInstance = new ProtoMessage3();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage3.class, defaultInstance);
    }

    private int zzd;
    private int zze;
    private long zzf;
    private zzgpe zzg = zzgpe.F;

    @Override
    public final Object dispatchMethod(int methodId, Object arg) {
        // Ids are shifted by one. methodId 1 returns byte 1, 3 the RawMessage schema, 4 a new
        // message, 5 a builder and 6 the default; methodId 2 and any other id return null.
        return switch (methodId - 1) {
            case 0 -> (byte) 1;
            case 2 -> {
                Object[] objects = new Object[]{Strings.decodeString(""), Strings.decodeString(""), BooleanRangeChecker.INSTANCE, Strings.decodeString(""), Strings.decodeString("")};
                ProtoMessage3 defaultInstance = DEFAULT_INSTANCE;
                var text = Strings.decodeString("");
                yield new RawMessage(defaultInstance, text, objects);
            }
            case 3 -> new ProtoMessage3();
            case 4 -> new MessageBuilder3();
            case 5 -> DEFAULT_INSTANCE;
            default -> null;
        };
    }

    public static ProtoMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
