/*
 * Declares one boolean flag, off by default, under a fixed key.
 */
package app.ads;

public final class ConfigConstants {
    public static final FlagValue DEFAULT_FLAG = FlagValue.booleanFlag(Strings.get(""), false);
}
