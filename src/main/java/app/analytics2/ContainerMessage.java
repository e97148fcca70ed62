/*
 * Lite-runtime message with an enabled flag, a name and a repeated items list. The static block
 * registers the shared default instance so the runtime can find it by class. dynamicMethod answers
 * the runtime's requests by number. Example: dynamicMethod(3) hits case 2 and returns a
 * RawMessageInfo schema built from decoded field names and the PackedStringMessage class. Requests
 * 4, 5 and 6 return a new instance, a builder and the default instance.
 */
package app.analytics2;

public final class ContainerMessage extends GeneratedMessageLite2 implements MessageProvider {
    private static final ContainerMessage DEFAULT_INSTANCE = new ContainerMessage();
    /**
     * Holds the presence bits that the schema refers to.
     */
    private int bitField;
    private boolean enabled;
    private String name = "";
    /**
     * Starts as the shared empty list, so no per-instance list is allocated until items are added.
     */
    private ProtoList2 items = ObjectArrayList.EMPTY;

    static {
        GeneratedMessageLite2.registerDefaultInstance(ContainerMessage.class, ContainerMessage.DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method) {
        Object result;

        result = null;
        switch(method - 1) {
            case 0: {
                // Answers the initialization check with 1.
                result = (byte)1;
                break;
            }
            case 1: 
            // Requests 2 and 7 get null.
            case 6: {
                break;
            }
            case 2: {
                Object[] objects = new Object[] {Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString(""), PackedStringMessage.class, Constants.StringDecoder.decodeString("")};
                ContainerMessage defaultInstance = ContainerMessage.DEFAULT_INSTANCE;
                String decodeString = Constants.StringDecoder.decodeString("");
                result = new RawMessageInfo(defaultInstance, decodeString, objects);
                break;
            }
            case 3: {
                result = new ContainerMessage();
                break;
            }
            case 4: {
                result = new DefaultMessageBuilder();
                break;
            }
            case 5: {
                result = ContainerMessage.DEFAULT_INSTANCE;
            }
        }
        return result;
    }

    public static ContainerMessage getDefaultInstance() {
        return ContainerMessage.DEFAULT_INSTANCE;
    }

    public final String getName() {
        return this.name;
    }
}
