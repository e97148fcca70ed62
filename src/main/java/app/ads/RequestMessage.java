/*
 * Message type with a single default instance that is created and registered when the class loads.
 * newMessage picks what to return from methodToInvoke.
 */
package app.ads;

public final class RequestMessage extends GeneratedMessageBase implements MessageInfoProvider {
    private static final RequestMessage DEFAULT_INSTANCE;
    // The message runtime looks these fields up by name.
    private int zzd;
    /**
     * Both strings start as "" rather than null.
     */
    private String zze = "";
    private String zzf = "";

    @Override
    public final Object newMessage(int methodToInvoke, Object arg0) {
        // Shifted by one: 1 returns byte 1; 2 and unknown values return null; 3 returns a
        // RawMessage built from the default instance; 4 returns a new message; 5 returns a
        // builder; 6 returns the default instance. For example, 4 gives i = 3.
        int i = methodToInvoke - 1;
        switch (i) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2: {
                Object[] objects = new Object[]{Strings.Strings.get(""), Strings.Strings.get(""), Strings.Strings.get("")};
                RequestMessage requestMessage = DEFAULT_INSTANCE;
                String where = Strings.Strings.get("");
                return new RawMessage(requestMessage, where, objects);
            }
            case 3:
                return new RequestMessage();
            case 4:
                return new RequestMessageBuilder();
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static RequestMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        RequestMessage instance = new RequestMessage();
        DEFAULT_INSTANCE = instance;
        registerDefaultInstance(RequestMessage.class, instance);
    }
}
