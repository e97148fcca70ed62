/*
 * Protobuf-style message whose behaviour is driven by dynamicMethod. The base class passes an
 * operation number and gets back a schema description, a new instance, a builder or the shared
 * default instance. The static block creates that default instance and registers it with
 * GeneratedMessageBase when the class is loaded, so it exists before dynamicMethod can hand it
 * out.
 */
package app.ads;

import app.strings.Strings;

public final class ConfigMessage14 extends GeneratedMessageBase implements MessageInfoProvider {
    private static final ConfigMessage14 DEFAULT_INSTANCE;
    // Field names are resolved reflectively through the message info.
    private int zzd;
    private HeaderValue zze;
    private int zzg;
    private ProtoMessageDefault zzh;
    /**
     * Starts as the shared ProtoArrayList.EMPTY, so a fresh instance has an empty list without
     * allocating one.
     */
    private ProtoList zzf = ProtoArrayList.EMPTY;

    public static ConfigMessage14 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1) {
        Object retval = null;
        // Operations are numbered from 1: method 1 maps to case 0 and returns byte 1, method 2
        // returns null, and any number outside 1 to 6 also returns null.
        switch (method - 1) {
            case 0:
                retval = (byte) 1;
                break;
            case 1:
                break;
            case 2:
                String firstEntry = Strings.decodeString("");
                String secondEntry = Strings.decodeString("");
                String thirdEntry = Strings.decodeString("");
                Class fieldType = AdConfigMessage.class;
                String fourthEntry = Strings.decodeString("");
                FieldVerifier verifier = FieldVerifier.DEFAULT;
                String fifthEntry = Strings.decodeString("");
                // Entries in this array are positional and are read together with the template
                // string below, so reordering them changes the schema MessageSchemaInfo describes.
                Object[] objects = new Object[]{firstEntry, secondEntry, thirdEntry, fieldType, fourthEntry, verifier, fifthEntry};
                ConfigMessage14 defaultInstance = DEFAULT_INSTANCE;
                String template = Strings.decodeString("");
                retval = new MessageSchemaInfo(defaultInstance, template, objects);
                break;
            case 3:
                retval = new ConfigMessage14();
                break;
            case 4:
                retval = new ProtoRequestBuilder(1);
                break;
            case 5:
                retval = DEFAULT_INSTANCE;
                break;
        }
        return retval;
    }

    static {
        ConfigMessage14 generated = new ConfigMessage14();
        DEFAULT_INSTANCE = generated;
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage14.class, generated);
    }
}
