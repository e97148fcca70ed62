/*
 * Registers boolean flags once, when the class is loaded, in the order they are declared. The
 * static block runs between the second and third flag, and the last three use true, true and false
 * as defaults.
 */
package app.ads;

public final class SharedOptions {
    public static final Registry LOW_OPTIONS = Registry.booleanFlag(Strings.decodeString(""), false);
    public static final Registry DEFAULT_OPTIONS = Registry.booleanFlag(Strings.decodeString(""), false);

    // Decoded without being stored.
    static {
        Strings.decodeString("");
    }

    public static final Registry STRICT_OPTIONS = Registry.booleanFlag(Strings.decodeString(""), true);
    public static final Registry LENIENT_OPTIONS = Registry.booleanFlag(Strings.decodeString(""), true);
    public static final Registry NO_FLAG_OPTIONS = Registry.booleanFlag(Strings.decodeString(""), false);

}
