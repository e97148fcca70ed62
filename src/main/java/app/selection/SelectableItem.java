package app.selection;

import app.text.IntAppender;

import app.ads.StringBuilderUtils;
import app.measurement.StringTable.StringDecoder;

public final class SelectableItem {
    public final int groupId;
    public final int itemId;
    public boolean selected;
    public boolean expanded;
    public long timestamp = -1;
    public boolean enabled = true;

    public SelectableItem(int groupId,int itemId) {
        this.groupId = groupId;
        this.itemId = itemId;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder(StringDecoder.decodeString(""));
        IntAppender.appendIntString(sb, groupId, "");
        return StringBuilderUtils.appendIntChar(sb, itemId, ')');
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
        return hash * 31 + this.itemId;
    }
}
