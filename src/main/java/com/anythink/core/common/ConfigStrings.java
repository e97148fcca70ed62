/*
 * Resolves display texts and cache lookups for the SDK. Each getter first picks one of two decoded
 * built-in values according to isSdkReady. Where a configuration source exists, it then returns
 * the configured field if that field is non-empty, and the built-in value otherwise. App-level
 * texts come from the text configuration of the current app's setting, and placement texts come
 * from the ad config returned by DeepLinkUtils.queryAdConfig. The two key-value getters use the
 * chosen string as a key into CacheManager. The getters keep no state between calls, so each call
 * re-reads the SDK flags and configuration.
 */
package com.anythink.core.common;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.core.adsource.AdConfig;
import com.anythink.core.adsource.AdSourceConfig;
import com.anythink.core.basead.deeplink.DeepLinkUtils;
import com.anythink.core.cache.ServiceRegistry;
import com.anythink.core.common.cache.CacheManager;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.AppTextConfig;

/**
 * Resolves configured strings, falling back to built-in values when none are configured.
 */
public class ConfigStrings {

    /**
     * Volatile so that a thread seeing a non-null reference in the unlocked check also sees a
     * fully constructed object.
     */
    private static volatile ConfigStrings sInstance = null;

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from each creating an instance.
     */
    public static ConfigStrings getInstance() {
        if (sInstance == null) {
            synchronized (ConfigStrings.class) {
                if (sInstance == null) {
                    sInstance = new ConfigStrings();
                }
            }
        }
        return sInstance;
    }

    private ConfigStrings() {
    }

    /**
     * Returns the first decoded value when isSdkReady is false and the second when it is true. The
     * flags are read on every call, so the result follows any change to them.
     */
    public static String getDefaultText1() {

        String defaultText;

        if (!isSdkReady()) {

            defaultText = StringDecoder.decodeString("");
        } else {

            defaultText = StringDecoder.decodeString("");
        }

        return defaultText;
    }

    public static String getDefaultText2() {

        String defaultText;

        if (!isSdkReady()) {

            defaultText = StringDecoder.decodeString("");
        } else {

            defaultText = StringDecoder.decodeString("");
        }

        return defaultText;
    }

    /**
     * Unlike the text getters, the chosen string is not returned; it is used as a key, and the
     * result is whatever CacheManager holds for it.
     */
    public static String getPrimaryKeyValue() {

        String primaryKeyValue;

        if (!isSdkReady()) {

            primaryKeyValue = StringDecoder.decodeString("");
        } else {

            primaryKeyValue = StringDecoder.decodeString("");
        }

        return CacheManager.getInstance().getValue(primaryKeyValue);
    }

    public static String getSecondaryKeyValue() {

        String secondaryKeyValue;

        if (!isSdkReady()) {

            secondaryKeyValue = StringDecoder.decodeString("");
        } else {

            secondaryKeyValue = StringDecoder.decodeString("");
        }

        return CacheManager.getInstance().getValue(secondaryKeyValue);
    }

    /**
     * Text from the app level configuration, or the built-in value.
     */
    public static String getConfigText1() {

        // The app setting and its text configuration are fetched before the built-in value is
        // chosen, so this lookup chain runs on every call, even when the built-in value is what
        // gets returned.
        final AppTextConfig textConfig = ServiceRegistry.getConfigManager().getAppSetting(SdkManager.getInstance().getAppId()).getTextConfig();

        String defaultText;

        if (!isSdkReady()) {

            defaultText = StringDecoder.decodeString("");
        } else {

            defaultText = StringDecoder.decodeString("");
        }

        // A missing text configuration and an empty configured field both end in the built-in
        // value. For example, getPrimaryText() returning null or "" yields defaultText.
        if (textConfig != null) {

            return firstNonEmpty(textConfig.getPrimaryText(), defaultText);
        }

        return defaultText;
    }

    /**
     * Text from the app level configuration, or the built-in value.
     */
    public static String getConfigText2() {

        final AppTextConfig textConfig = ServiceRegistry.getConfigManager().getAppSetting(SdkManager.getInstance().getAppId()).getTextConfig();

        String defaultText;

        if (!isSdkReady()) {

            defaultText = StringDecoder.decodeString("");
        } else {

            defaultText = StringDecoder.decodeString("");
        }

        if (textConfig != null) {

            return firstNonEmpty(textConfig.getSecondaryText(), defaultText);
        }

        return defaultText;
    }

    /**
     * Text from the app level configuration, or the built-in value.
     */
    public static String getConfigText3() {

        final AppTextConfig textConfig = ServiceRegistry.getConfigManager().getAppSetting(SdkManager.getInstance().getAppId()).getTextConfig();

        String defaultText;

        if (!isSdkReady()) {

            defaultText = StringDecoder.decodeString("");
        } else {

            defaultText = StringDecoder.decodeString("");
        }

        if (textConfig != null) {

            return firstNonEmpty(textConfig.getTertiaryText(), defaultText);
        }

        return defaultText;
    }

