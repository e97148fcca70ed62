/*
 * Holds one static boolean flag, created once at class load with the default false.
 */
package app.ads;

import app.measurement.StringDecoder;

public final class DefaultPrefixHolder {
    public static final FlagValue defaultPrefix;

    static {
        defaultPrefix = FlagValue.booleanFlag(StringDecoder.decode(""), false);
    }
}
