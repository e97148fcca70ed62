/*
 * Protocol-buffer-style message holding an int bitField and a zzgpe extra that starts as zzgpe.F.
 * Its default instance is registered with GeneratedMessageBase when the class loads, and the class
 * has no accessors, so its fields are described only by the schema that dynamicMethod returns.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import app.measurement.StringTable;

public final class SettingsMessage4 extends GeneratedMessageBase implements MessageInfoProvider {
    private static final SettingsMessage4 DEFAULT_INSTANCE;
    private int bitField;
    private zzgpe extra = zzgpe.F;

    static {
        SettingsMessage4 defaultInstance = new SettingsMessage4();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage4.class, defaultInstance);
    }

    public static SettingsMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object argument) {
        // Request 3 returns a RawMessage whose field-name array holds two decoded entries.
        // Requests 1, 4, 5 and 6 return byte 1, a new message, a GenericMessageBuilder and the
        // default instance; any other request returns null.
        switch(method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            case 6:
            default:
                return null;
            case 5:
                return DEFAULT_INSTANCE;
            case 4:
                return new GenericMessageBuilder((RequestOptions)null);
            case 3:
                return new SettingsMessage4();
            case 2:
                Object[] fieldInfo = new Object[]{StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString("")};
                SettingsMessage4 defaultInstance = DEFAULT_INSTANCE;
                String info = StringTable.StringDecoder.decodeString("");
                return new RawMessage(defaultInstance, info, fieldInfo);
        }
    }
}
