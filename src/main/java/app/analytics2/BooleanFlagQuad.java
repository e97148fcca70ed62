/*
 * Backs the StateVisitor methods with four boolean flags, created once at class load from a
 * factory on the shared flag URI with both factory booleans true. visitEnd, isPending, isDone and
 * isFailed each unbox one flag's current value, and visitStart is a no-op.
 */
package app.analytics2;

import android.net.Uri;
import app.measurement.StringTable;

public final class BooleanFlagQuad implements StateVisitor {
    public static final BooleanValueParser flagFour;
    public static final BooleanValueParser flagOne;
    public static final BooleanValueParser flagThree;
    public static final BooleanValueParser flagTwo;

    static {
        StringTable.StringDecoder.decodeString("");
        Uri uri = FlagUriProvider.getUri();
        FlagFactory flagFactory = new FlagFactory(uri, true, true);
        // The defaults given here are true for flagOne and flagFour and false for flagTwo and
        // flagThree.
        flagOne = (BooleanValueParser) flagFactory.booleanFlag(StringTable.StringDecoder.decodeString(""), true);
        flagTwo = (BooleanValueParser) flagFactory.booleanFlag(StringTable.StringDecoder.decodeString(""), false);
        flagThree = (BooleanValueParser) flagFactory.booleanFlag(StringTable.StringDecoder.decodeString(""), false);
        flagFour = (BooleanValueParser) flagFactory.booleanFlag(StringTable.StringDecoder.decodeString(""), true);
        // A long flag with default 0 is also created here but is not kept, and no method reads it.
        flagFactory.longFlag(StringTable.StringDecoder.decodeString(""), 0L);
    }

    @Override // app.analytics2.StateVisitor
    public final void visitStart() {
    }

    @Override // app.analytics2.StateVisitor
    public final boolean visitEnd() {
        return ((Boolean) flagOne.getValue()).booleanValue();
    }

    @Override // app.analytics2.StateVisitor
    public final boolean isPending() {
        return ((Boolean) flagTwo.getValue()).booleanValue();
    }

    @Override // app.analytics2.StateVisitor
    public final boolean isDone() {
        return ((Boolean) flagThree.getValue()).booleanValue();
    }

    @Override // app.analytics2.StateVisitor
    public final boolean isFailed() {
        return ((Boolean) flagFour.getValue()).booleanValue();
    }
}
