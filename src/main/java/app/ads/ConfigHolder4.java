/*
 * Exposes one shared constant: a boolean flag that Registry.booleanFlag builds from a
 * StringDecoder value and true.
 */
package app.ads;

public final class ConfigHolder4 {
    public static final Registry DEFAULT_CONFIG = Registry.booleanFlag(Strings.StringDecoder.decodeString(""), true);
}
