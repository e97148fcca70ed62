/*
 * Runs two ordered groups of functions against shared cache state, giving each one argument that
 * wraps the cache holder. Primary functions run first, in ascending key order. Any primary
 * function whose result is 2 or not a number has its state changes undone. Secondary functions run
 * afterwards and their results are ignored.
 */
package app.analytics2;

import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;

public final class FunctionTable {
    public final TreeMap primaryFunctions = new TreeMap();
    public final TreeMap secondaryFunctions = new TreeMap();

    /**
     * A non-number result maps to -1, so callers cannot tell it apart from a function that really
     * returned -1.
     */
    public static final int invokeAndGetInt(Environment2 environment2, ParameterizedFunction parameterizedFunction, Value value) {
        Value invoke = parameterizedFunction.invoke(environment2, Collections.singletonList(value));
        if (invoke instanceof NumberValue) {
            return ValueUtils.toInt32(invoke.doubleValue());
        }
        return -1;
    }

    public final void applyFunctions(Environment2 environment2, CacheHolder cacheHolder) {
        ValueStoreFunctions valueStoreFunctions = new ValueStoreFunctions(cacheHolder);
        for (Integer num : (Set<Integer>) this.primaryFunctions.keySet()) {
            // Snapshot taken before each primary function so a rejected result can restore exactly
            // this state.
            CacheState savedState = cacheHolder.state.clone();
            int invokeAndGetInt = invokeAndGetInt(environment2, (ParameterizedFunction) this.primaryFunctions.get(num), valueStoreFunctions);
            if (invokeAndGetInt == 2 || invokeAndGetInt == -1) {
                // Roll back the state changed by this function.
                cacheHolder.state = savedState;
            }
        }
        for (Integer num2 : (Set<Integer>) this.secondaryFunctions.keySet()) {
            invokeAndGetInt(environment2, (ParameterizedFunction) this.secondaryFunctions.get(num2), valueStoreFunctions);
        }
    }
}
