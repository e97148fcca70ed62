/*
 * Turns a time into a pair of seek points using a chunk index's table of timestamps and offsets.
 * Table timestamps are converted from the index's timescale to microseconds, and `timeOffsetUs` is
 * added to each offset value. When the time falls between two entries, the pair spans that entry
 * and the next.
 */
package app.ads;

public final class SeekMapImpl implements ChunkSource {
    public final ConfigFlags chunkIndex;
    public final long timeOffsetUs;

    @Override // app.ads.ChunkSource
    public final boolean hasNext() {
        // Always reports true, so callers treat every position as usable.
        return true;
    }

    public SeekMapImpl(ConfigFlags chunkIndex, long j) {
        this.chunkIndex = chunkIndex;
        this.timeOffsetUs = j;
    }

    @Override // app.ads.ChunkSource
    public final Pair2 getChunk(long j) {
        // The seek table must be present before any lookup; a missing table fails this check.
        Assertions.checkNotNull(this.chunkIndex.seekTable);
        ConfigFlags index = this.chunkIndex;
        com.google.android.gms.internal.ads.EG0Bxd_2 seekTable = index.seekTable;
        long[] timestamps = (long[]) seekTable.F;
        long[] offsets = (long[]) seekTable.qZ;
        // A result of -1 is handled as falling before the first entry, giving time 0 and offset 0
        // plus `timeOffsetUs`.
        int binarySearch = ObjectUtils.binarySearch(timestamps, index.indexFor(j), false);
        long offset = 0;
        long timestamp = binarySearch == -1 ? 0 : timestamps[binarySearch];
        if (binarySearch != -1) {
            offset = offsets[binarySearch];
        }
        long timescale = this.chunkIndex.timescale;
        // With a timescale of 90000, a timestamp of 90000 becomes 1,000,000 microseconds.
        long timeUs = (1000000 * timestamp) / timescale;
        InitParams first = new InitParams(timeUs, offset + this.timeOffsetUs);
        // When the converted time equals `j`, or the match is the last entry, both points in the
        // pair are the same.
        if (timeUs == j || binarySearch == timestamps.length - 1) {
            return new Pair2(first, first);
        }
        int i = binarySearch + 1;
        // For example, with timestamps {0, 90000, 180000}, timescale 90000 and index 1 found, the
        // pair is (1,000,000 µs, `offsets[1]` + offset) and (2,000,000 µs, `offsets[2]` + offset).
        return new Pair2(first, new InitParams((1000000 * timestamps[i]) / timescale, this.timeOffsetUs + offsets[i]));
    }

    @Override // app.ads.ChunkSource
    public final long getDuration() {
        return this.chunkIndex.getDuration();
    }
}
