/*
 * Small static helpers: one looks up the AdConfig for the SDK's current app id, and two
 * pass-through routines register a handler on a component or move builder contents into a shared
 * buffer.
 */
package com.anythink.core.basead.deeplink;

import app.measurement.StringDecoder;

import com.anythink.core.adsource.AdConfig;
import com.anythink.core.adsource.SettingsLoader;
import com.anythink.core.common.config.SdkManager;
import com.bytedance.sdk.component.bridge.r_2;
import com.bytedance.sdk.openadsdk.jshandler.e;

public final class DeepLinkUtils {

    public static AdConfig queryAdConfig(SettingsLoader settingsLoader) {
        return settingsLoader.getConfig(SdkManager.getInstance().getAppId());
    }

    public static String sendEvent(r_2 component, String key, e handler, String key2, String value) {
        component.a(key, handler);
        StringDecoder.decodeString(key2);
        return StringDecoder.decodeString(value);
    }

    /**
     * Appends text and a decoded suffix to sb, copies all of sb into sb2, and returns a fresh
     * empty builder; sb itself is not cleared.
     */
    public static StringBuilder flush(StringBuilder sb, String text, String encoded, StringBuffer sb2) {
        sb.append(text);
        sb.append(StringDecoder.decodeString(encoded));
        sb2.append(sb.toString());
        return new StringBuilder();
    }
}
