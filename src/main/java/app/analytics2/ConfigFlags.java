/*
 * Supplies a time value from a long flag. The static block builds a FlagFactory from the flag URI
 * and registers three boolean flags and the long flag. getTimeMillis then reads that long flag's
 * current value.
 */
package app.analytics2;

import android.net.Uri;

import app.measurement.StringDecoder;

public final class ConfigFlags implements TimeSource {
    public static final LongParser CONFIG_VALUE;

    @Override
    public final long getTimeMillis() {
        // The result is unboxed, so a null from get() would throw NullPointerException.
        return ((Long) CONFIG_VALUE.get()).longValue();
    }

    static {
        StringDecoder.decodeString("");
        final Uri uri = FlagUriProvider.getUri();
        FlagFactory factory = new FlagFactory(uri, false, true);
        factory.booleanFlag(StringDecoder.decodeString(""), true);
        factory.booleanFlag(StringDecoder.decodeString(""), true);
        factory.booleanFlag(StringDecoder.decodeString(""), true);
        CONFIG_VALUE = (LongParser) factory.longFlag(StringDecoder.decodeString(""), 203600L);
    }
}
