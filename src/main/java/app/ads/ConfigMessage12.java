/*
 * Message type with many scalar, string and list fields and a shared default instance registered
 * at class load. dispatch answers numbered requests from GeneratedMessageBase with schema info, a
 * new instance, a TaskRunnerAdapter builder or the default, and VALIDATOR holds a CheckUtils
 * instance.
 */
package app.ads;

public final class ConfigMessage12 extends GeneratedMessageBase implements MessageInfoProvider {
    private static final FieldValidator VALIDATOR;
    private static final ConfigMessage12 DEFAULT_INSTANCE;
    private int bitField0;
    private int bitField1;
    private int mode;
    private int countA;
    private int countB;
    private int countC;
    private long timestamp;
    private boolean flagA;
    private boolean flagB;
    private boolean flagC;
    private boolean flagD;
    private boolean enabled;
    private boolean flagE;
    private boolean flagF;
    private String host = "";
    private WireList tags = ProtoArrayList.EMPTY;
    private String label = "";
    /**
     * Starts as the same empty list object as tags.
     */
    private WireList aliases = tags;
    private MutableWireList values = IntArrayList.EMPTY;

    @Override
    public final Object dispatch(int i, Object obj) {
        // Codes are shifted down by one: 1 returns (byte) 1, 3 the schema info, 4 a new empty
        // message, 5 a TaskRunnerAdapter, 6 the default; 2 and other codes return null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                // The schema array mixes field strings with three validator instances and the
                // ProtoMessage3 class.
                return new MessageInfo(DEFAULT_INSTANCE, Strings.get(""), new Object[]{Strings.get(""), Strings.get(""), TypeValidator.INSTANCE, Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), StateValidator.INSTANCE, Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), ProtoMessage3.class, Strings.get(""), Strings.get(""), Strings.get(""), ZoneValidator.INSTANCE, Strings.get("")});
            }
            if (i2 != 3) {
                if (i2 == 4) {
                    return new TaskRunnerAdapter(null);
                }
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new ConfigMessage12();
        }
        return (byte) 1;
    }

    static {
        // VALIDATOR is assigned before the default instance is built and registered.
        CheckUtils checkUtils = new CheckUtils();
        VALIDATOR = checkUtils;
        ConfigMessage12 configMessage12 = new ConfigMessage12();
        DEFAULT_INSTANCE = configMessage12;
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage12.class, configMessage12);
    }

    public static ConfigMessage12 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
