/*
 * Holds a settings message with one boolean and one int field and records which fields were set in
 * a presence bitmask. It answers the message runtime's requests through dispatch. One default
 * instance is created and registered when the class loads, and newBuilder derives builders from
 * it.
 */
package app.ads;

public final class SettingsMessage3 extends GeneratedMessageBase implements MessageInfoProvider {

    private static final SettingsMessage3 DEFAULT_INSTANCE;
    /**
     * Bit 1 marks enabled as set and bit 2 marks level. The setters only OR their bit in, so once
     * set a bit stays set.
     */
    private int presentFields;
    private boolean enabled;
    private int level;

    public final boolean getEnabled() {
        return this.enabled;
    }

    static {
        SettingsMessage3 message = new SettingsMessage3();
        DEFAULT_INSTANCE = message;
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage3.class, message);
    }

    /**
     * Mutates the given message in place rather than returning a copy.
     */
    public static void setEnabled(SettingsMessage3 message, boolean value) {
        message.presentFields |= 1;
        message.enabled = value;
    }

    public static void setLevel(SettingsMessage3 message, int value) {
        message.presentFields |= 2;
        message.level = value;
    }

    public static SettingsMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DefaultConfigBuilder newBuilder() {
        return (DefaultConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dispatch(int method, Object arg) {
        // Maps the code by subtracting one. Code 1 returns byte 1, 3 returns a MessageInfo, 4 a
        // new empty message, 5 a new builder and 6 the default instance. Code 2, 7 and any other
        // value return null.
        int ord = method - 1;
        if (ord != 0) {
            if (ord != 2) {
                if (ord != 3) {
                    if (ord != 4) {
                        if (ord != 5) {
                            return null;
                        }
                        return SettingsMessage3.DEFAULT_INSTANCE;
                    }
                    return new DefaultConfigBuilder(null);
                }
                return new SettingsMessage3();
            }

            // The three decoded entries and the info string are passed to MessageInfo along with
            // the default instance.
            Object[] fields = {Strings.Strings.decodeString(""), Strings.Strings.decodeString(""), Strings.Strings.decodeString("")};
            SettingsMessage3 defaultInstance = DEFAULT_INSTANCE;
            String info = Strings.Strings.decodeString("");
            return new MessageInfo(defaultInstance, info, fields);
        } else {
            return (byte) 1;
        }
    }
}
