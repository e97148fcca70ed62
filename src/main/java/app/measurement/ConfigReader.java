/*
 * Reads measurement settings from two places: a per-app string source (configSource), queried with
 * an app id and a flag key, and the application's manifest meta-data bundle. The typed getters
 * fetch the raw string, parse it, and pass the parsed value (or null) to FlagKey.get, so a
 * missing, empty or unparseable string falls back to whatever the key returns for null. Meta-data
 * booleans come through getMetadata, which logs and returns null when the lookup fails, and each
 * caller picks its own result for a missing key. isLimitedMode reads its meta-data key once and
 * keeps it in cachedMetadataFlag.
 */
package app.measurement;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import ArgumentChecks.Preconditions;
import PackageHelpers.PackageInfoProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

public final class ConfigReader extends ServiceDelegate {
    /**
     * Null until isLimitedMode first runs; after that it is never null, because a missing
     * meta-data key is stored as FALSE.
     */
    public Boolean cachedMetadataFlag;
    /**
     * Called as apply(appId, key). Every per-app getter reads through it, and it is public and
     * non-final, so it can be swapped.
     */
    public StringBiFunction configSource = DefaultStringBiFunction.INSTANCE;
    public Boolean pendingMetadataFlag;

    public ConfigReader(AppContext appMeasurementLib) {
        super(appMeasurementLib);
    }

    /**
     * True only when the source's value for this key equals a decoded constant, which is compared
     * with equals and so never null.
     */
    public final boolean isPrimaryValueSet(String str) {
        return HexCodec.decodeString("").equals(this.configSource.apply(str, HexCodec.decodeString("")));
    }

    public final boolean isSecondaryValueSet(String str) {
        return HexCodec.decodeString("")
                .equals(this.configSource.apply(str, HexCodec.decodeString("")));
    }

    // Older clients get the lower limit unless the saved flag is explicitly off.
    public final int getDefaultLimit() {
        BundleSanitizer sanitizer = this.appContext.getAnalyticsHelper();
        Boolean savedFlag = sanitizer.appContext.getPreferences().savedFlag;
        // Example: client version 201000 with savedFlag null or true gives 25, and with savedFlag
        // false gives 100; version 201500 or higher always gives 100.
        if (sanitizer.getClientVersion() < 201500 && (savedFlag == null || savedFlag)) {
            return 25;
        }
        return 100;
    }

    public static final long getGlobalLongSetting() {
        // Passes null to the key, so no per-app override is consulted.
        return (Long) SettingsRegistry.GLOBAL_LONG_SETTING.get(null);
    }

    public static final long getSecondaryLongSetting() {
        return (Long) SettingsRegistry.SECONDARY_LONG_SETTING.get(null);
    }

    public final int getBoundedInt(String str, FlagKey flagKey, int min, int max) {
        // Clamps with min applied last. Example: a value of 10 with bounds 25..100 becomes
        // min(10,100)=10, then max(10,25)=25. If min exceeds max, the result is always min.
        return Math.max(Math.min(getInt(str, flagKey), max), min);
    }

    public final int getSmallLimit(String str) {
        return getBoundedInt(str, SettingsRegistry.SMALL_LIMIT_SETTING, 25, 100);
    }

    public final int getLargeLimit(String str) {
        return getBoundedInt(str, SettingsRegistry.LARGE_LIMIT_SETTING, 500, 2000);
    }

    public final Boolean getMetadataBoolean(String str) {
        // Rejects an empty key before any package lookup.
        Preconditions.checkNotEmpty(str);
        Bundle metadata = getMetadata();
        if (metadata == null) {
            this.appContext.getLogger().errorLogger.log(HexCodec.decodeString(""));
            return null;
        }
        // A missing key returns null rather than false, so callers can choose a default.
        if (!metadata.containsKey(str)) {
            return null;
        }
        return metadata.getBoolean(str);
    }

    public final Bundle getMetadata() {
        try {
            if (this.appContext.context.getPackageManager() == null) {
                this.appContext.getLogger().errorLogger
                        .log(HexCodec.decodeString(""));
                return null;
            }
            // 128 is the Android PackageManager GET_META_DATA flag, which is needed for metaData
            // to be filled in.
            ApplicationInfo packageInfo = PackageInfoProvider.get(this.appContext.context)
                    .getPackageInfo(this.appContext.context.getPackageName(), 128);
            if (packageInfo == null) {
                this.appContext.getLogger().errorLogger
                        .log(HexCodec.decodeString(""));
                return null;
            }
            return packageInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            this.appContext.getLogger().errorLogger.log(HexCodec.decodeString(""), e);
            return null;
        }
    }

