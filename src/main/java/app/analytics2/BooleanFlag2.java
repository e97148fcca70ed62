/*
 * Registers a group of flags against the content URI from FlagUriProvider once, when the class
 * loads, and keeps one boolean flag, FLAG, whose current value decides readiness. start does
 * nothing.
 */
package app.analytics2;

import android.net.Uri;

public final class BooleanFlag2 implements Startable {
    public static final BooleanValueParser FLAG;

    @Override
    public final void start() {
    }

    static {
        Constants.StringDecoder.decodeString("");

        final Uri CONTENT_URI = FlagUriProvider.getUri();
        final FlagFactory packageFlagFactory = new FlagFactory(
                CONTENT_URI,
                true,
                true
        );

        packageFlagFactory.defineFlag(Constants.StringDecoder.decodeString(""), true);

        packageFlagFactory.defineFlag(Constants.StringDecoder.decodeString(""), true);

        // Only the third defined flag is kept; the return values of the other definitions are
        // discarded.
        FLAG = (BooleanValueParser) packageFlagFactory.defineFlag(Constants.StringDecoder.decodeString(""), true);

        packageFlagFactory.defineFlag(Constants.StringDecoder.decodeString(""), true);

        packageFlagFactory.longFlag(Constants.StringDecoder.decodeString(""), 0L);
    }

    @Override
    public final boolean isReady() {
        // The flag is read on every call, so readiness follows its current value; the cast expects
        // getValue to return a Boolean.
        return ((Boolean) FLAG.getValue()).booleanValue();
    }
}
