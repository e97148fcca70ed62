/*
 * Message class that extends GeneratedMessageBase and registers a single default instance when the
 * class loads. dynamicMethod maps an operation number to the initialization flag, the message
 * schema, a new message, a new ProtoBuilder or the shared default instance. Its schema is built
 * only from decoded strings: six field entries and one info string.
 */
package app.ads;

public final class ProtoMessageB extends GeneratedMessageBase<ProtoMessageB, ProtoBuilder> implements MessageInfoProvider {
    private static final ProtoMessageB DEFAULT_INSTANCE;
    // Field names are resolved reflectively from the message info.
    private int zzd;
    private long zze;
    private int zzf;
    private boolean zzg;
    private long zzi;
    /**
     * Starts as the shared IntArrayList.EMPTY list.
     */
    private MutableWireList zzh = IntArrayList.EMPTY;

    static {
        ProtoMessageB defaultInstance = new ProtoMessageB();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessageB.class, defaultInstance);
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
                return new ProtoMessageB();
            }
            if (i2 == 4) {
                return new ProtoBuilder();
            }
            if (i2 != 5) {
                return null;
            }
            return ProtoMessageB.DEFAULT_INSTANCE;
        }
        Object[] objArr = {Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString("")};
        return new RawMessage(ProtoMessageB.DEFAULT_INSTANCE, Strings.decodeString(""), objArr);
    }

    public static ProtoMessageB getDefaultInstance() {
        return ProtoMessageB.DEFAULT_INSTANCE;
    }
}
