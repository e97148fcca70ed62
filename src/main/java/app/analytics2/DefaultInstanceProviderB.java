/*
 * Message builder seeded with StringPairMessage's default instance through MessageBuilderBase.
 */
package app.analytics2;

public final class DefaultInstanceProviderB extends MessageBuilderBase implements MessageProvider {
    public DefaultInstanceProviderB() {
        super(StringPairMessage.defaultInstance4());
    }
}
