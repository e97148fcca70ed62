/*
 * Lite message with two string fields and a presence bit field. Its generic behaviour is reached
 * through dynamicMethod, and its shared default instance is registered with GeneratedMessageLite2
 * when the class loads.
 */
package app.analytics2;

import app.measurement.StringTable;

public final class PackedStringMessage extends GeneratedMessageLite2 implements MessageProvider {
    private static final PackedStringMessage DEFAULT_INSTANCE = new PackedStringMessage();
    private int bitField0_;
    private String millis_ = "";
    private String microSeconds_ = "";

    static {
        GeneratedMessageLite2.registerDefaultInstance(PackedStringMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Subtracts one from the request number and picks an answer: 1 gives the byte 1, 3 the
     * field-layout RawMessageInfo, 4 a new empty message, 5 a ProtoParser, and 6 the default
     * instance. Any other number, such as 2, gives null.
     */
    @Override
    public final Object dynamicMethod(int i) {
        int i1 = i - 1;
        if (i1 != 0) {
            if (i1 == 2) {
                Object[] objects = {StringTable.decodeString(""), StringTable.decodeString(""), StringTable.decodeString("")};
                String info = StringTable.decodeString("");
                return new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
            } else if (i1 == 3) {
                return new PackedStringMessage();
            } else {
                if (i1 == 4) {
                    return new ProtoParser();
                }
                if (i1 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
        } else {
            return (byte) 1;
        }
    }

    public static PackedStringMessage defaultInstance3() {
        return DEFAULT_INSTANCE;
    }
}
