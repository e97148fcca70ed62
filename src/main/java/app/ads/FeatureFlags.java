/*
 * Declares flags with their defaults, each created once in the static block from a decoded key.
 * There are two string flags, two long flags and five boolean flags.
 */
package app.ads;

import app.strings.Strings;

public final class FeatureFlags {
    public static final FlagValue sharedPrefKey;
    public static final FlagValue tokenKey;
    public static final FlagValue timeoutMillis;
    public static final FlagValue enabledFlag;
    public static final FlagValue buildVersion;
    public static final FlagValue debugFlag;
    public static final FlagValue verboseFlag;
    public static final FlagValue secureFlag;
    public static final FlagValue defaultFlag;

    static {
        sharedPrefKey = FlagValue.stringFlag(Strings.decode(""), Strings.decode(""));
        tokenKey = FlagValue.stringFlag(Strings.decode(""), Strings.decode(""));
        // Long flags carry numeric defaults, 2000 here and 213806100 below. Boolean defaults vary
        // per flag, so check each one when adding a flag.
        timeoutMillis = FlagValue.longFlag(Strings.decode(""), 2000L);
        enabledFlag = FlagValue.booleanFlag(Strings.decode(""), false);
        buildVersion = FlagValue.longFlag(Strings.decode(""), 213806100L);
        debugFlag = FlagValue.booleanFlag(Strings.decode(""), true);
        verboseFlag = FlagValue.booleanFlag(Strings.decode(""), false);
        secureFlag = FlagValue.booleanFlag(Strings.decode(""), true);
        // These two decoded results are not kept.
        Strings.decode("");
        Strings.decode("");
        defaultFlag = FlagValue.booleanFlag(Strings.decode(""), true);
    }
}
