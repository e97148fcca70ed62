/*
 * Builder over SettingsMessage that reads two fields of the message being built.
 */
package app.analytics2;

import app.common.AccessMarker;

public final class NameCountBuilder extends MessageBuilderBase implements MessageProvider {
    public NameCountBuilder() {
        super(SettingsMessage.getDefaultInstance());
    }

    /**
     * The AccessMarker argument is not used, so both constructors start from the default instance.
     */
    public NameCountBuilder(AccessMarker accessMarker) {
        super(SettingsMessage.getDefaultInstance());
    }

    /**
     * getLabel returns the user id and getCount returns the session timeout.
     */
    public final String getLabel() {
        SettingsMessage settingsMessage = (SettingsMessage) this.instance;
        return settingsMessage.getUserId();
    }

    public final int getCount() {
        SettingsMessage settingsMessage = (SettingsMessage) this.instance;
        return settingsMessage.getSessionTimeout();
    }
}
