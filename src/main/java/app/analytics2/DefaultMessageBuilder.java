/*
 * Builder for ContainerMessage, starting from its default instance.
 */
package app.analytics2;

public final class DefaultMessageBuilder extends MessageBuilderBase implements MessageProvider {
    public DefaultMessageBuilder() {
        super(ContainerMessage.getDefaultInstance());
    }
}
