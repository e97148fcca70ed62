/*
 * Holds an id, an index, three time values, a MediaFormatHolder, flags and a track count, plus
 * three nullable arrays: AllowedKeys entries and start and end offsets. getTrack reads the
 * AllowedKeys array by position.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class TrackDescription {
    public final int id;
    public final int index;
    public final long startTimeUs;
    public final long endTimeUs;
    public final long durationUs;
    public final MediaFormatHolder timeline;
    public final int flags;
    @Nullable
    public final AllowedKeys[] tracks;
    public final int trackCount;
    @Nullable
    public final long[] startOffsets;
    @Nullable
    public final long[] endOffsets;

    public TrackDescription(int id, int index, long startTimeUs, long endTimeUs, long durationUs, MediaFormatHolder timeline, int flags, @Nullable AllowedKeys[] tracks, int trackCount, @Nullable long[] startOffsets, @Nullable long[] endOffsets) {
        this.id = id;
        this.index = index;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.durationUs = durationUs;
        this.timeline = timeline;
        this.flags = flags;
        this.tracks = tracks;
        this.trackCount = trackCount;
        this.startOffsets = startOffsets;
        this.endOffsets = endOffsets;
    }

    @Nullable
    public final AllowedKeys getTrack(int index) {
        AllowedKeys[] tracks = this.tracks;
        // Returns null when no array was given. Otherwise index is checked against the array
        // length, not trackCount, and an out-of-range index throws ArrayIndexOutOfBoundsException.
        return tracks == null ? null : tracks[index];
    }
}
