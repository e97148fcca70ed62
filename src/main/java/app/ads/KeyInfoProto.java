/*
 * Holds a message with a config, a parameter message and an int status, built on
 * GeneratedMessageBase with its default instance registered when the class loads. Static setters
 * write fields directly. Getters substitute default instances for unset messages. The status is
 * stored shifted by two and rebuilt on read.
 */
package app.ads;

public final class KeyInfoProto extends GeneratedMessageBase implements MessageFactory {
    private static final KeyInfoProto DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private ConfigProto2 zze;
    private KeyParamsProto zzd;
    private int zzf;

    static {
        KeyInfoProto keyInfoProto = new KeyInfoProto();
        DEFAULT_INSTANCE = keyInfoProto;
        GeneratedMessageBase.registerDefaultInstance(KeyInfoProto.class, keyInfoProto);
    }

    public KeyInfoProto() {
    }

    public static SignalResponseBuilder newBuilder() {
        return (SignalResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static KeyInfoProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static KeyInfoProto getInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // Operation codes are shifted down by one: code 1 yields the byte 1, code 3 the schema
        // info, 4 a new empty message, 5 a new builder and 6 the shared default. Code 2 or any
        // other code gives null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")};
                KeyInfoProto keyInfoProto = DEFAULT_INSTANCE;
                return new MessageInfo(keyInfoProto, "", objArr);
            case 3:
                return new KeyInfoProto();
            case 4:
                return new SignalResponseBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static void setKeyInfo(KeyInfoProto keyInfoProto, ConfigProto2 configProto2) {
        keyInfoProto.zze = configProto2;
    }

    public static void setState(KeyInfoProto keyInfoProto, int i) {
        // Status 1 is refused; any other value is stored minus two, so 2 becomes 0 and 5 becomes
        // 3.
        if (i == 1) {
            throw new IllegalArgumentException(Strings.StringDecoder.decode(""));
        }
        keyInfoProto.zzf = i - 2;
    }

    public static void setParams(KeyInfoProto keyInfoProto, KeyParamsProto keyParamsProto) {
        keyInfoProto.zzd = keyParamsProto;
    }

    public final ConfigProto2 getKeyInfo() {
        ConfigProto2 configProto2 = this.zze;
        // An unset config reads as ConfigProto2's default instance rather than null.
        return configProto2 == null ? ConfigProto2.defaultInstance() : configProto2;
    }

    public final KeyParamsProto getParams() {
        KeyParamsProto keyParamsProto = this.zzd;
        return keyParamsProto == null ? KeyParamsProto.getDefaultInstance() : keyParamsProto;
    }

    public final int getStatus() {
        int i;
        // Reverses setState for stored values 0 to 3, giving 2 to 5. Any other stored value, such
        // as -2 from setState(0), maps to 0 and is then reported as 1.
        int i2 = this.zzf;
        if (i2 == 0) {
            i = 2;
        } else if (i2 == 1) {
            i = 3;
        } else if (i2 != 2) {
            i = i2 != 3 ? 0 : 5;
        } else {
            i = 4;
        }
        return i == 0 ? 1 : i;
    }
}
