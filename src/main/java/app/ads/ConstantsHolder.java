/*
 * Holds a single boolean setting, defaulting to false, created once when the class initializes.
 */
package app.ads;

import app.measurement.StringTable;

public final class ConstantsHolder {
    public static final FlagValue DEFAULT_SETTING;

    static {
        StringTable.StringDecoder.decodeString("");
        StringTable.StringDecoder.decodeString("");
        DEFAULT_SETTING = FlagValue.booleanFlag(StringTable.StringDecoder.decodeString(""), false);
    }
}