    public final boolean isOptInSet() {
        Objects.requireNonNull(this.appContext);
        Boolean flag = getMetadataBoolean(HexCodec.decodeString(""));
        // A missing key counts as false here. The next two checks count a missing key as true.
        return flag != null && flag;
    }

    public final boolean isAllowedByDefault() {
        Boolean flag = getMetadataBoolean(HexCodec.decodeString(""));
        return flag == null || flag;
    }

    public final boolean isEnabledByDefault() {
        Boolean flag = getMetadataBoolean(HexCodec.decodeString(""));
        return flag == null || flag;
    }

    public final boolean isLimitedMode() {
        if (this.cachedMetadataFlag == null) {
            Boolean flag = getMetadataBoolean(HexCodec.decodeString(""));
            this.cachedMetadataFlag = flag;
            if (flag == null) {
                this.cachedMetadataFlag = Boolean.FALSE;
            }
        }
        // The cached flag is combined with serviceEnabled on every call. Example: cached FALSE but
        // serviceEnabled false still gives true.
        return this.cachedMetadataFlag || !this.appContext.serviceEnabled;
    }

    // Reads a system property through reflection; returns "" on failure.
    public final String getSystemProperty(String str) {
        try {
            // Loads a class by name through reflection and invokes its static (String, String)
            // method with the key and "" as arguments. Every reflection failure is logged, and the
            // method falls through to return "".
            Class<?> cls = Class.forName(HexCodec.decodeString(""));
            Class[] parameterTypes = {String.class, String.class};
            String value = (String) cls.getMethod(HexCodec.decodeString(""), parameterTypes).invoke(null, str, "");
            Preconditions.checkNotNull(value);
            return value;
        } catch (ClassNotFoundException e) {
            this.appContext.getLogger().errorLogger.log(HexCodec.decodeString(""), e);
        } catch (NoSuchMethodException e) {
            this.appContext.getLogger().errorLogger.log(HexCodec.decodeString(""), e);
        } catch (IllegalAccessException e) {
            this.appContext.getLogger().errorLogger.log(HexCodec.decodeString(""), e);
        } catch (InvocationTargetException e) {
            this.appContext.getLogger().errorLogger.log(HexCodec.decodeString(""), e);
        }
        return "";
    }

    public final int getInt(String str, FlagKey flagKey) {
        // A null app id skips the source entirely and uses the key's value for null.
        if (str == null) {
            return (Integer) flagKey.get(null);
        }
        String apply = this.configSource.apply(str, flagKey.key);
        if (TextUtils.isEmpty(apply)) {
            return (Integer) flagKey.get(null);
        }
        try {
            // Example: a source value of "abc" throws NumberFormatException and falls back to
            // get(null); "42" is passed as 42.
            return (Integer) flagKey.get(Integer.parseInt(apply));
        } catch (NumberFormatException e) {
            return (Integer) flagKey.get(null);
        }
    }

    public final long getLong(String str, FlagKey flagKey) {
        if (str == null) {
            return (Long) flagKey.get(null);
        }
        String apply = this.configSource.apply(str, flagKey.key);
        if (TextUtils.isEmpty(apply)) {
            return (Long) flagKey.get(null);
        }
        try {
            return (Long) flagKey.get(Long.parseLong(apply));
        } catch (NumberFormatException e) {
            return (Long) flagKey.get(null);
        }
    }

    public final double getDouble(String str, FlagKey flagKey) {
        if (str == null) {
            return (Double) flagKey.get(null);
        }
        String apply = this.configSource.apply(str, flagKey.key);
        if (TextUtils.isEmpty(apply)) {
            return (Double) flagKey.get(null);
        }
        try {
            return (Double) flagKey.get(Double.parseDouble(apply));
        } catch (NumberFormatException e) {
            return (Double) flagKey.get(null);
        }
    }

    public final boolean getBoolean(String str, FlagKey flagKey) {
        if (str == null) {
            return (Boolean) flagKey.get(null);
        }
        String apply = this.configSource.apply(str, flagKey.key);
        if (TextUtils.isEmpty(apply)) {
            return (Boolean) flagKey.get(null);
        }
        // Any non-empty string is passed as a boolean: true only when it equals the decoded
        // constant, false otherwise.
        return (Boolean) flagKey.get(HexCodec.decodeString("").equals(apply));
    }

    public final void requireAppContext() {
        // Throws NullPointerException when appContext is null. It returns nothing.
        Objects.requireNonNull(this.appContext);
    }
}
