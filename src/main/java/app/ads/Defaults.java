/*
 * Builds one shared FlagValue from a resolved string and a decoded string when the class is first
 * loaded.
 */
package app.ads;

public final class Defaults {
    public static final FlagValue defaults;

    static {
        String resolveString = AppContextFactory.resolveString("", "", "");
        FlagValue create = FlagValue.create(resolveString, Strings.decodeString(""));
        defaults = create;
        Strings.decodeString("");
        Strings.decodeString("");
    }
}
