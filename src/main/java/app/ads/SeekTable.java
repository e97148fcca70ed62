/*
 * Maps between byte positions and playback times using an optional 100-entry table of offsets on a
 * 0..256 scale. getTimeUs turns a position into a fraction of totalSize on that scale, finds the
 * matching segment with a floor search and interpolates a time within that percent of the
 * duration. getSeekPoints does the reverse: it interpolates a scaled offset for a time and
 * converts it to a byte position. Without a table the stream is not seekable, and times come back
 * as 0 while seek points go to the end of the first dataSize bytes.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class SeekTable implements Seeker {

    public final long durationUs;
    public final long dataStart;
    public final int dataSize;
    public final long endPosition;
    public final long totalSize;

    // Table of 100 entries scaled to 0..256, one per percent of the duration.
    @Nullable
    public final long[] seekTable;

    public SeekTable(long dataStart, int dataSize, long durationUs, long totalSize, @Nullable long[] table) {
        this.dataStart = dataStart;
        this.dataSize = dataSize;
        this.durationUs = durationUs;
        this.seekTable = table;
        this.totalSize = totalSize;
        // A totalSize of -1 carries over to endPosition as -1 instead of being added to dataStart.
        this.endPosition = totalSize != -1 ? dataStart + totalSize : -1;
    }

    @Override
    public final long getTimeUs(long position) {
        long offset = position - this.dataStart;
        // Positions at or before dataStart + dataSize map to time 0, as does every position when
        // there is no table.
        if (!isSeekable() || offset <= ((long) this.dataSize)) {
            return 0;
        }
        long[] table = this.seekTable;
        Assertions.checkNotNull(table);
        long[] entries = table;
        // Example: with totalSize 1000 and offset 500, scaled is 128.0. If the search returns 49
        // with entries[49] = 120 and entries[50] = 130, the result is 49% of the duration plus 0.8
        // of one percent.
        double scaled = (((double) offset) * 256.0d) / ((double) this.totalSize);
        int index = ObjectUtils.binarySearchFloor(entries, (long) scaled, true);
        long duration = this.durationUs;
        long startTime = (((long) index) * duration) / 100;
        long startValue = entries[index];
        long product = (((long) index) + 1) * duration;
        long endTime = product / 100;
        // The last segment (index 99) ends at the top of the scale, 256.
        long endValue = 256;
        if (index != 99) {
            endValue = entries[index + 1];
        }
        // Equal neighbouring entries would divide by zero, so in that case no fraction is added
        // and startTime is returned.
        return startTime + Math.round((startValue == endValue ? 0.0d : ((double) (scaled - ((double) startValue))) / ((double) (endValue - startValue))) * ((double) (endTime - startTime)));
    }

    @Override
    public final Pair2 getSeekPoints(long timeUs) {
        if (!isSeekable()) {
            InitParams point = new InitParams(0, this.dataStart + ((long) this.dataSize));
            return new Pair2(point, point);
        }
        // The time is clamped into 0..durationUs before it becomes a percent. Values at or beyond
        // either end take the 0 or 256 branch below.
        long clampedTime = ObjectUtils.clamp(timeUs, 0, this.durationUs);
        double percent = (((double) clampedTime) * 100.0d) / ((double) this.durationUs);
        double scaled = 0.0d;
        if (percent <= 0.0d) {
            scaled = 0.0d;
        } else if (percent >= 100.0d) {
            scaled = 256.0d;
        } else {
            int i = (int) percent;
            long[] table = this.seekTable;
            Assertions.checkNotNull(table);
            long[] entries = table;
            double startValue = (double) entries[i];
            if (i != 99) {
                scaled = (double) entries[i + 1];
            } else {
                scaled = 256.0d;
            }
            // Linear interpolation between entries[i] and the next entry (or 256 at i = 99),
            // weighted by the fractional part of percent.
            scaled = startValue + ((percent - ((double) i)) * (scaled - startValue));
        }
        // The offset is clamped to at least dataSize and at most totalSize - 1, so the seek
        // position never falls inside the first dataSize bytes or past the last byte.
        long offset = ObjectUtils.clamp(Math.round((scaled / 256.0d) * ((double) this.totalSize)), (long) this.dataSize, this.totalSize - 1);
        InitParams seekPoint = new InitParams(clampedTime, this.dataStart + offset);
        return new Pair2(seekPoint, seekPoint);
    }

    @Override
    public final long getDataEndPosition() {
        return this.endPosition;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return this.seekTable != null;
    }
}
