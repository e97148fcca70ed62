/*
 * Defines three boolean feature flags, each created once in the static initializer from a decoded
 * name with a default of false.
 */
package app.ads;

import strings.Strings;

public final class DefaultConfig {
    public static final FlagValue FLAG_A;
    public static final FlagValue FLAG_B;
    public static final FlagValue FLAG_C;
    
    static {
        FLAG_A = FlagValue.booleanFlag(Strings.decodeString(""), false);
        FLAG_B = FlagValue.booleanFlag(Strings.decodeString(""), false);
        FLAG_C = FlagValue.booleanFlag(Strings.decodeString(""), false);
    }
}
