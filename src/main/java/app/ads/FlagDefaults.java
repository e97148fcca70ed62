package app.ads;

public final class FlagDefaults {
    public static final FlagValue BOOLEAN_FLAG = FlagValue.booleanFlag(
            Res.Strings.get(""), false);
    public static final FlagValue LONG_FLAG = FlagValue.longFlag(
            Res.Strings.get(""), 2000L);
}
