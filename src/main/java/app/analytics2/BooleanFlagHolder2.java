/*
 * Exposes one boolean flag, read from the flag store at FlagUriProvider's Uri, through isToggled.
 * Loading the class registers three boolean flags that default to true, but only the first is
 * kept.
 */
package app.analytics2;

import android.net.Uri;

public final class BooleanFlagHolder2 implements ToggleableListener {
    public static final BooleanValueParser FLAG;

    static {
        Constants.StringDecoder.decodeString("");
        Uri flagUri = FlagUriProvider.getUri();
        FlagFactory flagFactory = new FlagFactory(flagUri, false, true);
        FLAG = (BooleanValueParser) flagFactory.booleanFlag(Constants.StringDecoder.decodeString(""), true);
        flagFactory.booleanFlag(Constants.StringDecoder.decodeString(""), true);
        flagFactory.booleanFlag(Constants.StringDecoder.decodeString(""), true);
    }

    @Override
    public final void toggle() {
    }

    @Override
    public final boolean isToggled() {
        return (Boolean) FLAG.getValue();
    }
}
