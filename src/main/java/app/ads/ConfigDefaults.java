/*
 * Holds one boolean flag, under a decoded key, whose default is true.
 */
package app.ads;

import app.measurement.StringDecoder;

public final class ConfigDefaults {
    public static final FlagValue DEFAULT_CONFIG = FlagValue.booleanFlag(StringDecoder.decodeString(""), true);
}
