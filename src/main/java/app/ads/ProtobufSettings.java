/*
 * A generated-message class with an int field and a long and two ints that default to -1, 1000 and
 * 1000. dynamicMethod answers the message runtime by opcode. The static block registers one shared
 * default instance for this class.
 */
package app.ads;

public final class ProtobufSettings extends GeneratedMessageBase implements MessageInfoProvider {
    private static final ProtobufSettings DEFAULT_INSTANCE = new ProtobufSettings();
    private int zzd;
    private long zze = -1L;
    private int zzf = 1000;
    private int zzg = 1000;

    @Override
    public final Object dynamicMethod(int opcode, Object obj) {
        // Opcodes are 1-based. 1 returns byte 1, 3 returns a RawMessage built from the default
        // instance, a string and an object array, 4 a new ProtobufSettings, 5 a new
        // DefaultAdRequest and 6 the default instance. 2 and any other value return null.
        switch (opcode - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, Strings.decodeString(""), new Object[]{Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), ErrorCodeFilter.INSTANCE, Strings.decodeString(""), ErrorCodeFilter.INSTANCE});
            case 3:
                return new ProtobufSettings();
            case 4:
                return new DefaultAdRequest();
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        registerDefaultInstance(ProtobufSettings.class, DEFAULT_INSTANCE);
    }

    public static ProtobufSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
