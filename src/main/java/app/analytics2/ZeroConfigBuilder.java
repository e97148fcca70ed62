/*
 * Builder that starts from the EmptyConfigSource default instance.
 */
package app.analytics2;

public final class ZeroConfigBuilder extends MessageBuilderBase implements MessageProvider {
    public ZeroConfigBuilder() {
        super(EmptyConfigSource.defaultInstance());
    }
}
