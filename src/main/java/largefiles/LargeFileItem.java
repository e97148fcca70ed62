package largefiles;

import util.IntAppender;

import app.measurement.StringDecoder;

import text.StringAppender;

import com.cyrito.ui.home.more.largefile.data.LargeFilesType;

import dots.CommonHelpers;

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
        int hashCode = path.hashCode() * 31;
        hashCode = IntAppender.combineHash(name, hashCode, 31);
        hashCode = hashCode + (int) (size ^ (size >>> 32));
        hashCode = (hashCode * 31) + (int) (modifiedTime ^ (modifiedTime >>> 32));
        hashCode = (hashCode * 31) + (selected ? 1 : 0);
        return (hashCode * 31) + fileType.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        StringAppender.appendString(builder, path, "");
        StringAppender.appendString(builder, name, "Yprime7GhQ==");
        android.support.v4.media.session.xQ_2.xQ(builder, size, "");
        android.support.v4.media.session.xQ_2.xQ(builder, modifiedTime, "");
        android.support.v4.media.session.xQ_2.R(builder, selected, "");
        return builder.append(fileType).append(')').toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LargeFileItem)) return false;
        LargeFileItem obj = (LargeFileItem) other;
        if (!CommonHelpers.areEqual(this.path, obj.path)) return false;
        if (!CommonHelpers.areEqual(this.name, obj.name)) return false;
        if (this.size != obj.size) return false;
        if (this.modifiedTime != obj.modifiedTime) return false;
        if (this.selected != obj.selected) return false;
        return this.fileType == obj.fileType;
    }
}
