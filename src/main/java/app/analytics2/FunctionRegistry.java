/*
 * Base for looking up functions by name. Subclasses implement call, and unknownFunction reports a
 * name that could not be called.
 */
package app.analytics2;

import app.measurement.StringTable;
import java.util.ArrayList;
import java.util.List;

public abstract class FunctionRegistry {
    public final ArrayList functions = new ArrayList();

    public abstract Value call(String name, Environment2 environment, List arguments);

    public final Value unknownFunction(String str) {
        // A name whose code is in the functions list is known but unsupported and gets
        // UnsupportedOperationException; any other name gets IllegalArgumentException.
        if (this.functions.contains(ValueUtils.fromCode(str))) {
            throw new UnsupportedOperationException(StringTable.StringDecoder.decodeString("").concat(String.valueOf(str)));
        }
        throw new IllegalArgumentException(StringTable.StringDecoder.decodeString(""));
    }
}
