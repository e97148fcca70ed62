/*
 * Message class that extends GeneratedMessageBase and registers a single default instance when the
 * class loads. dynamicMethod maps an operation number to the initialization flag, the schema, a
 * new message, a new ProtoBuilderB or the shared default instance. The schema uses decoded strings
 * and FieldType.DEFAULT_TYPE.
 */
package app.ads;

public final class ProtoMessageC extends GeneratedMessageBase<ProtoMessageC, ProtoBuilderB> implements MessageInfoProvider {
    private static final ProtoMessageC DEFAULT_INSTANCE;
    // Field names are resolved reflectively from the message info.
    private int zzd;
    private int zze;
    private ProtoMessageDefault zzf;

    static {
        ProtoMessageC defaultInstance = new ProtoMessageC();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessageC.class, defaultInstance);
    }

    /**
     * Subtracts one from the code. Code 1 returns the byte 1, 3 the schema, 4 a new message, 5 a
     * new builder and 6 the default instance. Any other code, including 2, returns null.
     */
    @Override
    public final Object dynamicMethod(int i, Object arg2) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ProtoMessageC();
            }
            if (i2 == 4) {
                return new ProtoBuilderB(0);
            }
            if (i2 != 5) {
                return null;
            }
            return ProtoMessageC.DEFAULT_INSTANCE;
        }
        Object[] objArr = {Strings.decodeString(""), Strings.decodeString(""), FieldType.DEFAULT_TYPE, Strings.decodeString("")};
        return new RawMessage(ProtoMessageC.DEFAULT_INSTANCE, Strings.decodeString(""), objArr);
    }

    public static ProtoMessageC getDefaultInstance() {
        return ProtoMessageC.DEFAULT_INSTANCE;
    }
}
