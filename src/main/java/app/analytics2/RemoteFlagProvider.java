/*
 * Creates one boolean flag through a FlagFactory bound to FlagUriProvider's URI when the class
 * loads. check unboxes the flag's current value from get on each call.
 */
package app.analytics2;

import android.net.Uri;

public final class RemoteFlagProvider implements BooleanCheck {
    public static final BooleanValueParser flag;

    static {
        Constants.StringDecoder.decode("");
        Uri uri = FlagUriProvider.getUri();
        FlagFactory factory = new FlagFactory(uri, false, true);
        flag = (BooleanValueParser) factory.createFlag(Constants.StringDecoder.decode(""), false);
    }

    @Override
    public final boolean check() {
        return ((Boolean) flag.get()).booleanValue();
    }
}
