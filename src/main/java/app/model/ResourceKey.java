/*
 * Wraps a single string key as an immutable value. It is equal to any KeyBase whose key() is
 * equal, and hashCode mixes the key once. The key must be non-null, because equals and hashCode
 * dereference it.
 */
package app.model;

import androidx.annotation.NonNull;
import app.measurement.StringTable;
import util.text.Formatter;

public final class ResourceKey extends KeyBase {
    public final String key;

    public ResourceKey(String key) {
        this.key = key;
    }

    @Override
    @NonNull
    public final String key() {
        return key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof KeyBase) {
            KeyBase that = (KeyBase) obj;
            return this.key.equals(that.key());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For the key "a" (hash 97) the result is 1000003 ^ 97 = 999970.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= key.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        return Formatter.appendLast(new StringBuilder().append(StringTable.get("")), key, "");
    }
}
