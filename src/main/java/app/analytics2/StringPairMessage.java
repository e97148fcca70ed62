/*
 * Lite message with two string fields, sessionId_ and name_, plus a presence bit field. It
 * registers its default instance with GeneratedMessageLite2 when the class loads.
 */
package app.analytics2;

import app.measurement.StringTable;

public final class StringPairMessage extends GeneratedMessageLite2 implements MessageProvider {
    private static final StringPairMessage DEFAULT_INSTANCE = new StringPairMessage();
    private int bitField0_;
    private String sessionId_ = "";
    private String name_ = "";

    static {
        GeneratedMessageLite2.registerDefaultInstance(StringPairMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * The request number minus one selects the answer: 1 gives byte 1, 3 the field-layout
     * RawMessageInfo built from three table strings, 4 a new message, 5 a
     * DefaultInstanceProviderB, and 6 the shared default instance. Other numbers give null.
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
                return new StringPairMessage();
            } else {
                if (i1 == 4) {
                    return new DefaultInstanceProviderB();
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

    /**
     * Both getters return the stored fields directly, with no presence check against bitField0_.
     */
    public final String getSessionId() {
        return this.sessionId_;
    }

    public final String getName() {
        return this.name_;
    }

    public static StringPairMessage defaultInstance4() {
        return DEFAULT_INSTANCE;
    }
}
