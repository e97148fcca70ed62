/*
 * Builder for ConfigMessage that starts from a fresh ConfigMessage builder. The second constructor
 * ignores its argument and behaves the same.
 */
package app.ads;

public final class DefaultConfigMessage
    extends MessageBuilder2<ConfigMessage, DefaultConfigMessage>
    implements MessageInfoProvider
{
    public DefaultConfigMessage() {
        super(ConfigMessage.newBuilder());
    }

    public DefaultConfigMessage(AdsUtils instantiator) {
        super(ConfigMessage.newBuilder());
    }
}
