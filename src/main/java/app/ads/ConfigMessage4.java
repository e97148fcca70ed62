/*
 * Message type with one int field. A shared default instance is built and registered with the base
 * class when the class loads. Builders are created from that default, and dynamicMethod answers
 * the base class's numbered requests with a marker byte, a raw schema, new instances, a builder or
 * the default.
 */
package app.ads;

public final class ConfigMessage4 extends GeneratedMessageBase implements MessageInfoProvider {
    private static final ConfigMessage4 DEFAULT_INSTANCE;
    private int zzd;

    static {
        ConfigMessage4 configMessage4 = new ConfigMessage4();
        DEFAULT_INSTANCE = configMessage4;
        GeneratedMessageBase.registerDefault(ConfigMessage4.class, configMessage4);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0) {
        // Codes are shifted down by one, so code 2 and any code above 6 reach default and return
        // null.
        switch (methodToInvoke - 1) {
            case 0: return (byte) 1;
            case 2:
                Object[] objects = new Object[]{Strings.decodeString("")};
                return new RawMessage(DEFAULT_INSTANCE, "", objects);
            case 3: return new ConfigMessage4();
            case 4: return new ConfigMessage4Builder(null);
            case 5: return DEFAULT_INSTANCE;
            default: return null;
        }
    }

    public static ConfigMessage4Builder newBuilder() {
        return (ConfigMessage4Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConfigMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessage4 getDefault() {
        return DEFAULT_INSTANCE;
    }

    public static void markFlagsSet(ConfigMessage4 instance) {
        // Writes 16 straight into the given instance, with no builder, so the change is visible to
        // every holder of that instance.
        instance.zzd = 16;
    }

    public final int getFlags() {
        return this.zzd;
    }
}
