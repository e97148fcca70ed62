/*
 * A message type holding long settings that each start at -1, with a bitmask in zzd recording
 * which ones were set. The class builds one default instance when it loads and registers it with
 * GeneratedMessageBase. dynamicMethod answers the base class's numbered requests, and the static
 * setters write a value and raise its bit.
 */
package app.ads;

import app.text.Strings;

public final class SettingsMessage extends GeneratedMessageBase implements MessageInfoProvider {
    private static final SettingsMessage DEFAULT_INSTANCE;
    /**
     * Presence bits: setStartTime sets 1, setBufferMs 4, setLastSeen 8, setDurationMs 16 and
     * setSizeBytes 32. Setting buffer and then duration gives 4|16 = 20.
     */
    private int zzd;
    private long zze = -1L;
    private long zzf = -1L;
    private long zzg = -1L;
    private long zzh = -1L;
    private long zzi = -1L;
    private long zzj = -1L;
    private long zzk = -1L;
    private long zzl = -1L;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // The request code is shifted down by one before dispatch. Codes 1, 3, 4, 5 and 6 give the
        // byte 1, a schema built from nine looked-up strings, a new message, a builder and the
        // shared default. Any other code yields null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            Object[] objArr = {Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get("")};
            SettingsMessage settingsMessage = DEFAULT_INSTANCE;
            String str = Strings.get("");
            return new RawMessage(settingsMessage, str, objArr);
        }
        if (i2 == 3) {
            return new SettingsMessage();
        }
        if (i2 != 4) {
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new DefaultAdsBuilder(null);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DefaultAdsBuilder newBuilder() {
        return (DefaultAdsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setBufferMs(SettingsMessage settingsMessage, long j) {
        settingsMessage.zzd |= 4;
        settingsMessage.zzg = j;
    }

    public static void setDurationMs(SettingsMessage settingsMessage, long j) {
        settingsMessage.zzd |= 16;
        settingsMessage.zzi = j;
    }

    public static void setLastSeen(SettingsMessage settingsMessage, long j) {
        settingsMessage.zzd |= 8;
        settingsMessage.zzh = j;
    }

    public static void setSizeBytes(SettingsMessage settingsMessage, long j) {
        settingsMessage.zzd |= 32;
        settingsMessage.zzj = j;
    }

    public static void setStartTime(SettingsMessage settingsMessage, long j) {
        settingsMessage.zzd |= 1;
        settingsMessage.zze = j;
    }
}
