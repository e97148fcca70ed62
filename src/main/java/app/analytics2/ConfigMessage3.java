/*
 * Message with seven string fields that start empty, plus an int bit field. One default instance
 * is created and registered when the class loads. dynamicMethod answers the base class's requests
 * by code, returning schema info, a new message, a DefaultConfig builder or the shared default.
 */
package app.analytics2;

import app.measurement.StringTable;

public final class ConfigMessage3 extends GeneratedMessageLite2 implements MessageProvider {
    private static final ConfigMessage3 DEFAULT_INSTANCE;
    private int bitField0;
    private String label_ = "";
    private String hostname_ = "";
    private String region_ = "";
    private String sessionId_ = "";
    private String userAgent_ = "";
    private String extra_ = "";
    private String accessToken_ = "";

    static {
        ConfigMessage3 configMessage3 = new ConfigMessage3();
        DEFAULT_INSTANCE = configMessage3;
        // Registering the default lets the base class find it by class.
        GeneratedMessageLite2.registerDefaultInstance(ConfigMessage3.class, configMessage3);
    }

    @Override // app.analytics2.GeneratedMessageLite2
    public final Object dynamicMethod(int i) {
        // Codes are shifted down by one. Code 1 returns 1, 3 the schema info, 4 a new empty
        // message, 5 a builder and 6 the default instance. Code 2 and any other code return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, StringTable.StringDecoder.decodeString(""), new Object[]{StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString("")});
            case 3:
                return new ConfigMessage3();
            case 4:
                return new DefaultConfig();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ConfigMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