    public static String getPlacementText1() {

        // A null ad config is handled below by returning the built-in text, as in the other
        // placement getters.
        final AdConfig adConfig = DeepLinkUtils.queryAdConfig(ServiceRegistry.getConfigManager());
        String defaultText;

        if (!isSdkReady()) {

            defaultText = StringDecoder.decodeString("");
        } else {

            defaultText = StringDecoder.decodeString("");
        }

        if (adConfig != null) {

            return firstNonEmpty(adConfig.getTitle(), defaultText);
        }

        return defaultText;
    }

    public static String getPlacementText2() {

        final AdConfig adConfig = DeepLinkUtils.queryAdConfig(ServiceRegistry.getConfigManager());

        String defaultText;

        if (!isSdkReady()) {

            defaultText = StringDecoder.decodeString("");
        } else {

            defaultText = StringDecoder.decodeString("");
        }

        if (adConfig != null) {

            return firstNonEmpty(adConfig.getMetaInfo(), defaultText);
        }

        return defaultText;
    }

    public static String getPlacementText3() {

        final AdConfig adConfig = DeepLinkUtils.queryAdConfig(ServiceRegistry.getConfigManager());

        String defaultText;

        if (!isSdkReady()) {

            defaultText = StringDecoder.decodeString("");
        } else {

            defaultText = StringDecoder.decodeString("");
        }

        if (adConfig != null) {

            return firstNonEmpty(adConfig.getMetaHost(), defaultText);
        }

        return defaultText;
    }

    /**
     * Unlike the other getters this one has no isSdkReady branch; its fallback comes from a single
     * decode call in both the configured and unconfigured paths.
     */
    public static String getPlacementText4() {

        final AdConfig adConfig = DeepLinkUtils.queryAdConfig(ServiceRegistry.getConfigManager());

        if (adConfig != null) {

            return firstNonEmpty(adConfig.getCachePath(), StringDecoder.decodeString(""));
        }

        return StringDecoder.decodeString("");
    }

    /**
     * Plain delegation: a null adSourceConfig throws NullPointerException here, as it does in
     * getRequestText.
     */
    public static String getRequestValue(AdSourceConfig adSourceConfig) {

        return adSourceConfig.getRequestValue();
    }

    /**
     * Uses the ad source text first when asked to, else the app level configuration.
     */
    public static String getRequestOrConfigText(AdSourceConfig adSourceConfig, boolean useFirst) {

        // With useFirst true and non-empty preferred text, that text is returned and no
        // configuration lookup happens. With useFirst false, adSourceConfig is never touched, so
        // it may be null in that case.
        if (useFirst) {
            final String preferredText = adSourceConfig.getPreferredText();
            adSourceConfig.isPreferredTextEnabled();
            if (!TextUtils.isEmpty(preferredText)) {
                return preferredText;
            }
        }

        // From here the fallback works like getConfigText1, but reads getFallbackText().
        final AppTextConfig textConfig = ServiceRegistry.getConfigManager().getAppSetting(SdkManager.getInstance().getAppId()).getTextConfig();

        String defaultText;

        if (!isSdkReady()) {

            defaultText = StringDecoder.decodeString("");
        } else {

            defaultText = StringDecoder.decodeString("");
        }

        if (textConfig != null) {

            return firstNonEmpty(textConfig.getFallbackText(), defaultText);
        }

        return defaultText;
    }

    public static String getRequestText(AdSourceConfig adSourceConfig) {

        final String requestText = adSourceConfig.getRequestText();

        // Normalizes both null and empty text to "", so this method never returns null.
        if (TextUtils.isEmpty(requestText)) {
            return "";
        }

        return requestText;
    }

    private static String passThrough(final String text) {
        return text;
    }

    /**
     * TextUtils.isEmpty treats null and zero length as empty, but not whitespace: firstNonEmpty("
     * ", "x") returns " ", while firstNonEmpty(null, "x") returns "x". def is returned unchecked
     * and may itself be empty.
     */
    private static String firstNonEmpty(final String str, final String def) {
        if (TextUtils.isEmpty(str)) {
            return def;
        }
        return str;
    }

    /**
     * True only when both flags hold. For example, isLimitAdTracking true with isGdprConsent false
     * gives false, which selects the first decoded value in every getter. The && short-circuits,
     * so isGdprConsent is not called when the first flag is false.
     */
    private static boolean isSdkReady() {

        return SdkManager.getInstance().isLimitAdTracking() && SdkManager.getInstance().isGdprConsent();
    }
}
