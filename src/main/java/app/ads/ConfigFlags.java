/*
 * Declares six FlagValue constants: five long-valued delays and one boolean switch. Each is built
 * from a decoded key and the default shown beside it.
 */
package app.ads;

public final class ConfigFlags {

    public static final FlagValue SHORT_DELAY = FlagValue.longFlag(
            Strings.decodeString(""),
            /* defaultValue= */ 1l);

    public static final FlagValue ENABLE_FLAG = FlagValue.booleanFlag(
            Strings.decodeString(""),
            /* defaultValue= */ true);

    public static final FlagValue TIMEOUT_DELAY = FlagValue.longFlag(
            Strings.decodeString(""),
            /* defaultValue= */ 10l);

    public static final FlagValue RETRY_DELAY = FlagValue.longFlag(
            Strings.decodeString(""),
            /* defaultValue= */ 1l);

    /**
     * MAX_DELAY defaults to 11, one above TIMEOUT_DELAY and DEFAULT_DELAY, which both default to
     * 10.
     */
    public static final FlagValue MAX_DELAY = FlagValue.longFlag(
            Strings.decodeString(""),
            /* defaultValue= */ 11l);

    public static final FlagValue DEFAULT_DELAY = FlagValue.longFlag(
            Strings.decodeString(""),
            /* defaultValue= */ 10l);
}
