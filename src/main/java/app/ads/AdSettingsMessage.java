/*
 * Message type holding one optional SettingsPayload, with a shared default instance created and
 * registered when the class loads. dispatch answers numbered requests from GeneratedMessageBase by
 * returning schema info, a new instance, a builder or the default. The static parseFrom and
 * newBuilder helpers both work from that default.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class AdSettingsMessage extends GeneratedMessageBase implements MessageInfoProvider {
    private static final AdSettingsMessage DEFAULT_INSTANCE;
    /**
     * Stays null until it is set; getSettings substitutes SettingsPayload's default instance while
     * it is null.
     */
    private SettingsPayload settings;

    /**
     * Writes the field directly with no null check; passing null makes getSettings fall back to
     * the default again.
     */
    public static void setSettings(AdSettingsMessage message, SettingsPayload settingsPayload) {
        message.settings = settingsPayload;
    }

    public final SettingsPayload getSettings() {
        SettingsPayload settingsPayload = this.settings;
        return settingsPayload == null ? SettingsPayload.getDefaultInstance() : settingsPayload;
    }

    @Override
    public final Object dispatch(int i, Object obj) {
        // Codes are shifted down by one: 1 returns (byte) 1, 3 the schema info, 4 a new empty
        // message, 5 a MacKeyFormatBuilder, 6 the shared default; 2 and every other code return
        // null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{Strings.get("")});
            }
            if (i2 != 3) {
                if (i2 == 4) {
                    return new MacKeyFormatBuilder(null);
                }
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new AdSettingsMessage();
        }
        return (byte) 1;
    }

    static {
        // Created at class load, so the default exists before any parseFrom or newBuilder call
        // reads it.
        AdSettingsMessage adSettingsMessage = new AdSettingsMessage();
        DEFAULT_INSTANCE = adSettingsMessage;
        GeneratedMessageBase.registerDefaultInstance(AdSettingsMessage.class, adSettingsMessage);
    }

    public static AdSettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Parsing starts from the shared default instance.
     */
    public static AdSettingsMessage parseFrom(zzgpe zzgpeVar, ExtensionRegistry extensionRegistry) throws zzgqy {
        return (AdSettingsMessage) GeneratedMessageBase.parsePartialFrom(DEFAULT_INSTANCE, zzgpeVar, extensionRegistry);
    }

    public static MacKeyFormatBuilder newBuilder() {
        return (MacKeyFormatBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }
}
