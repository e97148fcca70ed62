/*
 * Mutable builder over a RuleListMessage, starting from its default instance. withSetting makes
 * the message mutable first, then appends a built DeviceReport and returns this for chaining.
 */
package app.analytics2;

import app.internal.ConstructorMarker;

public final class SettingsBuilder extends MessageBuilderBase implements MessageProvider {
    public final SettingsBuilder withSetting(ContainerBuilder containerBuilder) {
        ensureMutable();
        RuleListMessage.addReport((RuleListMessage) this.message, (DeviceReport) containerBuilder.build());
        return this;
    }

    public final DeviceReport getSettings() {
        return ((RuleListMessage) this.message).getReport();
    }

    public SettingsBuilder() {
        super(RuleListMessage.getDefaultInstance());
    }

    /**
     * The marker argument is ignored, so this builds the same state as the no-argument
     * constructor.
     */
    public SettingsBuilder(ConstructorMarker marker) {
        super(RuleListMessage.getDefaultInstance());
    }
}
