/*
 * Resolves a call by looking the name up in the environment. When the name is bound to a
 * NativeFunction, that function is invoked with the environment and the argument list. In every
 * other case an IllegalArgumentException is thrown, with one of two messages formatted with the
 * name.
 */
package app.analytics2;

import app.measurement.StringTable;
import java.util.List;

public final class ContextFunctionResolver extends FunctionRegistry {
    @Override // app.analytics2.FunctionRegistry
    public final Value call(String str, Environment2 environment2, List list) {
        Object[] objArr;
        String pattern;
        // A null, empty or undefined name gets the first message; a name bound to something other
        // than a NativeFunction gets the second.
        if (str == null || str.isEmpty() || !environment2.has(str)) {
            objArr = new Object[]{str};
            pattern = StringTable.StringDecoder.decodeString("");
        } else {
            Value reference = environment2.getReference(str);
            if (reference instanceof NativeFunction) {
                return ((NativeFunction) reference).invoke(environment2, list);
            }
            objArr = new Object[]{str};
            pattern = StringTable.StringDecoder.decodeString("");
        }
        throw new IllegalArgumentException(String.format(pattern, objArr));
    }
}
