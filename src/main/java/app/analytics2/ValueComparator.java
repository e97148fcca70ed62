/*
 * Orders Value objects and puts ErrorValue2 entries after all others. Without a function it
 * compares the two string forms; with one, it calls the function on both values and uses the
 * numeric result as the order.
 */
package app.analytics2;

import java.util.Arrays;
import java.util.Comparator;

public final class ValueComparator implements Comparator {
    public final NativeFunction function;
    public final Environment2 context;

    public ValueComparator(NativeFunction nativeFunction, Environment2 environment2) {
        this.function = nativeFunction;
        this.context = environment2;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Value value = (Value) obj;
        Value value2 = (Value) obj2;
        NativeFunction nativeFunction = this.function;
        Environment2 environment2 = this.context;
        // Two errors compare equal, and an error against any other value sorts after it.
        if (value instanceof ErrorValue2) {
            if ((value2 instanceof ErrorValue2)) {
                return 0;
            }
            return 1;
        }
        if ((value2 instanceof ErrorValue2)) {
            return -1;
        }
        if (nativeFunction == null) {
            return value.stringValue().compareTo(value2.stringValue());
        }
        // The result goes through ValueUtils.truncate and then an int cast, which drops any
        // fraction left over.
        return (int) ValueUtils.truncate(nativeFunction.invoke(environment2, Arrays.asList(value, value2)).numberValue().doubleValue());
    }
}
