/*
 * Message type with an int count and a zzgpe payload, plus a shared default instance registered at
 * class load. dispatch answers numbered requests from GeneratedMessageBase, and static helpers
 * give direct access to the fields, parsing and builders.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class AdSignalMessage extends GeneratedMessageBase implements MessageInfoProvider {
    private static final AdSignalMessage DEFAULT_INSTANCE;
    private int count;
    /**
     * Starts as zzgpe.F rather than null, so getPayload returns that value until setPayload
     * replaces it.
     */
    private zzgpe payload = zzgpe.F;

    public static void setPayload(AdSignalMessage message, zzgpe zzgpeVar) {
        message.payload = zzgpeVar;
    }

    /**
     * Resets only count to 0; payload is left unchanged.
     */
    public static void clearCount(AdSignalMessage message) {
        message.count = 0;
    }

    public final zzgpe getPayload() {
        return this.payload;
    }

    public final int getCount() {
        return this.count;
    }

    @Override
    public final Object dispatch(int i, Object obj) {
        // Codes are shifted down by one: 1 returns (byte) 1, 3 the schema info with two field
        // entries, 4 a new empty message, 5 an RsKeyFormatBuilder, 6 the default; 2 and all other
        // codes return null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{Strings.get(""), Strings.get("")});
            }
            if (i2 != 3) {
                if (i2 == 4) {
                    return new RsKeyFormatBuilder(null);
                }
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new AdSignalMessage();
        }
        return (byte) 1;
    }

    static {
        // The default is built and registered before parseFrom or newBuilder can read it.
        AdSignalMessage adSignalMessage = new AdSignalMessage();
        DEFAULT_INSTANCE = adSignalMessage;
        GeneratedMessageBase.registerDefaultInstance(AdSignalMessage.class, adSignalMessage);
    }

    public static AdSignalMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Parsing starts from the shared default instance.
     */
    public static AdSignalMessage parseFrom(zzgpe zzgpeVar, ExtensionRegistry extensionRegistry) throws zzgqy {
        return (AdSignalMessage) GeneratedMessageBase.parsePartialFrom(DEFAULT_INSTANCE, zzgpeVar, extensionRegistry);
    }

    public static RsKeyFormatBuilder newBuilder() {
        return (RsKeyFormatBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }
}
