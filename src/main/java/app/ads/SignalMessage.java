/*
 * Message type with one string field and a bit field, registered with GeneratedMessageBase under a
 * single default instance when the class loads.
 */
package app.ads;

public final class SignalMessage extends GeneratedMessageBase implements MessageFactory {
    private static final SignalMessage DEFAULT_INSTANCE = new SignalMessage();
    private String value = "";
    private int bitField0;

    static {
        GeneratedMessageBase.registerDefaultInstance(SignalMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // Shifts the code down by one: 0 returns byte 1, 1 returns null, 2 builds a MessageInfo
        // from the default instance and two strings, 3 a new empty message, 4 a new
        // AdRequestHolder, 5 the default instance, anything else null; so i = 4 yields a fresh
        // SignalMessage.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = { Strings.decode(""), Strings.decode("") };
                return new MessageInfo(DEFAULT_INSTANCE, Strings.decode(""),
                        objArr);
            case 3:
                return new SignalMessage();
            case 4:
                return new AdRequestHolder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static SignalMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
