/*
 * Flag that holds a Double and turns its raw text into a number with Double.parseDouble.
 */
package app.analytics2;

import app.measurement.StringTable;
import javax.annotation.Nullable;

public final class DoubleFlag extends FlagValue {
    public DoubleFlag(FlagFactory flagFactory, Double d) {
        super(flagFactory, StringTable.StringDecoder.decodeString(""), d);
    }

    @Override // app.analytics2.FlagValue
    @Nullable
    public final Object parse(Object obj) {
        Object parsed;
        // The raw value must be a String; anything else throws ClassCastException, which is not
        // caught here.
        String str = (String) obj;
        try {
            parsed = Double.valueOf(Double.parseDouble(str));
        } catch (NumberFormatException e) {
            logError();
            StringTable.StringDecoder.decodeString("");
            StringTable.StringDecoder.decodeString("");
            StringTable.StringDecoder.decodeString("");
            parsed = null;
        }
        return parsed;
    }
}
