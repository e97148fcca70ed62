/*
 * Defines three flags, each built by a FlagValue factory with a decoded name: a boolean flag
 * defaulting to false, a string flag, and a long flag defaulting to 200.
 */
package app.ads;

public final class AdConstants2 {
    public static final FlagValue DISABLED_FLAG = FlagValue.booleanFlag(Strings.StringDecoder.decodeString(""), false);
    public static final FlagValue STRING_FLAG;
    public static final FlagValue LONG_FLAG;

    static {
        Strings.StringDecoder.decodeString("");
        STRING_FLAG = FlagValue.stringFlag(Strings.StringDecoder.decodeString(""), Strings.StringDecoder.decodeString(""));
        LONG_FLAG = FlagValue.longFlag(Strings.StringDecoder.decodeString(""), 200L);
        Strings.StringDecoder.decodeString("");
    }
}
