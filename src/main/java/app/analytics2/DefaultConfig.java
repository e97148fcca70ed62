/*
 * A message builder preset with ConfigMessage3's default instance.
 */
package app.analytics2;

public final class DefaultConfig extends MessageBuilderBase implements MessageProvider {
    public DefaultConfig() {
        super(ConfigMessage3.getDefaultInstance());
    }
}
