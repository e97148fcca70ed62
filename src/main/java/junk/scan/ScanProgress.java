/*
 * Tracks the state of one scan group as shown in a list. It holds a fixed group id, title and icon
 * resource ids, plus mutable flags for scanning, expanded and selected, a count of selected
 * entries and a total size. A new group starts scanning, collapsed and selected, with zero count
 * and size. equals and hashCode cover every field, including the mutable ones, so an instance
 * hashes differently after any of them changes.
 */
package junk.scan;

import util.IntAppender;

import app.measurement.StringDecoder;

public final class ScanProgress {

    public final int groupId;
    public final int titleRes;
    public final int iconRes;
    public boolean scanning;
    public boolean expanded;
    public boolean selected;
    public int selectedCount;
    /**
     * A long, so totals above Integer.MAX_VALUE still fit.
     */
    public long size;

    public ScanProgress(int groupId, int titleRes, int iconRes) {
        this.groupId = groupId;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.scanning = true; // Đang quét
        this.expanded = false;
        this.selected = true;
        this.selectedCount = 0;
        this.size = 0L;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        IntAppender.append(sb, groupId, "");
        IntAppender.append(sb, titleRes, "");
        IntAppender.append(sb, iconRes, "");
        sb.append(scanning).append(StringDecoder.decodeString(""));
        sb.append(expanded).append(StringDecoder.decodeString(""));
        sb.append(selected).append(StringDecoder.decodeString(""));
        IntAppender.append(sb, selectedCount, "");
        sb.append(size);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanProgress)) {
            return false;
        }
        ScanProgress scanProgress = (ScanProgress) obj;
        if (this.groupId != scanProgress.groupId) {
            return false;
        }
        if (this.titleRes != scanProgress.titleRes) {
            return false;
        }
        if (this.iconRes != scanProgress.iconRes) {
            return false;
        }
        if (this.scanning != scanProgress.scanning) {
            return false;
        }
        if (this.expanded != scanProgress.expanded) {
            return false;
        }
        if (this.selected != scanProgress.selected) {
            return false;
        }
        if (this.selectedCount != scanProgress.selectedCount) {
            return false;
        }
        if (this.size != scanProgress.size) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.groupId;
        int i10 = this.titleRes;
        int i11 = this.iconRes;
        // Each step multiplies the running value by 31 and adds the next field, with booleans
        // counting as 1 or 0. Int overflow simply wraps, so large values can give negative hashes
        // without any error.
        int i13 = (((((i * 31) + i10) * 31) + i11) * 31 + (this.scanning ? 1 : 0)) * 31;
        int i17 = (i13 + (this.expanded ? 1 : 0)) * 31;
        int i18 = (i17 + (this.selected ? 1 : 0)) * 31;
        int i19 = (i18 + this.selectedCount) * 31;
        long j10 = this.size;
        // The long size is folded to an int by XORing its high and low words. For size 2^32 + 5,
        // high word 1 XOR low word 5 gives 4, which is added here.
        return i19 + ((int) (j10 ^ (j10 >>> 32)));
    }
}
