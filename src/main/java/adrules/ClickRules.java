package adrules;

import app.config.RemoteConfig;

import com.cyrito.utils.ChannelUtils;

import adconfig.AdConfig;

/** Whether a native ad's media area takes clicks: the remote switch for channel users, the default switch for the rest. */
public final class ClickRules {
    public static boolean isMediaClickable(AdConfig config) {
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        return ChannelUtils.isChannelUser() ? remoteConfig.enabled : remoteConfig.defaultEnabled;
    }
}
