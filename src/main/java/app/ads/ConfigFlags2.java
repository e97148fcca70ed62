/*
 * Static flag definitions made once at class load: four boolean flags and one long flag, each with
 * a decoded key and a default value.
 */
package app.ads;

public final class ConfigFlags2 {
    public static final FlagValue flagVerbose = FlagValue.booleanFlag(Strings.decodeString(""), false);
    public static final FlagValue sessionTimeout = FlagValue.longFlag(Strings.decodeString(""), 43200000L);
    /**
     * Of the four boolean flags, only flagVerbose defaults to false.
     */
    public static final FlagValue flagRequired = FlagValue.booleanFlag(Strings.decodeString(""), true);
    public static final FlagValue flagNoCache = FlagValue.booleanFlag(Strings.decodeString(""), true);
    public static final FlagValue flagStrict = FlagValue.booleanFlag(Strings.decodeString(""), true);
}
