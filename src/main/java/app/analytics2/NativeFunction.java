/*
 * Base for built-in functions in the script runtime: a named Value that also carries a map of
 * properties and leaves invoke to subclasses. It converts to its name as a string, to NaN as a
 * number and to true as a boolean. Two functions are equal when their names match, whatever their
 * properties or subclass.
 */
package app.analytics2;

import app.coroutines.KeyManagerAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class NativeFunction implements Value, LifecycleCallbacks {
    public final String name;
    public final HashMap<String, Value> functions;

    public NativeFunction(String name) {
        this.functions = new HashMap<>();
        this.name = name;
    }

    @Override
    public final void put(String key, Value value) {
        if (value == null) {
            functions.remove(key);
        } else {
            functions.put(key, value);
        }
    }

    @Override
    public final Value get(String key) {
        if (functions.containsKey(key)) {
            return functions.get(key);
        } else {
            return Value.UNDEFINED;
        }
    }

    @Override
    public Value copy() {
        // Functions are shared, not cloned; subclasses with their own state, such as
        // ParameterizedFunction, override this.
        return this;
    }

    @Override
    public final String asString() {
        return name;
    }

    @Override
    public final Double asDouble() {
        return Double.NaN;
    }

    @Override
    public final Boolean asBoolean() {
        return Boolean.TRUE;
    }

    @Override
    public final Iterator keyIterator() {
        return new StringValueIterator(functions.keySet().iterator());
    }

    @Override
    public final Value call(String type, Environment2 Environment2, List<Value> parameters) {
        // One decoded call name returns the function's name. All other names go to
        // KeyManagerAdapter.evaluateCall with this function as the receiver.
        if (Constants.StringDecoder.decodeString("").equals(type)) {
            return new StringValue(name);
        }
        return KeyManagerAdapter.evaluateCall(this, new StringValue(type), Environment2, parameters);
    }

    @Override
    public final boolean has(String key) {
        return functions.containsKey(key);
    }

    public abstract Value invoke(Environment2 Environment2, List<Value> parameters);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NativeFunction)) {
            return false;
        }
        NativeFunction that = (NativeFunction) obj;

        // A null name is never equal to another instance, even one whose name is also null;
        // hashCode gives 0 in that case.
        if (this.name != null) return this.name.equals(that.name);
        return false;
    }

    @Override
    public final int hashCode() {
        return this.name != null ? this.name.hashCode() : 0;
    }
}
