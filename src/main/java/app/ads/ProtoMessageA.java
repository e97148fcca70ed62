/*
 * Message class that extends GeneratedMessageBase and registers a single default instance when the
 * class loads. dynamicMethod maps an operation number to the initialization flag, the message
 * schema, a new message, a new ProtoBuilderA or the shared default instance. The schema returned
 * for code 3 is built from decoded strings and FieldType.DEFAULT_TYPE.
 */
package app.ads;

public final class ProtoMessageA extends GeneratedMessageBase<ProtoMessageA, ProtoBuilderA> implements MessageInfoProvider {
    private static final ProtoMessageA DEFAULT_INSTANCE;
    // Field names are resolved reflectively from the message info.
    private int zzd;
    private int zze;
    /**
     * Starts as the shared IntArrayList.EMPTY list.
     */
    private MutableWireList zzf = IntArrayList.EMPTY;

    static {
        ProtoMessageA defaultInstance = new ProtoMessageA();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessageA.class, defaultInstance);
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
                return new ProtoMessageA();
            }
            if (i2 == 4) {
                return new ProtoBuilderA(0);
            }
            if (i2 != 5) {
                return null;
            }
            return ProtoMessageA.DEFAULT_INSTANCE;
        }
        Object[] objArr = {Strings.decodeString(""), Strings.decodeString(""), FieldType.DEFAULT_TYPE, Strings.decodeString("")};
        return new RawMessage(ProtoMessageA.DEFAULT_INSTANCE, Strings.decodeString(""), objArr);
    }

    public static ProtoMessageA getDefaultInstance() {
        return ProtoMessageA.DEFAULT_INSTANCE;
    }
}
