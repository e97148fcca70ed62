/*
 * Builder for ConfigMessage3 messages. Both constructors start it from the message's shared
 * default instance.
 */
package app.ads;

import app.coroutines.AppUtils;

public final class SettingsRequest extends MessageBuilder2 implements MessageInfoProvider {
    public SettingsRequest() {
        super(ConfigMessage3.getDefaultInstance());
    }

    public SettingsRequest(AppUtils appUtils) {
        super(ConfigMessage3.getDefaultInstance());
    }
}
