/*
 * Map entry tied to an owning ModifiableMap, ordered by key and compared for equality by key and
 * value together.
 */
package app.analytics2;

import app.format.TemplateFormatter;
import app.strings.StringArgs;

import java.util.Map;

public final class ComparableEntry implements Map.Entry, Comparable {
    public final ModifiableMap owner;
    public final Comparable key;
    public Object value;

    public ComparableEntry(ModifiableMap modifiableMap, Comparable k, Object v) {
        this.owner = modifiableMap;
        this.key = k;
        this.value = v;
    }

    /**
     * Orders by key alone, so two entries with equal keys but different values compare as 0 yet
     * are not equal. An argument that is not a ComparableEntry throws ClassCastException, and a
     * null key throws NullPointerException.
     */
    @Override
    public final int compareTo(Object obj) {
        ComparableEntry comparableEntry = (ComparableEntry) obj;
        Comparable comparable = this.key;
        return comparable.compareTo(comparableEntry.key);
    }

    /**
     * Accepts any Map.Entry, not only this class, and treats two null keys or two null values as
     * matching, as the Map.Entry contract asks.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Comparable k = this.key;
        Object key2 = entry.getKey();
        if (k == null) {
            if (key2 != null) {
                return false;
            }
        } else if (!k.equals(key2)) {
            return false;
        }
        Object v = this.value;
        Object value2 = entry.getValue();
        return v == null ? value2 == null : v.equals(value2);
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    /**
     * Combines the key and value hashes with XOR, using 0 for null, which keeps it consistent with
     * equals; e.g. key hash 6 and value hash 3 give 5.
     */
    @Override
    public final int hashCode() {
        int i;
        Comparable k = this.key;
        int i2 = 0;
        if (k == null) {
            i = 0;
        } else {
            i = k.hashCode();
        }
        Object v = this.value;
        if (v != null) {
            i2 = v.hashCode();
        }
        return i ^ i2;
    }

    /**
     * The owner's checkMutable runs before the field is touched, so the value is replaced only
     * after that call returns; the previous value is returned.
     */
    @Override
    public final Object setValue(Object v) {
        int unused = ModifiableMap.version;
        this.owner.checkMutable();
        Object v2 = this.value;
        this.value = v;
        return v2;
    }

    @Override
    public final String toString() {
        String s = String.valueOf(this.key);
        String s1 = String.valueOf(this.value);
        return TemplateFormatter.format("cw==", StringArgs.of(s), s1);
    }

    @Override
    public final Object getKey() {
        return this.key;
    }
}
