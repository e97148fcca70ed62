/*
 * Exposes a remotely configured boolean flag as a ValueSource. The flag is built once, in the
 * static initializer, from the URI given by FlagUriProvider, and each getValue call unboxes its
 * current value.
 */
package app.analytics2;

import constants.StringDecoder;

public final class RemoteBooleanFlag implements ValueSource {
    public static final BooleanValueParser flag;

    static {
        StringDecoder.decodeString("");
        flag = (BooleanValueParser) new FlagFactory(FlagUriProvider.getUri(), false, true).booleanFlag(StringDecoder.decodeString(""), true);
    }

    @Override
    public final boolean getValue() {
        return ((Boolean) flag.get()).booleanValue();
    }
}
