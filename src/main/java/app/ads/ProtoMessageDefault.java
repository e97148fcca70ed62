/*
 * Defines a small generated message with two int fields and a presence bitfield on
 * GeneratedMessageBase, registering one default instance at class load. dynamicMethod returns that
 * default, a new instance, a TaskRunnerAdapter as the builder, or the field layout, chosen by
 * operation number.
 */
package app.ads;

public final class ProtoMessageDefault extends GeneratedMessageBase implements MessageInfoProvider {
    private static final ProtoMessageDefault DEFAULT_INSTANCE;
    private int bitField0;
    private int valueA;
    private int valueB;

    static {
        ProtoMessageDefault instance = new ProtoMessageDefault();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessageDefault.class, instance);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg) {
        // 1 gives a constant 1 byte, 3 the layout, 4 a new instance, 5 a builder and 6 the
        // default; 2 and any other number give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString("")};
                return new MessageInfo(DEFAULT_INSTANCE, Strings.decodeString(""), objects);
            case 3:
                return new ProtoMessageDefault();
            case 4:
                return new TaskRunnerAdapter(2);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoMessageDefault getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
