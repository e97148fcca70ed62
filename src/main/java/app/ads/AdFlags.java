/*
 * Holds eleven boolean feature flags as public constants. Each is built once during class
 * initialization by FlagValue.booleanFlag from a decoded name and a fixed default value.
 */
package app.ads;

public final class AdFlags {
    public static final FlagValue FLAG_ONE;
    public static final FlagValue FLAG_TEN;
    public static final FlagValue FLAG_ELEVEN;
    public static final FlagValue FLAG_TWO;
    public static final FlagValue FLAG_THREE;
    public static final FlagValue FLAG_FOUR;
    public static final FlagValue FLAG_FIVE;
    public static final FlagValue FLAG_SIX;
    public static final FlagValue FLAG_SEVEN;
    public static final FlagValue FLAG_EIGHT;
    public static final FlagValue FLAG_NINE;
    static {
        // Java requires each of these final fields to be assigned exactly once in this static
        // block, so the order may differ from the declaration order. FLAG_TEN and FLAG_ELEVEN are
        // set last here.
        FLAG_ONE = FlagValue.booleanFlag(Strings.Strings.decodeString(""), true);
        FLAG_TWO = FlagValue.booleanFlag(Strings.Strings.decodeString(""), false);
        FLAG_THREE = FlagValue.booleanFlag(Strings.Strings.decodeString(""), true);
        FLAG_FOUR = FlagValue.booleanFlag(Strings.Strings.decodeString(""), true);
        FLAG_FIVE = FlagValue.booleanFlag(Strings.Strings.decodeString(""), false);
        FLAG_SIX = FlagValue.booleanFlag(Strings.Strings.decodeString(""), true);
        FLAG_SEVEN = FlagValue.booleanFlag(Strings.Strings.decodeString(""), false);
        FLAG_EIGHT = FlagValue.booleanFlag(Strings.Strings.decodeString(""), false);
        FLAG_NINE = FlagValue.booleanFlag(Strings.Strings.decodeString(""), true);
        Strings.Strings.decodeString("");
        FLAG_TEN = FlagValue.booleanFlag(Strings.Strings.decodeString(""), true);
        FLAG_ELEVEN = FlagValue.booleanFlag(Strings.Strings.decodeString(""), true);
    }
}
