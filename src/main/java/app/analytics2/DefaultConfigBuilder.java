/*
 * Builder whose constructors both start from a message made by ConfigFactory.create(), with or
 * without a platform argument.
 */
package app.analytics2;

import app.measurement.CommonUtils2;

public final class DefaultConfigBuilder extends MessageBuilderBase implements MessageProvider {
    public DefaultConfigBuilder(CommonUtils2 platform) {
        super(ConfigFactory.create());
    }

    public DefaultConfigBuilder() {
        super(ConfigFactory.create());
    }
}
