/*
 * Implements Lifecycle2 with one boolean flag, default true, created at class load from a factory
 * on the shared flag URI with both factory booleans true. isAvailable unboxes the flag's current
 * value, and release does nothing.
 */
package app.analytics2;

import android.net.Uri;
import app.measurement.StringTable;

public final class SimpleToggleFlag implements Lifecycle2 {
    public static final BooleanValueParser flag;

    static {
        StringTable.StringDecoder.decodeString("");
        Uri uri = FlagUriProvider.getUri();
        FlagFactory flagFactory = new FlagFactory(uri, true, true);
        flag = (BooleanValueParser) flagFactory.booleanFlag(StringTable.StringDecoder.decodeString(""), true);
    }

    @Override // app.analytics2.Lifecycle2
    public final void release() {
    }

    @Override // app.analytics2.Lifecycle2
    public final boolean isAvailable() {
        return ((Boolean) flag.getValue()).booleanValue();
    }
}
