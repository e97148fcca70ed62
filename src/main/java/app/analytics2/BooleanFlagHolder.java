/*
 * Holds one boolean flag that the static initializer builds once, when the class loads, from the
 * URI the flag provider returns, with true as its default. isEnabled unboxes the flag's current
 * value, and refresh does no work.
 */
package app.analytics2;

import android.net.Uri;

public final class BooleanFlagHolder implements ToggleableCallback {
    public static final BooleanValueParser FLAG;

    static {
        String code;
        code = "";
        Constants.StringDecoder.decodeString(code);
        Uri uri;
        uri = FlagUriProvider.getUri();
        FLAG = (BooleanValueParser) new FlagFactory(uri, true, true).booleanFlag(Constants.StringDecoder.decodeString(code), true);
    }

    @Override
    public final boolean isEnabled() {
        return ((Boolean) BooleanFlagHolder.FLAG.get()).booleanValue();
    }

    @Override
    public final void refresh() {
    }
}
