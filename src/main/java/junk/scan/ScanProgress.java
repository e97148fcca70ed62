package junk.scan;

import util.IntAppender;

import app.measurement.StringDecoder;

public final class ScanProgress {

    public final int fileCount;
    public final int title;
    public final int iconRes;
    public boolean scanning;
    public boolean expanded;
    public boolean complete;
    public int selectedChildCount;
    public long groupTotalSize;

    public ScanProgress(int fileCount, int title, int iconRes) {
        this.fileCount = fileCount;
        this.title = title;
        this.iconRes = iconRes;
        this.scanning = true; // Đang quét
        this.expanded = false;
        this.complete = true; // Hoàn thành
        this.selectedChildCount = 0;
        this.groupTotalSize = 0L;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        IntAppender.appendInt(sb, fileCount, "");
        IntAppender.appendInt(sb, title, "");
        IntAppender.appendInt(sb, iconRes, "");
        sb.append(scanning).append(StringDecoder.decodeString(""));
        sb.append(expanded).append(StringDecoder.decodeString(""));
        sb.append(complete).append(StringDecoder.decodeString(""));
        IntAppender.appendInt(sb, selectedChildCount, "");
        sb.append(groupTotalSize);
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
        if (this.fileCount != scanProgress.fileCount) {
            return false;
        }
        if (this.title != scanProgress.title) {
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
        if (this.complete != scanProgress.complete) {
            return false;
        }
        if (this.selectedChildCount != scanProgress.selectedChildCount) {
            return false;
        }
        if (this.groupTotalSize != scanProgress.groupTotalSize) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.fileCount;
        int i10 = this.title;
        int i11 = this.iconRes;
        int i13 = (((((i * 31) + i10) * 31) + i11) * 31 + (this.scanning ? 1 : 0)) * 31;
        int i17 = (i13 + (this.expanded ? 1 : 0)) * 31;
        int i18 = (i17 + (this.complete ? 1 : 0)) * 31;
        int i19 = (i18 + this.selectedChildCount) * 31;
        long j10 = this.groupTotalSize;
        return i19 + ((int) (j10 ^ (j10 >>> 32)));
    }
}
