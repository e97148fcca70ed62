/*
 * Presents a ModifiableMap's entries as a Set, where every operation reads or writes the backing
 * map directly.
 */
package app.analytics2;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends AbstractSet {
    public final ModifiableMap map;

    @Override
    public final boolean add(Object o) {
        Map.Entry e = (Map.Entry) o;
        // An entry whose key already maps to an equal value is not re-added; otherwise its key,
        // cast to Comparable, and its value go to map.put.
        if (contains(e)) {
            return false;
        }
        map.put((Comparable) e.getKey(), e.getValue());
        return true;
    }

    @Override
    public final boolean contains(Object o) {
        Map.Entry e = (Map.Entry) o;
        Object value = this.map.get(e.getKey());
        Object value2 = e.getValue();
        // Values match when they are the same reference or equals says so, which lets a null value
        // match a null entry value.
        return value == value2 || (value != null && value.equals(value2));
    }

    @Override
    public final boolean remove(Object o) {
        Map.Entry e = (Map.Entry) o;
        // Removal happens only when the key currently maps to an equal value.
        if (!contains(e)) {
            return false;
        }
        this.map.remove(e.getKey());
        return true;
    }

    public MapEntrySet(ModifiableMap map2) {
        this.map = map2;
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final Iterator iterator() {
        return new EntryIterator(this.map);
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
