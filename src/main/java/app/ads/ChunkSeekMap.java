/*
 * Seek map over parallel arrays of chunk start times and byte offsets that always reports itself
 * seekable and returns a fixed duration and data end position.
 */
package app.ads;

public final class ChunkSeekMap implements SeekMap {
    public final long[] offsets;
    public final long[] timesUs;
    public final long durationUs;
    public final long endOffset;

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final long getTimeUs(long timeUs) {
        // The search runs over offsets, so the argument acts as a byte position, and the time at
        // the same index is returned.
        int index = ObjectUtils.binarySearchFloor(this.offsets, timeUs, true);
        return this.timesUs[index];
    }

    @Override
    public final long getDataEndPosition() {
        return this.endOffset;
    }

    @Override
    public final Pair2 getSeekPoints(long timeUs) {
        int index = ObjectUtils.binarySearchFloor(this.timesUs, timeUs, true);
        InitParams start = new InitParams(this.timesUs[index], this.offsets[index]);
        // A single point is returned when the found time already reaches the target or is the last
        // entry; for example, with timesUs {0, 1000, 2000}, a target of 1500 and found index 1,
        // 1000 < 1500 and 1 is not last, so the pair spans 1000 and 2000.
        if (this.timesUs[index] >= timeUs || index == this.timesUs.length - 1) {
            return new Pair2(start, start);
        }
        int nextIndex = index + 1;
        InitParams end = new InitParams(this.timesUs[nextIndex], this.offsets[nextIndex]);
        return new Pair2(start, end);
    }

    public ChunkSeekMap(long[] timesUs, long[] offsets, long durationUs, long endOffset) {
        this.timesUs = timesUs;
        this.offsets = offsets;
        this.durationUs = durationUs;
        this.endOffset = endOffset;
    }
}
