/*
 * Identifies an item by group id and item id and carries mutable selection, expansion, size and
 * enabled state for it. Equality and hashing use only the two ids, so changing that state never
 * changes an item's identity or its hash bucket.
 */
package app.selection;

import app.measurement.StringTable.StringDecoder;

public final class SelectableItem {
    public final int groupId;
    public final int itemId;
    public boolean selected;
    public boolean expanded;
    public long size = -1;
    public boolean enabled = true;

    public SelectableItem(int groupId,int itemId) {
        this.groupId = groupId;
        this.itemId = itemId;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder(StringDecoder.decodeString(""));
        sb.append(groupId).append(StringDecoder.decodeString(""));
        return sb.append(itemId).append(')').toString();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof SelectableItem)) {
            return false;
        } else {
            SelectableItem item = (SelectableItem) obj;
            if (this.groupId != item.groupId) {
                return false;
            } else {
                return this.itemId == item.itemId;
            }
        }
    }

    public int hashCode() {
        int hash = this.groupId;
        // Example: group 2 and item 5 hash to 67, and large ids wrap with int overflow.
        return hash * 31 + this.itemId;
    }
}
