/*
 * Defines a message with a name, an entry list and three integer timeouts, backed by one shared
 * default instance registered at class initialization; dynamicMethod answers numbered requests,
 * and setName records its write in bitField.
 */
package app.ads;

import app.strings.Strings;

import java.util.Objects;

public final class ConfigMessage3 extends GeneratedMessageBase implements MessageInfoProvider {
    private static final ConfigMessage3 defaultInstance;
    /**
     * Bit 0, value 1, records that setName stored a name.
     */
    private int bitField;
    private String name;
    private ProtoList entries;
    private int connectTimeout;
    private int readTimeout;
    private int writeTimeout;

    /**
     * Defaults are an empty name, the shared empty list and 1000 for each timeout.
     */
    public ConfigMessage3() {
        this.name = "";
        this.entries = ProtoArrayList.EMPTY;
        this.connectTimeout = 1000;
        this.readTimeout = 1000;
        this.writeTimeout = 1000;
    }

    /**
     * After subtracting one, 0 returns Byte 1, 2 builds MessageInfo, 3 a new message, 4 an
     * AdSignalHolder with null, and 5 the default instance; any other value returns null, so a
     * request of 6 yields defaultInstance.
     */
    @Override
    public final Object dynamicMethod(int method, Object arg) {
        method += -1;
        if (method != 0) {
            String info;
            Object[] objects;
            String fieldName;
            if (method != 2) {
                if (method != 3) {
                    if (method != 4) {
                        if (method != 5) {
                            return null;
                        } else {
                            return defaultInstance;
                        }
                    } else {
                        return new AdSignalHolder(null);
                    }
                } else {
                    return new ConfigMessage3();
                }
            } else {
                info = Strings.decodeString("");
                // Ten slots: three decoded strings, the entry class, then three pairs of a name
                // and FieldType.DEFAULT.
                objects = new Object[10];
                objects[0] = info;
                info = Strings.decodeString("");
                objects[1] = info;
                info = Strings.decodeString("");
                objects[2] = info;
                Class entryClass = MessageClass.class;
                objects[3] = entryClass;
                fieldName = Strings.decodeString("");
                FieldType verifier = FieldType.DEFAULT;
                objects[4] = fieldName;
                objects[5] = verifier;
                fieldName = Strings.decodeString("");
                objects[6] = fieldName;
                objects[7] = verifier;
                fieldName = Strings.decodeString("");
                objects[8] = fieldName;
                objects[9] = verifier;
                ConfigMessage3 instance = defaultInstance;
                info = Strings.decodeString("");
                return new MessageInfo(instance, info, objects);
            }
        } else {
            Byte initialized = 1;
            return initialized;
        }
    }

    public static ConfigMessage3 getDefaultInstance() {
        return defaultInstance;
    }

    public static ConfigMessage3 getSharedInstance() {
        return defaultInstance;
    }

    /**
     * Rejects null before changing anything, then edits the passed instance in place, the shared
     * default included.
     */
    public static void setName(ConfigMessage3 message, String name) {
        Objects.requireNonNull(name);
        int bits = message.bitField;
        message.bitField = bits | 1;
        message.name = name;
    }

    static {
        // Registering here makes the default exist before any caller reaches getDefaultInstance or
        // dynamicMethod.
        ConfigMessage3 instance = new ConfigMessage3();
        defaultInstance = instance;
        registerDefaultInstance(ConfigMessage3.class, instance);
    }
}
