/*
 * Message class built on GeneratedMessageLite2 with a string message and a long timestamp, plus a
 * presence bit field. The static block creates and registers the shared default instance.
 * dynamicMethod answers the runtime's operation codes by returning that default, a new instance, a
 * Wrapper built with null, or the schema info.
 */
package app.analytics2;

public final class TimestampMessage extends GeneratedMessageLite2 implements MessageProvider {
    private static final TimestampMessage DEFAULT_INSTANCE;
    private int bitField0;
    private String message_;
    
    private long timestamp_;
    
    static {
        GeneratedMessageLite2 defaultInstance = new TimestampMessage();
        DEFAULT_INSTANCE = (TimestampMessage) defaultInstance;
        registerDefaultInstance(TimestampMessage.class, defaultInstance);
    }
    
    public TimestampMessage() {
        // The message starts empty rather than null, and timestamp_ keeps 0 until it is set.
        this.message_ = "";
    }
    
    @Override
    public final Object dynamicMethod(final int methodToInvoke) {
        // Operation codes are 1-based; code 2 and unknown codes yield null
        switch (methodToInvoke) {
            case 6: {
                return TimestampMessage.DEFAULT_INSTANCE;
            }
            case 1: {
                return (byte) 1;
            }
            case 5: {
                return new Wrapper(null);
            }
            case 3: {
                // The schema is built from the default instance with three decoded strings.
                return new RawMessageInfo(TimestampMessage.DEFAULT_INSTANCE, Constants.StringDecoder.decodeString(""), new Object[]{Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString("")});
            }
            case 4: {
                // Each call creates a separate instance, while code 6 always returns the same
                // registered default.
                return new TimestampMessage();
            }
            default: {
                return null;
            }
        }
    }
    
    public static TimestampMessage getDefaultInstance() {
        return TimestampMessage.DEFAULT_INSTANCE;
    }
}
