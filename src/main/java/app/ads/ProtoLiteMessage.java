/*
 * Protobuf-lite style message with two fields, a long that starts at -1 and an int, whose generic
 * behaviour is chosen in dynamicMethod by invocation number. A static initialiser creates the
 * shared default instance and registers it with the base class the first time the class is loaded.
 * Every default request returns that same registered instance.
 */
package app.ads;

public final class ProtoLiteMessage extends GeneratedMessageBase implements MessageInfoProvider {

    static {
        // Built inside the static block, so the instance field initialisers, including zze = -1,
        // have run before registration.
        ProtoLiteMessage instance = new ProtoLiteMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(ProtoLiteMessage.class, instance);
    }

    private long zze = -1L;
    private int zzd;

    private static final ProtoLiteMessage DEFAULT_INSTANCE;

    @Override
    public final Object dynamicMethod(int invocation, Object argument) {
        // Worked cases: invocation 1 gives byte 1, 3 gives a layout built from the default
        // instance, an info string and two field names, 4 gives a new empty message, 5 gives a
        // TaskRunnerAdapter, and 6 gives the default instance. Invocation 2 and any other value
        // give null.
        switch (invocation - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields = {StringStore.StringStore.decodeString(""), StringStore.StringStore.decodeString("")};
                ProtoLiteMessage defaultInstance = DEFAULT_INSTANCE;
                String info = StringStore.StringStore.decodeString("");
                return new MessageLayout(defaultInstance, info, fields);
            case 3:
                return new ProtoLiteMessage();
            case 4:
                return new TaskRunnerAdapter();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoLiteMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
