/*
 * Message class whose single default instance is created when the class loads and registered with
 * the base class. dynamicMethod answers the base class by request code: it reports initialization,
 * supplies the field layout, or returns new instances, builders or the default instance.
 */
package app.ads;

public final class SettingsMessage2 extends GeneratedMessageBase2 implements MessageInfoProvider {
    private static final SettingsMessage2 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new SettingsMessage2();
        GeneratedMessageBase2.registerDefaultInstance(
                SettingsMessage2.class, SettingsMessage2.DEFAULT_INSTANCE);
    }

    // Field names are resolved reflectively through the message info.
    private int zzd;
    private SettingsEntry zzf;
    private ProtoMessageDefault zzg;
    /**
     * Every new instance starts with zze at 1000, the default instance included.
     */
    private int zze = 1000;

    @Override
    public final Object dynamicMethod(
            int cycleFlags,
            Object cycleFlags2) {
        // The switch uses cycleFlags minus one: code 1 returns the byte 1, 3 the message info, 4 a
        // new instance, 5 a builder and 6 the default instance, while code 2 and any other value
        // return null.
        switch (cycleFlags - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {
                        Strings.decodeString(""), Strings.decodeString(""),
                        FieldType.VERIFIER,
                        Strings.decodeString(""), Strings.decodeString("")
                };
                String str = Strings.decodeString("");
                return new MessageInfo(
                        SettingsMessage2.DEFAULT_INSTANCE,
                        str, objects);
            case 3:
                return new SettingsMessage2();
            case 4:
                return new DefaultBuilder((com.google.android.gms.internal.ads.zuehF_2) null);
            case 5:
                return SettingsMessage2.DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static SettingsMessage2 getDefaultInstance() {
        return SettingsMessage2.DEFAULT_INSTANCE;
    }
}
