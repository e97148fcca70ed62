/*
 * Describes one file in a large-file listing: path, name, size, modification time and type are
 * fixed when it is built, and only the selected flag changes afterwards. equals checks all six
 * fields, path and name through Objects.equals, and hashCode mixes the same six fields, so
 * toggling selected changes both the hash and what the item equals.
 */
package largefiles;

import util.IntAppender;

import app.measurement.StringDecoder;

import com.cyrito.ui.home.more.largefile.data.LargeFilesType;

import java.util.Objects;

/**
 * Model for individual large file
 */
public final class LargeFileItem {

    public final String path;
    public final String name;
    public final long size;
    public final long modifiedTime;
    public final LargeFilesType fileType;
    public boolean selected;

    /**
     * Items start unselected; selection is set later through the public field.
     */
    public LargeFileItem(String path, String name, long size, long modifiedTime, LargeFilesType fileType) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.modifiedTime = modifiedTime;
        this.selected = false;
        this.fileType = fileType;
    }

    @Override
    public final int hashCode() {
        // path must be non-null for hashing, although equals accepts null paths through
        // Objects.equals.
        int hashCode = path.hashCode() * 31;
        hashCode = IntAppender.combineHash(name, hashCode, 31);
        // The long size is folded to an int by XORing its two 32-bit halves; a size of 5 folds to
        // 5, one of 2^32 folds to 1.
        hashCode = hashCode + (int) (size ^ (size >>> 32));
        hashCode = (hashCode * 31) + (int) (modifiedTime ^ (modifiedTime >>> 32));
        hashCode = (hashCode * 31) + (selected ? 1 : 0);
        return (hashCode * 31) + fileType.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        builder.append(path).append(StringDecoder.decode(""));
        builder.append(name).append(StringDecoder.decode("Yprime7GhQ=="));
        builder.append(size).append(StringDecoder.decode(""));
        builder.append(modifiedTime).append(StringDecoder.decode(""));
        builder.append(selected).append(StringDecoder.decode(""));
        return builder.append(fileType).append(')').toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LargeFileItem)) return false;
        LargeFileItem obj = (LargeFileItem) other;
        if (!Objects.equals(this.path, obj.path)) return false;
        if (!Objects.equals(this.name, obj.name)) return false;
        if (this.size != obj.size) return false;
        if (this.modifiedTime != obj.modifiedTime) return false;
        // Because selected takes part in equality, an item stops equaling an earlier copy of
        // itself once it is toggled.
        if (this.selected != obj.selected) return false;
        return this.fileType == obj.fileType;
    }
}
