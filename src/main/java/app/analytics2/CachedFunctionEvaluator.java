/*
 * Resolves a name given as the single argument to a value. It looks in its own cache first, then
 * in the registry's map of Callables. A registry entry is produced by calling it. A NativeFunction
 * result is cached, so later lookups of that name return the same instance without calling the
 * factory again. A name missing from both maps gives UNDEFINED and is checked again on each call.
 * A Callable that throws becomes an IllegalStateException whose message ends with the name.
 */
package app.analytics2;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class CachedFunctionEvaluator extends NativeFunction {
    /**
     * Keyed by the evaluated name string and holding only NativeFunction values. It is never
     * cleared, so registry changes made after a name has been cached are not seen for that name.
     */
    public final HashMap cache;
    public final FunctionRegistry2 macros;

    public CachedFunctionEvaluator(FunctionRegistry2 functionRegistry2) {
        super(Constants.StringDecoder.decodeString(""));
        this.cache = new HashMap();
        this.macros = functionRegistry2;
    }

    @Override
    public final Value invoke(Environment2 environment2, List list) {
        Value result;
        String decodeString = "";
        // Exactly one argument is required, and it is evaluated to a string before lookup.
        ValueUtils.checkArgsEqual(Constants.StringDecoder.decodeString(decodeString), 1, list);
        String s = environment2.evaluate((Value) list.get(0)).asString();
        if(this.cache.containsKey(s)) {
            result = (Value) this.cache.get(s);
        }
        else {
            FunctionRegistry2 registry = this.macros;
            if(registry.entries.containsKey(s)) {
                Callable callable = (Callable) registry.entries.get(s);
                try {
                    result = (Value)callable.call();
                }
                catch(Exception unused_ex) {
                    throw new IllegalStateException(Constants.StringDecoder.decodeString(decodeString).concat(String.valueOf(s)));
                }
            }
            else {
                result = Value.UNDEFINED;
            }
            // only function values are cached
            if(result instanceof NativeFunction) {
                this.cache.put(s, ((NativeFunction)result));
            }
        }
        return result;
    }
}
