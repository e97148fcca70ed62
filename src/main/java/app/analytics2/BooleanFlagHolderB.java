/*
 * Gates a feature on one boolean flag from FlagUriProvider's Uri, registered at class load with a
 * default of false; isEnabled reads its value on every call.
 */
package app.analytics2;

import android.net.Uri;

public final class BooleanFlagHolderB implements FeatureGate {
    public static final BooleanValueParser FLAG;

    static {
        Constants.StringDecoder.decodeString("");
        Uri flagUri = FlagUriProvider.getUri();
        FlagFactory flagFactory = new FlagFactory(flagUri, false, true);
        FLAG = (BooleanValueParser) flagFactory.booleanFlag(Constants.StringDecoder.decodeString(""), false);
    }

    @Override
    public final boolean isEnabled() {
        return (Boolean) FLAG.getValue();
    }
}
