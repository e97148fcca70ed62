/*
 * Message builder whose two constructors both pass SettingsMessage's default instance to the
 * MessageBuilder2 superclass.
 */
package app.ads;

public final class DefaultAdsBuilder
extends MessageBuilder2
implements MessageInfoProvider {
    public DefaultAdsBuilder(Assertions assertions) {
        super(SettingsMessage.getDefaultInstance());
    }

    public DefaultAdsBuilder() {
        super(SettingsMessage.getDefaultInstance());
    }
}
