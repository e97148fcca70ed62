/*
 * Keeps the state of one group in a large-file listing: a group id and file type fixed at
 * construction, plus running totals and a checked flag that callers change directly. equals and
 * hashCode use all five fields, the changeable ones included, so a group whose totals or flag
 * change must not stay inside a hash-based collection.
 */
package largefiles;

import util.IntAppender;

import app.measurement.StringDecoder;

import com.cyrito.ui.home.more.largefile.data.LargeFilesType;

/**
 * Model for holding group level states.
 */
public final class LargeFileGroup {

    public final LargeFilesType fileType;
    public final int groupId;
    public long totalSize;
    public long selectedSize;
    public boolean checked;

    /**
     * A new group starts empty and unchecked; callers add to totalSize and selectedSize
     * afterwards.
     */
    public LargeFileGroup(int groupId, LargeFilesType fileType) {
        this.groupId = groupId;
        this.totalSize = 0L;
        this.selectedSize = 0L;
        this.checked = false;
        this.fileType = fileType;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        IntAppender.appendInt(builder, groupId, "Yprime7GhQ==");
        builder.append(totalSize).append(StringDecoder.decode(""));
        builder.append(selectedSize).append(StringDecoder.decode(""));
        builder.append(checked).append(StringDecoder.decode(""));
        return builder.append(fileType).append(')').toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LargeFileGroup)) return false;
        LargeFileGroup that = (LargeFileGroup) other;
        if (this.groupId != that.groupId) return false;
        if (this.totalSize != that.totalSize) return false;
        if (this.selectedSize != that.selectedSize) return false;
        if (this.checked != that.checked) return false;
        return this.fileType == that.fileType;
    }

    @Override
    public final int hashCode() {
        int hash = this.groupId;
        // Folds the 64-bit total into an int by XORing its upper and lower halves; for totalSize =
        // 2^32 + 5 the fold gives 1 ^ 5 = 4.
        hash = (hash * 31) + (int) (this.totalSize ^ this.totalSize >>> 32);
        hash = (hash * 31) + (int) (this.selectedSize ^ this.selectedSize >>> 32);
        hash = (hash * 31) + (this.checked ? 1 : 0);
        // fileType must be non-null here, while equals compares it by reference with ==.
        return (hash * 31) + this.fileType.hashCode();
    }
}
