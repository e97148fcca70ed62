/*
 * A script value that acts as an object, backed by a HashMap from string keys to Values. Storing
 * null deletes a key, and reading a missing key yields Value.UNDEFINED. Equality and hashing
 * follow the map contents, so two objects with equal entries are equal. Method calls other than
 * one decoded name are passed to KeyManagerAdapter.evaluateCall.
 */
package app.analytics2;

import app.ads.LogStringHelper;
import app.coroutines.KeyManagerAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MapValue implements Value, LifecycleCallbacks {
    public final HashMap<String, Value> map;

    public MapValue() {
        this.map = new HashMap<>();
    }

    @Override
    public final void put(String key, Value value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    @Override
    public final Value get(String key) {
        if (map.containsKey(key)) {
            return map.get(key);
        } else {
            return Value.UNDEFINED;
        }
    }

    @Override
    public final Value copy() {
        // Deep-copies plain values, but entries that implement LifecycleCallbacks, such as
        // NativeFunction, are shared by reference. A copy and its source therefore point at the
        // same function objects.
        final MapValue copy = new MapValue();

        for (Map.Entry<String, Value> entry : map.entrySet()) {
            if (entry.getValue() instanceof LifecycleCallbacks) {
                copy.map.put(entry.getKey(), entry.getValue());
            } else {
                copy.map.put(entry.getKey(), entry.getValue().copy());
            }
        }

        return copy;
    }

    @Override
    public final String asString() {
        return Constants.StringDecoder.decodeString("");
    }

    @Override
    public final Double asDouble() {
        // Objects convert to NaN as numbers and to true as booleans, even when empty.
        return Double.NaN;
    }

    @Override
    public final Boolean asBoolean() {
        return Boolean.TRUE;
    }

    @Override
    public final Iterator keyIterator() {
        return new StringValueIterator(map.keySet().iterator());
    }

    @Override
    public Value call(String str, Environment2 Environment2, List<Value> list) {
        if (Constants.StringDecoder.decodeString("").equals(str)) {
            return new StringValue(toString());
        }
        return KeyManagerAdapter.evaluateCall(this, new StringValue(str), Environment2, list);
    }

    @Override
    public final boolean has(String str) {
        return map.containsKey(str);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapValue)) {
            return false;
        }
        return this.map.equals(((MapValue) obj).map);
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(Constants.StringDecoder.decodeString(""));
        if (!map.isEmpty()) {
            for (String str : map.keySet()) {
                // Entries come in HashMap iteration order, which is unspecified.
                sb.append(String.format(Constants.StringDecoder.decodeString(""), str, map.get(str)));
            }
            // Runs only for a non-empty map, after every entry has been appended, and deletes the
            // character at the last index of a decoded string.
            sb.deleteCharAt(sb.lastIndexOf(Constants.StringDecoder.decodeString("")));
        }
        return LogStringHelper.appendLocalized("", sb);
    }
}
