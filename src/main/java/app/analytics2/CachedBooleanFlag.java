/*
 * Implements Checkable by reading one boolean flag, default false, built at class load from a
 * factory on the shared flag URI (second argument false, third true).
 */
package app.analytics2;

import android.net.Uri;
import app.measurement.StringTable;

public final class CachedBooleanFlag implements Checkable {
    public static final BooleanValueParser flag;

    static {
        StringTable.StringDecoder.decodeString("");
        Uri uri = FlagUriProvider.getUri();
        FlagFactory flagFactory = new FlagFactory(uri, false, true);
        // Two long flags and one other boolean flag are created around the kept one and then
        // dropped; check reads only the flag field.
        flagFactory.longFlag(StringTable.StringDecoder.decodeString(""), 0L);
        flagFactory.booleanFlag(StringTable.StringDecoder.decodeString(""), true);
        flag = (BooleanValueParser) flagFactory.booleanFlag(StringTable.StringDecoder.decodeString(""), false);
        flagFactory.longFlag(StringTable.StringDecoder.decodeString(""), 0L);
    }

    @Override // app.analytics2.Checkable
    public final boolean check() {
        return ((Boolean) flag.getValue()).booleanValue();
    }
}
