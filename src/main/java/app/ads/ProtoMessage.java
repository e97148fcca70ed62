/*
 * Generated message with three int fields and a single default instance. handleOperation maps
 * operation codes to the initialized flag, the schema, a new instance, a builder or the default
 * instance.
 */
package app.ads;

public final class ProtoMessage extends GeneratedMessageBase implements MessageInfoProvider {
    private static final ProtoMessage DEFAULT_INSTANCE;
    // Field names are resolved by name through the schema passed to MessageInfo.
    private int zzd;
    private int zze;
    private int zzf;

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object handleOperation(int i, Object obj) {
        // The code is shifted down by one. For example, i=1 gives 0 and returns byte 1, i=3 gives
        // 2 and returns the schema, and i=6 gives 5 and returns the default instance.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            return i2 != 3 ? i2 != 4 ? i2 != 5 ? null : DEFAULT_INSTANCE : new ProtoMessageBuilder() : new ProtoMessage();
        }
        return new MessageInfo(DEFAULT_INSTANCE, Text.Strings.decode(""), new Object[]{Text.Strings.decode(""), Text.Strings.decode(""), Text.Strings.decode("")});
    }

    static {
        ProtoMessage instance = new ProtoMessage();
        DEFAULT_INSTANCE = instance;
        // Registration follows the assignment, so any lookup through the registry sees a non-null
        // default.
        GeneratedMessageBase.register(ProtoMessage.class, instance);
    }

}
