package junk.scan;

import util.IntAppender;

import app.measurement.StringDecoder;

public final class ScanProgress {

    public final int fileCount;
    public final int folderCount;
    public final int totalCount;
    public boolean scanning;
    public boolean cancelled;
    public boolean complete;
    public int errorCode;
    public long elapsedMillis;

    public ScanProgress(int fileCount, int folderCount, int totalCount) {
        this.fileCount = fileCount;
        this.folderCount = folderCount;
        this.totalCount = totalCount;
        this.scanning = true; // Đang quét
        this.cancelled = false;
        this.complete = true; // Hoàn thành
        this.errorCode = 0;
        this.elapsedMillis = 0L; // Thời gian
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        IntAppender.append(sb, fileCount, "");
        IntAppender.append(sb, folderCount, "");
        IntAppender.append(sb, totalCount, "");
        sb.append(scanning).append(StringDecoder.decodeString(""));
        sb.append(cancelled).append(StringDecoder.decodeString(""));
        sb.append(complete).append(StringDecoder.decodeString(""));
        IntAppender.append(sb, errorCode, "");
        sb.append(elapsedMillis);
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
        if (this.folderCount != scanProgress.folderCount) {
            return false;
        }
        if (this.totalCount != scanProgress.totalCount) {
            return false;
        }
        if (this.scanning != scanProgress.scanning) {
            return false;
        }
        if (this.cancelled != scanProgress.cancelled) {
            return false;
        }
        if (this.complete != scanProgress.complete) {
            return false;
        }
        if (this.errorCode != scanProgress.errorCode) {
            return false;
        }
        if (this.elapsedMillis != scanProgress.elapsedMillis) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.fileCount;
        int i10 = this.folderCount;
        int i11 = this.totalCount;
        int i13 = (((((i * 31) + i10) * 31) + i11) * 31 + (this.scanning ? 1 : 0)) * 31;
        int i17 = (i13 + (this.cancelled ? 1 : 0)) * 31;
        int i18 = (i17 + (this.complete ? 1 : 0)) * 31;
        int i19 = (i18 + this.errorCode) * 31;
        long j10 = this.elapsedMillis;
        return i19 + ((int) (j10 ^ (j10 >>> 32)));
    }
}
