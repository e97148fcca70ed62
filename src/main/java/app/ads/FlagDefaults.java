/*
 * Holds flag definitions, each pairing a looked-up key with a typed default value, built once when
 * the class loads.
 */
package app.ads;

public final class FlagDefaults {
    /**
     * The first two keys come from Res.Strings.get, and every later key comes from
     * Strings.decodeString.
     */
    public static final FlagValue BOOLEAN_FLAG = FlagValue.booleanFlag(
            Res.Strings.get(""), false);
    public static final FlagValue LONG_FLAG = FlagValue.longFlag(
            Res.Strings.get(""), 2000L);

    /**
     * Long flag whose default is 10000, against 2000 for LONG_FLAG above.
     */
    public static final FlagValue timeoutMillis = FlagValue.longFlag(Strings.decodeString(""), 10000L);
    public static final FlagValue disabledFlag = FlagValue.booleanFlag(Strings.decodeString(""), false);
    /**
     * The defaults of the string flags are also produced by Strings.decodeString, not written as
     * literals.
     */
    public static final FlagValue firstStringFlag = FlagValue.stringFlag(Strings.decodeString(""), Strings.decodeString(""));
    public static final FlagValue secondStringFlag = FlagValue.stringFlag(Strings.decodeString(""), Strings.decodeString(""));
    public static final FlagValue secondBooleanFlag = FlagValue.booleanFlag(Strings.decodeString(""), false);
    public static final FlagValue thirdBooleanFlag = FlagValue.booleanFlag(Strings.decodeString(""), false);
    /**
     * This is the one double flag, with a default of 0.01.
     */
    public static final FlagValue sampleRateFlag = FlagValue.doubleFlag(Strings.decodeString(""), 0.01d);
}
