/*
 * Message with a bit field of presence flags, a kind number, an enabled flag, a name and a list of
 * items. One default instance is created and registered in the static block. dynamicMethod serves
 * the generic message machinery by index, returning the default instance, new instances, a builder
 * or schema info.
 */
package app.analytics2;

import java.util.List;

import app.measurement.CoreHelpers;
import app.measurement.StringDecoder;

public final class ConfigMessage extends GeneratedMessageLite2 implements MessageProvider {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitField;
    private int eventKind;
    private boolean enabled;
    private String name = "";
    private ProtoList2 items;

    static {
        // Registration runs at class load, so the generic runtime can find the default instance by
        // class.
        ConfigMessage configMessage = DEFAULT_INSTANCE = new ConfigMessage();
        GeneratedMessageLite2.registerDefaultInstance(ConfigMessage.class, configMessage);
    }

    public ConfigMessage() {
        ObjectArrayList emptyAppendOnlyObjectArrayList = ObjectArrayList.EMPTY;
        // Starts with the shared empty list, so getItemCount is 0 until items are set.
        this.items = emptyAppendOnlyObjectArrayList;
    }

    public static ConfigMessage defaultInstance2() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int methodIndex) {
        Object object = null;
        // Indexes are shifted by one: 1 gives the byte 1, 2 gives null, 3 schema info, 4 a new
        // message, 5 a DefaultContainerBuilder, 6 the default instance, and any other value null.
        switch (methodIndex - 1) {
            case 0 : {
                object = (byte) 1;
                return object;
            }
            case 1 : {
                return null;
            }
            case 2 : {
                Object[] objectArray = new Object[]{StringDecoder.decodeString(
"")
                        , StringDecoder.decodeString(
"")
                        , Serializer.INSTANCE
                        , StringDecoder.decodeString(
"")
                        , StringDecoder.decodeString(
"")
                        , StringDecoder.decodeString(
"")
                };
                ConfigMessage configMessage = DEFAULT_INSTANCE;
                // Schema info pairs the default instance with a descriptor string and the object
                // array built above.
                RawMessageInfo rawMessageInfo = new RawMessageInfo(configMessage, StringDecoder.decodeString(
"")
                        , objectArray);
                return rawMessageInfo;
            }
            case 3 : {
                ConfigMessage configMessage2 = new ConfigMessage();
                return configMessage2;
            }
            case 4 : {
                DefaultContainerBuilder defaultContainerBuilder = new DefaultContainerBuilder();
                return defaultContainerBuilder;
            }
            case 5 : {
                return DEFAULT_INSTANCE;
            }
        }
        return object;
    }

    public final int getEventKindNumber() {
        int kind = this.eventKind;
        // A zero result is replaced by 1, so callers never get 0; any kind that maps to 0 is
        // reported as 1.
        int number = CoreHelpers.nextOrZero(kind);
        if (number == 0) {
            number = 1;
        }

        return number;
    }

    public final String getName() {
        return this.name;
    }

    public final List getItemList() {
        return this.items;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean hasFlag0() {
        // Tests bit 0x1 of bitField; hasFlag1 and hasFlag2 test 0x2 and 0x4.
        return (this.bitField & 1) != 0;
    }

    public final boolean hasFlag1() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasFlag2() {
        return (this.bitField & 4) != 0;
    }

    public final int getItemCount() {
        return this.items.size();
    }
}
