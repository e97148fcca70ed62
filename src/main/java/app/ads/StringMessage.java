/*
 * Message type with a bit field, a text string and a zzgpe payload, plus a shared default instance
 * registered at class load. dispatch answers numbered requests from GeneratedMessageBase.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

public final class StringMessage extends GeneratedMessageBase implements MessageInfoProvider {
    private static final StringMessage DEFAULT_INSTANCE;
    private int bitField0;
    private String text = "";
    /**
     * Starts as zzgpe.F rather than null.
     */
    private zzgpe payload = zzgpe.F;

    @Override
    public final Object dispatch(int i, Object obj) {
        // Codes are shifted down by one: 1 returns (byte) 1, 3 the schema info, 4 a new message, 5
        // a ProtoRequestBuilder, 6 the default; other codes return null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                return new MessageInfo(DEFAULT_INSTANCE, Strings.get(""), new Object[]{Strings.get(""), Strings.get(""), Strings.get("")});
            }
            if (i2 != 3) {
                if (i2 == 4) {
                    return new ProtoRequestBuilder(null);
                }
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new StringMessage();
        }
        return (byte) 1;
    }

    static {
        // Built and registered at class load, so getDefaultInstance and dispatch code 6 both
        // return this same object.
        StringMessage stringMessage = new StringMessage();
        DEFAULT_INSTANCE = stringMessage;
        GeneratedMessageBase.registerDefaultInstance(StringMessage.class, stringMessage);
    }

    public static StringMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
