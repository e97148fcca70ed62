/*
 * Holds one long flag, TIMEOUT, created once at class load with default value 2000.
 */
package app.ads;

public final class AdConstants {
    public static final FlagValue TIMEOUT;

    static {
        Strings.Strings.decode("");
        Strings.Strings.decode("");
        TIMEOUT = FlagValue.longFlag(Strings.Strings.decode(""), 2000L);
        Strings.Strings.decode("");
    }
}
