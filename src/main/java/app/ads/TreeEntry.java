/*
 * Key-value entry of a TreeMapBase, ordered by its Comparable key and following the Map.Entry
 * rules for equals and hashCode. setValue has the owning map check that it is mutable before
 * replacing the value.
 */
package app.ads;

import java.util.Map;

public final class TreeEntry implements Map.Entry, Comparable {
    public final TreeMapBase map;
    public final Comparable key;
    public Object value;

    public TreeEntry(TreeMapBase treeMapBase, Comparable comparable, Object object) {
        this.map = treeMapBase;
        this.key = comparable;
        this.value = object;
    }

    /**
     * Casts the argument, so comparing with a non-TreeEntry throws ClassCastException, and a null
     * key here throws NullPointerException.
     */
    @Override
    public int compareTo(Object object) {
        TreeEntry treeEntry = (TreeEntry) object;
        return this.key.compareTo(treeEntry.key);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Any Map.Entry with an equal key and value counts as equal, with null matching only null.
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) object;
        Comparable comparable = this.key;
        Object key = entry.getKey();
        if (!(comparable == null ? key == null : comparable.equals(key))) return false;
        Object object2 = this.value;
        Object object3 = entry.getValue();
        if (object2 == null) {
            if (object3 != null) return false;
        } else if (!object2.equals(object3)) return false;
        return true;
    }

    @Override
    public Object getKey() {
        return this.key;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // XOR of the key and value hashes, using zero for a null.
        int n = this.key == null ? 0 : this.key.hashCode();
        Object object = this.value;
        return n ^ (object != null ? object.hashCode() : 0);
    }

    @Override
    public Object setValue(Object object) {
        TreeMapBase treeMapBase = this.map;
        int n = TreeMapBase.mutableFlag;
        // The mutability check runs before the value changes, so a failing check leaves the old
        // value in place.
        treeMapBase.checkMutable();
        Object object2 = this.value;
        this.value = object;
        return object2;
    }

    @Override
    public String toString() {
        String string = String.valueOf(this.key);
        String string2 = String.valueOf(this.value);
        return LogUtil.TextAppendUtil.format("cw==", Utils2.TextBuilder.build(string), string2);
    }
}
