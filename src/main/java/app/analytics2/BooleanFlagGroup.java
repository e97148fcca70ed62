/*
 * Backs the FlagsView methods with three boolean flags, each defaulting to false. The flags are
 * built once, in the static block, from one factory on the shared flag URI, with the factory's
 * second argument false and its third true. isInitialized, isMutable and isFrozen each unbox one
 * flag's current value, and reset does nothing.
 */
package app.analytics2;

import android.net.Uri;
import app.measurement.StringTable;

public final class BooleanFlagGroup implements FlagsView {
    public static final BooleanValueParser flagOne;
    public static final BooleanValueParser flagThree;
    public static final BooleanValueParser flagTwo;

    static {
        StringTable.StringDecoder.decodeString("");
        Uri uri = FlagUriProvider.getUri();
        FlagFactory flagFactory = new FlagFactory(uri, false, true);
        // This flag, with a default of true, is built but not stored, so no method here can read
        // it.
        flagFactory.booleanFlag(StringTable.StringDecoder.decodeString(""), true);
        flagOne = (BooleanValueParser) flagFactory.booleanFlag(StringTable.StringDecoder.decodeString(""), false);
        flagTwo = (BooleanValueParser) flagFactory.booleanFlag(StringTable.StringDecoder.decodeString(""), false);
        flagThree = (BooleanValueParser) flagFactory.booleanFlag(StringTable.StringDecoder.decodeString(""), false);
    }

    @Override // app.analytics2.FlagsView
    public final void reset() {
    }

    @Override // app.analytics2.FlagsView
    public final boolean isInitialized() {
        // The cast assumes the flag yields a Boolean; unboxing it gives the plain result.
        return ((Boolean) flagOne.getValue()).booleanValue();
    }

    @Override // app.analytics2.FlagsView
    public final boolean isMutable() {
        return ((Boolean) flagTwo.getValue()).booleanValue();
    }

    @Override // app.analytics2.FlagsView
    public final boolean isFrozen() {
        return ((Boolean) flagThree.getValue()).booleanValue();
    }
}
