/*
 * Defines a generated message type on GeneratedMessageBase with presence bits, nested message
 * fields, an int status, a timeout that defaults to 1000 and two list fields. The static
 * initializer creates one default instance and registers it. dynamicMethod picks an operation by
 * number and returns that instance, a new instance, a builder or the field layout. The static
 * setters write a field and set its bit in bitField0, so a field that was set can be told apart
 * from one left at its default.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzawo;

public final class AdSettingsProto extends GeneratedMessageBase implements MessageInfoProvider {
    private static final AdSettingsProto DEFAULT_INSTANCE;
    /**
     * Presence bits: value 1 marks status and value 8 marks settings; the other fields have no
     * setter here that touches these bits.
     */
    private int bitField0;
    private ConfigMessage3 settings;
    private ConfigMessage2 configMessage2;
    private PlaybackInfoMessage playbackInfo;
    private ProtoSettings protoSettings;
    private ProtoMessageC protoMessageC;
    private ProtoMessageA protoMessageA;
    private ConfigMessage14 configMessage14;
    private int status;
    private int timeoutMs = 1000;
    private WireList itemsA = ProtoArrayList.EMPTY;
    /**
     * Both lists start as the same shared empty list object.
     */
    private WireList itemsB = itemsA;

    static {
        // Runs once per class load; the registered object is the same one every default accessor
        // returns.
        AdSettingsProto instance = new AdSettingsProto();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(AdSettingsProto.class, instance);
    }

    public static void setStatus(AdSettingsProto adSettingsProto, zzawo statusValue) {
        adSettingsProto.status = statusValue.R;
        adSettingsProto.bitField0 |= 1;
    }

    public static void setSettings(AdSettingsProto adSettingsProto, ConfigMessage3 configMessage3) {
        adSettingsProto.settings = configMessage3;
        adSettingsProto.bitField0 |= 8;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg) {
        // Operation numbers are 1-based: 1 returns a constant 1 byte, 3 the field layout, 4 a
        // fresh instance, 5 a builder and 6 the default instance; 2 and any unknown number return
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                zzawo defaultStatus = zzawo.F;
                // The array is positional, mixing field names with helper objects and message
                // classes in the order MessageInfo expects alongside the info string.
                Object[] objects = {Strings.decodeString(""), Strings.decodeString(""), StatusVerifier.INSTANCE, Strings.decodeString(""), FieldType.INSTANCE, Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), MessageClass.class, Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString(""), ItemMessage.class};
                return new MessageInfo(DEFAULT_INSTANCE, Strings.decodeString(""), objects);
            case 3:
                return new AdSettingsProto();
            case 4:
                return new AdSettingsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static AdSettingsProto defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AdSettingsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns ConfigMessage3's default instead of null when settings was never set, so callers
     * need no null check.
     */
    public final ConfigMessage3 getSettings() {
        ConfigMessage3 configMessage3 = this.settings;
        return configMessage3 == null ? ConfigMessage3.getDefaultInstance() : configMessage3;
    }
}
