/*
 * Exposes one boolean flag, created once in the static initializer from FlagUriProvider's URI with
 * default false, and reports its current value through isEnabled.
 */
package app.analytics2;

import android.net.Uri;

import strings.StringDecoder;

public final class BooleanFlagProvider implements BooleanSource {
    public static final BooleanValueParser FLAG;

    static {
        String decodeString = StringDecoder.decodeString("");
        Uri uri2 = FlagUriProvider.getUri();
        FlagFactory constants = new FlagFactory(uri2, false, true);
        FLAG = (BooleanValueParser) constants.booleanFlag(StringDecoder.decodeString(""), false);
    }

    @Override // app.analytics2.BooleanSource
    public final boolean isEnabled() {
        // Unboxing throws NullPointerException if the flag's value is null.
        return ((Boolean) FLAG.getValue()).booleanValue();
    }
}
