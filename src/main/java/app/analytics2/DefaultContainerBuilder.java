/*
 * Builder that starts from ConfigMessage's default instance and declares nothing of its own.
 */
package app.analytics2;

public final class DefaultContainerBuilder extends MessageBuilderBase implements MessageProvider {
    public DefaultContainerBuilder() {
        super(ConfigMessage.defaultInstance2());
    }
}
