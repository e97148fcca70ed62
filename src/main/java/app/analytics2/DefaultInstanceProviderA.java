/*
 * Message builder seeded with ConfigEntry's default instance; both constructors hand that same
 * instance to MessageBuilderBase.
 */
package app.analytics2;

public final class DefaultInstanceProviderA extends MessageBuilderBase implements MessageProvider {
    public DefaultInstanceProviderA() {
        super(ConfigEntry.getDefaultInstance());
    }

    public DefaultInstanceProviderA(ProtoDescriptors.BuilderParent builderParent) {
        super(ConfigEntry.getDefaultInstance());
    }
}
